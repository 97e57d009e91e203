/*
 * Follows instant-win games through MainActivity, reusing the launch, tap, wait and status helpers
 * from SkillGameActivityTest and ScratchGameFragmentTest. First, a game is marked played through
 * GameService between opening the wall and tapping its tile. Its fragment must then appear and
 * close without ever installing the JavaScript bridge. Next, another tile's game loads its asset
 * page, and a simulated page finish triggers startIWGame. Finally, a gameOver call made off the
 * main thread must lead to the balloon award, stopSound, the fragment closing and the path status
 * reaching 3.
 */
package pch.apps.pchsweeps.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pch.apps.pchsweeps.ui.game.ScratchGameFragmentTest.awardShown;
import static pch.apps.pchsweeps.ui.game.ScratchGameFragmentTest.tapPlayedElsewhere;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.launchAs;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.status;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.tap;
import static pch.apps.pchsweeps.ui.game.SkillGameActivityTest.until;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.game.js.JsObjectInstantWin;

/**
 * A member plays an instant-win game of the instant-win wall: its page (shipped in the app's
 * assets) gets the prize through the bridge, and once the page reports the game over the prize's
 * tokens are celebrated with the balloons and the game's path is done. A game the member already
 * played elsewhere while the wall was on screen closes again.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantWinGameFragmentTest {
    /**
     * Instant-win games are shown under this fragment tag, so its appearance and removal mark the
     * game opening and closing.
     */
    private static final String TAG = "GAME_FRAGMENT_IW_GAMES";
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
    public void gameOverAwardsThePrizeAndAGamePlayedElsewhereCloses() throws Exception {
        final MainActivity main = launchAs("ann@mail.example", "ann-secret");
        // IW_STARS (last on the wall) is played on another device while the wall shows it open.
        tapPlayedElsewhere(main, 3, () -> ServiceChains.service(GameService.class).startIWGame(231).toBlocking().single());
        until(() -> main.getSupportFragmentManager().findFragmentByTag(TAG) != null);
        // Captured while present, so its WebView can still be inspected after the fragment is
        // removed.
        final InstantWinGameFragment played = (InstantWinGameFragment) main.getSupportFragmentManager().findFragmentByTag(TAG);
        until(() -> main.getSupportFragmentManager().findFragmentByTag(TAG) == null);
        // No prize came, so the game page never got its bridge.
        assertNull(shadowOf(played.mWebView).getJavascriptInterface("AndroidObject"));
        // A status of 3 or more is what these tests treat as the path being done.
        assertTrue(status(main, "IW_STARS") >= 3);

        // The action button on wall tile 1 opens the game whose IW_SPIN status is checked at the
        // end.
        tap(main, "TILES_TAG", 1, R.id.rlActionBtn);
        until(() -> main.getSupportFragmentManager().findFragmentByTag(TAG) != null);
        final InstantWinGameFragment game = (InstantWinGameFragment) main.getSupportFragmentManager().findFragmentByTag(TAG);
        until(() -> shadowOf(game.mWebView).getLastLoadedUrl() != null);
        String page = shadowOf(game.mWebView).getLastLoadedUrl();
        assertEquals("file:///android_asset/games/instant_win/iw_spin/index.html", page);
        // Opening the asset proves the page ships in the app's assets; open throws if the file is
        // absent.
        main.getAssets().open(page.substring("file:///android_asset/".length())).close();
        // Robolectric does not load pages, so onPageFinished is called by hand. The fragment's
        // client answers by running startIWGame.
        shadowOf(game.mWebView).getWebViewClient().onPageFinished(game.mWebView, page);
        assertEquals("javascript:startIWGame()", shadowOf(game.mWebView).getLastLoadedUrl());

        // What the page reads: the prize (its value halved) with the server's image links.
        final JsObjectInstantWin bridge = (JsObjectInstantWin) shadowOf(game.mWebView).getJavascriptInterface("AndroidObject");
        assertEquals("211", new JsonParser().parse(bridge.getGameData()).getAsJsonObject().get("gameNumber").getAsString());
        JsonObject prize = new JsonParser().parse(bridge.getPrizeData()).getAsJsonObject();
        int tokens = prize.get("prizeValue").getAsInt();
        // The image name carries twice the prizeValue the page reads. For example, a prizeValue of
        // 50 must come with tokens_100.png.
        assertEquals(server.baseUrl() + "assets/prizes/tokens_" + 2 * tokens + ".png",
                prize.getAsJsonArray("imageUrl").get(0).getAsString());

        // gameOver runs on its own thread, as a JavaScript bridge call would. join ensures it has
        // returned before the UI is polled.
        Thread javaBridge = new Thread(bridge::gameOver);
        javaBridge.start();
        javaBridge.join();
        until(() -> awardShown() != null);
        assertEquals("BalloonBurstTokenAwardAnimation", awardShown());
        // stopSound is the last URL loaded once the award is showing.
        assertEquals("javascript:stopSound()", shadowOf(game.mWebView).getLastLoadedUrl());
        until(() -> main.getSupportFragmentManager().findFragmentByTag(TAG) == null);
        until(() -> status(main, "IW_SPIN") >= 3);
    }
}
