/*
 * Gson model with a static flag and an Ads list; the primitive flag reads false when the key is
 * absent.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Postroller {
    @SerializedName(value = "static")
    private boolean _static;
    @SerializedName(value = "ads")
    private List<Ads> _ads;
}
