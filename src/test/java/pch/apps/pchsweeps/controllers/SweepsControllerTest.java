package pch.apps.pchsweeps.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.enter;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.openWall;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.signIn;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.tile;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.until;

import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.ui.MainActivity;

/**
 * A member enters a sweepstakes from its tile: the entry, then the token bonus with its award
 * animation, after which the tile shows as done. A sweepstakes entered on another device a moment
 * ago, still open on this screen, hits the daily entry limit: an error shows and the tile stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SweepsControllerTest {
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
    public void entryThenTokenBonusAndARepeatedEntryMeetsTheDailyLimit() throws Exception {
        signIn("ann@mail.example", "ann-secret");
        final MainActivity main = (MainActivity) AppStart.launch();
        openWall(main, "PATH_SUBSCREEN_SWEEPS");

        tile(main, "SWEEP_DAILY").findViewById(R.id.rlActionBtn).performClick();
        // Entered (10 tokens); the bonus for one sweepstakes entered today pays 5, the app shows half.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        final Dialog award = ShadowDialog.getLatestDialog();
        assertEquals("15", ServiceChains.service(UserDetailsService.class).fetchUserDetails().toBlocking().single().getTokenBalance());
        // The animation closes itself, which completes the path: the tile shows as done.
        until(() -> !award.isShowing() && tile(main, "SWEEP_DAILY").findViewById(R.id.rlCompleteBtn).getVisibility() == View.VISIBLE);

        View weekly = tile(main, "SWEEP_WEEKLY");
        enter(111);
        weekly.findViewById(R.id.rlActionBtn).performClick();
        until(() -> ShadowDialog.getLatestDialog() != award && ShadowDialog.getLatestDialog().isShowing());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_message)).getText().toString();
        assertEquals(main.getString(R.string.error_code_102), message);
        AppStart.settle();
        assertEquals(View.VISIBLE, tile(main, "SWEEP_WEEKLY").findViewById(R.id.rlActionBtn).getVisibility());
        assertTrue(tile(main, "SWEEP_WEEKLY").findViewById(R.id.rlCompleteBtn).getVisibility() != View.VISIBLE);
    }
}
