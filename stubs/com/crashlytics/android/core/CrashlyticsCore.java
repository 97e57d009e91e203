// Stand-in for the Crashlytics SDK, which no registry serves: logs reports locally with
// android.util.Log under the tag "Crashlytics" unless disabled; nothing is sent anywhere.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    private static final String TAG = "Crashlytics";
    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public void log(int priority, String tag, String message) {
        if (!disabled) {
            Log.println(priority, TAG, tag + ": " + message);
        }
    }

    public void logException(Throwable throwable) {
        if (!disabled) {
            Log.e(TAG, "Logged exception", throwable);
        }
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
