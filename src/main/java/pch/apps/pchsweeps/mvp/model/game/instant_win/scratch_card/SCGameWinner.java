/*
 * Scratch-card winner that extends GameWinner with a prize from the prize key, reusing the
 * instant-win IWGamePrize model.
 */
package pch.apps.pchsweeps.mvp.model.game.instant_win.scratch_card;

import com.google.gson.annotations.SerializedName;

import pch.apps.pchsweeps.mvp.model.game.GameWinner;
import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGamePrize;

public class SCGameWinner extends GameWinner {

    // public attributes

    @SerializedName(value = "prize")
    public IWGamePrize prize;
}
