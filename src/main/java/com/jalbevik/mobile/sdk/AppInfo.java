/*
 * Holds the application details the host app supplies, and is Serializable so it can travel as an
 * Intent extra; TPIDService reads it back from the "app_info" key. The constructor sets every
 * field except the session token and copies extras through toLowerCaseKeys so lookups can use
 * lower-case names. Extras can grow later through putExtra. Only the package name and the session
 * token have setters.
 */
package com.jalbevik.mobile.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p/>
 * <p>Stores the user provided application information.</p>
 * <p/>
 */
public class AppInfo implements Serializable {
    private String packageName;
    private String appVersion;
    private String appId;
    private String appKey;
    private String deviceId;
    private String appType;
    private Map<String, String> extras;
    private boolean debugMode;
    private SessionToken sessionToken;

    /**
     * <p>Creates the instance and initializes the fields with the given values.</p>
     *
     * @param packageName packageName
     * @param appVersion  appVersion
     * @param appId       appId
     * @param deviceId    deviceId
     * @param extras      extras, stored with lower-case keys
     * @param appType     appType
     * @param debugMode   debugMode
     * @param appKey      appKey
     */
    public AppInfo(String packageName, String appVersion, String appId, String deviceId, Map<String, String> extras, String appType, boolean debugMode,
                   String appKey) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.appId = appId;
        this.appKey = appKey;
        this.deviceId = deviceId;
        // Null or empty input leaves extras null, so getExtras can return null and putExtra has to
        // create the map itself.
        this.extras = toLowerCaseKeys(extras);
        this.appType = appType;
        this.debugMode = debugMode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setSessionToken(SessionToken sessionToken) {
        this.sessionToken = sessionToken;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getAppType() {
        return appType;
    }

    public void putExtra(String key, String value) {
        // Creates the map on first use, since the constructor leaves extras null when none were
        // given. The key is stored as given, without the lower-casing the constructor applies.
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        extras.put(key, value);
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Returns a new HashMap with each key lower-cased and each value unchanged, or null for a null
     * or empty map. Keys that differ only in case collapse into one entry, and the one the source
     * map iterates last wins; for example, "Foo"->"1" and "FOO"->"2" leave a single "foo" entry.
     */
    private Map<String, String> toLowerCaseKeys(Map<String, String> map) {
        Map<String, String> lowercaseMap = null;
        if (map != null && !map.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                if (lowercaseMap == null) {
                    lowercaseMap = new HashMap<String, String>();
                }
                Map.Entry<String, String> entry = iterator.next();
                lowercaseMap.put(entry.getKey().toLowerCase(), entry.getValue());
            }
        }
        return lowercaseMap;
    }
}
