/*
 * Covers the banner path of the games wall in two ways. With ads enabled, the banner view is
 * preloaded on MainActivity while the opening interstitial is still pending. Once the test closes
 * that interstitial, the banner is moved into a dialog, and clicking inside the creative ends the
 * path. With Constants.ADS.adsEnabled off, nothing is preloaded: MainActivity starts the banner
 * screen for a result, the test drives that screen's web view client to its failure code and hands
 * the code back, and it then closes the second interstitial that follows. bannerBreak and
 * closeInterstitial are shared by both tests and use the same helpers as the other controller
 * tests.
 */
package pch.apps.pchsweeps.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.launchAs;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.status;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.tap;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.until;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Pair;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.appnexus.opensdk.BannerAdView;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.web.AppNexusBannerAdDialog;
import pch.apps.pchsweeps.ui.web.AppNexusBannerViewActivity;
import pch.apps.pchsweeps.utils.Constants;

/**
 * The banner break of the games wall. Its banner is loaded when the path starts (after the member's
 * sweeps check) and shown after the interstitial in a dialog whose close button ends the break.
 * Without preloading the banner screen loads it then; a banner whose link opens nothing ends that
 * screen with 811, and an interstitial takes its place.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNexusPreloadControllerTest {
    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServiceChains.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ServiceChains.stopServer(server);
    }

    /** Opens the banner break and closes the interstitial it starts with. */
    private static MainActivity bannerBreak() throws Exception {
        final MainActivity main = launchAs("ann@mail.example", "ann-secret");
        tap(main, "DASHBOARD_TAG", 2, 0);
        // The same taps as the rewards path, except that tile position 2 is used instead of 1.
        tap(main, "TILES_TAG", 2, R.id.rlActionBtn);
        return main;
    }

    /** Closes the interstitial the app started. */
    private static void closeInterstitial(final MainActivity main) throws Exception {
        // Waits for the start to be recorded, takes it, checks its request code and answers it
        // with RESULT_OK and no data.
        until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult interstitial = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(512, interstitial.requestCode);
        shadowOf(main).receiveResult(interstitial.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void preloadedBannerShowsInADialogWhoseCloseButtonEndsTheBreak() throws Exception {
        final MainActivity main = bannerBreak();
        // The banner is created while the path starts, so it can be set some looper rounds after
        // the taps.
        until(() -> main.getBannerAd() != null);
        BannerAdView banner = main.getBannerAd();
        assertEquals("100321", banner.getPlacementID());
        Map<String, String> keywords = new HashMap<>();
        // The keywords come as a list of pairs and are collected into a map; a repeated key keeps
        // its last value.
        for (Pair<String, String> keyword : banner.getCustomKeywords()) {
            keywords.put(keyword.first, keyword.second);
        }
        // Ann's address id 1001 passes the sweeps check.
        assertEquals("peA" + android.util.Base64.encodeToString("aid~1001".getBytes(), android.util.Base64.NO_WRAP), keywords.get("pt1"));
        // pt3 carries the secondary ad space id from Constants, and "sweeps" must read "1".
        assertEquals(Constants.ADS.secondaryAdSpaceId, keywords.get("pt3"));
        assertEquals("1", keywords.get("sweeps"));

        closeInterstitial(main);
        // The dialog appears only after the interstitial result has been handed back, so the test
        // waits until it is the latest dialog.
        until(() -> ShadowDialog.getLatestDialog() instanceof AppNexusBannerAdDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's ad container holds the same banner view object as its first child, not a
        // new one.
        assertSame(banner, ((ViewGroup) dialog.findViewById(R.id.adContainer)).getChildAt(0));
        final WebView creative = (WebView) banner.getChildAt(0);
        // The creative web view adds its children asynchronously. Its first child is then clicked,
        // after which the path reaches 99 and MainActivity no longer holds a banner.
        until(() -> creative.getChildCount() > 0);
        creative.getChildAt(0).performClick();
        until(() -> status(main, "AD_BANNER") == 99);
        assertNull(main.getBannerAd());
    }

    @Test
    public void bannerScreenFailingFallsBackToAnInterstitial() throws Exception {
        // The flag is static, so the finally block restores it for the other test even if an
        // assertion fails.
        Constants.ADS.adsEnabled = false;
        try {
            final MainActivity main = bannerBreak();
            closeInterstitial(main);
            // With ads off, no banner is preloaded.
            assertNull(main.getBannerAd());
            until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult bannerScreen = shadowOf(main).getNextStartedActivityForResult();
            // The banner screen is started with request code 810 and carries the placement id and
            // the member's email as extras.
            assertEquals(810, bannerScreen.requestCode);
            Intent intent = bannerScreen.intent;
            assertEquals(AppNexusBannerViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("100321", intent.getStringExtra("pid"));
            assertEquals("ann@mail.example", intent.getStringExtra("email"));

            final AppNexusBannerViewActivity screen = Robolectric.buildActivity(AppNexusBannerViewActivity.class, intent).setup().get();
            final BannerAdView banner = (BannerAdView) screen.findViewById(R.id.bannerAdView);
            // Waits until the banner has its creative web view in place.
            until(() -> banner.getChildCount() > 0);
            // The member taps the banner; its store link opens nothing here.
            WebView creative = (WebView) banner.getChildAt(0);
            // Calls the client directly with a store link; nothing in the sandbox opens it, and
            // the screen sets result code 811.
            shadowOf(creative).getWebViewClient().shouldOverrideUrlLoading(creative, "market://details?id=com.example.game");
            assertEquals(811, shadowOf(screen).getResultCode());
            // Robolectric does not deliver the screen's result by itself, so the test passes 811
            // back to MainActivity.
            shadowOf(main).receiveResult(intent, 811, null);

            // A second interstitial replaces the banner; closing it lets the path reach 99.
            closeInterstitial(main);
            until(() -> status(main, "AD_BANNER") == 99);
        } finally {
            Constants.ADS.adsEnabled = true;
        }
    }
}
