/*
 * Runs one end-to-end sign-up against a back end started per class. The app starts signed out, the
 * landing button is tapped, and the activity started for result is caught. That web activity is
 * built from the same intent, the sign-up form is posted straight to the back end over HTTP, and
 * the redirect's close link is handed to the web view's client. Its result then goes back to the
 * main activity, and the test works the set-password screen and checks the dashboard and drawer.
 * post() sends a URL-encoded form without following redirects, so the 302 and its Location header
 * can be read.
 */
package pch.apps.pchsweeps.ui.unrecognized_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.setpassword.SetPasswordFragment;
import pch.apps.pchsweeps.ui.web.SimpleWebViewActivity;

/**
 * A visitor on the landing screen taps its button: the screen's path opens the web sign-up, whose
 * page hands the new member back (result 805, "game complete" registration); the member, silver,
 * is offered to add a password (mismatching entries refused) and then sees the dashboard, the drawer
 * showing the member.
 */
@RunWith(RobolectricTestRunner.class)
public class UnrecognizedUserFragmentTest {

    /**
     * Back end shared by the class's test, started before it and stopped after.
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
    public void landingButtonSignsUpOnTheWebAndTheSilverMemberAddsAPassword() throws Exception {
        MainActivity main = (MainActivity) AppStart.launch();
        // A signed-out start shows the landing fragment.
        assertEquals("UNRECOGNIZED_TAG", main.getVisibleFragmentTag());
        Button button = (Button) main.findViewById(R.id.sign_in_button);
        assertEquals("Sign In", button.getText().toString());

        button.performClick();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult signUp = null;
        // Idles the app up to 100 times until an activity started for result appears.
        for (int i = 0; i < 100 && signUp == null; i++) {
            AppStart.idle();
            signUp = shadow.getNextStartedActivityForResult();
        }
        assertEquals(805, signUp.requestCode);
        String page = signUp.intent.getStringExtra("url");
        assertEquals(server.baseUrl() + "web/signup", page);
        // Robolectric does not run the started activity itself, so the test builds it from the
        // captured intent and takes it through setup.
        Activity web = Robolectric.buildActivity(SimpleWebViewActivity.class, signUp.intent).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webView_silentAuth);
        // The web view loaded the "url" extra the main activity put in the intent.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // The page's form, as the web view posts it: refused without a valid e-mail, then accepted.
        assertEquals(400, post(page, "email=dee%40mail&firstname=Dee").getResponseCode());
        // The full form is accepted with a redirect rather than a page.
        HttpURLConnection accepted = post(page, "email=dee%40mail.example&firstname=Dee&lastname=Fox&city=Rome&state=NY");
        assertEquals(302, accepted.getResponseCode());
        String close = accepted.getHeaderField("Location");
        // The Location is the close link; its em parameter carries the URL-encoded e-mail (%40 for
        // @).
        assertTrue(close, close.startsWith("uniwebview://close?em=dee%40mail.example&e="));
        // Handing the close link to the web view's client, as a page navigation would, makes the
        // activity finish with its result.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, close);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        Intent result = shadowOf(web).getResultIntent();
        assertEquals("dee@mail.example", result.getStringExtra("email"));
        assertEquals("21", result.getStringExtra("gameID"));
        // Delivers the web activity's result to the main activity, as if it had returned to it.
        shadow.receiveResult(signUp.intent, Activity.RESULT_OK, result);

        SetPasswordFragment offer = null;
        // Idles up to 300 times until the set-password fragment is found by its tag.
        for (int i = 0; i < 300 && offer == null; i++) {
            AppStart.idle();
            offer = (SetPasswordFragment) main.getSupportFragmentManager().findFragmentByTag("SET_PASSWORD_TAG");
        }
        AppStart.settle();
        assertEquals(main.getString(R.string.set_password_title),
                ((TextView) offer.getView().findViewById(R.id.lblTitle)).getText().toString());

        EditText password1 = (EditText) offer.getView().findViewById(R.id.password1Txt);
        EditText password2 = (EditText) offer.getView().findViewById(R.id.password2Txt);
        password1.setText("dee-secret");
        // The entries differ only in the case of the last letter, so the comparison is
        // case-sensitive.
        password2.setText("dee-secreT");
        offer.getView().findViewById(R.id.submitBtn).performClick();
        AppStart.settle();
        assertEquals(main.getString(R.string.passwords_dont_match), password2.getError().toString());
        // After a refused entry the offer stays on screen.
        assertTrue(offer.isAdded());

        password2.setText("dee-secret");
        offer.getView().findViewById(R.id.submitBtn).performClick();
        // Idles until the offer removes itself after the accepted password.
        for (int i = 0; i < 300 && offer.isAdded(); i++) {
            AppStart.idle();
        }
        AppStart.settle();
        assertFalse(offer.isAdded());
        assertEquals("DASHBOARD_TAG", main.getVisibleFragmentTag());
        // The drawer shows the member, whose button signs out.
        assertEquals("Dee Fox", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(main.getString(R.string.main_sign_out), ((TextView) main.findViewById(R.id.btnLock)).getText().toString());
        // The new password signs the member in.
        assertFalse(ServiceChains.service(SessionService.class).login("dee@mail.example", "dee-secret")
                .toBlocking().single().isEmpty());
    }

    private static HttpURLConnection post(String url, String form) throws Exception {
        // Redirects are not followed, so the caller sees the 302 and its Location; setting
        // doOutput makes the request a POST with the form as its body.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The stream is closed before returning; the caller's getResponseCode() then reads the
        // answer.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }
}
