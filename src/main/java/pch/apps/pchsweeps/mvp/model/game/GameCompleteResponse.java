/*
 * Reads the "gameComplete" flag; as a primitive it becomes false when the key is absent, unlike
 * the boxed flag in GameScoreSubmitResponse.
 */
package pch.apps.pchsweeps.mvp.model.game;

import com.google.gson.annotations.SerializedName;

public class GameCompleteResponse {
    @SerializedName("gameComplete")
    public boolean gameComplete;

    public boolean isGameComplete() {
        return gameComplete;
    }

    public void setGameComplete(boolean gameComplete) {
        this.gameComplete = gameComplete;
    }
}
