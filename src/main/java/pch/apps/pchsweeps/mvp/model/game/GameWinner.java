/*
 * Abstract base that exposes the winner's claim details from the "claimInformation" key.
 */
package pch.apps.pchsweeps.mvp.model.game;

import com.google.gson.annotations.SerializedName;

public abstract class GameWinner {
    @SerializedName("claimInformation")
    public GameClaimInformation claimInformation;

}
