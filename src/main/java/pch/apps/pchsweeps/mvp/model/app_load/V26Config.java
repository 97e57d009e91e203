/*
 * Forms the root of a configuration document that Gson maps from the capitalized top-level keys
 * "General", "Screens" and "Monetization" into three read-only parts.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class V26Config {
    @SerializedName("General")
    General _general;

    @SerializedName("Screens")
    ArrayList<Screen> _screens;

    /**
     * This field has no leading underscore, unlike its siblings, which is why its getter is
     * getMonetization.
     */
    @SerializedName("Monetization")
    Monetization monetization;

    public General get_general() {
        return _general;
    }

    public ArrayList<Screen> get_screens() {
        return _screens;
    }

    public Monetization getMonetization() {
        return monetization;
    }
}
