/*
 * Checks AppDataService against one BackendStandIn that is started before the class and stopped
 * after it. Each test first forces a new access token through SessionService, and the second test
 * also signs ann in, before asking for the AppLoadManager. The first test reads an anonymous load:
 * its app id, screens, versions, URLs and one downloadable tile image. The second test keeps one
 * manager object and follows it through later getAppLoadManager calls. Those calls return that
 * same object, and the test watches isUpdatedData to tell whether the cached data was kept or
 * reloaded.
 */
package pch.apps.pchsweeps.mvp.domain.app_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pch.apps.pchsweeps.backend.ServiceChains.service;

import android.graphics.BitmapFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.utils.FileUtils;

/**
 * The app load from the back-end stand-in: the screens, paths and settings the app needs, the
 * hourly app id that game/validateappid checks, statuses from the member's progress, and the images
 * under the base URL.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataServiceImplTest {
    /**
     * Shared by both tests, so a version release made by one test is still in place for any test
     * that runs after it. Its base URL is the prefix the asset and privacy URLs are checked
     * against.
     */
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
    public void anonymousLoadHasTheScreensAndAnHourlyAppId() throws Exception {
        // The pattern and time zone match the suffix of the app id: a load at 3 p.m. New York time
        // gives an id ending in "-" and then the date followed by "15".
        SimpleDateFormat hour = new SimpleDateFormat("yyyyMMddHH", Locale.US);
        hour.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        String hourBefore = hour.format(new Date());
        service(SessionService.class).getAccessToken(true).toBlocking().single();
        AppLoadManager manager = service(AppDataService.class).getAppLoadManager(true, false).toBlocking().single();

        // The New York hour the load was made in (either side of an hour change).
        assertTrue(manager.getAppId(), manager.getAppId().matches("^[^-]*-(" + hourBefore + "|" + hour.format(new Date()) + ")$"));
        assertEquals("PATH_SIGNIN", manager.getUnrecognizedUserScreen().get_actionPath());
        // This is the same version the presenter test restores the server to after its releases.
        assertEquals("2.6.9", manager.getRequiredVersion());
        assertFalse(manager.isScreenComplete("SWEEPS"));
        assertEquals(server.baseUrl() + "assets/", manager.getBaseUrl());
        assertEquals(server.baseUrl() + "web/privacy", GeneralConfig.getInstance().getPrivacyUrl());

        // The temp file is downloaded into, and BitmapFactory decoding it with width 8 shows that
        // real image bytes arrived, not only some response.
        File image = File.createTempFile("tile", ".png");
        assertTrue(FileUtils.downloadFile(manager.getBaseUrl()
                + manager.getMapContent().get("SWEEP_DAILY").get_pch_app_image_rectangle_2x(), image.getPath()));
        assertEquals(8, BitmapFactory.decodeFile(image.getPath()).getWidth());
    }

    @Test
    public void cachedLoadStaysValidThroughPlaysUntilANewReleaseThenReloadsWithStatuses() throws Exception {
        SessionService session = service(SessionService.class);
        session.getAccessToken(true).toBlocking().single();
        session.login("ann@mail.example", "ann-secret").toBlocking().single();
        AppLoadManager manager = service(AppDataService.class).getAppLoadManager(true, false).toBlocking().single();
        String appId = manager.getAppId();
        // Status 1 is the entry's value before ann has played it; it is compared later with the
        // value after a play.
        assertEquals(1, manager.getContentMap().get("SWEEP_DAILY").get(0).get_status());

        // A new screen's service validates the cached app id with the server.
        assertSame(manager, service(AppDataService.class).getAppLoadManager(false, false).toBlocking().single());
        assertFalse(manager.isUpdatedData());

        // The member's plays leave the app id valid (for its hour); a new release does not.
        service(GameService.class).startSweeps(101).toBlocking().single();
        service(AppDataService.class).getAppLoadManager(false, false).toBlocking().single();
        assertFalse(manager.isUpdatedData());
        // After this, the cached app id no longer validates. The next call reloads into the same
        // manager object, which is why the old variable shows the new id and statuses.
        server.releaseVersions("2.6.9", "2.7.0");
        service(AppDataService.class).getAppLoadManager(false, false).toBlocking().single();

        assertTrue(manager.isUpdatedData());
        assertNotEquals(appId, manager.getAppId());
        Action entry = manager.getContentMap().get("SWEEP_DAILY").get(0);
        assertEquals(101, entry.get_id());
        // The play of sweeps 101 made above moves this entry's status from 1 to 3.
        assertEquals(3, entry.get_status());
    }
}
