/*
 * Gson wrapper for a scratch-card start response whose winner key maps to SCGameWinner.
 */
package pch.apps.pchsweeps.mvp.model.game.instant_win.scratch_card;

import com.google.gson.annotations.SerializedName;

public class SCGameStartResponse {

    // public attributes

    @SerializedName(value = "winner")
    public SCGameWinner winner;
}
