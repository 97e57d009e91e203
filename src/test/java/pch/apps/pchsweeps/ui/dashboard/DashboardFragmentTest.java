/*
 * Starts a signed-in launch through MainActivity against a backend server shared by the class. It
 * then checks the dashboard fragment's tile list and mission pager, and that tapping a tile
 * switches to the tiles screen. await is the polling loop used here and by other tests. It is
 * needed because Rx responses arrive on other threads, so the main looper has to be idled
 * repeatedly until a condition holds. launchSignedIn authenticates through SessionService before
 * the activity is built, so the splash already finds a logged-in session.
 */
package pch.apps.pchsweeps.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.ui.MainActivity;

/**
 * The home dashboard of a signed-in member, from the launcher past the splash: the home tiles of
 * the app-load data, its missions tracker, and a tile running its content path.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {
    /**
     * One server per class, started before the first test and stopped after the last, so every
     * test in the class shares its state.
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

    /** Runs the main looper until the condition holds (Rx answers arrive from other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The loop runs at most 1000 rounds of idle plus a 10 ms sleep, so about ten seconds of
        // wall time. The sleep gives background threads time to post their results to the looper.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so one that never held fails with
        // "timed out" rather than returning quietly.
        assertTrue("timed out", condition.call());
    }

    /** Signs the member in, starts the launcher and lets the splash answer. */
    public static MainActivity launchSignedIn(String email, String password) throws Exception {
        SessionService session = ServiceChains.service(SessionService.class);
        // Order matters here. The token request completes before login is sent, and
        // toBlocking().single() waits on each Observable so the session exists before the activity
        // starts.
        session.getAccessToken(true).toBlocking().single();
        session.login(email, password).toBlocking().single();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The launcher starts the splash for a result. Feeding RESULT_OK back for that intent is
        // what moves MainActivity past the splash.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        return activity;
    }

    @Test
    public void showsTheHomeTilesAndATileRunsItsPath() throws Exception {
        final MainActivity activity = launchSignedIn("ann@mail.example", "ann-secret");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "DASHBOARD_TAG".equals(activity.getVisibleFragmentTag());
            }
        });
        DashboardFragment dashboard = (DashboardFragment) activity.getSupportFragmentManager().findFragmentByTag("DASHBOARD_TAG");
        final RecyclerView tiles = (RecyclerView) dashboard.getView().findViewById(R.id.rv_list);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring both isShown and at least one child means the list has actually been
                // laid out, not merely created.
                return tiles.isShown() && tiles.getChildCount() > 0;
            }
        });
        // HOME lists the sweeps, instant-win, games and app walls and a web entry.
        assertEquals(5, tiles.getAdapter().getItemCount());
        // Its header has two missions: the first open (two steps plus its bonus, none done yet), the
        // second locked until the first is done.
        ViewPager missions = (ViewPager) dashboard.getView().findViewById(R.id.pager);
        assertTrue(missions.isShown());
        assertEquals(2, missions.getAdapter().getCount());
        // trackerCounts returns "completed total", so "0 3" means none done out of two steps plus
        // the bonus.
        assertEquals("0 3", trackerCounts(missions.getChildAt(0)));
        assertEquals("0 2", trackerCounts(missions.getChildAt(1)));
        assertEquals("Play every step to earn the bonus", ((TextView) missions.getChildAt(0).findViewById(R.id.tv_mission_text)).getText().toString());
        assertEquals("Finish the steps to unlock", ((TextView) missions.getChildAt(1).findViewById(R.id.tv_mission_text)).getText().toString());
        // The open mission's lock turns, then its counts show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, missions.getChildAt(0).findViewById(R.id.v_tracker_unlocked).getVisibility());

        // Clicking the first tile starts its content path. Only the switch to TILES_TAG is
        // awaited.
        tiles.getChildAt(0).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "TILES_TAG".equals(activity.getVisibleFragmentTag());
            }
        });
    }

    /**
     * Joins the completed and total text views with a single space, the form the assertions
     * compare against.
     */
    private static String trackerCounts(android.view.View page) {
        return ((TextView) page.findViewById(R.id.tv_tracker_items_completed)).getText() + " "
                + ((TextView) page.findViewById(R.id.tv_tracker_total_items)).getText();
    }
}
