// Stand-in for the Fyber ad SDK, which no registry serves: the base of a network's rewarded-video
// adapter. The host calls request(); the network answers each request once,
// through the listener.
package com.fyber.ads.videos.mediation;

import android.app.Activity;

import com.fyber.ads.AdFormat;
import com.fyber.mediation.MediationAdapter;

public abstract class RewardedVideoMediationAdapter<V extends MediationAdapter> {
    protected final V adapter;
    private MediationAdapter.Listener listener;

    protected RewardedVideoMediationAdapter(V adapter) {
        this.adapter = adapter;
    }

    public void request(Activity activity, MediationAdapter.Listener listener) {
        this.listener = listener;
        requestAd(activity);
    }

    /** The listener of the pending request, which gets one answer; null when none is pending. */
    protected MediationAdapter.Listener takeListener() {
        MediationAdapter.Listener pending = listener;
        listener = null;
        return pending;
    }

    /** Asks the network for a video; a network without its own loading has none to offer. */
    protected void requestAd(Activity activity) {
        takeListener().onAdNotAvailable(AdFormat.REWARDED_VIDEO);
    }
}
