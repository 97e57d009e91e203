/*
 * Carries claim details as three public strings bound to "claimUrl", "claimCode" and
 * "expirationDate"; the date is kept as an unparsed string.
 */
package pch.apps.pchsweeps.mvp.model.game;

import com.google.gson.annotations.SerializedName;

public class GameClaimInformation {
    @SerializedName("claimUrl")
    public String claimUrl;
    @SerializedName("claimCode")
    public String claimCode;
    @SerializedName("expirationDate")
    public String expirationDate;
}
