/*
 * Checks AppWallService against a class-wide BackendStandIn. A device id is stored in AppPref,
 * then offers are fetched for ann with a GMT value. The first offer's fields are sent back, in the
 * same form ExpectationsDialog builds, to get its store link. Two identical link requests show
 * that the server counts clicks.
 */
package pch.apps.pchsweeps.mvp.domain.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pch.apps.pchsweeps.backend.ServiceChains.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.model.appwall.Offers;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

/**
 * The app wall's partner offers and the store link of a chosen offer, from the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWallServiceImplTest {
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
    public void offersAndTheStoreLinkOfAChosenOffer() throws Exception {
        AppWallService appWall = service(AppWallService.class);
        // Stored before any request, so both offer calls run with a device id already in prefs.
        service(AppPref.class).setGaid("gaid-1");

        List<Offers> offers = appWall.fetchOffers("ann@mail.example", "GMT-1").toBlocking().single();
        // The service keeps the very list it returns in the static Constants.AppWall.offers. Code
        // that reads that field sees these same objects until the next fetch replaces them.
        assertSame(offers, Constants.AppWall.offers);
        Offers offer = offers.get(0);
        // The prefix shows the offer was built by this server, so the link returned below can be
        // predicted from it.
        assertTrue(offer.getDownload_url().startsWith(server.baseUrl()));

        // What ExpectationsDialog sends for the offer.
        Map<String, String> params = new HashMap<>();
        params.put("partner", offer.getPartner());
        params.put("partnerAppId", offer.getId());
        params.put("appStoreId", offer.getStore_app_id());
        params.put("appName", offer.getName());
        params.put("virtualCurrencyType", "NONE");
        params.put("redirectURL", offer.getDownload_url());
        String first = appWall.fetchAppStoreUrl("ann@mail.example", "GMT-1", params).toBlocking().single();
        String second = appWall.fetchAppStoreUrl("ann@mail.example", "GMT-1", params).toBlocking().single();

        // The link is the offer's download URL with the click count and the GMT appended. The
        // count goes 1, then 2, because the server counts every request, so a third identical call
        // in the same class would carry click=3.
        assertEquals(offer.getDownload_url() + "&click=1&gmt=GMT-1", first);
        assertEquals(offer.getDownload_url() + "&click=2&gmt=GMT-1", second);
    }
}
