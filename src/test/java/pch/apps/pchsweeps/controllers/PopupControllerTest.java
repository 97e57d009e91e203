/*
 * Taps the lounge's popup tiles and waits for the PopupGeneric each one shows, then checks its
 * texts, the background and mask visibility, and where each button or Back leads. Every wait goes
 * through until, because closing a popup, completing a tile, switching fragments and starting the
 * browser all happen after the tap returns. The second half enters the lounge again and clears the
 * recorded activities, so that the browser intent polled afterwards can only come from the left
 * button.
 */
package pch.apps.pchsweeps.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.close;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.enterVipLounge;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.openVipLounge;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.tile;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.until;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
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
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.modal.PopupGeneric;

/**
 * The popups of the VIP lounge's tiles. The graphical one cannot be closed by a tap beside it;
 * Back closes it, which completes its tile. The two-button one leads on: its right button home,
 * its left one to a page in the browser (with the member's e-mail and token), the black mask lifted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PopupControllerTest {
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
    public void popupButtonsLeadOnAndBackClosesTheOneWithoutOverlay() throws Exception {
        final MainActivity main = openVipLounge("ann@mail.example", "ann-secret");
        final Dialog news = open(main, "VIP_NEWS");
        assertEquals("Double entries weekend", text(news, R.id.popup_title));
        assertEquals("Enter now", text(news, R.id.popup_button));
        // Not closable: nothing beside it to tap; Back closes it and completes the tile.
        assertEquals(View.GONE, news.findViewById(R.id.popup_background).getVisibility());
        // Back goes to the dialog as a key-up event. The wait below needs both the dialog closed
        // and the complete button shown, because the tile is completed after the dialog closes.
        news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        until(() -> !news.isShowing() && tile(main, "VIP_NEWS").findViewById(R.id.rlCompleteBtn).getVisibility() == View.VISIBLE);

        Dialog perks = open(main, "VIP_PERKS");
        assertEquals("Your VIP perks", text(perks, R.id.popup_title));
        assertEquals("A sweepstakes of your own and a club page.", text(perks, R.id.popup_message));
        // Shown, the popup takes the place of the black mask.
        assertEquals(View.GONE, main.findViewById(R.id.black_mask).getVisibility());
        perks.findViewById(R.id.popup_right_button).performClick();
        // Waiting on the visible fragment's tag, instead of checking right after the click, lets
        // the navigation to the dashboard finish first.
        until(() -> "DASHBOARD_TAG".equals(main.getVisibleFragmentTag()));
        assertFalse(perks.isShowing());

        enterVipLounge(main);
        // Clearing the activities started earlier makes sure the next one polled is the browser's.
        shadowOf(main).clearNextStartedActivities();
        open(main, "VIP_PERKS").findViewById(R.id.popup_left_button).performClick();
        final Intent[] browser = new Intent[1];
        until(() -> (browser[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        String page = browser[0].getDataString();
        // The member's @ is sent as %40. Only the presence of e is checked, since its value is not
        // fixed by the test.
        assertTrue(page, page.startsWith(server.baseUrl() + "web/vip/perks?") && page.contains("&em=ann%40mail.example")
                && page.contains("&e="));
        // The page is in the browser, not in the app: the mask is gone for the member's return.
        AppStart.settle();
        assertEquals(View.GONE, main.findViewById(R.id.black_mask).getVisibility());
    }

    /** Taps the tile and returns the popup it shows. */
    private static Dialog open(MainActivity main, String path) throws Exception {
        // The popup shown before the tap is remembered, so the wait cannot be met by an older
        // dialog. It needs a new dialog that is a PopupGeneric and is showing.
        final Dialog before = ShadowDialog.getLatestDialog();
        tile(main, path).findViewById(R.id.rlActionBtn).performClick();
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof PopupGeneric
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        // Fails with a cast or null-pointer exception if id is not a TextView inside the dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
