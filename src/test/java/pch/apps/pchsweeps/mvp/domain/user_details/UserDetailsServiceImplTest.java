/*
 * Signs ann in before each test on a class-wide BackendStandIn, then checks what
 * UserDetailsService and SubscriptionService return for her. The tests cover her details after
 * sweeps plays, a content passthrough, the sweeps check that carries an address cookie, and her
 * subscription status. Only the first test earns tokens, so its totals do not depend on the order
 * the tests run in.
 */
package pch.apps.pchsweeps.mvp.domain.user_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pch.apps.pchsweeps.backend.ServiceChains.error;
import static pch.apps.pchsweeps.backend.ServiceChains.service;

import android.util.Base64;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.subscriptions.SubscriptionService;
import pch.apps.pchsweeps.mvp.domain.user_details.exception.RxContentPassthroughFailed;
import pch.apps.pchsweeps.mvp.model.sweeps.LiquidSweepsCheckResponse;
import pch.apps.pchsweeps.mvp.model.user_detail.UserDetail;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.EncryptionUtils;

/**
 * Member details (token bank, level, segments), the content passthrough, the sweeps check the ad
 * controllers make, and the subscription status, for a signed-in member of the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsServiceImplTest {
    private static BackendStandIn server;
    private UserDetailsService userDetails;
    private AppPref pref;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServiceChains.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ServiceChains.stopServer(server);
    }

    @Before
    public void signIn() throws Exception {
        SessionService session = service(SessionService.class);
        session.getAccessToken(true).toBlocking().single();
        session.login("ann@mail.example", "ann-secret").toBlocking().single();
        userDetails = service(UserDetailsService.class);
        pref = service(AppPref.class);
    }

    @Test
    public void detailsFollowTheTokensTheMemberEarned() throws Exception {
        GameService games = service(GameService.class);
        games.startSweeps(101).toBlocking().single();
        // Two different sweeps ids each add 10 tokens, which gives the 20 checked below. A new
        // test here that earns tokens would change these totals whenever it ran first.
        games.startSweeps(111).toBlocking().single();

        UserDetail detail = userDetails.fetchUserDetails().toBlocking().single();

        assertEquals("20", detail.getTokenBalance());
        assertEquals("20", detail.getAllTimeTokens());
        assertEquals("Bronze", detail.getLevel());
        assertTrue(detail.isVip());
        // Fetching the details also writes the balance into AppPref.
        assertEquals("20", pref.getCurrentTokenBalance());
    }

    @Test
    public void passthroughIsTakenForTheMemberItNames() {
        assertTrue(userDetails.submitPassthrough(pref.getDecryptedEmail(), pref.getPlainGmt(), "gaid-1").toBlocking().single());
        // The passthrough is taken only for the signed-in member's own email. Naming bob with
        // ann's GMT fails with RxContentPassthroughFailed.
        assertTrue(error(userDetails.submitPassthrough("bob@mail.example", pref.getPlainGmt(), "gaid-1"))
                instanceof RxContentPassthroughFailed);
    }

    @Test
    public void sweepsCheckAllowsIncentivesForTheMembersOwnAddress() {
        // The cookie is "peA" followed by unwrapped Base64 of "aid~" plus the address id. An
        // address id of 42 gives the Base64 of "aid~42".
        String cookie = "peA" + Base64.encodeToString(("aid~" + pref.getAddressId()).getBytes(), Base64.NO_WRAP);
        LiquidSweepsCheckResponse check = userDetails.fetchLiquidSweepsCheck(pref.getPlainGmt(), cookie).toBlocking().single();

        assertTrue(check.getSuccess());
        assertTrue(check.getIncentAllowed());
        // The response returns the GMT encrypted, and decrypting it with the same key gives back
        // the plain GMT that was sent.
        assertEquals(pref.getPlainGmt(), EncryptionUtils.decrypt(check.getE_gmt(), "ENCRYPTION_KEY_PLACEHOLDER"));

        String otherCookie = "peA" + Base64.encodeToString("aid~7".getBytes(), Base64.NO_WRAP);
        // A cookie naming another address still gets an answer, but one that does not allow
        // incentives.
        assertFalse(userDetails.fetchLiquidSweepsCheck(pref.getPlainGmt(), otherCookie).toBlocking().single().getIncentAllowed());
    }

    @Test
    public void subscriptionStatusIsThePchcomMailability() throws Exception {
        // The status is true because ann's login stored her as mailable.
        assertTrue(service(SubscriptionService.class).fetchSubscriptionStatus(false).toBlocking().single());
    }
}
