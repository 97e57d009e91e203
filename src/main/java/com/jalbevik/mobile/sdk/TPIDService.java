/*
 * Runs SDK jobs on the IntentService worker thread and reports the outcome through the
 * ResultReceiver passed in the "service_receiver" extra. Each intent carries an AppInfo under
 * "app_info" and an optional "job". "setPref" and "setInterest" wait ten seconds and refresh
 * stored preferences or interests plus dashboard data. With no matching job and an app type of
 * "jalbevik01", the service first initialises or refreshes the SDK. All other paths then read the
 * stored tpid, session token, flag, opt-outs and dashboard counts and send them with result code
 * 0. An initialisation failure sends code 1 with an error message instead.
 */
package com.jalbevik.mobile.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.jalbevik.mobile.sdk.exception.JalbeVikMobileException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TPIDService extends IntentService {

    private static final String TAG = TPIDService.class.getName();
    /**
     * These fields are overwritten at the start of each intent; IntentService handles intents one
     * at a time, so values from different intents do not mix.
     */
    private JalbeVikSDK sdk;
    private AppInfo appInfo;
    private ResultReceiver resultReceiver;

    public TPIDService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent() invoked");
        resultReceiver = intent.getParcelableExtra("service_receiver");
        Bundle bundle = intent.getExtras();
        appInfo = (AppInfo) bundle.get("app_info");
        // A new SDK object is built for each intent from the received AppInfo. initSdk may replace
        // it with one built from the AppInfo that loadAdvertisingId returns.
        sdk = new JalbeVikSDK(getApplicationContext(), appInfo);
        String jobName = (String) bundle.get("job");
        if ("setPref".equalsIgnoreCase(jobName)) {
            try {
                // Blocks the worker thread for 10000 ms (10 s) before refreshing. An interrupt is
                // only logged, and the refresh still runs.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                Log.d(TAG, "Error Happen: " + e.getMessage());
                e.printStackTrace();
            }
            sdk.refreshStoredPreferences();
            sdk.refreshStoredDashboardInfo();
        } else if ("setInterest".equalsIgnoreCase(jobName)) {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sdk.refreshStoredInterests();
            sdk.refreshStoredDashboardInfo();
        } else if (appInfo.getAppType().equalsIgnoreCase("jalbevik01")) {
            try {
                initSdk(JalbeVikSDKUtil.loadAdvertisingId(getApplicationContext(), appInfo));
            } catch (JalbeVikMobileException ex) {
                Log.e(TAG, "Initialize JalbeVikSDK object failed. " + ex.getError());
                String errorDescription = ex.getError().getResponseDescription();
                if (resultReceiver != null) {
                    Bundle errorBundle = new Bundle();
                    errorBundle.putString("ErrorMessage", errorDescription);
                    // Result code 1 signals failure. The bundle carries only the error
                    // description, and the method returns without sending stored data.
                    resultReceiver.send(1, errorBundle);
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "Initialize JalbeVikSDK object failed. ");
                if (resultReceiver != null) {
                    Bundle errorBundle = new Bundle();
                    errorBundle.putString("ErrorMessage", null);
                    resultReceiver.send(1, errorBundle);
                }
                return;
            }
        }

        // Gathers the stored state from JalbeVikSDKUtil and the SDK into one bundle, sent with
        // result code 0.
        TPID tpid = JalbeVikSDKUtil.getStoredTpid(getApplicationContext());
        SessionToken token = JalbeVikSDKUtil.getStoredSessionToken(getApplicationContext());
        Boolean tePrefs = JalbeVikSDKUtil.getTePrefsFlag(getApplicationContext());
        List<String> optouts = sdk.getOptOuts();
        DashboardInfo dashboardInfo = JalbeVikSDKUtil.getStoredDashboardInfo(getApplicationContext());
        Bundle data = new Bundle();
        data.putString("tpid", tpid == null ? null : tpid.getKey());
        data.putString("session_token", token == null ? null : token.getToken());
        data.putBoolean("te-prefs", tePrefs);
        // The cast requires getOptOuts to return an ArrayList, since Bundle takes an ArrayList
        // rather than a List.
        data.putStringArrayList("optout", (ArrayList<String>) optouts);
        data.putInt("your_optouts", dashboardInfo.getYourOptouts());
        data.putInt("your_interests", dashboardInfo.getYourInterests());
        data.putInt("all_optouts", dashboardInfo.getAllOptouts());
        data.putInt("all_interests", dashboardInfo.getAllInterests());
        data.putString("ErrorMessage", null);
        if (resultReceiver != null) {
            resultReceiver.send(0, data);
        }
    }

    /**
     * Builds a new SDK on the given AppInfo. The first time, it runs full init; once
     * JalbeVikSDKUtil reports the SDK initialised, it only refreshes the advertising id and
     * fetches dashboard data.
     */
    private void initSdk(AppInfo appInfo) throws JalbeVikMobileException, IOException {
        sdk = new JalbeVikSDK(getApplicationContext(), appInfo);
        if (!JalbeVikSDKUtil.isInitialized()) {
            sdk.init();
        } else {
            sdk.refreshAdvertisingId();
            sdk.fetchDashboardInfo();
        }
    }
}
