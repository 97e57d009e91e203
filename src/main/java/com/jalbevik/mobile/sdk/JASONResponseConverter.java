/*
 * Turns the body of an API HTTP response into a model object chosen by a type string.
 * parseResponse reads the entity into a string and hands it to one private parser per type; each
 * parser builds a JSONObject or JSONArray and casts fields to the Java types it expects. Each
 * parser wraps a JSONException in a JalbeVikMobileException with the ParseAPIResponseError status,
 * except the dashboard parser, which uses DashboardAPIError. The class holds no state: every
 * method is static and only TAG is shared.
 */
package com.jalbevik.mobile.sdk;

import android.util.Log;

import com.jalbevik.mobile.sdk.exception.ApiResponseStatus;
import com.jalbevik.mobile.sdk.exception.ErrorMessage;
import com.jalbevik.mobile.sdk.exception.JalbeVikMobileException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * <p>Converts API JSON responses to model data.</p>
 * <p/>
 */
class JASONResponseConverter {
    private static final String TAG = JASONResponseConverter.class.getName();

    /**
     * Returns null when type is null or the body is blank, and the raw body string for an
     * unrecognised type; otherwise it returns the parsed model. Type matching is case-sensitive,
     * so "TPID" falls through to the raw string.
     */
    public static Object parseResponse(String type, HttpResponse httpResponse) throws JalbeVikMobileException {
        try {
            Object value = null;
            if (type != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Copies the whole entity into memory. ByteArrayOutputStream.toString then decodes
                // the bytes with the platform default charset.
                httpResponse.getEntity().writeTo(outputStream);
                outputStream.close();
                String responseContent = outputStream.toString();
                // A body that is empty or only whitespace yields null rather than a parse error.
                if (responseContent == null || "".equals(responseContent.trim())) {
                    return null;
                }
                // Unknown types get the raw response content.
                value = responseContent;
                if (type.equals("tpid")) {
                    // The response may be a JSON array of tpids.
                    if (responseContent.startsWith("[")) {
                        // Arrays go to parseTpidList, which keeps only the first element.
                        value = parseTpidList(responseContent);
                    } else {
                        value = parseTpid(responseContent);
                    }
                } else if (type.equals("access_token")) {
                    value = parseAccessToken(responseContent);
                } else if (type.equals("session_token")) {
                    value = parseSessionToken(responseContent);
                } else if (type.equals("preference")) {
                    value = parsePreference(responseContent);
                } else if (type.equals("ErrorMessage")) {
                    value = parseErrorMessage(responseContent);
                } else if (type.equals("dashboard")) {
                    value = parseDashboardInfo(responseContent);
                }
            }
            return value;
        } catch (IOException ex) {
            ex.fillInStackTrace();
            Log.e(TAG, "Parse api jason response error. ", ex);
            // Only IOException is translated here; parse failures surface from the helpers as
            // their own JalbeVikMobileException.
            throw new JalbeVikMobileException(ApiResponseStatus.ParseAPIResponseError.getCode(),
                    ApiResponseStatus.ParseAPIResponseError.getDescription());
        }
    }

    /**
     * Expects a JSON object with tpidKey (string), expirationDate (number cast to Long), status
     * (string) and timesRenewed (number cast to Integer). A missing key makes get throw
     * JSONException, which becomes ParseAPIResponseError. Android's org.json returns numbers that
     * fit in an int as Integer, so expirationDate must exceed the int range, as epoch-millisecond
     * values do; otherwise the Long cast throws ClassCastException, which this method does not
     * catch.
     */
    private static TPID parseTpid(String responseContent) throws JalbeVikMobileException {
        TPID tpid = null;
        try {
            JSONObject jasonObject = new JSONObject(responseContent);
            String tpidKey = (String) jasonObject.get("tpidKey");
            Long expirationDate = (Long) jasonObject.get("expirationDate");
            String status = (String) jasonObject.get("status");
            int timesRenewed = ((Integer) jasonObject.get("timesRenewed")).intValue();
            tpid = new TPID(tpidKey, expirationDate.longValue(), status, timesRenewed);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Create TPID object from jason response failed.", e);
            throw new JalbeVikMobileException(ApiResponseStatus.ParseAPIResponseError.getCode(),
                    ApiResponseStatus.ParseAPIResponseError.getDescription());
        }
        return tpid;
    }

