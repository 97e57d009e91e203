package pch.apps.pchsweeps.utils.logging;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import timber.log.Timber;

/**
 * Timber tree that forwards error-level logs and exceptions to Crashlytics.
 */
public class CrashlyticsTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        //do not add useless logs to crashlytics reports
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO || priority == Log.WARN) {
            return;
        }

        CrashlyticsCore crashlyticsCore = Crashlytics.getInstance().core;

        // An ASSERT entry that carries a throwable is logged as a message, and its throwable is
        // not reported.
        if (t != null && priority == Log.ERROR) {
            crashlyticsCore.logException(t);
        } else {
            // Messages are always recorded at ERROR level, whatever the priority.
            crashlyticsCore.log(Log.ERROR, tag, message);
        }
    }
}
