/*
 * Wraps the reply's data object as Gson reads it; getData gives null if the JSON carries no data
 * key.
 */
package pch.apps.pchsweeps.mvp.model.game.user_game_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of sbg/getusergamedetails.
 */
public class UserGameDetailsResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
