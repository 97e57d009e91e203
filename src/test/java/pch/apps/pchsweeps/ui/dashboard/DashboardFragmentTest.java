package pch.apps.pchsweeps.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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
 * the app-load data, and a tile running its content path.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {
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
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** Signs the member in, starts the launcher and lets the splash answer. */
    static MainActivity launchSignedIn(String email, String password) throws Exception {
        SessionService session = ServiceChains.service(SessionService.class);
        session.getAccessToken(true).toBlocking().single();
        session.login(email, password).toBlocking().single();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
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
                return tiles.isShown() && tiles.getChildCount() > 0;
            }
        });
        // HOME lists the sweeps, instant-win and games walls and a web entry.
        assertEquals(4, tiles.getAdapter().getItemCount());

        tiles.getChildAt(0).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "TILES_TAG".equals(activity.getVisibleFragmentTag());
            }
        });
    }
}
