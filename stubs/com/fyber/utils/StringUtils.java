// Stand-in for the Fyber ad SDK's string helpers, which no registry serves.
package com.fyber.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** True when the text is null or empty. */
    public static boolean a(String text) {
        return text == null || text.isEmpty();
    }

    /** True when the text is neither null nor empty. */
    public static boolean b(String text) {
        return !a(text);
    }
}
