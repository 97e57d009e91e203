/*
 * Drives an Android client's session with a remote profile service. The constructor validates the
 * app info, picks the service base URL and builds the HTTP service wrapper, and init() must then
 * run once per app execution. init looks up a remote TPID by the stored advertising id and then
 * refreshes, renews or replaces the locally stored TPID. It then obtains a session token, which
 * later calls such as getPreferenceIntent read back from local storage. The tpid and sessionToken
 * fields are shared state that most methods overwrite, usually after re-reading the stored TPID,
 * and all persistence goes through static helpers in the util class. Calls that fail with a 403
 * response refresh the access token, write it into the app info and retry once.
 */
package com.jalbevik.mobile.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.jalbevik.mobile.sdk.exception.ApiResponseStatus;
import com.jalbevik.mobile.sdk.exception.ErrorMessage;
import com.jalbevik.mobile.sdk.exception.JalbeVikMobileException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The JalbeVik SDK provides a set of utility methods by which front-end libraries can perform common operations.
 *
 */
public class JalbeVikSDK {

    public final static String TAG = JalbeVikSDK.class.getName();

    private AppInfo appInfo;
    private JalbeVikService service;
    private Context context;
    /**
     * Most recently loaded or issued TPID. Refresh methods, getTpid and resetTpid overwrite it
     * from local storage before use; fetchDashboardInfo reads it as left by the last call.
     */
    private TPID tpid;
    /**
     * Set as a side effect of resolveBaseUrl, which recomputes it on every call.
     */
    private String baseUrl;
    /**
     * Last session token obtained from the service in this instance; debug-mode URLs in
     * getPreferenceIntent read this field rather than the stored copy, so init must have run on
     * this instance first.
     */
    private SessionToken sessionToken;
    private DashboardInfo dashboardInfo;

    /**
     * Constructor.
     *
     * @param context - SDK Context
     * @param appInfo - Object containing app information used by the SDK. Must contain account information which identifies the app.
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException
     */
    public JalbeVikSDK(Context context, AppInfo appInfo) throws JalbeVikMobileException {

        // Validation runs before any field is assigned, so a bad AppInfo throws before a service
        // object is built. validateAppInfo throws this exception without a throws clause, so it is
        // unchecked, which is also why it can be caught before RuntimeException throughout this
        // class.
        validateAppInfo(appInfo);

        this.context = context;
        this.appInfo = appInfo;
        // appInfo must be assigned on the line above because resolveBaseUrl reads its environment
        // key; reversing the two lines would dereference a null field.
        this.service = new JalbeVikService(appInfo.getPackageName(), appInfo.getAppVersion(), resolveBaseUrl());
        JalbeVikAppInfoUtil.setAppInfo(appInfo);
    }

    /**
     * Ensures that the {@link com.jalbevik.mobile.sdk.AppInfo} object passed into the constructor contains the bare minimum it needs to work.
     *
     * @param appInfo
     */
    private void validateAppInfo(AppInfo appInfo) {

        // Checks run in order and stop at the first failure, so only one message is reported.
        // Blank means null or whitespace-only, as decided by isBlank.
        if (appInfo == null) {
            throw new JalbeVikMobileException("Account Info object is null.");
        } else if (JalbeVikSDKUtil.isBlank(appInfo.getPackageName())) {
            throw new JalbeVikMobileException("Access token is null.");
        } else if (JalbeVikSDKUtil.isBlank(appInfo.getAppVersion())) {
            throw new JalbeVikMobileException("Refresh token is null.");
        } else if (JalbeVikSDKUtil.isBlank(appInfo.getAppId())) {
            throw new JalbeVikMobileException("App id is null.");
        }
    }

    /**
     * Manually refreshes the stored Google Advertising ID.
     *
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException
     * @throws java.io.IOException
     */
    public void refreshAdvertisingId() throws JalbeVikMobileException, IOException {
        // Does nothing if an advertising id is already stored, because loadAdvertisingId only
        // queries Play services when storage is empty.
        JalbeVikSDKUtil.loadAdvertisingId(context, appInfo);
    }

