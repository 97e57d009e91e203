/*
 * Connects the Tremor video SDK to the mediation layer and acts as its ad state listener. Start-up
 * in a() stores the configuration, reads an interstitial and a rewarded app ID, and picks one of
 * three initialization calls. That call and the listener registration are posted to the main
 * thread in that order, while a sub-adapter is built for each ID that passes StringUtils.b. Tremor
 * callbacks then arrive in adComplete and adReady, which forward to whichever sub-adapters exist,
 * so c, d, g and h return null until start-up has created them.
 */
package com.fyber.mediation.tremor;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.tremor.helper.TremorAdapterModel;
import com.fyber.mediation.tremor.interstitial.TremorInterstitialMediationAdapter;
import com.fyber.mediation.tremor.rv.TremorVideoMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;
import com.tremorvideo.sdk.android.videoad.TremorAdStateListener;
import com.tremorvideo.sdk.android.videoad.TremorVideo;

import java.util.Map;

/**
 * Wrapper for Tremor SDK.
 */
@AdapterDefinition(
        apiVersion = 5,
        name = "Tremor",
        version = "3.13.0.82-r1",
        sdkFeatures = {"banners", "blended"}
)
public class TremorMediationAdapter extends MediationAdapter implements TremorAdStateListener {

    private static final String TAG = TremorMediationAdapter.class.getSimpleName();

    // Tied to the main looper, so the initialization and listener runnables run there, one after
    // another in the order they were posted.
    private final Handler handler;
    private TremorVideoMediationAdapter videoAdapter;
    private TremorInterstitialMediationAdapter interstitialAdapter;

    // Both IDs are assigned in a() and read again later, by the posted runnables and by adReady.
    private String interstitialAppId;
    private String rewardedAppId;

    // Must be assigned before readInterstitialAppId and readRewardedAppId run, which is why a()
    // stores it first.
    private Map<String, Object> config;

    public TremorMediationAdapter() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    // Delegates to g(), so this is null before a() succeeds or when no rewarded ID passed
    // StringUtils.b.
    @Override
    public RewardedVideoMediationAdapter c() {
        return g();
    }

    @Override
    public InterstitialMediationAdapter d() {
        return h();
    }

    @Override
    public boolean a(final Activity activity, final Map<String, Object> configuration) {
        boolean started = false;

        FyberLogger.c(TAG, "Starting Tremor mediation adapter. Tremor SDK version: " + TremorVideo.getSDKVersion());

        this.config = configuration;
        TremorAdapterModel.a().a(this);

        // Below API 16 a() returns false with no sub-adapters, though the configuration and model
        // registration above have already been applied.
        if(Build.VERSION.SDK_INT < 16) {
            FyberLogger.b(TAG, "Tremor requires Android Version 4.1 (API 16)\nThe mediation adapter will not be started");
        } else {
            // Both app IDs are read; the adapter starts if at least one of them is set
            interstitialAppId = readInterstitialAppId();
            rewardedAppId = readRewardedAppId();

            // When both IDs fail StringUtils.a, a() returns false; any other combination returns
            // true.
            if(StringUtils.a(rewardedAppId) && StringUtils.a(interstitialAppId)) {
                // If the check doesn't pass, the adapter will not start
                FyberLogger.e(TAG, "No app IDs are provided in config. Adapter won't start.");
            } else {
                // If the check passes, continue
                started = true;

                // If the rewarded ID is empty, we need to use the interstitial one for initialization
                if(StringUtils.a(rewardedAppId)) {
                    initializeWithInterstitialId(activity);

                } else if(StringUtils.a(interstitialAppId)) {
                    // If the interstitial ID is empty, we need to use the rewarded one for initialization
                    initializeWithRewardedId(activity);

                } else if(rewardedAppId.equals(interstitialAppId)) {
                    // If both IDs are the same, either works
                    initializeWithInterstitialId(activity);

                } else {
                    // If both IDs are different, we initialize with both IDs
                    // This can lead to MRAID ad display problems, but the adapter still starts
                    FyberLogger.e(TAG, "App ids aren't the same - config is wrong. It may cause problems with MRAID ads");
                    // Example: interstitial ID "X" and rewarded ID "Y" lead to initialize being
                    // called with the array {"X", "Y"}.
                    initializeWithBothIds(activity);
                }

                // Adding a listener to call event callbacks
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted after the initialization runnable on the same handler, so the
                        // listener is registered only once TremorVideo.initialize has been called.
                        TremorVideo.setAdStateListener(TremorMediationAdapter.this);
                    }
                });

