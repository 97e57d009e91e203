/*
 * Fills the static server roots in Constants.URLS from one base root. The base is the system
 * property's server when set, otherwise the root for the flag stored in AppPref. Every root is
 * written here as that base plus a fixed path, and the ad host follows the same choice.
 */
package pch.apps.pchsweeps.utils;

import android.text.TextUtils;

import timber.log.Timber;

/**
 * Sets the server roots from the server flag chosen in the secret spot (100 QA, 200 staging,
 * 300 prod; prod when none was chosen) and from the "break midtier" switch.
 * <p>
 * The system property {@value #SERVER_PROPERTY}, e.g. "http://127.0.0.1:8090/", points every root
 * at that one server instead, whatever the flag; the bundled JalbeVik SDK reads it too
 * (JalbeVikSDK.resolveBaseUrl).
 */
public class ServerConfigImpl implements ServerConfig {

    public static final String SERVER_PROPERTY = "app.server";

    /**
     * These are the values AppPref.getServerFlag may hold; any other value selects the production
     * root.
     */
    static final int SERVER_QA = 100;
    static final int SERVER_STAGING = 200;
    static final int SERVER_PROD = 300;

    private static final String QA_ROOT = "https://qa.appsupport.example/";
    private static final String STAGING_ROOT = "https://stg.appsupport.example/";
    private static final String PROD_ROOT = "https://appsupport.example/";
    private static final String AD_HOST = "adnxs.com";

    private final AppPref appPref;

    public ServerConfigImpl(AppPref appPref) {
        this.appPref = appPref;
    }

    @Override
    public void configureServer() {
        String root = localServer();
        String adHost;
        if (root != null) {
            // The stand-in serves the ad pages under <root>ad/.
            adHost = root.substring(root.indexOf("://") + 3) + "ad/";
        } else {
            root = flagRoot(appPref.getServerFlag());
            adHost = AD_HOST;
        }

        Constants.URLS.appSupportApiUrl = root + "api/";
        // A broken mid tier answers nothing the app knows, to try the app's error handling.
        Constants.URLS.midTierUrl = root + (appPref.isBreakMidTier() ? "midtier-broken/" : "midtier/");
        Constants.URLS.promoUrl = root + "promo/";
        Constants.URLS.lwcsUrl = root + "lwcs/";
        Constants.URLS.pchAppApiUrl = root + "appwall/";
        Constants.URLS.adminUrl = root + "admin/";
        // The tracker root is the only one written without a trailing slash.
        Constants.URLS.TRACKER = root + "tracker";
        Constants.URLS.APPNEXUS_AD_HOST = adHost;

        Timber.d("Server: flag %d, break midtier %b, roots under %s", appPref.getServerFlag(), appPref.isBreakMidTier(), root);
    }

    /**
     * @return the server the setting names, ending with "/", or null when it is not set
     */
    public static String localServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        // Unset and empty both mean there is no local server.
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    private static String flagRoot(int serverFlag) {
        switch (serverFlag) {
            case SERVER_QA:
                return QA_ROOT;
            case SERVER_STAGING:
                return STAGING_ROOT;
            case SERVER_PROD:
            default:
                return PROD_ROOT;
        }
    }
}