    /**
     * This method must be called once per app execution. It ensures everything is properly initialized for the session.
     *
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException
     * @throws java.io.IOException
     */
    public void init() throws JalbeVikMobileException, IOException {
        // Can be null rather than UNKNOWN when the properties resource exists but has no version
        // entry.
        String sdkVersion = getSdkVersion();
        Log.d(TAG, "SDK version : " + sdkVersion);
        Log.d(TAG, "Initialize .");

        // Read before any network call or storage clearing, because clearAllStoredData below sets
        // this flag to true; the value therefore reflects what the previous run left behind.
        Boolean delTpid = JalbeVikSDKUtil.getDeleteTpidFlag(context);

        // Attempt to load stored values (such as Advertising Id).
        JalbeVikSDKUtil.loadAdvertisingId(context, appInfo);

        // Additional IDs the client app wants to associate with the mobile user profile.
        Log.d(TAG, "init additional ids: " + appInfo.getExtras());

        TPID remoteTpid = null;

        try {
            //find the corresponding TPID for the additional IDs if any provided.
            Map<String, String> map = new HashMap<String, String>();
            // The lookup key is the stored advertising id only, not the full extras map; if none
            // is stored, the map holds a null value.
            map.put("gaid", JalbeVikSDKUtil.getStoredGaid(context));
            remoteTpid = service.findTpidByAdditionalIds(map);
            Log.i(TAG, "init find tpid from additional ids: " + remoteTpid);
        } catch (JalbeVikMobileException ex) {
            // Lookup failures are logged and swallowed, so init falls through to the not-found
            // branch and creates a fresh TPID.
            ex.fillInStackTrace();
            Log.e(TAG, "findTPIDByAdditionalId call failed: " + ex.getMessage());
        } catch (RuntimeException ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "findTPIDByAdditionalId call Runtime Exception failed: " + ex.getMessage());
        }

        // If we were able to retrieve a TPID, refresh the values we have stored for it.
        if (remoteTpid != null && !remoteTpid.getKey().equals("")) {

            // Associate found tpid with the additional IDs
            if (!delTpid) {
                Map<String, String> map = appInfo.getExtras();
                associateAdditionalIds(map, remoteTpid.getKey());
            }
            boolean listsChanged = false;
            // The status comparison is case-insensitive. A revoked TPID wipes all local data,
            // including the stored TPID, and leaves listsChanged false, so no refresh follows.
            if ("revoked".equalsIgnoreCase(remoteTpid.getStatus())) {

                JalbeVikSDKUtil.clearAllStoredData(context);
                // Try to renew the TPID if it has expired.
            } else if (System.currentTimeMillis() > remoteTpid.getExpirationDate() &&
                    !"revoked".equalsIgnoreCase(remoteTpid.getStatus()) && !"moved".equalsIgnoreCase(remoteTpid.getStatus())) {
                // The TPID is saved first because resetTpid reads it back from storage and
                // reissues it by key.
                JalbeVikSDKUtil.saveTpid(context, remoteTpid);
                resetTpid();
                listsChanged = true;
            } else {
                JalbeVikSDKUtil.saveTpid(context, remoteTpid);
                listsChanged = true;
            }

            // Both refresh methods re-read the TPID just saved, which also sets the tpid field.
            if (listsChanged) {
                refreshStoredPreferences();
                refreshStoredInterests();
            }
        } else {
            // Clear all stored data for the tpid that we were unable to find.
            JalbeVikSDKUtil.clearAllStoredData(context);
            // Creating a TPID also resets the preferences-page flag to false.
            tpid = createAndStoreTpid();
        }

        // Runs on every path. After a revoke, getTpid returns null, so the token request carries
        // no TPID.
        sessionToken = createAndStoreSessionToken();

        // Mark the SDK as initialized.
        JalbeVikSDKUtil.setInitialized(true);

