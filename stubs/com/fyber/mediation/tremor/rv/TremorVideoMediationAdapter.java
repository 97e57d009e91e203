// Stand-in for the Fyber Tremor adapter bundle, which no registry serves: the Tremor rewarded-video
// adapter. A request loads a Tremor ad; TremorMediationAdapter routes Tremor's answer here.
package com.fyber.mediation.tremor.rv;

import android.app.Activity;

import com.fyber.ads.AdFormat;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.tremor.TremorMediationAdapter;
import com.tremorvideo.sdk.android.videoad.TremorVideo;

import java.util.Map;

public class TremorVideoMediationAdapter extends RewardedVideoMediationAdapter<TremorMediationAdapter> {
    /** The app id and configuration need no keeping: Tremor already holds the initialized ids. */
    public TremorVideoMediationAdapter(TremorMediationAdapter adapter, String appId, Map<String, Object> configuration) {
        super(adapter);
    }

    @Override
    protected void requestAd(Activity activity) {
        TremorVideo.loadAd();
    }

    /** The video was interrupted. */
    public void h() {
        MediationAdapter.Listener requester = takeListener();
        if (requester != null) {
            requester.onAdError(AdFormat.REWARDED_VIDEO, "Video has been interrupted");
        }
    }

    /** Tremor reported the video for this adapter's app id ready: the pending request gets its answer. */
    public void i() {
        MediationAdapter.Listener requester = takeListener();
        if (requester != null) {
            requester.onAdAvailable(AdFormat.REWARDED_VIDEO);
        }
    }
}
