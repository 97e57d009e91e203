/*
 * Runs MainActivity against the BackendStandIn, started once for the class. The first test goes
 * from the landing screen through the drawer to the sign-in form, signs in, and waits for the
 * dashboard and the drawer's sign-out label. The second test resolves a password-reset link
 * through the package manager and launches with it, expecting the reset form with its title.
 */
package pch.apps.pchsweeps.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.ui.setpassword.SetPasswordFragment;

/**
 * The launcher against the back-end stand-in: after the splash a visitor sees the landing screen;
 * the drawer's sign-in button opens the sign-in form, and a member signing in there reaches the
 * dashboard, with the drawer then offering to sign out. A mailed password reset link opens the
 * launcher, which shows the reset form once the splash is done.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void visitorSignsInFromTheDrawerAndReachesTheDashboard() throws Exception {
        MainActivity main = (MainActivity) AppStart.launch();
        // After the splash a visitor who is not signed in lands on the fragment tagged
        // UNRECOGNIZED_TAG.
        assertEquals("UNRECOGNIZED_TAG", main.getVisibleFragmentTag());

        main.findViewById(R.id.rv_navi_drawer).findViewById(R.id.btnLock).performClick();
        AppStart.settle();
        assertEquals("USER_LOGIN_TAG", main.getVisibleFragmentTag());

        ((EditText) main.findViewById(R.id.et_user_login_mail)).setText("ann@mail.example");
        ((EditText) main.findViewById(R.id.et_emailPassword)).setText("ann-secret");
        main.findViewById(R.id.btn_login_user).performClick();
        // The sign-in goes to the server, so up to 300 idle passes give it time to reach the
        // dashboard.
        for (int i = 0; i < 300 && !main.getVisibleFragmentTag().equals("DASHBOARD_TAG"); i++) {
            AppStart.idle();
        }
        AppStart.settle();
        assertEquals("DASHBOARD_TAG", main.getVisibleFragmentTag());
        // Once the member is signed in, the drawer's lock button shows the sign-out text.
        assertEquals(main.getString(R.string.main_sign_out),
                ((Button) main.findViewById(R.id.rv_navi_drawer).findViewById(R.id.btnLock)).getText().toString());
    }

    @Test
    public void mailedResetLinkOpensMainActivityWithTheResetPasswordForm() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse(server.baseUrl() + "assets/resetpassword?GMT=A1B2C3&AC=123456"));
        // The link is resolved through the manifest's intent filters, which proves that a link of
        // this shape opens MainActivity.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), handler.activityInfo.name);

        MainActivity main = (MainActivity) AppStart.launch(link);
        // The GMT and AC query values are only carried in the link here; the test checks just that
        // the form is shown.
        SetPasswordFragment form = (SetPasswordFragment) main.getSupportFragmentManager().findFragmentByTag("SET_PASSWORD_TAG");
        assertEquals(main.getString(R.string.title_security_detection),
                ((TextView) form.getView().findViewById(R.id.lblTitle)).getText().toString());
    }
}
