// Stand-in for the Fyber ad SDK, which no registry serves: how an ad request answers.
package com.fyber.requesters;

import android.content.Intent;

import com.fyber.ads.AdFormat;

public interface RequestCallback {
    /** An ad is ready; starting the intent shows it. */
    void onAdAvailable(Intent intent);

    void onAdNotAvailable(AdFormat adFormat);

    void onRequestError(RequestError requestError);
}
