/*
 * Runs the games wall's rewarded-ad path through the real app against the test server, using
 * SkillGameActivityTest's launch, tap, wait and status helpers. The first test waits for the
 * interstitial to be started for a result and checks the path's action statuses while it is
 * pending. It then hands back the interstitial's result so the path can reach status 99. The
 * second test removes the interstitial activity from the package manager, and the path finishes
 * without starting anything for a result.
 */
package pch.apps.pchsweeps.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.launchAs;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.status;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.tap;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.until;

import android.app.Activity;
import android.content.ComponentName;

import com.fyber.requesters.InterstitialActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import pch.apps.pchsweeps.PCHApp;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.ui.MainActivity;

/**
 * The ad break of the games wall: a rewarded video (nothing to show), a reward moment saved with
 * the rewards network (no reward given) and an interstitial the member watches and closes, after
 * which the break is done. When no interstitial is available the break goes on without it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdServeControllerTest {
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
    public void adBreakShowsTheInterstitialAndEndsWhenItCloses() throws Exception {
        // Signs in as the test member through the app's own start.
        final MainActivity main = launchAs("ann@mail.example", "ann-secret");
        // These taps on the dashboard and then the tiles screen start the path whose statuses are
        // read later as AD_REWARDS.
        tap(main, "DASHBOARD_TAG", 2, 0);
        tap(main, "TILES_TAG", 1, R.id.rlActionBtn);
        // The interstitial start is recorded asynchronously, so the test waits for it; peek leaves
        // it queued for the get on the next line.
        until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult ad = shadowOf(main).getNextStartedActivityForResult();
        // The request code and the target class identify the interstitial start.
        assertEquals(512, ad.requestCode);
        assertEquals(InterstitialActivity.class.getName(), ad.intent.getComponent().getClassName());
        // The video and the moment are done; the break waits for the interstitial.
        assertEquals("3 3 1", actionStatuses(main, "AD_REWARDS"));

        // Building the interstitial from the recorded intent gives the result code it sets, which
        // is passed back to MainActivity without data.
        Activity interstitial = Robolectric.buildActivity(InterstitialActivity.class, ad.intent).setup().get();
        shadowOf(main).receiveResult(ad.intent, shadowOf(interstitial).getResultCode(), null);
        until(() -> status(main, "AD_REWARDS") == 99);
    }

    /**
     * Joins the statuses of the path's actions in order, separated by single spaces; actions at 3,
     * 3 and 1 give "3 3 1". If the path is missing from the content map, get returns null and the
     * loop throws.
     */
    static String actionStatuses(MainActivity main, String path) {
        StringBuilder statuses = new StringBuilder();
        for (Action action : PCHApp.from(main).getApplicationComponent().getAppLoadManager().getContentMap().get(path)) {
            statuses.append(statuses.length() == 0 ? "" : " ").append(action.get_status());
        }
        return statuses.toString();
    }

    @Test
    public void adBreakGoesOnWhenNoInterstitialIsAvailable() throws Exception {
        final MainActivity main = launchAs("ann@mail.example", "ann-secret");
        // With the activity removed, the interstitial intent resolves to nothing, so the path must
        // go on without it.
        shadowOf(main.getPackageManager()).removeActivity(new ComponentName(main, InterstitialActivity.class));
        tap(main, "DASHBOARD_TAG", 2, 0);
        tap(main, "TILES_TAG", 1, R.id.rlActionBtn);
        until(() -> status(main, "AD_REWARDS") == 99);
        // Nothing was started for a result along the way.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