    /**
     * Reads only element 0 and ignores the rest; an empty array returns null. That element must be
     * a JSON object with the same four fields and types parseTpid expects, or the cast to
     * JSONObject fails.
     */
    private static TPID parseTpidList(String responseContent) throws JalbeVikMobileException {
        TPID tpid = null;
        try {
            JSONArray jsonArray = new JSONArray(responseContent);
            if (jsonArray.length() > 0) {
                JSONObject jasonObject = (JSONObject) jsonArray.get(0);
                String tpidKey = (String) jasonObject.get("tpidKey");
                Long expirationDate = (Long) jasonObject.get("expirationDate");
                String status = (String) jasonObject.get("status");
                int timesRenewed = ((Integer) jasonObject.get("timesRenewed")).intValue();
                tpid = new TPID(tpidKey, expirationDate.longValue(), status, timesRenewed);
            }
            return tpid;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Create TPID object from jason response failed.", e);
            throw new JalbeVikMobileException(ApiResponseStatus.ParseAPIResponseError.getCode(),
                    ApiResponseStatus.ParseAPIResponseError.getDescription());
        }
    }

    /**
     * Parse authentication token from the api response content, which probably can be used as access token.
     *
     * @param responseContent
     * @return String
     */
    private static String parseAccessToken(String responseContent) throws JalbeVikMobileException {
        // Returns the string under "token"; a missing key raises ParseAPIResponseError.
        String accessToken = null;
        try {
            JSONObject jasonObject = new JSONObject(responseContent);
            accessToken = (String) jasonObject.get("token");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Create access token object from jason response failed.", e);
            throw new JalbeVikMobileException(ApiResponseStatus.ParseAPIResponseError.getCode(),
                    ApiResponseStatus.ParseAPIResponseError.getDescription());
        }
        return accessToken;
    }