                // The sub-adapters are assigned on the calling thread right away, while the posted
                // Tremor calls run later on the main thread.
                if(StringUtils.b(interstitialAppId)) {
                    interstitialAdapter = new TremorInterstitialMediationAdapter(this);
                }

                if(StringUtils.b(rewardedAppId)) {
                    videoAdapter = new TremorVideoMediationAdapter(this, rewardedAppId, configuration);
                }
            }
        }

        return started;
    }

    private void initializeWithRewardedId(final Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the rewardedAppId field when it runs, not a copy taken at
                // post time.
                TremorVideo.initialize(activity, rewardedAppId);
            }
        });
    }

    private void initializeWithBothIds(final Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TremorVideo.initialize(activity, new String[]{interstitialAppId, rewardedAppId});
            }
        });
    }

    private void initializeWithInterstitialId(final Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TremorVideo.initialize(activity, interstitialAppId);
            }
        });
    }

    @Override
    public String a() {
        return "Tremor";
    }

    @Override
    public String b() {
        return "3.13.0.82-r1";
    }

    public TremorVideoMediationAdapter g() {
        return videoAdapter;
    }

    public TremorInterstitialMediationAdapter h() {
        return interstitialAdapter;
    }

    @Override
    public BannerMediationAdapter<TremorMediationAdapter> e() {
        return null;
    }

    private String readInterstitialAppId() {
        return a(config, "appId.interstitial", String.class);
    }

    private String readRewardedAppId() {
        return a(config, "appId.rewarded-video", String.class);
    }

    @Override
    public void sdkInitialized() {
        FyberLogger.b(TAG, "sdkInitialized()");
    }

    @Override
    public void adStart() {
        FyberLogger.b(TAG, "adStart()");
    }

    @Override
    public void adComplete(boolean success, int statusCode) {
        FyberLogger.b(TAG, "adComplete() : success=" + success + " resultCode=" + statusCode);

        // adComplete(false, -1) means the ad was interrupted
        if (!success && statusCode == -1) {
            // Either sub-adapter may be absent when its app ID was not configured, hence the
            // separate null checks; each one present is told about the interruption.
            if (videoAdapter != null) {
                videoAdapter.h();
            }

            if (interstitialAdapter != null) {
                interstitialAdapter.d("Interstitial ad has been interrupted");
            }
        }
    }

    // Skip, click, impression and video progress events are ignored; only adComplete and adReady
    // reach the sub-adapters.
    @Override
    public void adSkipped() {
    }

    @Override
    public void adClickThru() {
    }

    @Override
    public void adImpression() {
    }

    @Override
    public void adVideoStart(int position) {
    }

    @Override
    public void adVideoFirstQuartile(int position) {
    }

    @Override
    public void adVideoMidPoint(int position) {
    }

    @Override
    public void adVideoThirdQuartile(int position) {
    }

    @Override
    public void adVideoComplete(int position) {
    }

    @Override
    public void leftApp() {
        FyberLogger.b(TAG, "leftApp()");
    }

    @Override
    public void adReady(boolean ready) {
        FyberLogger.b(TAG, "adReady() : success=" + ready);

        // The interstitial side gets the ready flag only when Tremor also reports an ad ready for
        // interstitialAppId.
        if (interstitialAdapter != null && TremorVideo.isAdReady(interstitialAppId)) {
            interstitialAdapter.a(ready);
        }

        // The rewarded side ignores the callback's flag and is notified through i() whenever
        // Tremor reports an ad ready for rewardedAppId.
        if (rewardedAppId != null && TremorVideo.isAdReady(rewardedAppId)) {
            videoAdapter.i();
        }
    }

    @Override
    public void sdkDestroyed() {
    }
}
