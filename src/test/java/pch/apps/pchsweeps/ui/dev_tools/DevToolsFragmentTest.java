/*
 * Walks through the developer tools end to end inside one MainActivity started by AppStart.launch.
 * The steps are: open the tools from the last drawer entry, compare their path list with the
 * app-load content keys, play each token-award animation, send action-bus events, and launch
 * paths. Steps depend on each other, because the same tools fragment and activity are reused
 * throughout. The final Back presses unwind the back stack built up by the launches. GraphicsMode
 * NATIVE makes Robolectric use native graphics for this class.
 */
package pch.apps.pchsweeps.ui.dev_tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.PCHApp;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType;
import pch.apps.pchsweeps.ui.MainActivity;

/**
 * The developer tools, opened by the menu link that names their screen: they list the content
 * paths of a fresh app load (the home path always among them), and their four buttons each play
 * the token-award animation of their type to its end, when its dialog closes. A path the action
 * bus reports as already played gets the "does not exist" answer; a finished one its own, and the
 * black mask goes. Launch runs the typed path; with "Set as environment" ticked it resets the path
 * and runs it again. The tools are a main screen: the launched path's screen takes their place.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevToolsFragmentTest {
    /**
     * Shared by the single test and shut down after it. The web launch checks its URL against this
     * server's baseUrl.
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
    public void menuLinkOpensTheToolsWhichListThePathsPlayEachTokenAwardAndLaunchAPath() throws Exception {
        MainActivity main = (MainActivity) AppStart.launch();
        // Taken before the tools open, so the last Back press can be checked against it.
        String home = main.getVisibleFragmentTag();
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.rv_navi_drawer);
        // The tools link is the drawer's last item. findViewHolderForAdapterPosition returns null
        // unless that holder is bound, so the drawer must already be laid out.
        drawer.findViewHolderForAdapterPosition(drawer.getAdapter().getItemCount() - 1).itemView.performClick();
        AppStart.settle();
        DevToolsFragment tools = (DevToolsFragment) main.getSupportFragmentManager().findFragmentByTag("DEV_TOOLS_TAG");

        AutoCompleteTextView paths = (AutoCompleteTextView) tools.getView().findViewById(R.id.AutoComplete);
        // The expected list is every app-load content key plus PATH_SUBSCREEN_HOME, sorted. The
        // adapter must therefore hold exactly that set in alphabetical order. If the map already
        // held PATH_SUBSCREEN_HOME, expected would list it twice.
        List<String> expected = new ArrayList<>(PCHApp.from(main).getApplicationComponent().getAppLoadManager().getMapContent().keySet());
        expected.add("PATH_SUBSCREEN_HOME");
        Collections.sort(expected);
        assertTrue(paths.isEnabled());
        assertEquals(expected, items(paths.getAdapter()));

        int[] buttons = {R.id.btn_standard_token_award, R.id.btn_balloon_burst_token_award,
                R.id.btn_scratch_off_token_award, R.id.btn_spaceship_token_award};
        List<String> played = new ArrayList<>();
        for (int button : buttons) {
            // uptimeMillis is the clock Robolectric advances as the looper idles, so the later
            // 5000 ms check measures simulated time.
            long start = SystemClock.uptimeMillis();
            tools.getView().findViewById(button).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The award type is read from the simple class name of the layout holding
            // token_award_container, the same names asserted after the loop.
            played.add(dialog.findViewById(R.id.token_award_container).getParent().getClass().getSimpleName());
            // Up to 150 idle rounds are allowed. The dialog must close on its own when its
            // animation ends.
            for (int i = 0; i < 150 && dialog.isShowing(); i++) {
                AppStart.idle();
            }
            assertFalse(dialog.isShowing());
            // Each animation must have run at least five seconds of looper time before its dialog
            // closed.
            assertTrue(SystemClock.uptimeMillis() - start >= 5000);
        }
        assertEquals(Arrays.asList("OriginalTokenAwardAnimation", "BalloonBurstTokenAwardAnimation",
                "ScratchTokenAwardAnimation", "ShipBlastTokenAwardAnimation"), played);

        // ACTION_ALREADY_PLAYED, dispatched with the name ScratchGamePresenterImpl, must produce
        // the "does not exist" toast.
        ActionHelperEventBus.getInstance().dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(
                ActionHelperEventType.ACTION_ALREADY_PLAYED), "ScratchGamePresenterImpl");
        AppStart.idle();
        assertEquals(main.getString(R.string.dev_mode_path_not_exist), ShadowToast.getTextOfLatestToast());
        // ACTION_DONE carries the path name, which fills the success toast's format argument.
        ActionHelperEventBus.getInstance().dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(
                ActionHelperEventType.ACTION_DONE, "SC_LUCKY"), "ActionPathHelper");
        AppStart.idle();
        assertEquals(main.getString(R.string.dev_mode_successfully_changed_path, "SC_LUCKY"), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.black_mask).getVisibility());

        paths.setText("WEB_ENTRY");
        tools.getView().findViewById(R.id.btn_launch_content).performClick();
        AppStart.settle();
        ShadowActivity.IntentForResult page = shadowOf(main).getNextStartedActivityForResult();
        // The page is opened for a result with request code 805 and a url extra on the server's
        // web/entry address. Only the prefix up to "?" is compared, so the query string is not
        // checked.
        assertEquals(805, page.requestCode);
        assertTrue(page.intent.getStringExtra("url").startsWith(server.baseUrl() + "web/entry?"));
        ((CheckBox) tools.getView().findViewById(R.id.cb_reset_path)).setChecked(true);
        paths.setText("PATH_SUBSCREEN_GAMES");
        tools.getView().findViewById(R.id.btn_launch_content).performClick();
        AppStart.settle();
        assertEquals("GAMES", main.getSupportFragmentManager().findFragmentById(R.id.mainContent).getArguments().getString("ScreenKey"));
        // The wall took the tools' place; Back returns to them, then to the screen they were opened from.
        assertFalse(tools.isAdded());
        // Two Back presses unwind the stack: the wall pops back to the tools, then the tools pop
        // back to the screen recorded in home.
        main.onBackPressed();
        AppStart.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainContent) instanceof DevToolsFragment);
        main.onBackPressed();
        AppStart.settle();
        assertEquals(home, main.getVisibleFragmentTag());
    }

    /**
     * Copies the adapter's items in order. The cast assumes every item is a String.
     */
    private static List<String> items(ListAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }
}
