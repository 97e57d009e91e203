/*
 * Holds app-wide constants and a set of process-wide mutable values. Most fields are public static
 * and not final, so any class can read or reassign them. The values live in memory only and start
 * over in each process. The ERRORS codes tie error handling to ResourceHandler's messages, and
 * USERTYPES ordinals tie to AppPref's stored value.
 */
package pch.apps.pchsweeps.utils;

import java.util.List;

import pch.apps.pchsweeps.mvp.model.appwall.Offers;

/**
 * App-wide constants and the few process-wide values the controllers share.
 */
public class Constants {

    /**
     * Server roots. Each ends with "/" so the DAOs can append their paths. They are set once per
     * process by {@link ServerConfigImpl#configureServer()}, before the first Retrofit instance is
     * built, so a change of server needs a restart.
     */
    public static class URLS {
        /**
         * Null until configureServer sets it.
         */
        public static String appSupportApiUrl;
        public static String midTierUrl;
        public static String promoUrl;
        public static String lwcsUrl;
        public static String pchAppApiUrl;
        /**
         * Sent as the ConfirmUrl of an added password.
         */
        public static String adminUrl;
        /**
         * The tracker page the AppNexus web view loads first, without a query.
         */
        public static String TRACKER;
        /**
         * Part of any URL on the ad host: the ad web view is shown once it reaches such a URL.
         */
        public static String APPNEXUS_AD_HOST = "adnxs.com";
    }

    /**
     * Error codes; each is also the message id ResourceHandler resolves (string "error_code_N").
     */
    public enum ERRORS {
        /**
         * The codes run from 100 to 122 with no gaps; a new code needs a matching error_code_N
         * string.
         */
        NETWORK_ERROR(100),
        UNKNOWN_ERROR(101),
        UNKNOWN_GENERAL_ERROR(102),
        INVALID_CREDENTIALS(103),
        COMPLETED_CONTENT_ERROR(104),
        INVALID_LOGOUT_ATTEMP(105),
        MINI_REG_EXCEPTION(106),
        RECOVER_PASSWORD_ERROR(107),
        ADD_PASSWORD_ERROR(108),
        PROMO_EMPTY(109),
        PROMO_INVALID(110),
        PROMO_USER_UNSIGNED(111),
        GET_USER_GAME_DETAILS_ERROR(112),
        SUBMIT_GAME_SCORE_ERROR(113),
        START_GAME_ERROR(114),
        COPY_GAME_ASSET_ERROR(115),
        DOWNLOAD_GAMES_ERROR(116),
        SUBMIT_SWEEP_ENTRY_ERROR(117),
        LIQUID_ERROR(118),
        NO_CONTENT_PATH_FOUND(119),
        PROCESS_APPLOAD_ERROR(120),
        REQUEST_APPLOAD_ERROR(121),
        SESSION_REFRESH_ERROR(122);

        private final int code;

        /**
         * Each constant carries its own code, so the codes do not depend on declaration order.
         */
        ERRORS(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Kinds of member. The ordinal is what AppPref stores, so UNDEFINED must stay first.
     */
    public enum USERTYPES {
        UNDEFINED,
        GOLD,
        SILVER,
        MINI_REG;

        /**
         * An index outside the enum gives UNDEFINED.
         */
        public static USERTYPES fromIndex(int index) {
            USERTYPES[] types = values();
            // Example: fromIndex(2) is SILVER; fromIndex(-1) and fromIndex(4) give UNDEFINED.
            return index >= 0 && index < types.length ? types[index] : UNDEFINED;
        }
    }

    /**
     * Ad settings read at run time; adsEnabled selects preloading or on-demand loading.
     */
    public static class ADS {
        /**
         * True: AppNexus banners are preloaded when a path starts and shown by AdServeController;
         * false: the banner is loaded on demand after the sweeps check.
         */
        public static boolean adsEnabled = true;
        /**
         * "pt3" keyword of the preloaded banner.
         */
        public static String secondaryAdSpaceId = "app_android_preload";
        /**
         * "pt3" keyword of the banner shown in AppNexusBannerViewActivity.
         */
        public static String PT3_KEYWORD_VALUE = "app_android_banner";
        /**
         * Part of the uniwebview:// URL by which the tracker page hands back em and e.
         */
        public static String UNIWEBVIEW_CALLBACK = "trackerCallback";
        /**
         * Part of the uniwebview:// URL by which a web page closes the in-app browser.
         */
        public static String closeUri = "close";
        /**
         * Title of the VIP wall.
         */
        public static String vipTabName = "VIP";
    }

    /**
     * Version values shared between the update check and the ad helpers.
     */
    public static class APP {
        /**
         * The app's version code, sent as ArticleId with the content passthrough.
         */
        public static int serverVersionCode = 73180;
        /**
         * True while an app update is required; an available Fyber interstitial starts only when
         * it is false (AdHelperImpl).
         */
        public static boolean updateRequired = false;
    }

    /**
     * Reset as each content path runs; readers must handle null before the first path.
     */
    public static class ActionConstants {
        /**
         * Name of the content path being run, null before the first one.
         */
        public static String currentAction;
        /**
         * AppNexus placement ids of the current path's unfinished actions.
         */
        public static List<String> actionList;
    }

    /**
     * Null until the app wall first returns offers.
     */
    public static class AppWall {
        /**
         * The latest offers the app wall returned.
         */
        public static List<Offers> offers;
    }

    public static class Encryption {
        /**
         * OAuth client secret of the access token request.
         */
        public static String key = "YOUR_CLIENT_SECRET";
    }

    /**
     * The same string serves as the event name and as the app-load value name, so the two must
     * change together.
     */
    public static class Monetization {
        /**
         * AppsFlyer event of an e-mail opt-in; also the name of its app-load OptInValue.
         */
        public static String emailOptinEvent = "Email_OptIn";
    }
}
