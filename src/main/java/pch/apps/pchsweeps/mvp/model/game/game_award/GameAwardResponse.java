/*
 * Gson reads the reply's data object into data; getData returns null when the JSON has no data
 * key.
 */
package pch.apps.pchsweeps.mvp.model.game.game_award;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of sbg/scoresubmit.
 */
public class GameAwardResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
