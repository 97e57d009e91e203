/*
 * Holds monetization figures as numbers, plus a map of opt-in values by name that is filled
 * through addOptInValue.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import java.util.HashMap;
import java.util.Map;

public class MonetizationManager {
    private int appsFlyerMultiplier;
    private double appNexusCPM;
    private double fyberInterstialCPM;
    private double fyberRewardedCPM;
    private double kiipCPM;
    private Map<String, Double> optInValues;

    public MonetizationManager(int appsFlyerMultiplier, double appNexusCPM, double fyberInterstialCPM, double fyberRewardedCPM, double kiipCPM){
        this.appsFlyerMultiplier = appsFlyerMultiplier;
        this.appNexusCPM = appNexusCPM;
        this.fyberInterstialCPM = fyberInterstialCPM;
        this.fyberRewardedCPM = fyberRewardedCPM;
        this.kiipCPM = kiipCPM;
        this.optInValues = new HashMap<>();
    }

    /**
     * Protected, so only this package or subclasses can add entries; a repeated name replaces the
     * earlier value.
     */
    protected void addOptInValue(String name, double value){
        optInValues.put(name, value);
    }

    /**
     * Unboxes the stored Double. A name that was never added gives null from the map, and the
     * unboxing then throws NullPointerException.
     */
    public double getOptInValue(String name){
        return optInValues.get(name);
    }

    public int getAppsFlyerMultiplier() {
        return appsFlyerMultiplier;
    }

    public double getAppNexusCPM() {
        return appNexusCPM;
    }

    public double getFyberInterstialCPM() {
        return fyberInterstialCPM;
    }

    public double getFyberRewardedCPM() {
        return fyberRewardedCPM;
    }

    public double getKiipCPM() {
        return kiipCPM;
    }
}
