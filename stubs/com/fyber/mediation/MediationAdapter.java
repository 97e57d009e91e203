// Stand-in for the Fyber ad SDK, which no registry serves: the base of a network's mediation
// adapter, under the short member names the adapters override. The host starts an adapter with
// a(Activity, Map) and requests ads through its format adapters c() and d(); the answers come back
// through a Listener.
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.ads.AdFormat;
import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;

import java.util.Map;

public abstract class MediationAdapter {

    /** How a format adapter answers the host's ad request. */
    public interface Listener {
        void onAdAvailable(AdFormat format);

        void onAdNotAvailable(AdFormat format);

        void onAdError(AdFormat format, String message);
    }

    /** Starts the adapter with its configuration; false when it refuses to start. */
    public abstract boolean a(Activity activity, Map<String, Object> configuration);

    /** The network's name. */
    public abstract String a();

    /** The adapter's version. */
    public abstract String b();

    /** The rewarded-video adapter, or null when the network offers none. */
    public abstract RewardedVideoMediationAdapter<? extends MediationAdapter> c();

    /** The interstitial adapter, or null when the network offers none. */
    public abstract InterstitialMediationAdapter<? extends MediationAdapter> d();

    /** The banner adapter, or null when the network offers none. */
    public abstract BannerMediationAdapter<? extends MediationAdapter> e();

    /** The configuration value under the key when it has the given type, else null. */
    public static <T> T a(Map<String, Object> configuration, String key, Class<T> type) {
        Object value = configuration == null ? null : configuration.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
