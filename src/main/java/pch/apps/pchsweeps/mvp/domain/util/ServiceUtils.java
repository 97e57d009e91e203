/*
 * Static helpers for Retrofit failures: one turns a response's error body into text, the other
 * logs an exception and appends it to the app's HTTP transaction record.
 */
package pch.apps.pchsweeps.mvp.domain.util;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.utils.AppPref;

import retrofit2.Response;

import timber.log.Timber;

public class ServiceUtils {
    public static String getErrorBody(Response<ResponseBody> response) {
        String errorBody;

        try {
            // Bytes are decoded with the platform default charset; any exception, including one
            // from a missing error body, is caught and replaced by the fixed text below.
            errorBody = new String(response.errorBody().bytes());
            Timber.d(errorBody);
        } catch (Exception ex) {
            ex.printStackTrace();
            errorBody = "Error while trying to get the error...(lol)";
        }
        return errorBody;
    }

    public static void logException(AppPref pref, String errorMsg, Exception e) {
        e.printStackTrace();
        Timber.d(errorMsg, e);
        // The entry keeps the exception's class name and message, but not its stack trace.
        pref.addHttpTransaction("EXCEPTION>>> " + errorMsg + " " + e.getClass().getName() + " " + e.getMessage());
    }
}
