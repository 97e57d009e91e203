// Stand-in for the Fyber ad SDK, which no registry serves. There is no ad server here: a request
// answers on the main looper with onAdAvailable and an intent for the stand-in InterstitialActivity
// when the app declares that activity, with onAdNotAvailable when it does not, and with
// onRequestError when there is no context to request from.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.AdFormat;

public class InterstitialRequester {
    private final RequestCallback callback;

    private InterstitialRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static InterstitialRequester create(RequestCallback callback) {
        return new InterstitialRequester(callback);
    }

    public void request(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    callback.onRequestError(new RequestError("No context to request the ad from"));
                    return;
                }
                Intent intent = new Intent(context, InterstitialActivity.class);
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    callback.onAdAvailable(intent);
                } else {
                    callback.onAdNotAvailable(AdFormat.INTERSTITIAL);
                }
            }
        });
    }
}
