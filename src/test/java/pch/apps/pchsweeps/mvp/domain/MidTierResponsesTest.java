/*
 * Feeds fixed JSON answers through a recording mid-tier web service into the real DAO and service
 * classes, using the app's Gson and real preferences. Each test checks what the service returns
 * and what it writes to AppPref. Constructor arguments these two calls do not need are passed as
 * null.
 */
package pch.apps.pchsweeps.mvp.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pch.apps.pchsweeps.dagger.modules.NetworkModule;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionServiceImpl;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsServiceImpl;
import pch.apps.pchsweeps.rest.authentication.AuthenticateDAOImpl;
import pch.apps.pchsweeps.rest.mid_tier_two.RecordingMidTierTwoWS;
import pch.apps.pchsweeps.rest.user_details.UserDetailsDAOImpl;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.AppPrefImpl;

/**
 * The services read the mid-tier answers under the JSON names the back end sends: the access
 * token every request chain starts with, and the segments that make a member a VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MidTierResponsesTest {

    /**
     * The preferences are backed by the Robolectric application, so values written by a service
     * can be read back in the same test.
     */
    private final AppPref pref = new AppPrefImpl(RuntimeEnvironment.getApplication());

    @Test
    public void accessTokenIsKeptWithItsLifespan() {
        RecordingMidTierTwoWS midTier = new RecordingMidTierTwoWS("{\"access_token\":\"token-1\",\"expires_in\":3600}");
        SessionServiceImpl session = new SessionServiceImpl(pref, new AuthenticateDAOImpl(midTier), null,
                new NetworkModule().createGson(), null);

        // Blocking on single() makes the request finish and the preferences get written before the
        // checks. The recorded URL shows which endpoint was called.
        assertEquals("token-1", session.getAccessToken(true).toBlocking().single());
        assertTrue(midTier.url.endsWith("authserver/getaccesstoken"));
        assertEquals("token-1", pref.getAccessToken());
        // expires_in is stored exactly as sent: 3600 in, 3600 back.
        assertEquals(3600, pref.getAccessTokenLifeSpan());
    }

    @Test
    public void segmentCustvMakesAVip() {
        RecordingMidTierTwoWS midTier = new RecordingMidTierTwoWS("{\"Segments\":[{\"Code\":\"NEW\"},{\"Code\":\"CUSTV\"}]}");
        UserDetailsServiceImpl userDetails = new UserDetailsServiceImpl(new NetworkModule().createGson(),
                new UserDetailsDAOImpl(midTier), null, pref);

        // The answer holds CUSTV among its codes, so the service reports true.
        assertTrue(userDetails.fetchHasCustomSegment("GMT-1").toBlocking().single());
        // All codes are stored, in answer order and joined by a comma and a space: NEW and CUSTV
        // become "NEW, CUSTV".
        assertEquals("NEW, CUSTV", pref.getUserCurrentSegments());
    }
}
