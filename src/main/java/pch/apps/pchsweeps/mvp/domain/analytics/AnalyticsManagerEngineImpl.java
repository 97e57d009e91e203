/*
 * Connects the app to Leanplum and AppsFlyer, starting each one lazily from the app-load data.
 * Every public call first goes through leanplumReady or appsFlyerReady. These call the
 * synchronized startLeanplum or startAppsFlyer, which start the SDK once and then report true, or
 * report false while the app data is missing or disabled, so the call is skipped. The two started
 * flags are the only shared mutable state. getCpm and getCampaignOptInValue read the monetization
 * data directly and never start an SDK.
 */
package pch.apps.pchsweeps.mvp.domain.analytics;

import android.app.Application;
import android.text.TextUtils;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.leanplum.Leanplum;
import com.leanplum.callbacks.StartCallback;

import java.util.HashMap;
import java.util.Map;

import pch.apps.pchsweeps.mvp.domain.analytics.exception.RxUnableToInitAnalyticsEngine;
import pch.apps.pchsweeps.mvp.domain.analytics.exception.RxUnableToInitAppsFlyer;
import pch.apps.pchsweeps.mvp.model.app_load.AppData;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.app_load.GameData;
import pch.apps.pchsweeps.mvp.model.app_load.MonetizationManager;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

/**
 * Leanplum and AppsFlyer, configured by the app-load data: each SDK is started once the app data
 * enables it and gives its keys (leanPlumEnabled/leanPlumId/keys, appsFlyerEnabled/
 * appsFlyerAndroidKey). The init calls come before the first app load, so an SDK that is not
 * configured then is started by the first call that needs it afterwards; until then its calls are
 * only logged.
 */
public class AnalyticsManagerEngineImpl implements AnalyticsManagerEngine {

    private final Application application;
    private final AppLoadManager appLoadManager;
    private final AppPref appPref;

    /**
     * Both flags are read and written only inside synchronized methods, which guard them with this
     * instance's lock; they never go back to false.
     */
    private boolean leanplumStarted;
    private boolean appsFlyerStarted;

    public AnalyticsManagerEngineImpl(Application application, AppLoadManager appLoadManager, AppPref appPref) {
        this.application = application;
        this.appLoadManager = appLoadManager;
        this.appPref = appPref;
    }

