// Stand-in for the Tremor video SDK, which no registry serves. There is no ad server here:
// initialize() keeps the app ids, loadAd() makes an ad ready for each of them, and every answer
// reaches the listener on the main looper (sdkInitialized, then adReady).
package com.tremorvideo.sdk.android.videoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class TremorVideo {
    private static final Set<String> appIds = new HashSet<>();
    private static final Set<String> readyAppIds = new HashSet<>();
    private static TremorAdStateListener listener;

    private TremorVideo() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void initialize(Context context, String appId) {
        initialize(context, new String[]{appId});
    }

    public static void initialize(Context context, String[] ids) {
        appIds.addAll(Arrays.asList(ids));
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.sdkInitialized();
                }
            }
        });
    }

    public static void setAdStateListener(TremorAdStateListener adStateListener) {
        listener = adStateListener;
    }

    public static boolean isAdReady(String appId) {
        return readyAppIds.contains(appId);
    }

    /** Loads an ad for the initialized app ids; adReady(false) when none is initialized. */
    public static void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                readyAppIds.addAll(appIds);
                if (listener != null) {
                    listener.adReady(!appIds.isEmpty());
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
