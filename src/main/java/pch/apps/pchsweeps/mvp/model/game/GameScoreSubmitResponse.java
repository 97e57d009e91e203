/*
 * Reads a score submission reply: the "tokenPayout" value, kept as a string, and a boxed
 * "gameComplete" flag.
 */
package pch.apps.pchsweeps.mvp.model.game;

import com.google.gson.annotations.SerializedName;

public class GameScoreSubmitResponse {
    @SerializedName("tokenPayout")
    String tokenPayout;
    /**
     * This flag is boxed, so an absent key leaves it null, and unboxing it directly would throw.
     */
    @SerializedName("gameComplete")
    Boolean gameComplete;

    public String getTokenPayout() {
        return tokenPayout;
    }

    public void setTokenPayout(String tokenPayout) {
        this.tokenPayout = tokenPayout;
    }

    public Boolean getGameComplete() {
        return gameComplete;
    }

    public void setGameComplete(Boolean gameComplete) {
        this.gameComplete = gameComplete;
    }
}