        /**
         * The global dashboard app also fetches the dashboard info and broadcasts it to the client.
         */
        if (appInfo.getAppId().equalsIgnoreCase("JALBEVIK.GLOBAL")) {
            fetchDashboardInfo();
            Intent sendIntent = new Intent("com.jalbevik.mobile.sdk.DASHBOARD_INTENT");
            context.sendBroadcast(sendIntent, "com.jalbevik.mobile.sdk.permission.DASHBOARD_INTENT");
        }

    }

    /**
     * If a TPID is loaded, retrieve dashboard info from the API and store it locally.
     */
    public void fetchDashboardInfo() {

        String tpidKey = tpid == null ? null : tpid.getKey();

        // Uses the tpid field without re-reading storage; if no TPID is loaded, nothing is
        // fetched. Errors are logged and swallowed, which leaves the previous field and stored
        // counts in place.
        if (tpid != null) {
            try {
                dashboardInfo = service.getDashboard(tpidKey);
                JalbeVikSDKUtil.saveDashboardInfo(context, dashboardInfo);
                Log.e(TAG, "Store DashboardInfo : " + dashboardInfo.toString());
            } catch (JalbeVikMobileException ex) {
                Log.e(TAG, "getDashboardInfo call failed: " + ex.getMessage());
            } catch (RuntimeException ex) {
                Log.e(TAG, "getDashboardInfo call Runtime Exception failed: " + ex.getMessage());
            }
        }
    }

    /**
     * Refresh the stored opt outs (preferences) with the latest values (via the API).
     *
     * @return - The refreshed preference data. null if it does not exist.
     */
    JalbeVikPreference refreshStoredPreferences() {

        // Local variable
        JalbeVikPreference prefs = null;

        Log.d(TAG, "refresh Stored Preferences ");
        // Re-reads the stored TPID, so this works on whatever init or resetTpid last saved rather
        // than on a TPID passed in.
        tpid = JalbeVikSDKUtil.getStoredTpid(context);

        if (tpid != null) {

            try {
                // Attempt to retrieve the te-pref data from the API.
                prefs = service.getPreference(tpid.getKey(), null);

                Log.d(TAG, "Preferences: " + prefs);
                // A null response leaves the stored opt-outs and the preferences-page flag
                // untouched.
                if (prefs != null) {
                    // Cache the preference data locally.
                    JalbeVikSDKUtil.saveTePrefsFlag(context, Boolean.TRUE);
                    // saveOptOuts clears the previous opt-out set before writing, so the stored
                    // set matches this response exactly.
                    JalbeVikSDKUtil.saveOptOuts(context, prefs);
                }
            } catch (JalbeVikMobileException ex) {
                Log.e(TAG, "getDashboardInfo call failed: " + ex.getMessage());
            } catch (RuntimeException ex) {
                Log.e(TAG, "getDashboardInfo call Runtime Exception failed: " + ex.getMessage());
            }

        }

        return prefs;
    }

    /**
     * Refresh the stored Dashboard info with the latest values (via the API).
     *
     * @return - The updated DashboardInfo object. null if it does not exist.
     */
    DashboardInfo refreshStoredDashboardInfo() {

        // Local variable
        DashboardInfo dashboardInfo = null;

        // Unlike fetchDashboardInfo, this re-reads the stored TPID first and does not save a null
        // result.
        tpid = JalbeVikSDKUtil.getStoredTpid(context);

        if (tpid != null) {

            try {
                // Attempt to retrieve the dashboard info from the API.
                dashboardInfo = service.getDashboard(tpid.getKey());

                if (dashboardInfo != null) {
                    // Cache the dashboard info locally.
                    JalbeVikSDKUtil.saveDashboardInfo(context, dashboardInfo);
                }
            } catch (JalbeVikMobileException ex) {
                Log.e(TAG, "getDashboardInfo call failed: " + ex.getMessage());
            } catch (RuntimeException ex) {
                Log.e(TAG, "getDashboardInfo call Runtime Exception failed: " + ex.getMessage());
            }
        }

        return dashboardInfo;
    }

    /**
     * Refresh the stored interests. No interests are currently retrieved.
     *
     * @return - Always null.
     */
    JalbeVikInterest refreshStoredInterests() {

        // Local variable declarations
        JalbeVikInterest mTeInterest = null;

        Log.d(TAG, "refresh Stored Interests. ");

        // No interest data is fetched, so the only effect is replacing the tpid field with the
        // stored TPID and logging null.
        tpid = JalbeVikSDKUtil.getStoredTpid(context);

        if (tpid != null) {
            Log.d(TAG, "Stored Interests: " + mTeInterest);
        }
        return mTeInterest;
    }

    /**
     * A getter for the TPID.
     *
     * @return - The TPID. null if it does not exist locally.
     */
    public String getTpid() {
        // Side effect: the tpid field is replaced with the stored TPID, or with null if none is
        // stored.
        tpid = JalbeVikSDKUtil.getStoredTpid(context);
        return tpid != null ? tpid.getKey() : null;
    }

    /**
     * Reissue a TPID.
     *
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException
     * @throws java.io.IOException
     */
    TPID resetTpid() throws JalbeVikMobileException, IOException {

        // Ends in one of three states: reissued; newly created when the service reports the TPID
        // as not found; or unchanged when any other error code comes back, since that error is
        // only logged.
        tpid = JalbeVikSDKUtil.getStoredTpid(context);

        if (tpid != null) {
            try {
                resetAndStoreTpid();

            } catch (JalbeVikMobileException ex) {
                // If an error occurs, attempt to renew the access token.
                Log.e(TAG, "Reset and store TPID failed: " + ex.getMessage());
                ErrorMessage error = ex.getError();

                //trigger refresh token process
                if (error.getResponseCode() == 403) {
                    String token = refreshAccessToken();
                    appInfo.setPackageName(token);

                    //reissue tpid with new accesstoken
                    resetAndStoreTpid();
                } else if (error.getResponseCode() == ApiResponseStatus.TpidNotFound.getCode()) { // no existing tpid
                    tpid = createAndStoreTpid();
                }
            }
        } else {
            // Attempt to create a new TPID and store it locally.
            tpid = createAndStoreTpid();
        }

        // Create and store a new SessionToken
        createAndStoreSessionToken();

        return tpid;
    }

    /**
     * Helper method used to reissue and locally store a TPID.
     *
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException - If something goes wrong performing the HTTP request.
     */
    private void resetAndStoreTpid() throws JalbeVikMobileException {
        try {
            // Relies on the tpid field already holding a non-null TPID, which both callers ensure;
            // the service result replaces it.
            tpid = service.reissueTpid(tpid.getKey());

        } catch (JalbeVikMobileException ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "API resetAndStoreTPID error: " + ex.getMessage());
            ErrorMessage error = ex.getError();
            Log.e(TAG, "API resetAndStoreTPID call error: " + error.getResponseCode() + " : "
                    + error.getResponseDescription());
            // Rethrown after logging so that resetTpid can inspect the response code.
            throw ex;
        } catch (RuntimeException ex) {
            // Other runtime failures are swallowed, so the save below stores the unchanged TPID
            // and still clears the delete flag.
            Log.e(TAG, "API resetAndStoreTPID call RuntimeException error: " + ex.getMessage());
        }

        JalbeVikSDKUtil.saveTpid(context, tpid);
        // saveTpid already removes this flag when the TPID is non-null; this removes it again in a
        // separate commit.
        JalbeVikSDKUtil.clearDeleteTpidFlag(context);

    }

    /**
     * Initializes the SDK before attempting to create the preference page intent.
     *
     * @return - The intent for the preference page.
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException
     * @throws InterruptedException
     * @throws java.io.IOException
     */
    public Intent showPreferences() throws JalbeVikMobileException, InterruptedException, IOException {
        try {
            // init runs on every call, so each request repeats the TPID lookup and the
            // session-token request before the URL is built.
            init();
            return getPreferenceIntent();
        } catch (JalbeVikMobileException ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "Show Preference failed.");
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            Log.e(TAG, "Show Preference failed.");
        }

        // Reached for any unchecked failure, including this SDK's exception; an IOException from
        // init still propagates.
        return errorIntent();
    }

    /**
     * If something goes wrong trying to get the preference page, an error intent is returned.
     *
     * @return - The error intent.
     */
    Intent errorIntent() {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://sts.vendor.example/error.htm"));
    }

    /**
     * Creates and returns the intent for the preference page.
     *
     * @return - The generated intent.
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException - If something goes wrong calling the preferenceTokenByPid API.
     */
    Intent getPreferenceIntent() throws JalbeVikMobileException {

        Log.d(TAG, " getPreferenceIntent.");

        // The URL is built as base, path, token segment, then query. Example with no stored
        // session token, app type T and API level 33: base + preferences/T/0?pid=T&type=android33.
        String url = resolveBaseUrl() + "preferences/";

        if (appInfo.getAppId().equalsIgnoreCase("JALBEVIK.GLOBAL")) {
            url = resolveBaseUrl() + "services/appview/optout/android/";
        }

        SessionToken st = JalbeVikSDKUtil.getStoredSessionToken(context);
        Log.d(TAG, " SessionToken from local storage : " + (st != null ? "present" : "none"));
        if (st != null) {

            // In debug mode the segment is the app type followed by the token in this instance's
            // sessionToken field; otherwise it is the stored token alone.
            if(appInfo.isDebugMode()) {
                url += appInfo.getAppType() + "/" + sessionToken.getToken();
            }else{
                url += st.getToken();
            }

        } else {
            url += appInfo.getAppType() + "/0";
        }

        url += "?pid=" + appInfo.getAppType() + "&type=" + JalbeVikSDKUtil.getClientType();

        // The device id is appended as returnUrl only when it is non-null and non-empty; it is
        // concatenated without URL encoding.
        if(appInfo.getDeviceId() != null && !appInfo.getDeviceId().equals("")) {
            url += "&returnUrl="+appInfo.getDeviceId();
        }

        Log.d(TAG, "getPreferenceIntent url=" + url);

        // The flag is set before the intent is returned, so it records the user being sent to the
        // preferences page.
        JalbeVikSDKUtil.saveTePrefsFlag(context, Boolean.TRUE);

        /**
         * if TPIDService is not started, start it to recieve preference
         */
        if (!isTpidServiceRunning(context)) {
            // The service is started only when it is not already running, so a single instance
            // handles the result.
            startPreferenceService();
        }

        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * start TPIDService to listen intent to get optouts and tpid
     */
    void startPreferenceService() {
        Intent intent = new Intent(context,
                TPIDService.class);
        intent.putExtra("job", "setPref");
        intent.putExtra("app_info", this.appInfo);

        context.startService(intent);
    }

    /**
     * session token is short-lived token for the sdk call session. sdk requests
     * session token by using access token (api secret) and use it on each call.
     *
     * @return - The session token, or null if none was issued.
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException
     * @throws java.io.IOException
     */
    public SessionToken createAndStoreSessionToken() throws IOException {

        String sid = null;
        Log.d(TAG, "CreateAndStoreSessionToken.");

        // The request body is a RemoteToken holding the app id, the current time in milliseconds,
        // the stored TPID key (possibly null) and one id name/value pair per extras entry,
        // serialized to JSON below.
        RemoteToken rt = new RemoteToken();
        rt.setAppId(appInfo.getAppId());
        rt.setRequestedDate(new Date().getTime());
        rt.setTpid(getTpid());

        Log.d(TAG, "appInfo.getAdditionalIds() : " + appInfo.getExtras());
        if (appInfo.getExtras() != null) {
            Set<?> s = appInfo.getExtras().entrySet();
            for (Object o : s) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, String> me = (Map.Entry<String, String>) o;
                rt.addIdNameValue(new IdNameValue(me.getKey(), me.getValue()));
            }

        }


        Log.d(TAG, "RemoteToken : " + rt.toString());
        new JalbeVikSDKUtil();
        // toJson returns null if serialization fails, and that null is then passed to the service
        // as the body.
        String remoteToken = JalbeVikSDKUtil.toJson(rt);


        try {

            sid = service.getPreferenceTokenByPid(remoteToken, appInfo.getAppType());
            sessionToken = new SessionToken(sid);

        } catch (JalbeVikMobileException ex) {
            Log.e(TAG, "Get session token exception: " + ex.getMessage());

            ErrorMessage error = ex.getError();

            // On 403, the access token is refreshed and the call retried once. Any other code is
            // rethrown as a new exception carrying the same code and description.
            if (error.getResponseCode() == 403) {
                //refresh accessToken if expired
                String token = refreshAccessToken();
                appInfo.setPackageName(token);
                sid = service.getPreferenceTokenByPid(remoteToken, appInfo.getAppType());
                sessionToken = new SessionToken(sid);
            } else {
                Log.e(TAG, "API call error: " +
                        error.getResponseCode() + " : " + error.getResponseDescription());
                throw new JalbeVikMobileException(error.getResponseCode(), error.getResponseDescription());
            }
        } catch (RuntimeException ex) {
            // After a runtime failure, sid stays null and sessionToken keeps its previous value.
            Log.e(TAG, "API session token call RuntimeException error: " + ex.getMessage());
        }

        Log.d(TAG, "Sid present : " + (sessionToken != null));

        // The field is saved even when no new token was issued, so storage may be rewritten with
        // the previous token; a null field writes nothing.
        JalbeVikSDKUtil.saveSessionToken(context, sessionToken);
        appInfo.setSessionToken(sessionToken);

        // Callers get null for a missing or empty sid even though the field and storage may still
        // hold an older token.
        if (sid == null || sid.isEmpty()) {
            return null;
        } else {
            return sessionToken;
        }
    }

    /**
     * Create and store a new TPID.
     *
     * @return - The TPID that was created and stored.
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException
     */
    TPID createAndStoreTpid() throws JalbeVikMobileException {

        // A failed create propagates before anything is stored.
        tpid = service.createTpid();
        JalbeVikSDKUtil.saveTpid(context, tpid);

        JalbeVikSDKUtil.saveTePrefsFlag(context, Boolean.FALSE);

        return tpid;
    }

    /**
     * Retrieve the stored opt out list.
     *
     * @return - The stored opt out list. null if there are no stored opt outs.
     */
    public List<String> getOptOuts() {

        List<String> lstOptOutsKeys = null;

        // Local variable
        String currentOptOutKey = "";

        // Get all opt outs as map
        Map<String, Boolean> mapOptOuts = JalbeVikSDKUtil.getOptOutMap(context);

        // With no stored opt-outs, the list is never created and null is returned rather than an
        // empty list.
        if (!mapOptOuts.isEmpty()) {
            lstOptOutsKeys = new ArrayList<String>();
        }

        for (Map.Entry<String, Boolean> mapEntry : mapOptOuts.entrySet()) {

            currentOptOutKey = mapEntry.getKey();
            lstOptOutsKeys.add(currentOptOutKey);
        }

        return lstOptOutsKeys;
    }


    /**
     * Associates the additional IDs with the given TPID.
     *
     * @param additionalIds
     * @param tpid
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException
     */
    void associateAdditionalIds(Map<String, String> additionalIds, String tpid) throws JalbeVikMobileException {

        Log.e(TAG, "Associate additional Ids: " + additionalIds);
        Log.e(TAG, "Associate tpid: " + tpid);

        // Errors other than 403 are only logged, so association never fails init; only the single
        // retry after a token refresh can throw.
        try {
            service.associateAdditionalIds(additionalIds, tpid);

        } catch (JalbeVikMobileException ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "Error Associate additional Ids: " + ex.getMessage());
            ErrorMessage error = ex.getError();
            if (403 == error.getResponseCode()) {
                Log.d(TAG, "API Associate additional Ids call error: " + error.getResponseCode() + " : " + error.getResponseDescription());
                String token = refreshAccessToken();
                appInfo.setPackageName(token);

                service.associateAdditionalIds(additionalIds, tpid);
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "API Associate additional Ids call RuntimeException error: " + ex.getMessage());
        }
    }

    /**
     * Requests a new access token from the API.
     *
     * @return - The new access token, or null if the request failed.
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException
     */
    private String refreshAccessToken() throws JalbeVikMobileException {
        // Every failure is logged and swallowed, so callers receive null and still write it into
        // the app info.
        String token = null;
        try {
            token = service.refreshAccessToken();

        } catch (JalbeVikMobileException ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "refreshAccessToken error: " + ex.getMessage());
            ErrorMessage error = ex.getError();
            Log.e(TAG, "API refreshAccessToken call error: " + error.getResponseCode() + " : "
                    + error.getResponseDescription());
        } catch (RuntimeException ex) {
            Log.e(TAG, "API refreshAccessToken call RuntimeException error: " + ex.getMessage());
        }
        return token;
    }

    /**
     * Locates the base url. Default behavior will default to QA unless an environment is specified in the AppInfo object.
     *
     * @return - The base url used by the api calls for this SDK session.
     */
    private String resolveBaseUrl() {
        // Starting from the QA address makes any unknown or missing environment key fall back to
        // QA. The comparisons are case-sensitive, so a lowercase key also gets the default.
        baseUrl = "http://mobile-qa.vendor-svc.example/mobile/";
        String env = appInfo.getAppKey();
        if ("PROD".equals(env)) {
            baseUrl = "https://mobile.vendor.example/mobile/";
        } else if ("STAGING".equals(env)) {
            baseUrl = "https://partner-mobile.vendor.example/mobile/";
        } else if ("QA".equals(env)) {
            baseUrl = "http://mobile-qa.vendor-svc.example/mobile/";
        } else if ("LOCAL".equals(env)) {
            baseUrl = "http://10.0.2.2:8090/mobile/";
        }
        // The app's server setting, when set, wins over every environment.
        String localServer = pch.apps.pchsweeps.utils.ServerConfigImpl.localServer();
        // A non-null server value replaces the environment choice, and the service path is
        // appended to it.
        if (localServer != null) {
            baseUrl = localServer + "jalbevik/mobile/";
        }
        // Also overwrites the util class's static base URL, which all instances share.
        JalbeVikSDKUtil.setBaseUrl(baseUrl);
        return baseUrl;
    }


    /**
     * Checks to see if the {@link com.jalbevik.mobile.sdk.TPIDService} is running.
     *
     * @param context - Context used to communicate with other apps.
     * @return - Whether or not the {@link com.jalbevik.mobile.sdk.TPIDService} is already running. True for yes, false for no.
     */
    private boolean isTpidServiceRunning(Context context) {
        // Matches the service by its fully qualified class name. On newer Android versions
        // getRunningServices lists only the caller's own services, which still include this one.
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if ("com.jalbevik.mobile.sdk.TPIDService".equals(service.service
                    .getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the current sdk version from the properties file and returns it.
     *
     * @return - The sdk version or "UNKNOWN"
     * @throws java.io.IOException
     */
    String getSdkVersion() throws IOException {
        // UNKNOWN survives only when the resource is missing or fails to load; a resource without
        // a version key yields null.
        String ret = "UNKNOWN";
        // The resource name is relative, so it is resolved inside this class's package.
        InputStream in = getClass().getResourceAsStream(
                "jalbevik-sdk-version.prop");
        if (in == null) {
            // nothing to report
        } else {
            Properties props = new Properties();
            try {
                props.load(in);
                in.close();
                ret = (String) props.get("version");
            } catch (IOException ignore) {
                // do nothing
            }
        }

        return ret;
    }
}
