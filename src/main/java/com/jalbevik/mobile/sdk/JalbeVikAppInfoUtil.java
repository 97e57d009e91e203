package com.jalbevik.mobile.sdk;

/**
 * <p/>
 * <p>Helper class to store external provided AppInfo content for internal consumption.</p>
 * <p/>
 */
public class JalbeVikAppInfoUtil {
    /**
     * Static, so it holds one AppInfo for the whole process, and each call to setAppInfo replaces
     * the previous one.
     */
    private static AppInfo appInfo;

    public static void setAppInfo(AppInfo info) {
        appInfo = info;
    }
}
