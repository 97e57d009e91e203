/*
 * Checks PromoService.getPromo on a class-wide BackendStandIn. It asks first as a visitor with
 * only an access token, then after ann signs in. This order matters, because signing in changes
 * what the same key returns. Each response carries an error code and a list of activities, and the
 * first activity names the content to open.
 */
package pch.apps.pchsweeps.mvp.domain.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pch.apps.pchsweeps.backend.ServiceChains.service;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.model.promo.CheckPromoResponse;
import pch.apps.pchsweeps.mvp.model.promo.PromoActivity;

/**
 * Promo deep links checked by the back-end stand-in: sub screens open to anyone, other content only
 * to a member with an address, unknown keys refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoServiceImplTest {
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
    public void promoKeysOpenTheirContentForWhoMayPlayIt() throws Exception {
        SessionService session = service(SessionService.class);
        PromoService promo = service(PromoService.class);
        session.getAccessToken(true).toBlocking().single();
        String link = "pchsweeps://promo?promo-key=";

        // A sub screen key is open to visitors: error code 0 and a FEATURE activity whose content
        // path is the key without its "PCHAPP_" prefix.
        CheckPromoResponse home = promo.getPromo("PCHAPP_PATH_SUBSCREEN_HOME", link).toBlocking().single();
        assertEquals(0, home.getErrorCode());
        assertEquals(PromoActivity.Type.FEATURE, home.getActivities().get(0).getType());
        assertEquals("PATH_SUBSCREEN_HOME", home.getActivities().get(0).getContentPath());
        // The same kind of request for content other than a sub screen fails while no member GMT
        // is stored.
        assertEquals(CheckPromoResponse.ERROR_GMT_MISSING, promo.getPromo("PCHAPP_SC_LUCKY", link).toBlocking().single().getErrorCode());

        session.login("ann@mail.example", "ann-secret").toBlocking().single();
        // Once signed in, the key that failed above opens its content path.
        assertEquals("SC_LUCKY", promo.getPromo("PCHAPP_SC_LUCKY", link).toBlocking().single().getActivities().get(0).getContentPath());
        CheckPromoResponse unknown = promo.getPromo("PCHAPP_NO_SUCH_PATH", link).toBlocking().single();
        assertEquals(CheckPromoResponse.ERROR_IVALID_PROMO, unknown.getErrorCode());
        // An unknown key gives an empty list rather than null, so callers can check its size
        // without a null test.
        assertTrue(unknown.getActivities().isEmpty());
    }
}
