/*
 * Promo parameters read from the launch_id and cid keys; only cid can be read, through
 * getContentId.
 */
package pch.apps.pchsweeps.mvp.model.promo;

import com.google.gson.annotations.SerializedName;

public class PromoParams {

    @SerializedName("launch_id")
    private String launchId;

    @SerializedName("cid")
    private String cid;

    public String getContentId() {
        return cid;
    }
}
