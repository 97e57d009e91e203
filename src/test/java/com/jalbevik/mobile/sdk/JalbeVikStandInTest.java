package com.jalbevik.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static pch.apps.pchsweeps.backend.ServiceChains.service;

import android.content.Context;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jalbevik.mobile.sdk.exception.JalbeVikMobileException;

import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.model.app_load.AppData;
import pch.apps.pchsweeps.utils.ServerConfigImpl;

/**
 * The bundled SDK against the back-end stand-in, with the tokens the app load hands out: a TPID made
 * on the device is registered, found again by the ad id, renewed, and its preferences and dashboard
 * read; the refresh token gives a new access token.
 */
@RunWith(RobolectricTestRunner.class)
public class JalbeVikStandInTest {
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
    public void tpidIsRegisteredFoundAgainRenewedAndReported() throws Exception {
        service(SessionService.class).getAccessToken(true).toBlocking().single();
        AppData data = service(AppDataService.class).getAppLoadManager(true, false).toBlocking().single()
                .getGameData().get_appData();
        Context context = RuntimeEnvironment.getApplication();
        JalbeVikSDKUtil.saveGaid(context, "gaid-1");
        AppInfo info = new AppInfo(data.get_jalbevikAccessToken(), data.get_jalbevikRefreshToken(), data.get_jalbevikAppId(),
                "device-1", Collections.singletonMap("gaid", "gaid-1"), "jalbevik01", false, "QA");

        // Unknown ad id: the TPID is made on the device and registered with the session token.
        JalbeVikSDK first = new JalbeVikSDK(context, info);
        first.init();
        String tpid = first.getTpid();
        assertFalse(JalbeVikSDKUtil.getStoredSessionToken(context).getToken().isEmpty());

        // Next start: the server finds the TPID by the ad id and its preferences are stored.
        JalbeVikSDKUtil.clearAllStoredData(context);
        JalbeVikSDK second = new JalbeVikSDK(context, info);
        second.init();
        assertEquals(tpid, second.getTpid());
        assertEquals(Boolean.TRUE, JalbeVikSDKUtil.getTePrefsFlag(context));
        assertNull(second.getOptOuts());

        second.fetchDashboardInfo();
        assertEquals(3, JalbeVikSDKUtil.getStoredDashboardInfo(context).getAllOptouts());
        second.resetTpid();
        assertEquals(1, JalbeVikSDKUtil.getStoredTpid(context).getTimesRenewed());

        String base = ServerConfigImpl.localServer() + "jalbevik/mobile/";
        String renewed = new JalbeVikService("expired", info.getAppVersion(), base).refreshAccessToken();
        assertNotEquals(info.getPackageName(), renewed);
        // A refused token is an error the caller sees, not an empty answer.
        JalbeVikMobileException refused = assertThrows(JalbeVikMobileException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                new JalbeVikService("expired", info.getAppVersion(), base).getDashboard(tpid);
            }
        });
        assertEquals(403, refused.getError().getResponseCode());
        assertNotNull(new JalbeVikService(renewed, info.getAppVersion(), base).getDashboard(tpid));

        // A fresh install finds the TPID by the ad id after its term ran out: that TPID is renewed.
        server.expireTpids();
        JalbeVikSDKUtil.clearAllStoredData(context);
        JalbeVikSDK third = new JalbeVikSDK(context, info);
        third.init();
        assertEquals(tpid, third.getTpid());
        assertEquals(2, JalbeVikSDKUtil.getStoredTpid(context).getTimesRenewed());
    }
}
