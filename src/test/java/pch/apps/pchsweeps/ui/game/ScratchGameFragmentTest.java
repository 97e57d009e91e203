/*
 * Follows scratch cards through MainActivity the same way the instant-win test does, and provides
 * two helpers that test imports. tapPlayedElsewhere idles the app, opens the wall, marks a game
 * played through the supplied call, and then taps that game's tile. awardShown names the award
 * animation in the latest dialog. The card's bridge is checked for image paths in the app's data
 * folder, for the prize, and for the member's first name before gameOver is sent.
 */
package pch.apps.pchsweeps.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.launchAs;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.status;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.tap;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.until;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.game.js.JsObjectScratchCard;

/**
 * A member scratches a card of the instant-win wall: the card page of its version (shipped in the
 * app's assets) gets the card's images, as the app stores them, and the prize through the bridge,
 * and the prize's tokens are celebrated once the page reports the card scratched; the card's path
 * is then done. A card the member already played elsewhere while the wall was on screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchGameFragmentTest {
    /**
     * Scratch cards are shown under this fragment tag. Its appearance and removal are what the
     * waits below poll for.
     */
    private static final String TAG = "GAME_FRAGMENT_SCRATCH_GAMES";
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
    public void scratchedCardAwardsItsPrizeAndACardPlayedElsewhereCloses() throws Exception {
        final MainActivity main = launchAs("ann@mail.example", "ann-secret");
        // SC_CLASSIC (third on the wall) is played on another device while the wall shows it open.
        tapPlayedElsewhere(main, 2, () -> ServiceChains.service(GameService.class).startSCGame(221).toBlocking().single());
        until(() -> main.getSupportFragmentManager().findFragmentByTag(TAG) != null);
        final ScratchGameFragment played = (ScratchGameFragment) main.getSupportFragmentManager().findFragmentByTag(TAG);
        until(() -> main.getSupportFragmentManager().findFragmentByTag(TAG) == null);
        // No prize came, so the game page never got its bridge.
        assertNull(shadowOf(played.mWebView).getJavascriptInterface("AndroidObject"));
        assertTrue(status(main, "SC_CLASSIC") >= 3);

        // Tile 0's action button opens the card whose SC_LUCKY status is checked at the end.
        tap(main, "TILES_TAG", 0, R.id.rlActionBtn);
        until(() -> main.getSupportFragmentManager().findFragmentByTag(TAG) != null);
        final ScratchGameFragment card = (ScratchGameFragment) main.getSupportFragmentManager().findFragmentByTag(TAG);
        until(() -> shadowOf(card.mWebView).getLastLoadedUrl() != null);
        String page = shadowOf(card.mWebView).getLastLoadedUrl();
        assertEquals("file:///android_asset/games/scratch_cards/v2/index.html", page);
        main.getAssets().open(page.substring("file:///android_asset/".length())).close();
        // The page finish is simulated by hand, after which the fragment must have run
        // startSCGame.
        shadowOf(card.mWebView).getWebViewClient().onPageFinished(card.mWebView, page);
        assertEquals("javascript:startSCGame()", shadowOf(card.mWebView).getLastLoadedUrl());

        // What the page reads: the card's images and the prize image where the app stored them.
        final JsObjectScratchCard bridge = (JsObjectScratchCard) shadowOf(card.mWebView).getJavascriptInterface("AndroidObject");
        // Card and prize images are expected as paths under the app's data directory, not as
        // server links as in the instant-win game.
        String folder = "/data/data/pch.apps.pchsweeps/games/scratch_cards/";
        JsonObject game = new JsonParser().parse(bridge.getGameData()).getAsJsonObject();
        assertEquals(folder + "scratch/big_tile.png", game.get("bigTile").getAsString());
        assertEquals("201", game.get("gameNumber").getAsString());
        JsonObject prize = new JsonParser().parse(bridge.getPrizeData()).getAsJsonObject();
        assertEquals("Token", prize.getAsJsonObject("prizeType").get("name").getAsString());
        int tokens = prize.get("prizeValue").getAsInt();
        // As with instant-win, the image name doubles the reported value: a prizeValue of 25 pairs
        // with tokens_50.png.
        assertEquals(folder + "images/tokens_" + 2 * tokens + ".png", prize.get("imageUrl").getAsString());
        assertEquals("Ann", new JsonParser().parse(bridge.getUserData()).getAsJsonObject().get("firstName").getAsString());

        // Called from a separate thread as the page would call it, and joined so the call has
        // returned before polling.
        Thread javaBridge = new Thread(bridge::gameOver);
        javaBridge.start();
        javaBridge.join();
        until(() -> awardShown() != null);
        assertEquals("ScratchTokenAwardAnimation", awardShown());
        until(() -> main.getSupportFragmentManager().findFragmentByTag(TAG) == null);
        until(() -> status(main, "SC_LUCKY") >= 3);
    }

    /**
     * Opens the instant-win wall, has the member play the game at wallTile elsewhere, then taps it.
     * The app trusts its data for 5 s after checking it: past that, opening the wall checks it, and
     * the tile tapped right after is still open.
     */
    static void tapPlayedElsewhere(MainActivity main, int wallTile, Callable<?> playElsewhere) throws Exception {
        // Three settle passes come before the wall opens, so it rechecks its data rather than
        // reusing what it already has.
        for (int i = 0; i < 3; i++) {
            AppStart.settle();
        }
        // Dashboard tile 1 is the instant-win wall; its view at index 0 is tapped.
        tap(main, "DASHBOARD_TAG", 1, 0);
        // Runs after the wall opens but before the tap, so the wall still shows the game as open.
        playElsewhere.call();
        tap(main, "TILES_TAG", wallTile, R.id.rlActionBtn);
    }

    /** The token award animation shown, or null. */
    static String awardShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was ever shown, the latest one has closed, or it holds no
        // award container.
        View award = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.token_award_container);
        // The parent's simple class name identifies the animation, for example
        // ScratchTokenAwardAnimation.
        return award == null ? null : award.getParent().getClass().getSimpleName();
    }
}