    @Override
    public Observable<Boolean> initAnalyticsAsync() {
        // Observable.create runs the body on every subscription, so subscribing again retries the
        // start.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    // Already started: emits true at once, without waiting for a Leanplum
                    // callback.
                    if (isLeanplumStarted()) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } else if (!startLeanplum(new StartCallback() {
                        @Override
                        public void onResponse(boolean success) {
                            subscriber.onNext(success);
                            subscriber.onCompleted();
                        }
                    })) {
                        Timber.d("Leanplum is not enabled by the app data (yet)");
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    // Any exception from reading app data or from the SDK reaches the subscriber
                    // as an error and is not thrown to the caller.
                    subscriber.onError(new RxUnableToInitAnalyticsEngine().initCause(e));
                }
            }
        });
    }

    @Override
    public void initAppsFlyer() {
        try {
            if (!startAppsFlyer()) {
                Timber.d("AppsFlyer is not enabled by the app data (yet)");
            }
        } catch (Exception e) {
            // initCause returns Throwable, hence the cast back. The method declares no throws
            // clause, so this exception type is unchecked and goes up to the caller of
            // initAppsFlyer.
            throw (RxUnableToInitAppsFlyer) new RxUnableToInitAppsFlyer().initCause(e);
        }
    }

    @Override
    public void trackEvent(String event) {
        // The log line is written even when the event cannot be sent.
        Timber.tag("ANALYTICS").d("event %s", event);
        // This check may start Leanplum as a side effect; an exception during the start becomes
        // false, so tracking never throws.
        if (leanplumReady()) {
            Leanplum.track(event);
        }
    }

    @Override
    public void trackEventWithValue(String event, String value) {
        Timber.tag("ANALYTICS").d("event %s: %s", event, value);
        if (leanplumReady()) {
            Leanplum.track(event, value);
        }
    }

    @Override
    public void trackEventWithParams(String event, Map<String, Object> params) {
        Timber.tag("ANALYTICS").d("event %s: %s", event, params);
        if (leanplumReady()) {
            Leanplum.track(event, params);
        }
    }

    @Override
    public void trackMonetization(MONETIZATION_TRACKERS tracker, String event, Object cpm) {
        Timber.tag("ANALYTICS").d("%s monetization %s: %s", tracker, event, cpm);
        // Only two routes exist: APPSFLYER sends the cpm as the event's REVENUE, and every other
        // tracker goes to Leanplum.
        if (tracker == MONETIZATION_TRACKERS.APPSFLYER) {
            if (appsFlyerReady()) {
                Map<String, Object> values = new HashMap<>();
                values.put(AFInAppEventParameterName.REVENUE, cpm);
                AppsFlyerLib.getInstance().trackEvent(application, event, values);
            }
        } else if (leanplumReady()) {
            // Example: a Double 1.5 is tracked as the value 1.5, while a String "1.5" is not a
            // Number, so the event is sent without a value.
            if (cpm instanceof Number) {
                Leanplum.track(event, ((Number) cpm).doubleValue());
            } else {
                Leanplum.track(event);
            }
        }
    }

    @Override
    public void trackMonetizationWithParams(MONETIZATION_TRACKERS tracker, String event, Map<String, Object> values) {
        Timber.tag("ANALYTICS").d("%s monetization %s: %s", tracker, event, values);
        if (tracker == MONETIZATION_TRACKERS.APPSFLYER) {
            if (appsFlyerReady()) {
                AppsFlyerLib.getInstance().trackEvent(application, event, values);
            }
        } else if (leanplumReady()) {
            Leanplum.track(event, values);
        }
    }

    /**
     * The CPM from the app-load monetization data; AppsFlyer is sent it times the data's
     * AppsFlyerMultiplier. 0 while no monetization data is loaded.
     */
    @Override
    public Object getCpm(CPMS type, MONETIZATION_TRACKERS tracker) {
        // Returns a boxed Double; 0d while no monetization data is loaded.
        MonetizationManager monetization = appLoadManager.getMonetizationManager();
        if (monetization == null) {
            return 0d;
        }
        double cpm;
        switch (type) {
            case APPNEXUS:
                cpm = monetization.getAppNexusCPM();
                break;
            case FYBER_INTERSTITIAL:
                cpm = monetization.getFyberInterstialCPM();
                break;
            case FYBER_REWARDED:
                cpm = monetization.getFyberRewardedCPM();
                break;
            // Covers KIIP and any constant without a case of its own.
            default:
                cpm = monetization.getKiipCPM();
                break;
        }
        if (tracker == MONETIZATION_TRACKERS.APPSFLYER) {
            // Example: a CPM of 2.0 with a multiplier of 0.5 gives 1.0 for AppsFlyer and stays 2.0
            // for Leanplum.
            cpm = cpm * monetization.getAppsFlyerMultiplier();
        }
        return cpm;
    }

    /**
     * The opt-in value named like the e-mail opt-in event; 0 when the monetization data has none.
     */
    @Override
    public Object getCampaignOptInValue() {
        MonetizationManager monetization = appLoadManager.getMonetizationManager();
        if (monetization == null) {
            return 0d;
        }
        try {
            return monetization.getOptInValue(Constants.Monetization.emailOptinEvent);
        } catch (NullPointerException e) {
            // getOptInValue unboxes a missing name
            return 0d;
        }
    }

    @Override
    public void setUserId(String userId) {
        // The two trackers are handled separately, so Leanplum can get the id even when AppsFlyer
        // is not set up.
        if (leanplumReady()) {
            Leanplum.setUserId(userId);
        }
        AppData appData = getAppData();
        // appsFlyerReady runs first and may start AppsFlyer even when user recognition is off.
        // Boolean.TRUE.equals treats a null flag as off.
        if (appsFlyerReady() && appData != null && Boolean.TRUE.equals(appData.get_appsFlyerUserRecognition())) {
            AppsFlyerLib.getInstance().setCustomerUserId(userId);
        }
    }

    @Override
    public void setUserAttributes(Map<String, Object> attributes) {
        if (leanplumReady()) {
            Leanplum.setUserAttributes(attributes);
        }
    }

    // ---------------------------------------------------------------

    private AppData getAppData() {
        // Null until the first app load has stored game data, which makes both start methods
        // return false.
        GameData gameData = appLoadManager.getGameData();
        return gameData == null ? null : gameData.get_appData();
    }

    /**
     * synchronized so that a flag set by startLeanplum on another thread is seen here.
     */
    private synchronized boolean isLeanplumStarted() {
        return leanplumStarted;
    }

    private boolean leanplumReady() {
        try {
            // Here the start callback only logs the result; only initAnalyticsAsync passes the
            // result on.
            return startLeanplum(new StartCallback() {
                @Override
                public void onResponse(boolean success) {
                    Timber.d("Leanplum started: %s", success);
                }
            });
        } catch (Exception e) {
            Timber.e(e, "Unable to start Leanplum");
            return false;
        }
    }

    /**
     * Exceptions become false, so a failed start is tried again on the next call instead of being
     * remembered.
     */
    private boolean appsFlyerReady() {
        try {
            return startAppsFlyer();
        } catch (Exception e) {
            Timber.e(e, "Unable to start AppsFlyer");
            return false;
        }
    }

    /**
     * @return false when the app data does not enable Leanplum (yet); the callback then is not run
     */
    private synchronized boolean startLeanplum(StartCallback callback) {
        // Once started, the app data is not read again, so later changes to the keys have no
        // effect.
        if (leanplumStarted) {
            return true;
        }
        AppData appData = getAppData();
        // TextUtils.isEmpty covers both a null id and an empty one.
        if (appData == null || !Boolean.TRUE.equals(appData.get_leanPlumEnabled())
                || TextUtils.isEmpty(appData.get_leanPlumId())) {
            return false;
        }
        // The context is set before the app id and start, and the verbose logging switch comes
        // before the dev app id.
        Leanplum.setApplicationContext(application);
        // The secret spot screen switches Leanplum's logs on: the development key is used then.
        if (appPref.isLeanplumLogsEnabled()) {
            Leanplum.enableVerboseLoggingInDevelopmentMode();
            Leanplum.setAppIdForDevelopmentMode(appData.get_leanPlumId(), appData.get_leanPlumDevKey());
        } else {
            Leanplum.setAppIdForProductionMode(appData.get_leanPlumId(), appData.get_leanPlumProdKey());
        }
        // The flag is set only after start returns, so an exception leaves it false and the next
        // call retries.
        Leanplum.start(application, callback);
        leanplumStarted = true;
        return true;
    }

    /**
     * @return false when the app data does not enable AppsFlyer (yet)
     */
    private synchronized boolean startAppsFlyer() {
        if (appsFlyerStarted) {
            return true;
        }
        AppData appData = getAppData();
        if (appData == null || !Boolean.TRUE.equals(appData.get_appsFlyerEnabled())
                || TextUtils.isEmpty(appData.get_appsFlyerAndroidKey())) {
            return false;
        }
        // init comes before startTracking, and the UID is read only after both, then stored in
        // preferences.
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        appsFlyer.init(appData.get_appsFlyerAndroidKey(), conversionListener(), application);
        appsFlyer.startTracking(application);
        appPref.setAfId(appsFlyer.getAppsFlyerUID(application));
        // Set last: if any step above throws, the whole start is tried again later.
        appsFlyerStarted = true;
        return true;
    }

    /**
     * Keeps the install's media source and campaign, which web actions pass on ("fs").
     */
    private AppsFlyerConversionListener conversionListener() {
        return new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                // A key missing from the conversion data gives null, and that null is stored.
                appPref.setAfMediaSource(conversionData.get("media_source"));
                appPref.setAfCampaign(conversionData.get("campaign"));
            }

            @Override
            public void onInstallConversionFailure(String error) {
                Timber.w("AppsFlyer conversion data failed: %s", error);
            }

            // Attribution from app opens is ignored.
            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            @Override
            public void onAttributionFailure(String error) {
                Timber.w("AppsFlyer attribution failed: %s", error);
            }
        };
    }
}
