/*
 * One test walks through MainActivity as a shell. The drawer's lock button opens the sign-in form,
 * and drawer item 1 goes back to the landing screen with no mask or dialog. Drawer item 2 starts a
 * page for result with request code 805, which shows the black mask until a result comes back;
 * this is checked twice, once cancelled and once OK. Finally Back on the main screen raises a
 * confirmation popup: the right button keeps the app open and the left button finishes the
 * activity.
 */
package pch.apps.pchsweeps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;

/**
 * The launcher as the shell of the screens: the drawer's home link takes a visitor from the sign-in
 * form back to the landing screen; the black mask covers the screen while a drawer link's page (805)
 * is open and goes with its result, cancelled or OK; Back on the main screen asks before leaving
 * the app, with the texts of the app load.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityShellTest {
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
    public void navigatesByTagMasksActionsAndAsksBeforeLeaving() throws Exception {
        MainActivity main = (MainActivity) AppStart.launch();
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.rv_navi_drawer);
        View mask = main.findViewById(R.id.black_mask);
        drawer.findViewById(R.id.btnLock).performClick();
        AppStart.settle();
        assertEquals("USER_LOGIN_TAG", main.getVisibleFragmentTag());

        // Adapter position 1 of the drawer is the home link; it must bring the landing screen back
        // without leaving the mask up.
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppStart.settle();
        assertEquals("UNRECOGNIZED_TAG", main.getVisibleFragmentTag());
        assertEquals(View.GONE, mask.getVisibility());
        // getLatestDialog is null when no dialog has ever been shown, so it is checked for null
        // before isShowing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        drawer.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppStart.settle();
        assertEquals(View.VISIBLE, mask.getVisibility());
        // getNextStartedActivityForResult takes the recorded start out of the queue, so the second
        // call below gets the page's second launch.
        ShadowActivity.IntentForResult page = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(805, page.requestCode);
        // receiveResult sends the result to the activity's onActivityResult as if the page had
        // closed; the mask must go even when the page is cancelled.
        shadowOf(main).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        AppStart.idle();
        assertEquals(View.GONE, mask.getVisibility());
        // The same page closed with RESULT_OK and no sign-up in it.
        drawer.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppStart.settle();
        assertEquals(View.VISIBLE, mask.getVisibility());
        page = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(page.intent, Activity.RESULT_OK, null);
        // The OK result with no sign-up data must also clear the mask.
        AppStart.settle();
        assertEquals(View.GONE, mask.getVisibility());

        main.onBackPressed();
        AppStart.idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Leave the app?", ((TextView) ask.findViewById(R.id.popup_title)).getText().toString());
        assertEquals("Close the app and come back later?", ((TextView) ask.findViewById(R.id.popup_message)).getText().toString());
        // The right button closes the popup and leaves the activity running.
        ask.findViewById(R.id.popup_right_button).performClick();
        assertFalse(ask.isShowing() || main.isFinishing());
        main.onBackPressed();
        AppStart.idle();
        // On the second Back the left button confirms, so the activity finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_left_button).performClick();
        assertTrue(main.isFinishing());
    }
}
