/*
 * Walks the forgot-password flow from the sign-in form. A malformed e-mail is stopped on the form,
 * and an unknown e-mail gets error 107 from the server with no mail sent. A member's e-mail
 * reaches the confirmation screen, whose continue button leads back to landing. The mailed link is
 * then sent to the running activity through open: a changed access code gets error 108, and the
 * real one sets the new password and signs in to the dashboard. Afterwards only the new password
 * works.
 */
package pch.apps.pchsweeps.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.setpassword.SetPasswordFragment;

/**
 * Forgot password from the sign-in form: a malformed e-mail is refused on the form and an unknown
 * one by the server; a member's e-mail gets the confirmation screen and a mailed link. The link,
 * opened in the running app, shows the reset form: a wrong access code is refused, the mailed one
 * sets the new password and signs the member in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordFragmentTest {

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
    public void mailedLinkResetsThePasswordAndSignsIn() throws Exception {
        MainActivity main = (MainActivity) AppStart.launch();
        main.findViewById(R.id.rv_navi_drawer).findViewById(R.id.btnLock).performClick();
        AppStart.settle();
        main.findViewById(R.id.tv_forgotpassword).performClick();
        AppStart.settle();
        assertEquals("FORGOTPASSWORD_TAG", main.getVisibleFragmentTag());
        View form = main.getSupportFragmentManager().findFragmentByTag("FORGOTPASSWORD_TAG").getView();
        EditText email = (EditText) form.findViewById(R.id.et_user_login_mail);

        // The form refuses this e-mail, so the field shows the invalid e-mail error and no popup
        // appears.
        email.setText("ann@mail");
        form.findViewById(R.id.btn_forgot_password).performClick();
        AppStart.settle();
        assertEquals(main.getString(R.string.error_enter_invalid_emailid), email.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        email.setText("zed@mail.example");
        form.findViewById(R.id.btn_forgot_password).performClick();
        assertEquals(main.getString(R.string.error_code_107), LoginFragmentTest.dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // lastMail returns null for an address that was never mailed, which shows the server sent
        // nothing.
        assertNull(server.lastMail("zed@mail.example"));

        email.setText("ann@mail.example");
        form.findViewById(R.id.btn_forgot_password).performClick();
        // The confirmation fragment is added after the server answers, so the test idles up to 100
        // times for it.
        for (int i = 0; i < 100 && main.getSupportFragmentManager().findFragmentByTag("SUCESSFUL_RECOVER_PASSWORD_TAG") == null; i++) {
            AppStart.idle();
        }
        AppStart.settle();
        main.findViewById(R.id.rl_continuebutton).performClick();
        AppStart.settle();
        assertEquals("UNRECOGNIZED_TAG", main.getVisibleFragmentTag());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SUCESSFUL_RECOVER_PASSWORD_TAG"));

        String link = server.lastMail("ann@mail.example");
        assertNotNull(link);
        // The digits after AC= are replaced with a code that also ends in a letter, so it can
        // never match the mailed one.
        SetPasswordFragment reset = open(main, link.replaceAll("AC=\\d+", "AC=999999x"));
        submit(reset, "ann-new-secret");
        assertEquals(main.getString(R.string.error_code_108), LoginFragmentTest.dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // The reject button closes the refused form before the real link opens it again.
        reset.getView().findViewById(R.id.rejectButton).performClick();
        AppStart.settle();

        reset = open(main, link);
        submit(reset, "ann-new-secret");
        // Setting the password and signing in both go to the server, so up to 300 idle passes are
        // allowed for the dashboard to appear.
        for (int i = 0; i < 300 && !main.getVisibleFragmentTag().equals("DASHBOARD_TAG"); i++) {
            AppStart.idle();
        }
        assertFalse(reset.isAdded());
        assertEquals("DASHBOARD_TAG", main.getVisibleFragmentTag());
        // After the reset, login with the old password is handed to ServiceChains.error, while the
        // new password must return a non-empty result.
        ServiceChains.error(ServiceChains.service(SessionService.class).login("ann@mail.example", "ann-secret"));
        assertFalse(ServiceChains.service(SessionService.class).login("ann@mail.example", "ann-new-secret")
                .toBlocking().single().isEmpty());
    }

    /** Opens the link in the running app, as the system hands it over, and returns the form it shows. */
    private static SetPasswordFragment open(MainActivity main, String link) throws Exception {
        // callActivityOnNewIntent sends the link to the running activity's onNewIntent, so no new
        // activity is launched.
        new Instrumentation().callActivityOnNewIntent(main, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        AppStart.settle();
        // This is null if the link did not bring up the reset form.
        return (SetPasswordFragment) main.getSupportFragmentManager().findFragmentByTag("SET_PASSWORD_TAG");
    }

    /**
     * The same password goes into both fields, so only the server's answer decides the outcome.
     */
    private static void submit(SetPasswordFragment form, String password) {
        ((EditText) form.getView().findViewById(R.id.password1Txt)).setText(password);
        ((EditText) form.getView().findViewById(R.id.password2Txt)).setText(password);
        form.getView().findViewById(R.id.submitBtn).performClick();
    }
}
