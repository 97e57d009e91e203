/*
 * Wraps the list of offers; offers is null when the key is absent from the response.
 */
package pch.apps.pchsweeps.mvp.model.appwall;

import java.util.List;

/**
 * Response of partnerApps. No SerializedName, as in the other app wall models: the JSON key is
 * the field name.
 */
public class AppWallResult {

    private List<Offers> offers;

    public List<Offers> getOffers() {
        return offers;
    }
}