    /**
     * Parse preferences from the api response content.
     *
     * @param responseContent
     * @return JalbeVikPreference
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException
     */
    private static JalbeVikPreference parsePreference(String responseContent) throws JalbeVikMobileException {
        JalbeVikPreference preference = null;
        try {
            // Starts from the defaults (globalOptin true, empty map), then overwrites globalOptin
            // and tpid and adds one map entry per preferenceValueList element, keyed by
            // adnetwork.shortKey. A later element with the same shortKey replaces the earlier one.
            // Any missing key aborts the whole parse, so no partly filled preference is returned.
            preference = new JalbeVikPreference();
            JSONObject jasonObject = new JSONObject(responseContent);
            preference.setGlobalOptin((Boolean) jasonObject.get("globalOptin"));
            // Only tpidKey is taken from the nested tpid object; its other fields are ignored.
            JSONObject tpidJasonObject = jasonObject.getJSONObject("tpid");
            String tpidKey = (String) tpidJasonObject.get("tpidKey");
            preference.setTpid(tpidKey);
            JSONArray preferenceValueJasonArray = jasonObject.getJSONArray("preferenceValueList");
            // Entries are written straight into the preference's own map, which
            // getPreferenceValues returns without copying.
            Map<String, String> preferenceValues = preference.getPreferenceValues();
            for (int i = 0; i < preferenceValueJasonArray.length(); i++) {
                JSONObject preferenceValueJSONObject = (JSONObject) preferenceValueJasonArray.get(i);
                JSONObject adNetworkJasonObject = preferenceValueJSONObject.getJSONObject("adnetwork");
                String adNetworkShortKey = (String) adNetworkJasonObject.get("shortKey");
                // The flag is stored as the text "true" or "false", since the map holds strings;
                // optinFlag false gives "false".
                String prefValue = String.valueOf(Boolean.valueOf(preferenceValueJSONObject.getBoolean("optinFlag")));
                preferenceValues.put(adNetworkShortKey, prefValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Create preference object from jason response failed.", e);
            throw new JalbeVikMobileException(ApiResponseStatus.ParseAPIResponseError.getCode(),
                    ApiResponseStatus.ParseAPIResponseError.getDescription());
        }
        return preference;
    }

    /**
     * Parse session token from the api response content, which probably can be used as access token.
     *
     * @param responseContent
     * @return SessionToken
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException
     *
     */
    private static SessionToken parseSessionToken(String responseContent) throws JalbeVikMobileException {
        // Reads token and validBeforeDate. The Long cast needs validBeforeDate to exceed the int
        // range, for the same reason as expirationDate in parseTpid.
        SessionToken sessionToken = null;
        try {
            JSONObject jasonObject = new JSONObject(responseContent);
            String token = (String) jasonObject.get("token");
            Long validBeforeDate = (Long) jasonObject.get("validBeforeDate");
            // Date treats the number as milliseconds since the epoch.
            Date date = new Date(validBeforeDate.longValue());
            sessionToken = new SessionToken(token, date);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Create session token object from jason response failed.", e);
            throw new JalbeVikMobileException(ApiResponseStatus.ParseAPIResponseError.getCode(),
                    ApiResponseStatus.ParseAPIResponseError.getDescription());
        }
        return sessionToken;
    }

    /**
     * Parse error message from the api response content.
     *
     * @param responseContent
     * @return ErrorMessage
     * @throws com.jalbevik.mobile.sdk.exception.JalbeVikMobileException
     *
     */
    private static ErrorMessage parseErrorMessage(String responseContent) throws JalbeVikMobileException {
        ErrorMessage errorMessage = null;
        try {
            JSONObject jasonObject = new JSONObject(responseContent);
            // responseCode must be a number that fits in an int, or the Integer cast fails.
            Integer responseCode = (Integer) jasonObject.get("responseCode");
            String responseDescription = (String) jasonObject.get("responseDescription");
            errorMessage = new ErrorMessage(responseCode.intValue(), responseDescription);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Create error message object from jason response failed.", e);
            throw new JalbeVikMobileException(ApiResponseStatus.ParseAPIResponseError.getCode(),
                    ApiResponseStatus.ParseAPIResponseError.getDescription());
        }
        return errorMessage;
    }

    /**
     * Reads six integer counts and passes participatingCompanies and adNetworks as the last two
     * DashboardInfo arguments. A missing key reports DashboardAPIError rather than the
     * ParseAPIResponseError the other parsers use.
     */
    private static DashboardInfo parseDashboardInfo(String responseContent) throws JalbeVikMobileException {
        DashboardInfo dashboardInfo;
        try {
            JSONObject jasonObject = new JSONObject(responseContent);
            Integer myOptouts = (Integer) jasonObject.get("optouts");
            Integer myAllOptouts = (Integer) jasonObject.get("optoutsAll");
            Integer myInterests = (Integer) jasonObject.get("interests");
            Integer myAllInterests = (Integer) jasonObject.get("interestsAll");
            Integer companyOptouts = (Integer) jasonObject.get("participatingCompanies");
            Integer companyInterests = (Integer) jasonObject.get("adNetworks");
            dashboardInfo = new DashboardInfo(myOptouts, myAllOptouts, myInterests, myAllInterests, companyOptouts, companyInterests);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Create error message object from jason response failed.", e);
            throw new JalbeVikMobileException(ApiResponseStatus.DashboardAPIError.getCode(),
                    ApiResponseStatus.DashboardAPIError.getDescription());
        }
        return dashboardInfo;
    }
}
