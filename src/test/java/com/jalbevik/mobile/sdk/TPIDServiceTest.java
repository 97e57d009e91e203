/*
 * Follows ad preferences from the navigation drawer through the web page to the background job.
 * The test taps the drawer entry, waits for the web view activity to be started, posts the form
 * the page would post, and then runs the started TPID service itself on a separate thread. The
 * stored session token ties the steps together: the page URL is built from it, and the service
 * writes its results to the same local storage that the SDK reads back.
 */
package com.jalbevik.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.web.SimpleWebViewActivity;

/**
 * Ad preferences from the drawer: the bundled SDK starts (TPID, session token) and opens its
 * preference page in the app's web view; once the member has opted out of a network there, the
 * TPID service the SDK started stores the opt-out and the dashboard counts.
 */
@RunWith(RobolectricTestRunner.class)
public class TPIDServiceTest {
    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServiceChains.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ServiceChains.stopServer(server);
    }

    @Test
    public void drawerOpensThePreferencePageAndTheServiceStoresTheOptOut() throws Exception {
        MainActivity main = (MainActivity) AppStart.launch();
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.rv_navi_drawer);
        // Clicks every drawer row whose title reads "Ad Preferences"; rows without a title view
        // are skipped.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = (TextView) drawer.getChildAt(i).findViewById(R.id.title);
            if (title != null && title.getText().toString().equals("Ad Preferences")) {
                drawer.getChildAt(i).performClick();
            }
        }
        // At most 100 rounds, each 100 ms of looper time plus a 100 ms sleep. If no web view
        // activity is started, page stays null and reading its extra throws.
        Intent page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            AppStart.idle();
            // Drains all the activities started in a round; only a SimpleWebViewActivity intent
            // ends the search, and any other intent is discarded.
            for (Intent next = shadowOf(main).getNextStartedActivity(); next != null && page == null;
                 next = shadowOf(main).getNextStartedActivity()) {
                page = next.getComponent().getClassName().equals(SimpleWebViewActivity.class.getName()) ? next : null;
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        String url = page.getStringExtra("url");
        // The expected URL is the server base, the stored session token and the platform level
        // from Build.VERSION.SDK_INT; at level 28, for example, the query ends in type=android28.
        assertEquals(server.baseUrl() + "jalbevik/mobile/preferences/" + JalbeVikSDKUtil.getStoredSessionToken(context).getToken()
                + "?pid=PCHAPP&type=android" + android.os.Build.VERSION.SDK_INT, url);
        // The web view screen is built from the captured intent to check that it loads exactly
        // that URL.
        View web = Robolectric.buildActivity(SimpleWebViewActivity.class, page).setup().get().findViewById(R.id.webView_silentAuth);
        assertEquals(url, shadowOf((WebView) web).getLastLoadedUrl());

        // On the page the member unticks one of the three networks and saves.
        HttpURLConnection save = (HttpURLConnection) new URL(url).openConnection();
        save.setDoOutput(true);
        try (OutputStream out = save.getOutputStream()) {
            out.write("appnexus=on&kiip=on".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, save.getResponseCode());

        // Saving makes the app start the TPID service with a "setPref" job. Robolectric only
        // records that start, so the service is created from the recorded intent and run here.
        final Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("setPref", job.getStringExtra("job"));
        final TPIDService service = Robolectric.buildIntentService(TPIDService.class, job).create().get();
        // onHandleIntent runs on its own thread, as an IntentService worker would, so the test
        // thread can interrupt it.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                service.onHandleIntent(job);
            }
        });
        worker.start();
        // Cuts the service's wait for the page short.
        worker.interrupt();
        // Waits up to 30 s for the job to end; the checks below read what it stored.
        worker.join(30000);
        assertTrue(JalbeVikSDKUtil.getTePrefsFlag(context));
        // A new SDK built from the AppInfo carried in the job's extras reads back the stored
        // opt-out list.
        assertEquals(Collections.singletonList("optout_fyber"), new JalbeVikSDK(context, (AppInfo) job.getExtras().get("app_info")).getOptOuts());
        assertEquals(1, JalbeVikSDKUtil.getStoredDashboardInfo(context).getYourOptouts());
        assertEquals(3, JalbeVikSDKUtil.getStoredDashboardInfo(context).getAllOptouts());
    }
}
