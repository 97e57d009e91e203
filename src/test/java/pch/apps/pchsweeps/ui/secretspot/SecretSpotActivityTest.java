package pch.apps.pchsweeps.ui.secretspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import java.security.Permission;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.util.ServiceUtils;
import pch.apps.pchsweeps.services.AppRestartService;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.utils.AppPrefImpl;
import pch.apps.pchsweeps.utils.EncryptionUtils;

/**
 * The secret spot the drawer opens: the ad toggle, a server switch that signs the member out and
 * restarts the app through AppRestartService, the log toggle that restarts too, and clearing the
 * app's data. After the app's requests it shows them, with a logged failure, and mails them, and
 * its Up arrow goes back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretSpotActivityTest {
    /**
     * Its base URL is the prefix of the logged request lines.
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
    public void togglesAdsSwitchesServerAndRestartsTheApp() throws Exception {
        // Called before the email is stored, so whatever it resets cannot undo that value.
        ServiceChains.freshProcess();
        AppPrefImpl pref = new AppPrefImpl(RuntimeEnvironment.getApplication());
        // The email is stored encrypted, yet the info text must show it in plain form.
        pref.setUserEmail(EncryptionUtils.encrypt("ann@mail.example", "ENCRYPTION_KEY_PLACEHOLDER"));
        SecretSpotActivity spot = Robolectric.buildActivity(SecretSpotActivity.class).setup().get();
        assertTrue(((TextView) spot.findViewById(R.id.tv_current_info)).getText().toString().contains("ann@mail.example"));

        Button ads = (Button) spot.findViewById(R.id.btn_ad_toggle);
        // One click disables ads and flips the label to the action the next click would take.
        ads.performClick();
        assertTrue(pref.isAdsDisabled());
        assertEquals("Enable Ads", ads.getText().toString());
        // The buttons take one click a frame.
        ShadowLooper.idleMainLooper();
        // The second click, after a frame has run, re-enables ads, so the toggle works both ways.
        ads.performClick();
        assertFalse(pref.isAdsDisabled());
        ShadowLooper.idleMainLooper();

        spot.findViewById(R.id.btn_use_staging).performClick();
        // Switching to staging stores server flag 200 and signs the member out, seen as an empty
        // decrypted email.
        assertEquals(200, pref.getServerFlag());
        assertEquals("", pref.getDecryptedEmail());
        Dialog restart = ShadowDialog.getLatestDialog();
        assertEquals("The app will now restart for the change to take effect.",
                ((TextView) restart.findViewById(R.id.popup_message)).getText().toString());
        // The restart button ends with System.exit, so it is pressed through the helper; the
        // restart service must already have been started by then.
        pressEndingTheProcess(restart.findViewById(R.id.popup_button));
        assertEquals(AppRestartService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(spot.isFinishing());

        // A new instance stands for the screen after the restart, as the old one is finishing.
        spot = Robolectric.buildActivity(SecretSpotActivity.class).setup().get();
        spot.findViewById(R.id.btn_leanplum_toggle).performClick();
        assertTrue(pref.isLeanplumLogsEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Idled so the next button takes its click in a new frame.
        ShadowLooper.idleMainLooper();
        spot.findViewById(R.id.btn_clear_data).performClick();
        // Clearing data is checked through the shadow activity manager's flag.
        assertTrue(shadowOf((ActivityManager) spot.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
    }

    @Test
    public void showsAndMailsTheAppsRequestsAndGoesUpToTheMainScreen() throws Exception {
        // Launching the main screen runs the app load, whose requests become the log entries
        // checked below.
        MainActivity main = (MainActivity) AppStart.launch();
        // A response the app could not read is logged with the requests.
        ServiceUtils.logException(new AppPrefImpl(main.getApplication()), "Parsing", new IllegalStateException("bad"));
        main.findViewById(R.id.rv_navi_drawer).findViewById(R.id.vSecretSpot).performClick();
        // Robolectric does not launch the intent the drawer item starts, so the activity is built
        // from it by hand.
        SecretSpotActivity spot = Robolectric.buildActivity(SecretSpotActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        String log = ((TextView) spot.findViewById(R.id.tv_transaction_log)).getText().toString();
        // Each entry reads method, URL, arrow and status, and entries are separated by a blank
        // line, which the first check includes.
        assertTrue(log.contains("POST " + server.baseUrl() + "midtier/authserver/getaccesstoken -> 200\n\n"));
        assertTrue(log.contains("POST " + server.baseUrl() + "midtier/game/load -> 200"));
        assertTrue(log.contains("EXCEPTION>>> Parsing java.lang.IllegalStateException bad"));

        AppStart.idle();
        spot.findViewById(R.id.btn_email_log).performClick();
        // The mail intent is wrapped in another intent, so the inner one is taken from
        // EXTRA_INTENT.
        Intent mail = shadowOf(spot).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(log, mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        // Up finishes the spot but leaves the main screen running behind it.
        shadowOf(spot).clickMenuItem(android.R.id.home);
        assertTrue(spot.isFinishing());
        assertFalse(main.isFinishing());
    }

    /** Clicks the view; the System.exit it ends with is stopped, as the JVM must go on. */
    private static void pressEndingTheProcess(android.view.View view) {
        // Kept so that finally can put it back and later tests run under the previous manager.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every permission check other than exit passes, so only the exit is blocked.
            @Override
            public void checkPermission(Permission permission) {
            }

            // Any exit throws with its status in the message, which unwinds out of performClick to
            // the catch below.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            view.performClick();
            // Reached only if the click returned without trying to exit.
            throw new AssertionError("the process did not end");
        } catch (SecurityException exited) {
            // Only status 0 passes; any other exit status fails here.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
