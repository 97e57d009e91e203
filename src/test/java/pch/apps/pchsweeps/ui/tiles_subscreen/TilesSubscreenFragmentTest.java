/*
 * Drives the whole app under Robolectric, against a back end started once per class, to check a
 * sweeps wall whose tiles are all done and one with a single open tile. Each test first sets up
 * the member's state through the back-end services (signIn, enter, bonus), then launch() starts
 * the app, and the helpers walk the UI: tapHomeTile finds the dashboard row of a content path,
 * awaitWall waits until the fragment in mainContent carries the wanted ScreenKey and shows its
 * tiles, and tile() scrolls the wall to a path's row. Every wait goes through until(), which idles
 * the app at most 300 times. The static field launched is set by launch() and cleared by close(),
 * which runs after each test, so only one app lives at a time.
 */
package pch.apps.pchsweeps.ui.tiles_subscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.PCHApp;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.model.app_load.PathItem;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.game.SkillGameActivityTest;
import pch.apps.pchsweeps.ui.vip.VipAnimationDialog;

/**
 * The sweeps tile wall of a member who entered all its sweepstakes today: hero header over the
 * tiles, each tile complete (a tap does nothing), and the wall-complete panel whose button opens
 * the VIP lounge, another tile wall, after its entrance animation. Playing a wall's last open tile
 * shows that tile's completion, then the panel, on the wall still open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TilesSubscreenFragmentTest {
    /**
     * Back end shared by every test of the class, started before the first test and stopped after
     * the last.
     */
    private static BackendStandIn server;
    private static Activity launched;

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
        // Destroys the app each test launched before the next test starts one of its own.
        close();
    }

    @Test
    public void completedSweepsWallShowsItsPanelWhichOpensTheVipLounge() throws Exception {
        signIn("ann@mail.example", "ann-secret");
        // The entries and bonuses are made before the app starts, so its first load already finds
        // the wall done.
        enter(101, 111);
        bonus(102, 112);
        MainActivity main = launch();
        TilesSubscreenFragment sweeps = openWall(main, "PATH_SUBSCREEN_SWEEPS");
        View view = sweeps.getView();
        ViewPager hero = (ViewPager) view.findViewById(R.id.pager);
        RecyclerView tiles = (RecyclerView) view.findViewById(R.id.rv_list);
        // The hero header takes no more than its pages' height; the tiles get the rest.
        assertTrue(hero.isShown() && hero.getHeight() > 0);
        assertTrue(tiles.getHeight() > 0 && tiles.getChildCount() > 0);
        // Three rows, and the loop below checks that each path of the SWEEPS screen shows its
        // complete button, with the path as the failure message.
        assertEquals(3, tiles.getAdapter().getItemCount());
        for (String path : paths(main, "SWEEPS")) {
            assertEquals(path, View.VISIBLE, tile(main, path).findViewById(R.id.rlCompleteBtn).getVisibility());
        }
        // A done tile cannot be played again.
        shadowOf(main).clearNextStartedActivities();
        tile(main, "SWEEP_DAILY").findViewById(R.id.rlActionBtn).performClick();
        AppStart.settle();
        // The same fragment instance after settling proves the tap navigated nowhere.
        assertSame(sweeps, wall(main));
        // The queue of started activities was emptied just before the tap, so null here means the
        // tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        WallCompleteLayout panel = (WallCompleteLayout) view.findViewById(R.id.wall_complete_layout);
        assertTrue(panel.isShown());
        assertEquals("All entered today!", ((TextView) panel.findViewById(R.id.headline)).getText().toString());
        assertEquals("More games", ((Button) panel.findViewById(R.id.secondary_button)).getText().toString());
        Button vip = (Button) panel.findViewById(R.id.action_button);
        assertEquals("VIP Lounge", vip.getText().toString());
        vip.performClick();
        // The lounge is another tile wall, found by its "VIP" ScreenKey argument once it shows
        // tiles.
        final TilesSubscreenFragment lounge = awaitWall(main, "VIP");
        boolean entrance = false;
        // Several dialogs may have been shown; |= makes any VipAnimationDialog among them count.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            entrance |= dialog instanceof VipAnimationDialog;
        }
        assertTrue(entrance);
        // A VIP member may play every tile of the lounge.
        assertEquals(4, ((RecyclerView) lounge.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // A playable tile shows its action button and hides its complete button, the reverse of
        // the done tiles checked above.
        assertEquals(View.VISIBLE, tile(main, "VIP_SWEEP").findViewById(R.id.rlActionBtn).getVisibility());
        assertEquals(View.GONE, tile(main, "VIP_SWEEP").findViewById(R.id.rlCompleteBtn).getVisibility());
    }

    @Test
    public void playingTheLastOpenTileCompletesItThenTheWallWhileTheWallStaysOpen() throws Exception {
        // Both sweepstakes entered and the weekly bonus claimed: only the daily bonus is left.
        signIn("eve@mail.example", "eve-secret");
        enter(101, 111);
        bonus(112);
        final MainActivity main = launch();
        TilesSubscreenFragment sweeps = openWall(main, "PATH_SUBSCREEN_SWEEPS");
        final View panel = sweeps.getView().findViewById(R.id.wall_complete_layout);
        // With one tile still open, the wall-complete panel stays hidden.
        assertTrue(!panel.isShown());

        // Taps the only open tile; the tile's completion and the panel arrive later, so the checks
        // below wait.
        tile(main, "SWEEP_DAILY").findViewById(R.id.rlActionBtn).performClick();
        // The tile's completion runs on the app's own status (99), and its end brings the panel.
        until(() -> SkillGameActivityTest.status(main, "SWEEP_DAILY") == 99);
        // A method reference serves as the Callable<Boolean> condition.
        until(panel::isShown);
        // The panel appears on the wall that was already open, with no new fragment.
        assertSame(sweeps, wall(main));
        assertEquals(View.VISIBLE, tile(main, "SWEEP_DAILY").findViewById(R.id.rlCompleteBtn).getVisibility());
    }

    /** Runs the app until the condition holds (answers of the back end arrive on other threads). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle, so one that already holds returns at once; a
        // condition still false after 300 idles fails with "timed out" (i reaches 300 only after
        // the 300th idle). An exception thrown by the condition ends the wait.
        for (int i = 0; !condition.call(); i++) {
            assertTrue("timed out", i < 300);
            AppStart.idle();
        }
    }

    /** Starts the app from the launcher (AppStart.launch), for close() to end after the test. */
    public static MainActivity launch() throws Exception {
        // Kept as an Activity in the static field so that close() can destroy it whichever helper
        // started it.
        launched = (Activity) AppStart.launch();
        return (MainActivity) launched;
    }

    /**
     * Ends the app launch() started: its screens let go of their requests, so that no answer still
     * on its way reaches the next test's app through the main looper they share.
     */
    public static void close() {
        if (launched != null) {
            // Runs the activity's destroy through the instrumentation; the field is then cleared,
            // so a second close() does nothing.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(launched);
            launched = null;
        }
    }

    /**
     * Signs the member in: the session the app keeps for its next start. Frames then come only as
     * idle() moves the clock: left to themselves, the loader's endless animations draw frame after
     * frame within one idle() for as long as a path runs.
     */
    public static void signIn(String email, String password) throws Exception {
        // The pause lasts beyond this call, for the whole test that follows.
        ShadowChoreographer.setPaused(true);
        SessionService session = ServiceChains.service(SessionService.class);
        // The token request, called with true, completes before the login, and
        // toBlocking().single() waits for each answer, so the session exists before the app is
        // launched.
        session.getAccessToken(true).toBlocking().single();
        session.login(email, password).toBlocking().single();
    }

    /** Enters the signed-in member into these sweepstakes, as from another device. */
    public static void enter(int... entries) throws Exception {
        for (int entry : entries) {
            // One blocking call per id, in the order given; no ids means no calls.
            ServiceChains.service(GameService.class).startSweeps(entry).toBlocking().single();
        }
    }

    /** Claims these token bonuses of the signed-in member, as from another device. */
    public static void bonus(int... bonuses) throws Exception {
        for (int bonus : bonuses) {
            // Each bonus id is sent as a string with a score of "1", one blocking call per id.
            ServiceChains.service(GameService.class).submitGameScore(Integer.toString(bonus), "1").toBlocking().single();
        }
    }

    /**
     * Signs the member in, enters all the sweeps wall's sweepstakes and bonuses (as on another
     * device), starts the app and opens the VIP lounge from the completed wall's panel.
     */
    public static MainActivity openVipLounge(String email, String password) throws Exception {
        // The same setup as the first test, so the sweeps wall loads complete and its panel offers
        // the lounge.
        signIn(email, password);
        enter(101, 111);
        bonus(102, 112);
        MainActivity main = launch();
        enterVipLounge(main);
        return main;
    }

    /** From the dashboard, opens the completed sweeps wall and taps its panel's VIP Lounge button. */
    public static void enterVipLounge(MainActivity main) throws Exception {
        // The button is clicked without checking the panel first; the wall must already be
        // complete, as openVipLounge sets it up.
        openWall(main, "PATH_SUBSCREEN_SWEEPS").getView().findViewById(R.id.wall_complete_layout)
                .findViewById(R.id.action_button).performClick();
        awaitWall(main, "VIP");
    }

    /** Taps the dashboard's tile of that path; returns the tile wall it opens. */
    public static TilesSubscreenFragment openWall(final MainActivity main, String path) throws Exception {
        tapHomeTile(main, path);
        // The screen key is the path without its prefix, e.g. "PATH_SUBSCREEN_SWEEPS" gives
        // "SWEEPS"; the path must start with that prefix.
        return awaitWall(main, path.substring("PATH_SUBSCREEN_".length()));
    }

    /** Taps the dashboard's tile of that path. */
    public static void tapHomeTile(final MainActivity main, String path) throws Exception {
        // The row's adapter position is taken from the HOME screen's path order.
        final int position = paths(main, "HOME").indexOf(path);
        // One-element array, because a lambda can only capture effectively final locals; it hands
        // the list out of the wait.
        final RecyclerView[] home = new RecyclerView[1];
        until(() -> {
            // Until the dashboard is the visible fragment, mainContent may hold another screen, so
            // the wait goes on.
            if (!"DASHBOARD_TAG".equals(main.getVisibleFragmentTag())) {
                return false;
            }
            home[0] = (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.mainContent)
                    .getView().findViewById(R.id.rv_list);
            // Scrolls on every try, since the row gets a view holder only after a layout pass,
            // which each idle() may run.
            home[0].scrollToPosition(position);
            return home[0].findViewHolderForAdapterPosition(position) != null;
        });
        // The holder found by the wait is looked up again here, after the last layout.
        home[0].findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The tile wall of that screen key once it shows its tiles. */
    public static TilesSubscreenFragment awaitWall(final MainActivity main, final String key) throws Exception {
        // Waits until all of these hold: a wall sits in mainContent, it has the wanted ScreenKey,
        // its view exists, its hero pager shows, and at least one tile is laid out.
        until(() -> wall(main) != null && key.equals(wall(main).getArguments().getString("ScreenKey"))
                && wall(main).getView() != null && wall(main).getView().findViewById(R.id.pager).isShown()
                && ((RecyclerView) wall(main).getView().findViewById(R.id.rv_list)).getChildCount() > 0);
        // Settles the app once more so that work started by the new wall finishes before the
        // caller checks it.
        AppStart.settle();
        return wall(main);
    }

    /** The tile wall on screen, or null. */
    public static TilesSubscreenFragment wall(MainActivity main) {
        // Null when mainContent holds another fragment or none.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainContent) instanceof TilesSubscreenFragment
                ? (TilesSubscreenFragment) main.getSupportFragmentManager().findFragmentById(R.id.mainContent) : null;
    }

    /** The content paths of a screen's tiles, in their order. */
    public static List<String> paths(MainActivity main, String screenKey) {
        List<String> paths = new ArrayList<>();
        // Read from the app-load data the app keeps, so the order is the one the screen's content
        // lists.
        for (PathItem item : PCHApp.from(main).getApplicationComponent().getAppLoadManager().getScreensMap()
                .get(screenKey).get_content().get_items()) {
            paths.add(item.get_actionPath());
        }
        return paths;
    }

    /** The row of the wall on screen for that content path, scrolled into view. */
    public static View tile(MainActivity main, String path) throws Exception {
        final RecyclerView list = (RecyclerView) wall(main).getView().findViewById(R.id.rv_list);
        // Relies on the wall's rows following its screen's path order, the same list paths()
        // returns.
        final int position = paths(main, wall(main).getArguments().getString("ScreenKey")).indexOf(path);
        list.scrollToPosition(position);
        // The row gets a view holder only after a layout pass, so the wait idles the app until it
        // is bound.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
