/*
 * Plays the sweepstakes wall end to end against a back end started once for the class. A member
 * signs in, the app launches and opens the wall, and tile taps go through entry and bonus.
 * Afterwards the token balance, fetched through UserDetailsService, shows what the back end
 * credited. The first test enters the weekly sweepstakes through a GameService outside the app's
 * screens, so the app still shows the tile open when the back end refuses it. The second test
 * plays tiles in a fixed order through play, which pauses between taps so the app fetches fresh
 * data.
 */
package pch.apps.pchsweeps.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.close;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.launch;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.openWall;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.signIn;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.tile;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.until;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.ProcessingAnimationActivity;
import pch.apps.pchsweeps.ui.modal.PopupGeneric;

/**
 * A member enters a sweepstakes from its tile: the entry, then the token bonus with its award
 * animation, after which the tile shows as done. A sweepstakes entered on another device a moment
 * ago, still open on this screen, hits the daily entry limit: an error shows, the tile stays and
 * takes the next tap. Entering both at once after one of them settles the other one's entry: the app
 * loads again and the other tile runs only its bonus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SweepsControllerTest {
    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The second test signs in with the account given here.
        server = ServiceChains.startServer("kim@mail.example:kim-secret");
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
        // Taken after sign-in and called directly rather than through the screens, this service
        // plays the part of the member's other device.
        GameService otherDevice = ServiceChains.service(GameService.class);
        final MainActivity main = launch();
        openWall(main, "PATH_SUBSCREEN_SWEEPS");

        tile(main, "SWEEP_DAILY").findViewById(R.id.rlActionBtn).performClick();
        // Entered (10 tokens), then the bonus for one sweepstakes entered today (5 tokens, the app
        // shows half) with its award animation, which closes itself and so completes the path.
        until(() -> tile(main, "SWEEP_DAILY").findViewById(R.id.rlCompleteBtn).getVisibility() == View.VISIBLE);
        // Award animations are AlertDialogs. The loop only asks whether at least one was shown on
        // the way, not which one.
        boolean awarded = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            awarded |= dialog instanceof AlertDialog;
        }
        assertTrue(awarded);

        // Within the few seconds the app trusts its data without asking the back end again.
        View weekly = tile(main, "SWEEP_WEEKLY");
        // Blocking on single() makes sure the back end has recorded this entry before the tile is
        // tapped.
        otherDevice.startSweeps(111).toBlocking().single();
        weekly.findViewById(R.id.rlActionBtn).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof PopupGeneric && ShadowDialog.getLatestDialog().isShowing());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_message)).getText().toString();
        // The refusal is matched against the app's string resource for this error, not a literal,
        // so the check follows that resource.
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

    @Test
    public void afterTheTileThatEntersBothTheOtherSweepstakesRunsOnlyItsBonus() throws Exception {
        // kim: weekly, then both (the daily entry made there), then daily.
        signIn("kim@mail.example", "kim-secret");
        MainActivity main = launch();
        openWall(main, "PATH_SUBSCREEN_SWEEPS");
        play(main, "SWEEP_WEEKLY");
        play(main, "SWEEP_BOTH");
        play(main, "SWEEP_DAILY");
        // 10 + 5 weekly, 10 for the daily entry, 5 per sweepstakes entered today for the daily bonus.
        assertEquals("35", ServiceChains.service(UserDetailsService.class).fetchUserDetails().toBlocking().single().getTokenBalance());
        // Closing before the next sign-in makes the second member start on a fresh app, while the
        // server keeps running.
        close();

        // eve: both, then weekly.
        signIn("eve@mail.example", "eve-secret");
        main = launch();
        openWall(main, "PATH_SUBSCREEN_SWEEPS");
        // No balance is checked for this member. The test only needs each play to end without a
        // refusal popup.
        play(main, "SWEEP_BOTH");
        play(main, "SWEEP_WEEKLY");
    }

    /**
     * Plays the tile a few seconds after the last one, as a member does (so the app asks the back
     * end again after the path): a sweepstakes' entry or bonus ends with its award, the processing
     * screen with its answer (809); no refusal on the way.
     */
    private static void play(final MainActivity main, final String path) throws Exception {
        // The five-second pause outlasts the few seconds in which the app reuses its data, so each
        // tap is judged on data fetched again.
        Thread.sleep(5000);
        // Clearing the recorded dialogs makes the loop below see only the dialogs from this tap.
        ShadowDialog.reset();
        tile(main, path).findViewById(R.id.rlActionBtn).performClick();
        // Only SWEEP_BOTH goes through the processing screen. The test builds that screen from the
        // started intent, waits until it finishes by itself, and hands RESULT_OK back to the main
        // activity.
        if (path.equals("SWEEP_BOTH")) {
            final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
            until(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
            final Activity processing = Robolectric.buildActivity(ProcessingAnimationActivity.class, started[0].intent).setup().get();
            until(processing::isFinishing);
            shadowOf(main).receiveResult(started[0].intent, Activity.RESULT_OK, null);
        }
        // The wait also ends on any popup, so a refusal fails the loop below at once instead of
        // letting until run on.
        until(() -> tile(main, path).findViewById(R.id.rlCompleteBtn).getVisibility() == View.VISIBLE
                || ShadowDialog.getLatestDialog() instanceof PopupGeneric);
        boolean awarded = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof PopupGeneric);
            awarded |= dialog instanceof AlertDialog;
        }
        // SWEEP_BOTH is excused from the award check. Every other tile must have shown an award.
        assertTrue(path.equals("SWEEP_BOTH") || awarded);
    }
}
