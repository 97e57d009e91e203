/*
 * Opens the VIP sweepstakes from the VIP lounge, with the lounge helpers of
 * TilesSubscreenFragmentTest, against one backend shared by the class. Tapping the tile shows the
 * full-screen interstitial; the test checks its text and button, the rules bar, and the image URL
 * Picasso was asked for. Back must remove the interstitial and leave the tile tappable; the second
 * tap goes through the interstitial's button to the entry, after which the tile shows as done and
 * the balance holds the entry's tokens. The screen size is fixed at 360 by 640 dp, and the app is
 * closed after each test.
 */
package pch.apps.pchsweeps.ui.sweeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.close;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.openVipLounge;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.tile;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.until;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.ui.MainActivity;

/**
 * The VIP sweepstakes opens with a full-screen interstitial styled by its action, the sweepstakes'
 * rules under it. Back closes it and leaves the sweepstakes open (result 806, 0), its tile taking the
 * next tap; its button closes it and goes on to the entry (806, -1), after which the tile shows as
 * done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FullScreenSweepFragmentTest {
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

    @After
    public void closeApp() {
        // Closes the app after each test, so the next test starts from a fresh launch.
        close();
    }

    @Test
    public void interstitialBackLeavesTheSweepstakesOpenAndItsButtonEntersIt() throws Exception {
        final MainActivity main = openVipLounge("ann@mail.example", "ann-secret");
        // Picasso logging puts each requested image URL into the log, where the test looks for the
        // interstitial image.
        Picasso.with(main).setLoggingEnabled(true);
        tile(main, "VIP_SWEEP").findViewById(R.id.rlActionBtn).performClick();
        View sweep = awaitInterstitial(main);
        assertEquals("Good luck, Ann!", text(sweep, R.id.tv_line_1));
        assertEquals("Today's VIP sweepstakes is open to you.", text(sweep, R.id.tv_line_2));
        assertEquals("ENTER NOW", text(sweep, R.id.btn_full_screen));
        // The rules of the sweepstakes show in the black bar under the interstitial.
        assertTrue(main.findViewById(R.id.tv_black_bar).isShown());
        assertEquals("Official rules of the VIP sweepstakes", ((TextView) main.findViewById(R.id.tv_black_bar)).getText().toString());
        // The image is asked for at the https root of the host the base URL names, as the code builds it.
        boolean requested = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Picasso")) {
            // Any Picasso log line that names the URL counts, whatever stage of the request it
            // logs.
            requested |= item.msg.contains("https://127.0.0.1/assets/tiles/vip600_fullscreen.png");
        }
        assertTrue(requested);

        // Laid out, the screen holds the focus that takes Back.
        AppStart.settle();
        // Back is sent as a full press, down then up, through the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Removal of the interstitial fragment is polled for, since it does not happen within the
        // key press itself.
        until(() -> main.getSupportFragmentManager().findFragmentByTag("FULL_SCREEN_SWEEP_TAG") == null);
        AppStart.settle();
        // With the interstitial gone, its black mask is hidden and the tile's action button is
        // shown again.
        assertEquals(View.GONE, main.findViewById(R.id.black_mask).getVisibility());
        assertEquals(View.VISIBLE, tile(main, "VIP_SWEEP").findViewById(R.id.rlActionBtn).getVisibility());

        // The lounge takes the next tap.
        tile(main, "VIP_SWEEP").findViewById(R.id.rlActionBtn).performClick();
        awaitInterstitial(main).findViewById(R.id.btn_full_screen).performClick();
        // Entering completes the sweepstakes, shown by the tile's complete button becoming
        // visible.
        until(() -> tile(main, "VIP_SWEEP").findViewById(R.id.rlCompleteBtn).getVisibility() == View.VISIBLE);
        // 30 tokens for the sweeps wall (entries and bonuses), 10 for this entry.
        assertEquals("40", ServiceChains.service(UserDetailsService.class).fetchUserDetails().toBlocking().single().getTokenBalance());
    }

    private static View awaitInterstitial(final MainActivity main) throws Exception {
        // The fragment must exist and be resumed, so its view is in place before the caller reads
        // it.
        until(() -> main.getSupportFragmentManager().findFragmentByTag("FULL_SCREEN_SWEEP_TAG") != null
                && main.getSupportFragmentManager().findFragmentByTag("FULL_SCREEN_SWEEP_TAG").isResumed());
        return main.getSupportFragmentManager().findFragmentByTag("FULL_SCREEN_SWEEP_TAG").getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
