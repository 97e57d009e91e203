/*
 * Runs SessionService flows against a BackendStandIn started with one extra account. That lets the
 * add-password test change dee's password without touching the accounts other tests sign in with.
 * setUp forces a new access token before every test, and results are read back from AppPref.
 * Failures come from ServiceChains.error, which gives the Throwable a call ended with, and are
 * told apart by exception type and message.
 */
package pch.apps.pchsweeps.mvp.domain.authenticate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static pch.apps.pchsweeps.backend.ServiceChains.error;
import static pch.apps.pchsweeps.backend.ServiceChains.service;

import android.net.Uri;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAuthentication;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidForgotPasswordRequest;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxMiniRegUserDetectedException;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.EncryptionUtils;

/**
 * Sign-in, single sign-on and the password flows of SessionService against the back-end stand-in:
 * access token, login, member details, token bank, level, segments, passthrough, registration
 * details, forgot/reset and add password.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionServiceImplTest {
    private static BackendStandIn server;
    /**
     * Both fields are fetched again in setUp for every test, not kept from one test to the next.
     */
    private SessionService session;
    private AppPref pref;

    @BeforeClass
    public static void startServer() throws Exception {
        // The argument adds an account given as email:password, which is later logged in with
        // "dee-secret".
        server = ServiceChains.startServer("dee@mail.example:dee-secret");
    }

    @AfterClass
    public static void stopServer() {
        ServiceChains.stopServer(server);
    }

    @Before
    public void setUp() throws Exception {
        session = service(SessionService.class);
        pref = service(AppPref.class);
        // true forces a new token, so every test starts from a token it was issued itself.
        session.getAccessToken(true).toBlocking().single();
    }

    @Test
    public void accessTokenIsIssuedOnceAndReusedWhileValid() {
        String token = pref.getAccessToken();

        assertFalse(token.isEmpty());
        // false reuses the token stored in prefs, while true always replaces it with a different
        // one.
        assertEquals(token, session.getAccessToken(false).toBlocking().single());
        assertNotEquals(token, session.getAccessToken(true).toBlocking().single());
    }

    @Test
    public void loginSavesTheMemberTheServerKnowsAndSingleSignOnRenewsIt() {
        assertEquals("AUTHENTICATED", session.login("ann@mail.example", "ann-secret").toBlocking().single());

        // A single login fills all of these prefs, so they are read here without a separate
        // member-details call.
        assertEquals(Constants.USERTYPES.GOLD, pref.getUserType());
        assertEquals("ann@mail.example", pref.getDecryptedEmail());
        assertEquals("Ann", pref.getUserFirstName());
        assertEquals("Bronze", pref.getUserDetailLevel());
        assertEquals("0", pref.getCurrentTokenBalance());
        assertTrue(pref.isUserDetailVip());
        assertEquals("CUSTV", pref.getUserCurrentSegments());
        assertTrue(pref.isPchcomMailable());

        // This renews the session, and the ticket the server returns is what ends up in AppPref.
        assertEquals("AUTHENTICATED", session.refreshAuthTicket().toBlocking().single());
        assertEquals("FAKE_AUTH_TICKET", pref.getAuthTicket());
    }

    @Test
    public void wrongPasswordAndMemberWithoutAddressAreRefused() {
        Throwable wrong = error(session.login("ann@mail.example", "not-it"));
        assertTrue(wrong instanceof RxInvalidAuthentication);
        // The server's message text is carried into the exception, so callers can show it as
        // received.
        assertTrue(wrong.getMessage().contains("Invalid e-mail or password"));

        // A member without an address is refused with its own exception. Even so, the user type
        // MINI_REG is stored, so prefs change on this failed login.
        assertTrue(error(session.login("cid@mail.example", "cid-secret")) instanceof RxMiniRegUserDetectedException);
        assertEquals(Constants.USERTYPES.MINI_REG, pref.getUserType());
    }

    @Test
    public void addPasswordChangesTheSignedInMembersPassword() {
        session.login("dee@mail.example", "dee-secret").toBlocking().single();

        // A confirmation that does not match returns false rather than an error. The matching pair
        // then succeeds, and the old password is refused afterwards.
        assertFalse(session.addPassword(pref.getUserEmail(), pref.getGlobalToken(), "new-one", "other").toBlocking().single());
        assertTrue(session.addPassword(pref.getUserEmail(), pref.getGlobalToken(), "new-one", "new-one").toBlocking().single());

        assertTrue(error(session.login("dee@mail.example", "dee-secret")) instanceof RxInvalidAuthentication);
        assertEquals("AUTHENTICATED", session.login("dee@mail.example", "new-one").toBlocking().single());
    }

    @Test
    public void forgotPasswordMailsALinkWhoseCodeResetsThePassword() {
        // An unknown address fails with an exception. A known one returns true and leaves a mail
        // that lastMail can read.
        assertTrue(error(session.forgotPassword("nobody@mail.example", "https://reset.example/"))
                instanceof RxInvalidForgotPasswordRequest);
        assertTrue(session.forgotPassword("bob@mail.example", "https://reset.example/").toBlocking().single());

        // The deep link of the mail, read as SetPasswordPresenterImpl.addPassword hands it on.
        Uri link = Uri.parse(server.lastMail("bob@mail.example"));
        // addPasswordExtended takes the GMT in encrypted form, so the link's plain value is
        // encrypted before it is passed in. The email is the temp email that forgotPassword left
        // in prefs.
        String encryptedGmt = EncryptionUtils.encrypt(link.getQueryParameter("GMT"), "ENCRYPTION_KEY_PLACEHOLDER");
        // A wrong AC code returns false, while the code taken from the link succeeds.
        assertFalse(session.addPasswordExtended(pref.getTempEmail(), encryptedGmt, "000000x", "bob-new", "bob-new")
                .toBlocking().single());
        assertTrue(session.addPasswordExtended(pref.getTempEmail(), encryptedGmt, link.getQueryParameter("AC"), "bob-new", "bob-new")
                .toBlocking().single());

        assertEquals("AUTHENTICATED", session.login("bob@mail.example", "bob-new").toBlocking().single());
        // After the reset, bob signs in as a full GOLD member.
        assertEquals(Constants.USERTYPES.GOLD, pref.getUserType());
    }
}
