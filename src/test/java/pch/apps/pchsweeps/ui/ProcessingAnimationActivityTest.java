/*
 * Tests the tile that enters two sweepstakes at once, using helpers from
 * TilesSubscreenFragmentTest. The member first enters sweepstakes 101 through the services, then
 * opens the sweeps wall and taps the SWEEP_BOTH tile's action. The test checks the intent that
 * starts ProcessingAnimationActivity (request 809 and its extras), runs that activity on the same
 * intent until it finishes with RESULT_OK, and sends that result back to MainActivity. The tile
 * then shows as complete and the token balance is 20. The test runs at a fixed 360x640 dp screen.
 */
package pch.apps.pchsweeps.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.close;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.enter;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.launch;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.openWall;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.signIn;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.tile;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.until;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;

/**
 * The tile entering both sweepstakes at once: the processing animation counts up, submits the two
 * entries and reports back (809), which completes the tile. The daily sweepstakes, already entered
 * today on another device, meets the daily entry limit, which counts as entered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProcessingAnimationActivityTest {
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
        // JUnit runs @After even when the test fails, so the app opened by launch() is always
        // closed before the class's server stops.
        close();
    }

    @Test
    public void submitsBothEntriesTakingTheDailyLimitAsEnteredAndCompletesTheTile() throws Exception {
        signIn("ann@mail.example", "ann-secret");
        // This is the daily entry made elsewhere; the processing activity's submission of 101 then
        // meets the daily limit.
        enter(101);
        final MainActivity main = launch();
        openWall(main, "PATH_SUBSCREEN_SWEEPS");
        tile(main, "SWEEP_BOTH").findViewById(R.id.rlActionBtn).performClick();
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // A one-element array lets the lambda store the polled intent; the condition both stores
        // it and tests it for null.
        until(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        Intent intent = started[0].intent;
        assertEquals(809, started[0].requestCode);
        assertEquals(ProcessingAnimationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0 100 Entering both sweepstakes", intent.getStringExtra("start") + " "
                + intent.getStringExtra("end") + " " + intent.getStringExtra("message"));
        // The sweep ids arrive in this order, the daily one (101) first, then 111.
        assertEquals(Arrays.asList(101, 111), intent.getIntegerArrayListExtra("sweeps"));

        // setup() takes the activity through create, start and resume; it then counts up and
        // submits on its own until it finishes.
        final Activity processing = Robolectric.buildActivity(ProcessingAnimationActivity.class, intent).setup().get();
        until(processing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(processing).getResultCode());
        // The two activities are built separately, so Robolectric does not pass the result between
        // them; the test hands RESULT_OK to MainActivity itself.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        // The tile's complete button appears only after MainActivity has handled the 809 result.
        until(() -> tile(main, "SWEEP_BOTH").findViewById(R.id.rlCompleteBtn).getVisibility() == View.VISIBLE);
        // 10 tokens for each entry: the one on the other device, the weekly one here.
        assertEquals("20", ServiceChains.service(UserDetailsService.class).fetchUserDetails().toBlocking().single().getTokenBalance());
    }
}
