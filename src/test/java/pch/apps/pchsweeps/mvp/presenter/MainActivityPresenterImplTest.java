/*
 * Runs MainActivity under Robolectric against a class-wide BackendStandIn and waits for the
 * screens the presenter should reach. startPastSplash builds the activity and answers the splash's
 * request with RESULT_OK at once. until polls a condition and runs AppStart.idle between checks.
 * popup and dialogMessage find the message dialog currently shown. Sign-in happens through
 * SessionService before launch, so the activity starts as a member. The upgrade test changes the
 * server's versions and restores them in finally.
 */
package pch.apps.pchsweeps.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.utils.AppPrefImpl;

/**
 * What the launcher's presenter does once the splash has answered: signs a member out from the
 * drawer, opens promo links or says why not, and asks for an upgrade when the app load's versions
 * are newer than this build (2.6.9).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPresenterImplTest {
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
    public void memberSignsOutFromTheDrawerToTheLandingScreen() throws Exception {
        signIn();
        MainActivity main = startPastSplash(launcher()).get();
        // Reaching the dashboard tag is not enough, so AppStart.settle lets pending work finish
        // before the views are read.
        until(() -> "DASHBOARD_TAG".equals(main.getVisibleFragmentTag()));
        AppStart.settle();
        TextView lock = (TextView) main.findViewById(R.id.btnLock);
        assertEquals("Ann Lee", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());

        // When a member is signed in, the lock button signs out, and the presenter then clears the
        // stored user and shows the landing screen.
        lock.performClick();
        until(() -> "UNRECOGNIZED_TAG".equals(main.getVisibleFragmentTag()));
        AppStart.settle();
        // A new AppPrefImpl on the application reads the stored prefs directly, so the check does
        // not depend on a cached service object.
        AppPrefImpl pref = new AppPrefImpl(RuntimeEnvironment.getApplication());
        assertTrue(pref.isUserTypeUndefined());
        assertTrue(TextUtils.isEmpty(pref.getUserEmail()));
        assertEquals(main.getString(R.string.main_sign_in), ((TextView) main.findViewById(R.id.btnLock)).getText().toString());
        assertFalse(main.findViewById(R.id.tvUserName).isShown());
    }

    @Test
    public void promoLinksOpenTheirContentOrSayWhyNot() throws Exception {
        MainActivity visitor = startPastSplash(promo("PCHAPP_SC_LUCKY")).get();
        until(() -> dialogMessage() != null);
        // This is the key PromoServiceImplTest refuses to a visitor, and the presenter turns that
        // refusal into this message.
        assertEquals(visitor.getString(R.string.error_code_111), dialogMessage());
        // Every dialog is dismissed before the next wait, because popup returns the first showing
        // message dialog and would otherwise return the old one.
        popup().dismiss();

        signIn();
        ActivityController<MainActivity> member = startPastSplash(promo("PCHAPP_NO_SUCH_PATH"));
        until(() -> dialogMessage() != null);
        assertEquals(visitor.getString(R.string.error_code_110), dialogMessage());
        popup().dismiss();
        // newIntent hands the link to the running activity, so promo links are handled again
        // without a new start.
        member.newIntent(promo(""));
        until(() -> dialogMessage() != null);
        assertEquals(visitor.getString(R.string.error_code_109), dialogMessage());
        popup().dismiss();
        member.newIntent(promo("PCHAPP_SC_LUCKY"));
        // For a member the same lucky key opens the scratch games fragment instead of a dialog.
        until(() -> member.get().getSupportFragmentManager().findFragmentByTag("GAME_FRAGMENT_SCRATCH_GAMES") != null);
    }

    @Test
    public void upgradeIsOfferedOnceADayOrRequired() throws Exception {
        server.releaseVersions("2.6.9", "2.7.0");
        // finally restores 2.6.9 even when an assertion fails, so the other tests in the class,
        // run in any order, launch without an upgrade dialog.
        try {
            offeredOnceADayThenRequired();
        } finally {
            server.releaseVersions("2.6.9", "2.6.9");
        }
    }

    /**
     * The steps depend on their order: an offered upgrade, then a second start on the same day
     * that is not offered, then a required upgrade.
     */
    private static void offeredOnceADayThenRequired() throws Exception {
        MainActivity main = startPastSplash(launcher()).get();
        until(() -> dialogMessage() != null);
        assertEquals(main.getString(R.string.main_upgrade_available), dialogMessage());
        // The right button of the two-button dialog declines the upgrade and carries on to the
        // landing screen.
        popup().findViewById(R.id.popup_right_button).performClick();
        until(() -> "UNRECOGNIZED_TAG".equals(main.getVisibleFragmentTag()));

        // Offered already today: the next start goes straight in.
        MainActivity again = startPastSplash(launcher()).get();
        until(() -> "UNRECOGNIZED_TAG".equals(again.getVisibleFragmentTag()));
        assertEquals(null, dialogMessage());

        // The first version now exceeds the build's 2.6.9, which turns the offer into a
        // requirement.
        server.releaseVersions("2.7.0", "2.7.0");
        MainActivity old = startPastSplash(launcher()).get();
        until(() -> dialogMessage() != null);
        assertEquals(main.getString(R.string.main_upgrade_required), dialogMessage());
        Dialog required = popup();
        // With the two-button row hidden, the single button is the only way out, so a required
        // upgrade cannot be skipped.
        assertEquals(View.GONE, required.findViewById(R.id.popup_two_button_container).getVisibility());
        required.findViewById(R.id.popup_button).performClick();
        Intent store = shadowOf(old).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=pch.apps.pchsweeps"), store.getData());
        // The button opens this app's store page and finishes the activity.
        assertTrue(old.isFinishing());
        required.dismiss();

        // Version parts compare as numbers: 2.6.10 is newer than 2.6.9.
        server.releaseVersions("2.6.10", "2.6.10");
        startPastSplash(launcher());
        until(() -> dialogMessage() != null);
        assertEquals(main.getString(R.string.main_upgrade_required), dialogMessage());
    }

    /** Signs ann in as the sign-in form does. */
    private static void signIn() throws Exception {
        SessionService session = ServiceChains.service(SessionService.class);
        session.getAccessToken(true).toBlocking().single();
        session.login("ann@mail.example", "ann-secret").toBlocking().single();
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static Intent promo(String key) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("pch.apps.pchsweeps://promo?promo-key=" + key));
    }

    /** The launcher given the splash's OK at once (the splash has its own test). */
    private static ActivityController<MainActivity> startPastSplash(Intent intent) {
        // setup runs the activity through create, start and resume, during which it starts the
        // splash for a result. If no activity was started for a result, the next line fails.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        ShadowActivity shadow = shadowOf(controller.setup().get());
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        return controller;
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        // The loop polls up to 150 idle rounds. The final assert turns a condition that never
        // holds into a "timed out" failure instead of a hang.
        for (int i = 0; i < 150 && !condition.call(); i++) {
            AppStart.idle();
        }
        assertTrue("timed out", condition.call());
    }

    /** The message dialog on screen (not a progress dialog), or null. */
    private static Dialog popup() {
        // Shown dialogs include ones already closed, so isShowing filters those out. Requiring
        // popup_message skips progress dialogs.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.popup_message) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String dialogMessage() {
        return popup() == null ? null : ((TextView) popup().findViewById(R.id.popup_message)).getText().toString();
    }
}
