/*
 * Checks the sign-in form's refusals. Empty or malformed e-mails and an empty password are caught
 * on the form with field errors and no popup. A wrong password gets server error 103 and the form
 * stays. A member with no address on file gets an offer to finish signing up, and its button
 * starts the web sign-up page for result 805. The signIn helper resets both fields each time.
 * dialogMessage polls for the server's popup and is also used by ForgotPasswordFragmentTest in the
 * same package.
 */
package pch.apps.pchsweeps.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.ui.MainActivity;

/**
 * The sign-in form (the right password is MainActivityTest's): an empty or malformed e-mail and an
 * empty password are refused on the form, a wrong password by the server; a member without an
 * address is offered to finish signing up, which opens the landing screen's web sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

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
    public void formRefusesBadInputAndTheServerAWrongPasswordOrAMiniRegisteredMember() throws Exception {
        // Frames only as the clock goes on: the loader, left up under the sign-up offer, animates
        // without end, and an idling looper would otherwise draw its frames without end.
        ShadowChoreographer.setPaused(true);
        MainActivity main = (MainActivity) AppStart.launch();
        main.findViewById(R.id.rv_navi_drawer).findViewById(R.id.btnLock).performClick();
        AppStart.settle();
        assertEquals("USER_LOGIN_TAG", main.getVisibleFragmentTag());
        EditText email = (EditText) main.findViewById(R.id.et_user_login_mail);
        EditText password = (EditText) main.findViewById(R.id.et_emailPassword);

        // Each call clears both fields' errors first, so the error read back belongs to this
        // submission only.
        assertEquals(main.getString(R.string.error_enter_emailid), signIn(main, "", "ann-secret", email));
        assertEquals(main.getString(R.string.error_enter_invalid_emailid), signIn(main, "ann.mail.example", "ann-secret", email));
        assertEquals(main.getString(R.string.error_enter_password), signIn(main, "ann@mail.example", "", password));
        // No popup has appeared, which shows the three refusals happened on the form.
        assertNull(ShadowDialog.getLatestDialog());

        // The password differs only in the case of its last letter; the server refuses it and the
        // sign-in form stays visible.
        signIn(main, "ann@mail.example", "ann-secreT", password);
        assertEquals(main.getString(R.string.error_code_103), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("USER_LOGIN_TAG", main.getVisibleFragmentTag());

        // cid has a password but no address on file.
        signIn(main, "cid@mail.example", "cid-secret", password);
        assertEquals(main.getString(R.string.cant_activate_3), dialogMessage());
        // The popup's button opens the web sign-up; the test idles up to 100 times until it is
        // started for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_button).performClick();
        ShadowActivity.IntentForResult signUp = null;
        for (int i = 0; i < 100 && signUp == null; i++) {
            AppStart.idle();
            signUp = shadowOf(main).getNextStartedActivityForResult();
        }
        assertEquals(805, signUp.requestCode);
        assertEquals(server.baseUrl() + "web/signup", signUp.intent.getStringExtra("url"));
    }

    /** Fills the form, taps sign in, and returns the error the given field shows (or null). */
    private static String signIn(MainActivity main, String email, String password, EditText field) throws Exception {
        EditText emailField = (EditText) main.findViewById(R.id.et_user_login_mail);
        emailField.setText(email);
        // Clearing the error before tapping means a leftover error from an earlier call can't be
        // mistaken for this one.
        emailField.setError(null);
        EditText passwordField = (EditText) main.findViewById(R.id.et_emailPassword);
        passwordField.setText(password);
        passwordField.setError(null);
        main.findViewById(R.id.btn_login_user).performClick();
        AppStart.settle();
        // This returns null when the field shows no error.
        return field.getError() == null ? null : field.getError().toString();
    }

    /** The message of the popup showing, waiting for the server's answer. */
    static String dialogMessage() throws Exception {
        // The popup is shown after the server answers, so up to 100 idle passes wait for it.
        for (int i = 0; i < 100 && !isPopupShowing(ShadowDialog.getLatestDialog()); i++) {
            AppStart.idle();
        }
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_message)).getText().toString();
    }

    private static boolean isPopupShowing(Dialog dialog) {
        // Requiring popup_message skips other dialogs, such as the loader, which do not have that
        // view.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.popup_message) != null;
    }
}
