/*
 * Gson model with a static flag and a list of Ads.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostrollBonusSweeps {
    /**
     * Boxed Boolean, so a missing static key gives null, unlike the primitive flag in Postroller,
     * which defaults to false.
     */
    @SerializedName(value = "static")
    private Boolean _static;
    @SerializedName(value = "ads")
    private List<Ads> _ads;


    public Boolean get_static() {
        return _static;
    }

    public void set_static(Boolean aStatic) {
        this._static = aStatic;
    }

    public List<Ads> get_ads() {
        return _ads;
    }

    public void set_ads(List<Ads> ads) {
        this._ads = ads;
    }
}
