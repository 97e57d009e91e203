/*
 * Static helpers that persist the SDK's per-user state in private SharedPreferences files, one
 * file per concern. The files hold the TPID with its expiry, renew count and delete flag, plus the
 * advertising id, session token, preferences-page flag, opt-outs, interests and dashboard counts.
 * The SDK class saves after each API response and reads back before each call, so these files, not
 * object fields, carry state between app runs. clearAllStoredData wipes them but leaves the delete
 * flag set, which the next init reads before anything else. The class also holds process-wide
 * static flags, fetches the Google advertising id and serializes token requests to JSON.
 */
package com.jalbevik.mobile.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for the JalbeVik Mobile SDK. This class manages the locally stored SDK data and other utilities.
 */
class JalbeVikSDKUtil {

    public static final String TAG = JalbeVikSDKUtil.class.getName();

    /**
     * Process-wide; set to true at the end of init and never reset in this class.
     */
    private static boolean initialized = false;
    private static boolean tpidRequested = false;
    /**
     * Holds the QA address until resolveBaseUrl in the SDK constructor overwrites it.
     */
    private static String baseUrl = "http://mobile-qa.vendor-svc.example/mobile/";

    static boolean isInitialized() {
        return initialized;
    }

    static void setInitialized(boolean initialized) {
        JalbeVikSDKUtil.initialized = initialized;
    }

    static void setBaseUrl(String url) {
        JalbeVikSDKUtil.baseUrl = url;
    }

