/*
 * Mediation adapter that offers only an interstitial component: d returns the b instance built
 * once in the constructor, while c and e return null, so no rewarded video or banner adapter is
 * ever handed out. Its start method a(activity, configuration) ignores both arguments and always
 * returns true.
 */
package com.fyber.mediation.a;

import android.app.Activity;

import com.fyber.Fyber;
import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.a.b;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.mediation.MediationAdapter;

import java.util.Map;

/**
 * Mediation adapter for the Fyber network itself.
 */
public final class a extends MediationAdapter {

    private b interstitialAdapter;

    public a() {
        super();
        // Built with this adapter as its argument; every later call to d returns this same
        // instance.
        interstitialAdapter = new b(this);
    }

    @Override
    public RewardedVideoMediationAdapter<a> c() {
        return null;
    }

    @Override
    public InterstitialMediationAdapter d() {
        return interstitialAdapter;
    }

    @Override
    public BannerMediationAdapter<a> e() {
        return null;//No support for banner
    }

    @Override
    public String a() {
        return "Fyber";
    }

    @Override
    public String b() {
        return Fyber.a_3;
    }

    @Override
    public boolean a(Activity activity, Map<String, Object> configuration) {
        // No initialization required
        return true;
    }
}
