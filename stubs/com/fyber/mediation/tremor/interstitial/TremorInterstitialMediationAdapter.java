// Stand-in for the Fyber Tremor adapter bundle, which no registry serves: the Tremor interstitial
// adapter. A request loads a Tremor ad; TremorMediationAdapter routes Tremor's answer here.
package com.fyber.mediation.tremor.interstitial;

import android.app.Activity;

import com.fyber.ads.AdFormat;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.tremor.TremorMediationAdapter;
import com.tremorvideo.sdk.android.videoad.TremorVideo;

public class TremorInterstitialMediationAdapter extends InterstitialMediationAdapter<TremorMediationAdapter> {

    public TremorInterstitialMediationAdapter(TremorMediationAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void requestAd(Activity activity) {
        TremorVideo.loadAd();
    }

    /** Tremor reported whether the interstitial is ready: the pending request gets its answer. */
    public void a(boolean ready) {
        MediationAdapter.Listener requester = takeListener();
        if (requester != null && ready) {
            requester.onAdAvailable(AdFormat.INTERSTITIAL);
        } else if (requester != null) {
            requester.onAdNotAvailable(AdFormat.INTERSTITIAL);
        }
    }

    /** The interstitial failed with the given message. */
    public void d(String message) {
        MediationAdapter.Listener requester = takeListener();
        if (requester != null) {
            requester.onAdError(AdFormat.INTERSTITIAL, message);
        }
    }
}
