// Stand-in for the Kiip rewards SDK (package me.lorlato.sdk), which no registry serves. Starting it
// has KiipSDKProvider (when the app declares it) create the per-install id, reached through the
// resolver by its authority (the class name followed by the app key), so the host creates it.
// There is no reward server: a moment with an id is saved with no reward (onFinished with a null
// Poptart), a moment without an id fails (onFailed); answers come on the main looper.
package me.lorlato.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Kiip {
    private static final String TAG = "Kiip";
    private static Kiip instance;

    /** Starts the SDK for the app key and secret and makes it the instance getInstance() returns. */
    public static Kiip b(Context context, String appKey, String appSecret) {
        instance = new Kiip();
        context.getContentResolver().insert(
                Uri.parse("content://" + KiipSDKProvider.class.getName() + appKey + "/prefs"), null);
        Log.d(TAG, "started for app key " + appKey);
        return instance;
    }

    public static Kiip getInstance() {
        return instance;
    }

    public void saveMoment(final String momentId, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (momentId == null || momentId.isEmpty()) {
                    callback.onFailed(Kiip.this, new IllegalArgumentException("No moment id"));
                } else {
                    callback.onFinished(Kiip.this, null);
                }
            }
        });
    }

    public interface Callback {
        void onFinished(Kiip kiip, Poptart poptart);

        void onFailed(Kiip kiip, Exception e);
    }
}
