// Stand-in for the Fabric SDK, which no registry serves: keeps the kits the app starts, so
// Crashlytics.getInstance() finds its kit.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static Object[] kits = new Object[0];

    private Fabric() {
    }

    public static void with(Context context, Object... startedKits) {
        kits = startedKits.clone();
    }

    /** The started kit of the given type, or null. */
    public static <T> T getKit(Class<T> type) {
        for (Object kit : kits) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        // Fabric's own getKit throws instead when with() has not run.
        return null;
    }
}
