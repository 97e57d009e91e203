/*
 * Extends GameWinner with an instant-win prize read from the JSON prize key.
 */
package pch.apps.pchsweeps.mvp.model.game.instant_win;

import com.google.gson.annotations.SerializedName;

import pch.apps.pchsweeps.mvp.model.game.GameWinner;

public class IWGameWinner extends GameWinner {

    // public attributes

    @SerializedName(value = "prize")
    public IWGamePrize prize;
}
