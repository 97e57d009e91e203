// Stand-in for the Fyber ad SDK, which no registry serves: the interstitial adapter of the Fyber
// network itself (created by com.fyber.mediation.a.a). It asks the SDK's InterstitialRequester.
package com.fyber.ads.interstitials.a;

import android.app.Activity;
import android.content.Intent;

import com.fyber.ads.AdFormat;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.MediationAdapter;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;

public class b extends InterstitialMediationAdapter<MediationAdapter> {

    public b(MediationAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void requestAd(Activity activity) {
        final MediationAdapter.Listener listener = takeListener();
        InterstitialRequester.create(new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                listener.onAdAvailable(AdFormat.INTERSTITIAL);
            }

            @Override
            public void onAdNotAvailable(AdFormat format) {
                listener.onAdNotAvailable(format);
            }

            @Override
            public void onRequestError(RequestError error) {
                listener.onAdError(AdFormat.INTERSTITIAL, error.getDescription());
            }
        }).request(activity);
    }
}
