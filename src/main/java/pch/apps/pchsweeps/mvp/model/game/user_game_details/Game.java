/*
 * Holds only the game's alias as Gson reads it; any other key in the game object is dropped.
 */
package pch.apps.pchsweeps.mvp.model.game.user_game_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The skill game of a user game details response.
 */
public class Game {

    @SerializedName("alias")
    @Expose
    private String alias;

    public String getAlias() {
        return alias;
    }
}