    /**
     * Save the SharedPreferences TPID.
     *
     * @param c    Activity context
     * @param tpid
     */
    static void saveTpid(Context c, TPID tpid) {
        // A null TPID writes nothing. Otherwise the delete flag is removed in the same commit, so
        // saving a TPID cancels an earlier deletion.
        if (tpid != null) {
            SharedPreferences prefs = c.getSharedPreferences(
                    "tpid",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("tpid", tpid.getKey());
            editor.putLong("tpid_expr",
                    tpid.getExpirationDate());
            editor.putInt("tpid_version",
                    tpid.getTimesRenewed());
            editor.remove("delete_tpid");
            // commit writes synchronously, blocking the calling thread until the file is written.
            editor.commit();
        }
    }

    /**
     * Save the SharedPreferences Google Adversiting Id.
     *
     * @param c    Activity context
     * @param gaid
     */
    static void saveGaid(Context c, String gaid) {
        // A null id writes nothing and leaves any earlier id in place.
        if (gaid != null) {
            SharedPreferences prefs = c.getSharedPreferences(
                    "gaid", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gaid", gaid);
            editor.commit();
        }
    }

    /**
     * Save the SharedPreferences Session Token.
     *
     * @param context       - The current context.
     * @param sessionToken
     */
    static void saveSessionToken(Context context, SessionToken sessionToken) {

        // A null token writes nothing, so the previously stored token survives.
        if (sessionToken != null) {

            SharedPreferences prefs = context.getSharedPreferences(
                    "session_token",
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("session_token",
                    sessionToken.getToken());
            editor.commit();

        }
    }

    /**
     * Clears the locally stored session token.
     *
     * @param context - The current context.
     */
    static void clearSessionToken(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(
                "session_token",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("session_token");
        editor.commit();
    }

    /**
     * Removes all locally stored TPID data.
     *
     * @param c - Activity context
     */
    static void clearTpid(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(
                "tpid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // tpid_version is left behind, but reads still return null because getStoredTpid checks
        // only the key.
        editor.remove("tpid");
        editor.remove("tpid_expr");
        // Marks an explicit deletion; the next init reads this flag and skips linking extra ids to
        // a found TPID.
        editor.putBoolean("delete_tpid", true);
        // The opt-out file is cleared in its own commit, before this editor's changes are
        // committed.
        clearOptOuts(c);
        editor.commit();
    }

    /**
     * Set a flag indicating the current user has come from the JalbeVik preference page.
     *
     * @param c    - The current context.
     * @param flag - The preferences pages flag to store locally.
     */
    static void saveTePrefsFlag(Context c, Boolean flag) {
        SharedPreferences prefs = c.getSharedPreferences(
                "te-prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("te-prefs", flag);
        editor.commit();
    }

    /**
     * Save the SharedPreferences DashboardInfo.
     *
     * @param c    Activity context
     * @param info - The dashboard info to save.
     */
    static void saveDashboardInfo(Context c, DashboardInfo info) {
        SharedPreferences prefs = c.getSharedPreferences(
                "dashboard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only four counts are stored; getStoredDashboardInfo rebuilds the object with zero for
        // the remaining two.
        editor.putInt("all_optouts", info.getAllOptouts());
        editor.putInt("all_interests", info.getAllInterests());
        editor.putInt("your_optouts", info.getYourOptouts());
        editor.putInt("your_interests", info.getYourInterests());
        editor.commit();
    }

    /**
     * Helper method that clears all stored data.
     *
     * @param c - The current context.
     */
    static void clearAllStoredData(Context c) {
        // The all-user totals in the dashboard file survive this call, because
        // resetDashboardCounts zeroes only the current user's counts.
        clearTpid(c);
        clearTePrefs(c);
        clearOptOuts(c);
        clearInterests(c);
        resetDashboardCounts(c);
        clearSessionToken(c);
    }

    /**
     * Resets the user's opt in and opt out counts to zero.
     *
     * @param c - Current context.
     */
    static void resetDashboardCounts(Context c) {

        SharedPreferences prefs = c.getSharedPreferences(
                "dashboard", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("your_optouts", 0);
        editor.putInt("your_interests", 0);
        editor.commit();
    }

    /**
     * Remove all stored opt outs from current user.
     *
     * @param c - Current context.
     */
    static void clearOptOuts(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(
                "optout", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Remove all stored interests from the current user.
     *
     * @param c - The current context.
     */
    static void clearInterests(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(
                "interest", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Save all of the stored opt outs from the current user.
     *
     * @param c          - The current context.
     * @param prefValues - The preferences object to parse opt outs from.
     */
    static void saveOptOuts(Context c, JalbeVikPreference prefValues) {

        // Local Variable declarations
        Set<Entry<String, String>> set;
        String currentKey;
        String currentValue;

        // Clear the previous opt outs if there were any.
        clearOptOuts(c);

        List<String> optInList = new ArrayList<String>();

        // When global opt-in is false the user is out of everything, so only optout_global is
        // stored and per-item values are ignored. Otherwise only entries whose value is the string
        // false are stored; for example, {a=true, b=false} yields just optout_b.
        if (!prefValues.getGlobalOptin()) {
            optInList.add("global");
        } else {
            set = prefValues.getPreferenceValues().entrySet();

            for (Object element : set) {
                // Both key and value are cast to String, so any other value type in the preference
                // map would throw ClassCastException.
                Entry<?, ?> entry = (Entry<?, ?>) element;
                currentKey = (String) entry.getKey();
                currentValue = (String) entry.getValue();

                if ("false".equals(currentValue)) {
                    optInList.add(currentKey);
                }
            }
        }

        SharedPreferences prefs = c.getSharedPreferences(
                "optout", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < optInList.size(); i++) {
            String name = "optout_" + optInList.get(i);
            // Every stored value is false; getOptOuts uses only the keys.
            editor.putBoolean(name, false);
        }

        editor.commit();
    }

    /**
     * Remove the locally stored te-prefs flag.
     *
     * @param c - The current context.
     */
    static void clearTePrefs(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(
                "te-prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("te-prefs");
        editor.commit();
    }

    /**
     * Get the locally stored TPID.
     *
     * @param c Activity context
     * @return TPID
     */
    static TPID getStoredTpid(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(
                "tpid", Context.MODE_PRIVATE);
        // A missing expiry reads as -1 and a missing renew count as 0; only a blank key makes the
        // result null.
        String tpidString = prefs.getString("tpid", null);
        long expiration = prefs.getLong("tpid_expr",
                -1);
        int timesRenewed = prefs.getInt("tpid_version", 0);

        TPID tpid = null;
        if (!isBlank(tpidString))
            tpid = new TPID(tpidString, expiration, timesRenewed);
        return tpid;
    }

    /**
     * Get the stored Google Advertising Id. If there is no Google Advertising
     * Id currently stored, null will be returned.
     *
     * @param c Activity context
     * @return GAID
     */
    static String getStoredGaid(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(
                "gaid", Context.MODE_PRIVATE);
        return prefs.getString("gaid", null);
    }

    /**
     * Retrieve the stored SessionToken object.
     *
     * @param c - The current context.
     * @return - The stored SessionToken (may be null)
     */
    static SessionToken getStoredSessionToken(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(
                "session_token", Context.MODE_PRIVATE);

        String sessionTokenString = prefs.getString("session_token", null);

        // saveSessionToken writes no expiry key, so after a save by that method this reads -1, one
        // millisecond before the epoch.
        long expiration = prefs.getLong("session_token_expr", -1);

        Date expirationDate = new Date(expiration);

        SessionToken token = null;
        if (!isBlank(sessionTokenString)) {
            token = new SessionToken(sessionTokenString, expirationDate);
        }

        return token;
    }

    /**
     * Retrieve the stored DashboardInfo object.
     *
     * @param c Activity context
     * @return Dashboard Info. Missing counts default to zero.
     */
    static DashboardInfo getStoredDashboardInfo(Context c) {

        SharedPreferences prefs = c.getSharedPreferences(
                "dashboard", Context.MODE_PRIVATE);
        int YourOptouts = prefs.getInt("your_optouts", 0);
        int YourInterests = prefs.getInt("your_interests", 0);
        int AllOptouts = prefs.getInt("all_optouts", 0);
        int AllInterests = prefs.getInt("all_interests", 0);
        // The constructor takes your opt-outs, all opt-outs, your interests, all interests, then
        // two zeros, which differs from the order of the reads above.
        return new DashboardInfo(YourOptouts, AllOptouts, YourInterests, AllInterests, 0, 0);
    }

    /**
     * Retrieve the locally stored TE-Prefs flag.
     *
     * @param c - The current context.
     * @return The boolean indicating whether or not the current user has visited the preferences page.
     */
    static Boolean getTePrefsFlag(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(
                "te-prefs", Context.MODE_PRIVATE);
        Boolean hasPref = prefs.getBoolean("te-prefs",
                false);
        return hasPref;
    }

    /**
     * Retrieve the locally stored opt out map.
     *
     * @param c - The current context.
     * @return - The map of opt outs, the key being the opt out name, the value being the opt out's status.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Boolean> getOptOutMap(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(
                "optout", Context.MODE_PRIVATE);
        // An unchecked cast over every entry in the file; saveOptOuts writes only boolean values
        // there.
        return (Map<String, Boolean>) prefs.getAll();
    }

    /**
     * Retrieves the locally stored delete tpid flag.
     *
     * @param c - The current context.
     * @return - A flag indicating whether or not the user has explicitly deleted their tpid.
     */
    static Boolean getDeleteTpidFlag(Context c) {
        SharedPreferences prefs = c.getSharedPreferences(
                "tpid", Context.MODE_PRIVATE);
        Boolean deleteTpid = prefs.getBoolean("delete_tpid",
                false);
        return deleteTpid;
    }

    /**
     * Clears the locally stored delete TPID flag
     *
     * @param c - The current context.
     */
    static void clearDeleteTpidFlag(Context c) {

        SharedPreferences prefs = c.getSharedPreferences(
                "tpid", Context.MODE_PRIVATE);

        SharedPreferences.Editor e = prefs.edit();

        e.remove("delete_tpid");

        e.commit();
    }

    /**
     * Check to see if the passed in string is blank or null.
     *
     * @param string
     * @return - true if the string is null or contains only whitespace.
     */
    static boolean isBlank(String string) {
        // Whitespace-only strings count as blank, so " " gives true.
        return null == string || string.trim().equals("");
    }

    /**
     * Loads the Google Advertising Id if none is stored yet, stores it and adds it to the app info.
     */
    static AppInfo loadAdvertisingId(Context context, AppInfo appInfo) {
        // The Play services lookup happens only when no id is stored; later calls return the app
        // info unchanged, so the gaid extra is added only during a lookup.
        String advertisingId = JalbeVikSDKUtil.getStoredGaid(context);
        if (null == advertisingId) {
            Log.d(TAG, "init gaid: ");
            // If Play services is not available, the method returns without storing anything.
            int rc = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (rc == ConnectionResult.SUCCESS) {

                AdvertisingIdClient.Info idInfo = null;
                try {
                    // getAdvertisingIdInfo blocks and throws IllegalStateException when it is
                    // called on the main thread.
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (idInfo != null) {
                    try {
                        advertisingId = idInfo.getId();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // Null or empty ids are not stored, so the next call tries the lookup again.
                if (advertisingId != null && !advertisingId.isEmpty()) {
                    JalbeVikSDKUtil.saveGaid(context, advertisingId);
                    Log.d(TAG, "Get gaid.");
                    appInfo.putExtra("gaid", advertisingId);
                }
            }
        }
        return appInfo;
    }

    /**
     * Retrieve the android platform version.
     *
     * @return "android" followed by the SDK level.
     */
    static String getClientType() {
        // For example, API level 33 gives android33.
        return "android" + Build.VERSION.SDK_INT;
    }

    /**
     * Returns a date that is days number of days later than the from date.
     *
     * @param from The date to add days
     * @param days The number of days to add
     * @return A date that is days number of days later than the from date.
     */
    static Date addDays(Date from, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        // Negative counts move backwards, and Calendar carries into the next month or year; for
        // example, adding 1 to the last day of a month gives day 1 of the following month.
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    /**
     * Convert the passed in RemoteToken to a json formatted string and returns it.
     *
     * @param rt - The RemoteToken used to generate the json string.
     * @return - The json formatted string.
     */
    static String toJson(RemoteToken rt) {
        JSONObject json = null;

        try {
            json = new JSONObject();
            // org.json drops a key whose value is null, so a request made without a TPID has no
            // tpid field at all.
            json.put("tpid", rt.getTpid());
            json.put("appId", rt.getAppId());
            json.put("requestedDate", rt.getRequestedDate());

            // additionalID is omitted entirely when there are no id pairs.
            if (rt.getIdNameValues() != null && !rt.getIdNameValues().isEmpty()) {
                JSONArray jarr = new JSONArray();

                for (IdNameValue nv : rt.getIdNameValues()) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("idName", nv.getIdName());
                    jobj.put("idValue", nv.getIdValue());
                    jarr.put(jobj);
                }

                json.put("additionalID", jarr);
            }
        } catch (JSONException jsonex) {
            jsonex.printStackTrace();
            // Any JSON failure yields null rather than a partial document.
            return null;
        }

        return json.toString();
    }

}
