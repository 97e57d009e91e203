/*
 * Holds the image URL of one hero banner; it stays null when the JSON has no heroImage.
 */
package pch.apps.pchsweeps.mvp.model.appwall;

/**
 * A hero banner of the app wall. No SerializedName, as in the other app wall models: the JSON
 * key is the field name.
 */
public class Hero {
    /**
     * Absolute image URL.
     */
    private String heroImage;

    public String getHeroImage() {
        return heroImage;
    }
}
