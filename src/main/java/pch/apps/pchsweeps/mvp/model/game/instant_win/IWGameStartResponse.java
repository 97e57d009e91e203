/*
 * Gson wrapper for a start response whose winner key maps to IWGameWinner.
 */
package pch.apps.pchsweeps.mvp.model.game.instant_win;

import com.google.gson.annotations.SerializedName;

public class IWGameStartResponse {

    // public attributes

    @SerializedName(value = "winner")
    public IWGameWinner winner;
}
