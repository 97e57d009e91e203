package pch.apps.pchsweeps.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.close;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.launch;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.openWall;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.signIn;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.tile;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.until;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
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
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.modal.PopupGeneric;

/**
 * A member enters a sweepstakes from its tile: the entry, then the token bonus with its award
 * animation, after which the tile shows as done. A sweepstakes entered on another device a moment
 * ago, still open on this screen, hits the daily entry limit: an error shows, the tile stays and
 * takes the next tap.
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

    @After
    public void closeApp() {
        close();
    }

    @Test
    public void entryThenTokenBonusAndARepeatedEntryMeetsTheDailyLimit() throws Exception {
        signIn("ann@mail.example", "ann-secret");
        GameService otherDevice = ServiceChains.service(GameService.class);
        final MainActivity main = launch();
        openWall(main, "PATH_SUBSCREEN_SWEEPS");

        tile(main, "SWEEP_DAILY").findViewById(R.id.rlActionBtn).performClick();
        // Entered (10 tokens), then the bonus for one sweepstakes entered today (5 tokens, the app
        // shows half) with its award animation, which closes itself and so completes the path.
        until(() -> tile(main, "SWEEP_DAILY").findViewById(R.id.rlCompleteBtn).getVisibility() == View.VISIBLE);
        boolean awarded = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            awarded |= dialog instanceof AlertDialog;
        }
        assertTrue(awarded);

        // Within the few seconds the app trusts its data without asking the back end again.
        View weekly = tile(main, "SWEEP_WEEKLY");
        otherDevice.startSweeps(111).toBlocking().single();
        weekly.findViewById(R.id.rlActionBtn).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof PopupGeneric && ShadowDialog.getLatestDialog().isShowing());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_message)).getText().toString();
        assertEquals(main.getString(R.string.error_code_102), message);
        AppStart.settle();
        assertEquals(View.VISIBLE, tile(main, "SWEEP_WEEKLY").findViewById(R.id.rlActionBtn).getVisibility());
        assertTrue(tile(main, "SWEEP_WEEKLY").findViewById(R.id.rlCompleteBtn).getVisibility() != View.VISIBLE);
        // The wall takes the next tap: the entry is asked for again and refused again.
        final Dialog refused = ShadowDialog.getLatestDialog();
        tile(main, "SWEEP_WEEKLY").findViewById(R.id.rlActionBtn).performClick();
        until(() -> ShadowDialog.getLatestDialog() != refused && ShadowDialog.getLatestDialog() instanceof PopupGeneric);
        // 10 + 5 here, 10 for the entry on the other device.
        assertEquals("25", ServiceChains.service(UserDetailsService.class).fetchUserDetails().toBlocking().single().getTokenBalance());
    }
}
