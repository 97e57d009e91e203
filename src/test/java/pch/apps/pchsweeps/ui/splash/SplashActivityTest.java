package pch.apps.pchsweeps.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.utils.AppPrefImpl;
import pch.apps.pchsweeps.utils.EncryptionUtils;
import pch.apps.pchsweeps.utils.PermissionUtils;
import pch.apps.pchsweeps.utils.ServerConfigImpl;

/**
 * The splash MainActivity runs first: without the location permission it asks for it and closes
 * the app when refused; while the server cannot be reached it offers to retry; then it recovers
 * the stored session, gets the access token, checks the device, loads the app and hands over.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The server setting names this port; the stand-in is started on it only when a test needs it. */
    private static int port;

    @BeforeClass
    public static void pointAtPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        // The address is set as a system property before any activity is built, so every screen in
        // the class reads this port.
        System.setProperty(ServerConfigImpl.SERVER_PROPERTY, "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void clearSetting() {
        // Removed after the class, so other test classes use their own server setting.
        System.clearProperty(ServerConfigImpl.SERVER_PROPERTY);
    }

    @Test
    public void refusedLocationPermissionClosesTheAppAndLaterPointsToTheSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult forSplash = shadowOf(main).getNextStartedActivityForResult();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, forSplash.intent).setup().get();
        assertEquals(splash.getString(R.string.splash_permission_rationale), dialogMessage());
        // The rationale popup's button requests the permission with request code 100.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_button).performClick();
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Both location permissions are denied, the case the splash answers by cancelling.
        splash.onRequestPermissionsResult(100, PermissionUtils.LOCATION_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(Activity.RESULT_CANCELED, shadowOf(splash).getResultCode());
        // The main screen finishes when its splash returns RESULT_CANCELED.
        shadowOf(main).receiveResult(forSplash.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());

        // Refused for good: the next start sends the member to the app's settings, Back closes.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(main).getNextStartedActivityForResult().intent)
                .setup().get();
        assertEquals(splash.getString(R.string.splash_permission_denied), dialogMessage());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.popup_button).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:pch.apps.pchsweeps", settings.getDataString());
        // Back on the dialog finishes the splash, again with RESULT_CANCELED.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(splash).getResultCode());
    }

    @Test
    public void offersRetryWhileOfflineThenRecoversTheStoredSession() throws Exception {
        // Granting the permissions up front sends the splash straight on to its network steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LOCATION_PERMISSIONS);
        // The name-based UUID of the email, without dashes, gives 32 hex digits; the first 24,
        // upper-cased, are stored after the email and a bar as the encrypted session the splash
        // recovers.
        String gmt = UUID.nameUUIDFromBytes("ann@mail.example".getBytes("UTF-8")).toString().replace("-", "")
                .substring(0, 24).toUpperCase();
        AppPrefImpl pref = new AppPrefImpl(RuntimeEnvironment.getApplication());
        pref.setEncSso(EncryptionUtils.encrypt("ann@mail.example|" + gmt, "ENCRYPTION_KEY_PLACEHOLDER"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult forSplash = shadowOf(main).getNextStartedActivityForResult();
        // Frames only as the clock is moved on: idling would else run the waiting balloons forever.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, forSplash.intent).setup().get();
        // With nothing listening yet, the requests fail; the loop idles until the popup's button
        // reads RETRY, at most 100 steps.
        for (int i = 0; i < 100 && !"RETRY".equals(dialogButton()); i++) {
            AppStart.idle();
        }
        // The offline failure is shown with the text of error code 100.
        assertEquals(splash.getString(R.string.error_code_100), dialogMessage());

        BackendStandIn server = BackendStandIn.start(BackendStandIn.MEMBERS_FILE, "--port", Integer.toString(port));
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.popup_button).performClick();
            // At most 300 idle steps for the token, device check and load to finish and the splash
            // to close.
            for (int i = 0; i < 300 && !splash.isFinishing(); i++) {
                AppStart.idle();
            }
            assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
            // The stored session was recovered, so the decrypted email is back in the preferences.
            assertEquals("ann@mail.example", pref.getDecryptedEmail());
            shadowOf(main).receiveResult(forSplash.intent, Activity.RESULT_OK, null);
            // The visible fragment tag stays empty until the main screen shows its first screen,
            // which must be the dashboard.
            for (int i = 0; i < 100 && main.getVisibleFragmentTag().isEmpty(); i++) {
                AppStart.idle();
            }
            assertEquals("DASHBOARD_TAG", main.getVisibleFragmentTag());
        } finally {
            server.stop();
        }
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_message)).getText().toString();
    }

    private static String dialogButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null while no popup is showing, which keeps the retry loop waiting.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.popup_button)).getText().toString();
    }
}
