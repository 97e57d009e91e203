// Stand-in for the AppNexus ad SDK's string helper, which no registry serves.
package com.appnexus.opensdk.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
