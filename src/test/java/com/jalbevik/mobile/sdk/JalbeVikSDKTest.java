/*
 * Points the SDK at an in-process HttpServer through ServerConfigImpl.SERVER_PROPERTY, which each
 * test sets before it runs and restores after. The server answers two JSON paths and records every
 * request URI. The tests then check what the SDK stored from those answers and how many requests
 * it made. They also check that the preference page URL is built on the same root whatever
 * environment the app names.
 */
package com.jalbevik.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pch.apps.pchsweeps.utils.ServerConfigImpl;

/**
 * With the server setting, the SDK talks to the local server whatever environment the app names,
 * and keeps what the dashboard and preference answers say.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JalbeVikSDKTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the handlers add to it on the server's thread while the test thread
     * reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private String root;
    private String setting;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below into root.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/jalbevik/mobile/services/v1/dashboard.json",
                "{\"optouts\":2,\"optoutsAll\":40,\"interests\":3,\"interestsAll\":50,\"participatingCompanies\":7,\"adNetworks\":9}");
        answer("/jalbevik/mobile/services/v1/preferences/tpid/tpid-1.json",
                "{\"globalOptin\":true,\"tpid\":{\"tpidKey\":\"tpid-1\"},\"preferenceValueList\":["
                        + "{\"adnetwork\":{\"shortKey\":\"net1\"},\"optinFlag\":false},"
                        + "{\"adnetwork\":{\"shortKey\":\"net2\"},\"optinFlag\":true}]}");
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // setProperty returns the earlier value, which is kept so stopServer can put it back.
        setting = System.setProperty(ServerConfigImpl.SERVER_PROPERTY, root);
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Restoring or clearing keeps the property from leaking into other tests in the same JVM.
        if (setting != null) {
            System.setProperty(ServerConfigImpl.SERVER_PROPERTY, setting);
        } else {
            System.clearProperty(ServerConfigImpl.SERVER_PROPERTY);
        }
    }

    @Test
    public void dashboardAndPreferencesComeFromTheLocalServer() {
        // PROD is named, yet every request must still reach the local server.
        JalbeVikSDK sdk = new JalbeVikSDK(context, appInfo("PROD"));
        // Stores tpid-1, the id in the preference path answered above, with a time one day
        // (86,400,000 ms) ahead.
        JalbeVikSDKUtil.saveTpid(context, new TPID("tpid-1", System.currentTimeMillis() + 86400000L, "ACTIVE", 0));

        sdk.refreshStoredDashboardInfo();
        DashboardInfo stored = JalbeVikSDKUtil.getStoredDashboardInfo(context);
        // From the dashboard answer: optouts 2, optoutsAll 40, interests 3 and interestsAll 50;
        // the company and network counts are not checked.
        assertEquals(2, stored.getYourOptouts());
        assertEquals(40, stored.getAllOptouts());
        assertEquals(3, stored.getYourInterests());
        assertEquals(50, stored.getAllInterests());

        sdk.refreshStoredPreferences();
        // net1 has optinFlag false and is listed as "optout_net1"; net2 is opted in and is not
        // listed.
        assertEquals(Collections.singletonList("optout_net1"), sdk.getOptOuts());

        // One request per refresh, so neither refresh fetched twice.
        assertEquals(2, requests.size());
        for (String request : requests) {
            // The request text is the failure message, so a failure shows which URI lacked the
            // type parameter.
            assertTrue(request, request.contains("type=android" + Build.VERSION.SDK_INT));
        }
    }

    @Test
    public void preferencePageIsOnTheLocalServerEvenForLocal() {
        JalbeVikSDK sdk = new JalbeVikSDK(context, appInfo("LOCAL"));

        assertEquals(root + "jalbevik/mobile/preferences/pid-1/0?pid=pid-1&type=android" + Build.VERSION.SDK_INT,
                sdk.getPreferenceIntent().getData().toString());
    }

    private AppInfo appInfo(String environment) {
        // Only the environment differs between the tests.
        return new AppInfo("access-token", "refresh-token", "app-1", null, new HashMap<String, String>(), "pid-1", false, environment);
    }

    private void answer(String path, final String json) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The recorded URI includes the query, which the type check reads.
                requests.add(exchange.getRequestURI().toString());
                byte[] body = json.getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // The content length is the byte count, not the character count of json.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                // Closing the body ends the exchange.
                out.close();
            }
        });
    }
}
