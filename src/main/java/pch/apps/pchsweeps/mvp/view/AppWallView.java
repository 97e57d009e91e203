package pch.apps.pchsweeps.mvp.view;

import android.content.pm.PackageManager;

import java.util.List;

import pch.apps.pchsweeps.mvp.model.appwall.Offers;

/**
 * Contract the presenter calls to drive the app wall screen; adds only offer display, opening
 * the offer URL and package lookup to the base view.
 */
public interface AppWallView extends View
{
    void showOffers(List<Offers> offers);

    void openOfferUrl(String redirectUrl);

    PackageManager getPackageManager();
}
