/*
 * Gson model of monetization settings: a multiplier and several CPM values as strings, plus a list
 * of named opt-in values.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Monetization {
    /**
     * Expose only takes effect when the Gson instance is built to exclude fields without it;
     * otherwise every field is read either way.
     */
    @Expose
    @SerializedName(value = "AppsFlyerMultiplier")
    private String appsFlyerMultiplier;

    @Expose
    @SerializedName(value = "AppNexusCPM")
    private String appNexusCPM;

    @Expose
    @SerializedName(value = "FyberInterstialCPM")
    private String fyberInterstialCPM;

    @Expose
    @SerializedName(value = "FyberRewardedCPM")
    private String fyberRewardedCPM;

    @Expose
    @SerializedName(value = "KiipCPM")
    private String kiipCPM;

    /**
     * Starts as an empty list, so an absent key leaves it empty; an explicit JSON null replaces it
     * with null.
     */
    @Expose
    @SerializedName(value = "OptInValue")
    private List<OptInValue> optInValue = new ArrayList<OptInValue>();

    public String getAppsFlyerMultiplier() {
        return appsFlyerMultiplier;
    }

    public String getAppNexusCPM() {
        return appNexusCPM;
    }

    public String getFyberInterstialCPM() {
        return fyberInterstialCPM;
    }

    public String getFyberRewardedCPM() {
        return fyberRewardedCPM;
    }

    public String getKiipCPM() {
        return kiipCPM;
    }

    public List<OptInValue> getOptInValue() {
        return optInValue;
    }
}
