/*
 * Signs a member in through DashboardFragmentTest.launchSignedIn, opens the account panel with
 * openPanel and reads its fields through text(), waiting with DashboardFragmentTest.await and
 * anonymous Callables. openPanel waits for the dashboard, taps the toolbar, then polls for the
 * fragment tagged USER_DETAIL_TAG until its balance value is visible, which marks the member's
 * details as loaded.
 */
package pch.apps.pchsweeps.ui.user_detail;

import static org.junit.Assert.assertEquals;
import static pch.apps.pchsweeps.ui.dashboard.DashboardFragmentTest.await;
import static pch.apps.pchsweeps.ui.dashboard.DashboardFragmentTest.launchSignedIn;

import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.ui.MainActivity;

/**
 * The account panel a signed-in member opens from the top header: greeting, level badge and text
 * of the level the server names, VIP status, token balance and all-time tokens; its close button.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailFragmentTest {

    /**
     * Back end shared by both tests, started before the first and stopped after the last.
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
    public void vipMemberOnTheFirstLevel() throws Exception {
        View panel = openPanel(launchSignedIn("ann@mail.example", "ann-secret"));
        assertEquals("Welcome, Ann!", text(panel, R.id.lblUserDetailWelcome));
        assertEquals("Ann, you are a Bronze member.", text(panel, R.id.lblUserLevelDesc));
        // The VIP row is shown for this member and gone for the one in the next test.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.layoutVipStatus).getVisibility());
        assertEquals("0", text(panel, R.id.lblCurrentBalanceValue));
    }

    @Test
    public void memberOnAHigherLevelClosesThePanel() throws Exception {
        final MainActivity main = launchSignedIn("eve@mail.example", "eve-secret");
        View panel = openPanel(main);
        assertEquals("Welcome, Eve!", text(panel, R.id.lblUserDetailWelcome));
        assertEquals("Eve, you are a Gold member.", text(panel, R.id.lblUserLevelDesc));
        assertEquals(View.GONE, panel.findViewById(R.id.layoutVipStatus).getVisibility());
        // Balances are shown with a thousands separator.
        assertEquals("2,500", text(panel, R.id.lblCurrentBalanceValue));
        assertEquals("2,500", text(panel, R.id.lblAllTimeTokensValue));

        // The close button removes the panel; the wait ends once no fragment carries its tag.
        panel.findViewById(R.id.rejectBtn).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentByTag("USER_DETAIL_TAG") == null;
            }
        });
    }

    /** Taps the top header and waits for the member's details. */
    private static View openPanel(final MainActivity main) throws Exception {
        // The toolbar is tapped only once the dashboard is the visible fragment.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "DASHBOARD_TAG".equals(main.getVisibleFragmentTag());
            }
        });
        main.findViewById(R.id.toolbar).performClick();
        // One-element array, so the anonymous Callable can hand the panel's view back.
        final View[] panel = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UserDetailFragment fragment = (UserDetailFragment) main.getSupportFragmentManager().findFragmentByTag("USER_DETAIL_TAG");
                // Until the fragment exists and has a view, the panel is null and the wait goes
                // on.
                panel[0] = fragment == null ? null : fragment.getView();
                return panel[0] != null && panel[0].findViewById(R.id.lblCurrentBalanceValue).getVisibility() == View.VISIBLE;
            }
        });
        // Once the details are loaded, the level badge is shown too.
        assertEquals(View.VISIBLE, panel[0].findViewById(R.id.imgUserLevelStatus).getVisibility());
        return panel[0];
    }

    private static String text(View panel, int id) {
        // The id must belong to a TextView, or the cast fails.
        return ((TextView) panel.findViewById(id)).getText().toString();
    }
}
