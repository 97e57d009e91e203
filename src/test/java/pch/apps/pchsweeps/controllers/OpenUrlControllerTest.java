/*
 * Drives the running app against a back end started once for the class. A member signed into the
 * VIP lounge taps tiles whose actions start the web view activity for a result. The test checks
 * the URL and extras of that intent. It then builds the web view activity from the same intent to
 * see the page load, and hands the cancelled result back to the main activity. The server is held
 * in a static field for the whole class, while close() after each test makes the next one start
 * from a new app.
 */
package pch.apps.pchsweeps.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.close;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.openVipLounge;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.tapHomeTile;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.tile;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.until;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.web.SimpleWebViewActivity;

/**
 * Tiles whose actions open a page in the app's web view (805) with the member's credentials: the
 * VIP club, whose controller key the app has no controller for, and the dashboard's web entry,
 * which also passes its action's id. Backing out of the page leaves the tile open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OpenUrlControllerTest {
    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServiceChains.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ServiceChains.stopServer(server);
    }

    @After
    public void closeApp() {
        // Only the app is closed here; the server stays up until the class ends.
        close();
    }

    @Test
    public void pagesOpenInTheAppWithTheMembersCredentialsAndBackingOutLeavesTheTileOpen() throws Exception {
        final MainActivity main = openVipLounge("ann@mail.example", "ann-secret");
        tile(main, "VIP_CLUB").findViewById(R.id.rlActionBtn).performClick();
        ShadowActivity.IntentForResult club = awaitWebView(main);
        String url = club.intent.getStringExtra("url");
        // The e-mail goes into the query with its @ percent-encoded as %40, and the club's intent
        // carries no id extra, unlike the web entry further down.
        assertEquals(server.baseUrl() + "web/vip/club?&em=ann%40mail.example", url);
        assertFalse(club.intent.hasExtra("id"));
        // Robolectric records the started intent but does not start the activity, so the test
        // builds it from that intent to see which page it loads.
        Activity web = Robolectric.buildActivity(SimpleWebViewActivity.class, club.intent).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView_silentAuth)).getLastLoadedUrl());
        web.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
        // The two activities are not linked here, so the cancelled result is delivered to the main
        // activity by hand. settle then lets the app's pending work run before the mask and the
        // tile are checked.
        shadowOf(main).receiveResult(club.intent, Activity.RESULT_CANCELED, null);
        AppStart.settle();
        assertEquals(View.GONE, main.findViewById(R.id.black_mask).getVisibility());
        assertEquals(View.VISIBLE, tile(main, "VIP_CLUB").findViewById(R.id.rlActionBtn).getVisibility());

        // Two Back presses leave the lounge so that the home tile WEB_ENTRY can be tapped.
        main.onBackPressed();
        main.onBackPressed();
        tapHomeTile(main, "WEB_ENTRY");
        ShadowActivity.IntentForResult entry = awaitWebView(main);
        url = entry.intent.getStringExtra("url");
        // Only the start and some parts of the URL are checked, because the value of e is not
        // fixed by the test.
        assertTrue(url, url.startsWith(server.baseUrl() + "web/entry?") && url.contains("&em=ann%40mail.example") && url.contains("&e="));
        assertEquals("401", entry.intent.getStringExtra("id"));
    }

    /**
     * Polls until the main activity has started an activity for a result, then checks that it is
     * the web view activity with request code 805. Each call takes the next started intent off the
     * shadow's queue. The one-element array lets the lambda pass the intent out of until.
     */
    private static ShadowActivity.IntentForResult awaitWebView(final MainActivity main) throws Exception {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        until(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(805, started[0].requestCode);
        assertEquals(SimpleWebViewActivity.class.getName(), started[0].intent.getComponent().getClassName());
        return started[0];
    }
}
