/*
 * Defines the analytics operations: starting the trackers, sending plain and monetization events,
 * reading ad CPMs and the opt-in value, and setting the user's id and attributes.
 */
package pch.apps.pchsweeps.mvp.domain.analytics;

import java.util.Map;

import rx.Observable;

/**
 * The app's analytics: events go to Leanplum, attribution and ad revenue to AppsFlyer (or to
 * Leanplum, by the tracker named), the CPMs and opt-in values come from the app-load monetization
 * data.
 */
public interface AnalyticsManagerEngine {

    /**
     * The trackers that monetization events can be sent to.
     */
    enum MONETIZATION_TRACKERS {
        /**
         * Chooses which SDK a monetization event goes to; the implementation sends every
         * non-APPSFLYER value to Leanplum.
         */
        APPSFLYER,
        LEANPLUM
    }

    /**
     * The ad placements that have a CPM in the app-load monetization data.
     */
    enum CPMS {
        /**
         * KIIP is the switch default in the implementation's getCpm, so a new constant added here
         * would read the Kiip CPM until a case is added for it.
         */
        APPNEXUS,
        FYBER_INTERSTITIAL,
        FYBER_REWARDED,
        KIIP
    }

    /**
     * Emits true once Leanplum has started, false when the app-load data has not enabled it (yet).
     */
    Observable<Boolean> initAnalyticsAsync();

    /**
     * Returns nothing; when AppsFlyer is not configured yet, the implementation only logs, and a
     * later tracking call starts it.
     */
    void initAppsFlyer();

    void trackEvent(String event);

    void trackEventWithValue(String event, String value);

    void trackEventWithParams(String event, Map<String, Object> params);

    /**
     * cpm is an Object so that the result of getCpm can be passed straight through.
     */
    void trackMonetization(MONETIZATION_TRACKERS tracker, String event, Object cpm);

    void trackMonetizationWithParams(MONETIZATION_TRACKERS tracker, String event, Map<String, Object> values);

    /**
     * The CPM of an ad placement as the given tracker is sent it.
     */
    Object getCpm(CPMS type, MONETIZATION_TRACKERS tracker);

    /**
     * The revenue value of the e-mail opt-in campaign.
     */
    Object getCampaignOptInValue();

    void setUserId(String userId);

    void setUserAttributes(Map<String, Object> attributes);
}
