/*
 * Plays a skill game end to end under Robolectric against one backend started for the whole class.
 * launchAs signs in through the session service and launches the app, playTile and tap walk the
 * dashboard and wall lists, open builds the game screen from the intent the tile started and plays
 * the page load by hand, and reportScore calls the JavaScript bridge the way the page would. Every
 * wait goes through until, which idles the app between checks, and status reads the app's load map
 * to see whether the game's path is done.
 */
package pch.apps.pchsweeps.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.PCHApp;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.modal.PopupGeneric;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.ResourceHandlerImpl;

/**
 * A member plays the skill game of the games wall: the game page shipped in the app's assets
 * loads, the score it reports is submitted with the session's multiplier, the tokens won are
 * celebrated and shown as banked, and playing again completes the game's path. A page reporting
 * its score twice has the second one refused by the server, which the game screen says.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillGameActivityTest {
    /**
     * One server for every test of the class, started before the first test and stopped after the
     * last.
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

    /** Lets the app run (its clock too) until the condition holds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle step, up to 300 steps, so a condition that
        // already holds costs no idling at all.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            AppStart.idle();
        }
        // Checked once more after the loop, so a condition that became true on the last step still
        // passes; otherwise the failure reads "timed out".
        assertTrue("timed out", condition.call());
    }

    /** Signs the member in and starts the app from its launcher; returns it on the dashboard. */
    public static MainActivity launchAs(String email, String password) throws Exception {
        // Frames come only as the clock moves: unpaused, an endless loader animation (the balloons
        // shown while a game starts) makes each idle of the looper run frames for ever.
        ShadowChoreographer.setPaused(true);
        // The access token is fetched before login and each call blocks on its single result, so
        // the session is in place before the app launches; single() fails if the call emits no
        // item or more than one.
        SessionService session = ServiceChains.service(SessionService.class);
        session.getAccessToken(true).toBlocking().single();
        session.login(email, password).toBlocking().single();
        // The cast assumes the launched activity is the main screen.
        return (MainActivity) AppStart.launch();
    }

    /** Taps the dashboard tile at homeTile, then the play button of the wall's tile at wallTile. */
    public static void playTile(MainActivity main, int homeTile, int wallTile) throws Exception {
        // Button 0 clicks the whole dashboard tile, while the wall tile is tapped on its action
        // button.
        tap(main, "DASHBOARD_TAG", homeTile, 0);
        tap(main, "TILES_TAG", wallTile, R.id.rlActionBtn);
    }

    /** Taps the list item at position of the screen shown under that tag, or the item's button. */
    public static void tap(final MainActivity main, final String screen, final int position, int button) throws Exception {
        // A holder exists only for a row that is laid out, so each round scrolls to the position
        // again and retries until the screen under that tag is the visible one and the row is
        // bound.
        until(() -> {
            if (!screen.equals(main.getVisibleFragmentTag())) {
                return false;
            }
            // The list is looked up by tag each round because the fragment for that tag may not
            // exist yet on early rounds.
            RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag(screen).getView().findViewById(R.id.rv_list);
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        AppStart.settle();
        // The lambda's list is not visible here, so the list is looked up again after settling,
        // and the holder is taken from this lookup.
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag(screen).getView().findViewById(R.id.rv_list);
        View tile = list.findViewHolderForAdapterPosition(position).itemView;
        (button == 0 ? tile : tile.findViewById(button)).performClick();
    }

    /** The status of the content path as the app holds it (3 or 99 = done). */
    public static int status(MainActivity main, String path) {
        // get returns null for a path the map does not hold, so get_status then throws and ends an
        // until poll with an error rather than a timeout.
        return PCHApp.from(main).getApplicationComponent().getAppLoadManager().getMapContent().get(path).get_status();
    }

    /** The game screen the tile started, once its page (from the app's assets) has loaded. */
    private static SkillGameActivity open(ShadowActivity.IntentForResult started) throws Exception {
        // setup drives the activity through create, start and resume, as if the main screen had
        // started it with this intent.
        final SkillGameActivity game = Robolectric.buildActivity(SkillGameActivity.class, started.intent).setup().get();
        // The WebView is loaded after setup returns, so the URL is polled for rather than read at
        // once.
        until(() -> shadowOf(game.mWebView).getLastLoadedUrl() != null);
        String page = shadowOf(game.mWebView).getLastLoadedUrl();
        assertEquals("file:///android_asset/games/bubbles/index.html", page);
        // Stripping the asset prefix leaves the path inside assets; open throws if that file does
        // not exist, so this proves the page really ships with the app.
        game.getAssets().open(page.substring("file:///android_asset/".length())).close();
        // The WebView runs no page here, so the test fires onPageFinished itself; the client
        // answers by loading the start script checked on the next line.
        shadowOf(game.mWebView).getWebViewClient().onPageFinished(game.mWebView, page);
        assertEquals("javascript:startSkillGame('Ann','Lee')", shadowOf(game.mWebView).getLastLoadedUrl());
        return game;
    }

    /** What the page does at the end of a round: reports the score on the WebView's bridge thread. */
    private static void reportScore(SkillGameActivity game, final String score) throws Exception {
        // The interface is registered on the WebView under the name "Android", the one the page
        // calls.
        final GameActivity.WebAppInterface bridge = (GameActivity.WebAppInterface) shadowOf(game.mWebView).getJavascriptInterface("Android");
        // Page calls into a JavaScript interface run off the main thread, so a separate thread
        // plays that part; join waits until gameOver returns, so the next step sees its effect.
        Thread javaBridge = new Thread(() -> bridge.gameOver(score));
        javaBridge.start();
        javaBridge.join();
    }

    @Test
    public void scoreOfTheGamePageWinsTokensAndCompletesItsPath() throws Exception {
        final MainActivity main = launchAs("ann@mail.example", "ann-secret");
        playTile(main, 2, 0);
        until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The game screen is started for a result with this request code; the main screen receives
        // the finished game under that code further on.
        assertEquals(808, started.requestCode);

        final SkillGameActivity game = open(started);
        reportScore(game, "73");
        until(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        // The award screen (TokenAwardActivityTest) is handed half the award and answers with the
        // double: the game screen shows what the bank got.
        ShadowActivity.IntentForResult award = shadowOf(game).getNextStartedActivityForResult();
        // The award screen is started for a result with request code 711, carrying the tokens and
        // the score as strings.
        assertEquals(711, award.requestCode);
        assertEquals("3", award.intent.getStringExtra("tokens"));
        assertEquals("73", award.intent.getStringExtra("score"));
        // The award screen is not run here: its result is delivered by hand, with the tokens
        // doubled as that screen returns them.
        shadowOf(game).receiveResult(award.intent, Activity.RESULT_OK, new Intent().putExtra("tokens", "6").putExtra("score", "73"));
        assertEquals("You earned 6 tokens!", game.tvTokenAwards.getText().toString());
        assertEquals("Your score: 73", game.tvScore.getText().toString());
        // The balance is read from the user details service, so the check covers what the server
        // banked, not only what the screen shows.
        assertEquals("6", ServiceChains.service(UserDetailsService.class).fetchUserDetails().toBlocking().single().getTokenBalance());

        // Play again finishes the game with RESULT_OK.
        game.clPlayAgain.performClick();
        AppStart.idle();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        // The game screen was built on its own rather than started by the main screen, so its
        // result is handed to the main screen by hand.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        // A status of 3 or more counts as done here, which covers both 3 and 99.
        until(() -> status(main, "SBG_BUBBLES") >= 3);

        // The same tile intent opens a second game screen for the refused-score case.
        final SkillGameActivity again = open(started);
        reportScore(again, "50");
        // The second report of the same round is refused by the server, and the game screen shows
        // that refusal in a PopupGeneric.
        reportScore(again, "50");
        until(() -> ShadowDialog.getLatestDialog() instanceof PopupGeneric && ShadowDialog.getLatestDialog().isShowing());
        Dialog refused = ShadowDialog.getLatestDialog();
        // The expected text comes from the app's own error lookup for SUBMIT_GAME_SCORE_ERROR, so
        // the check follows whatever message that code maps to.
        assertEquals(new ResourceHandlerImpl(again.getApplication()).getErrorMessage(Constants.ERRORS.SUBMIT_GAME_SCORE_ERROR.getCode()),
                ((TextView) refused.findViewById(R.id.popup_message)).getText().toString());
    }
}
