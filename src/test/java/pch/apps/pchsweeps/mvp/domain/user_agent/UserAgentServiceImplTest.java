/*
 * Checks UserAgentService.fetchUserAgent against a class-wide BackendStandIn. The access token is
 * taken first. Two user agent strings then get different int ids, and asking again for the first
 * one returns its first id. Each fetch stores the string in AppPref before sending it.
 */
package pch.apps.pchsweeps.mvp.domain.user_agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static pch.apps.pchsweeps.backend.ServiceChains.service;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.utils.AppPref;

/**
 * The device analyzer of the back-end stand-in gives each web view user agent its own lasting id.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgentServiceImplTest {
    /**
     * The two strings differ only in their device part, so distinct ids show that the server keys
     * on the whole string.
     */
    private static final String PHONE = "Mozilla/5.0 (Linux; Android 15; Phone)";
    private static final String TABLET = "Mozilla/5.0 (Linux; Android 15; Tablet)";
    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServiceChains.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ServiceChains.stopServer(server);
    }

    /** As the splash does: the web view's user agent is stored, then sent. */
    private static int fetch(String userAgent) throws Exception {
        service(AppPref.class).setUserAgent(userAgent);
        return service(UserAgentService.class).fetchUserAgent(userAgent).toBlocking().single();
    }

    @Test
    public void eachUserAgentGetsItsOwnLastingId() throws Exception {
        service(SessionService.class).getAccessToken(true).toBlocking().single();

        int phone = fetch(PHONE);
        int tablet = fetch(TABLET);

        assertNotEquals(phone, tablet);
        // The third fetch comes after the tablet's, so it shows the phone's id is kept and not
        // just the latest one issued.
        assertEquals(phone, fetch(PHONE));
    }
}
