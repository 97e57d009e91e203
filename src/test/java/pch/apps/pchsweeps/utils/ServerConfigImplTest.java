/*
 * Checks that ServerConfigImpl.configureServer writes the server roots into the static
 * Constants.URLS fields. The roots come from the server flag and the break-mid-tier flag stored in
 * AppPref, or from the SERVER_PROPERTY system property when it is set, which then wins over the
 * flag. Both the URL fields and the property are process-wide, so every check calls
 * configureServer after changing its inputs, and each test saves the property beforehand and
 * restores it afterwards.
 */
package pch.apps.pchsweeps.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * configureServer points every root at the server of the flag chosen in the secret spot, or, when
 * the server setting is given, at that one local server whatever the flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerConfigImplTest {

    private final AppPref pref = new AppPrefImpl(RuntimeEnvironment.getApplication());
    private final ServerConfig serverConfig = new ServerConfigImpl(pref);
    /**
     * Value of SERVER_PROPERTY before the test, or null when it was unset.
     */
    private String setting;

    @Before
    public void keepSetting() {
        // Cleared so that a setting from the surrounding run cannot override the flags under test;
        // clearProperty returns the old value for the restore.
        setting = System.clearProperty(ServerConfigImpl.SERVER_PROPERTY);
    }

    @After
    public void restoreSetting() {
        if (setting != null) {
            System.setProperty(ServerConfigImpl.SERVER_PROPERTY, setting);
        } else {
            // Still needed when nothing was set before: a test may have set the property itself.
            System.clearProperty(ServerConfigImpl.SERVER_PROPERTY);
        }
    }

    @Test
    public void eachFlagPicksItsServerAndProdIsTheDefault() {
        // Flags 0 and 300 both land on the production root, while 100 and 200 pick the qa and stg
        // hosts.
        assertRoots(0, "https://appsupport.example/");
        assertRoots(100, "https://qa.appsupport.example/");
        assertRoots(200, "https://stg.appsupport.example/");
        assertRoots(300, "https://appsupport.example/");
        // The ad host stays at adnxs.com while no setting is given.
        assertEquals("adnxs.com", Constants.URLS.APPNEXUS_AD_HOST);

        // The flag left by the 300 check is still stored, so this is the production server. With
        // break-mid-tier on, only the mid-tier root moves to midtier-broken, and promo keeps its
        // root.
        pref.setBreakMidTier(true);
        serverConfig.configureServer();
        assertEquals("https://appsupport.example/midtier-broken/", Constants.URLS.midTierUrl);
        assertEquals("https://appsupport.example/promo/", Constants.URLS.promoUrl);
    }

    @Test
    public void theSettingPointsEveryRootAtOneLocalServer() {
        // Given without a trailing slash: the roots below show that one is added, and that flags
        // 100 and 300 are both ignored.
        System.setProperty(ServerConfigImpl.SERVER_PROPERTY, "http://127.0.0.1:8090");
        assertRoots(100, "http://127.0.0.1:8090/");
        assertRoots(300, "http://127.0.0.1:8090/");
        // The ad host drops the scheme and keeps the host and port, plus an ad path.
        assertEquals("127.0.0.1:8090/ad/", Constants.URLS.APPNEXUS_AD_HOST);
    }

    /**
     * Sets the flag and reconfigures, then checks that each root is the given root plus its own
     * suffix; TRACKER alone has no trailing slash.
     */
    private void assertRoots(int serverFlag, String root) {
        pref.setServerFlag(serverFlag);
        serverConfig.configureServer();
        assertEquals(root + "api/", Constants.URLS.appSupportApiUrl);
        assertEquals(root + "midtier/", Constants.URLS.midTierUrl);
        assertEquals(root + "promo/", Constants.URLS.promoUrl);
        assertEquals(root + "lwcs/", Constants.URLS.lwcsUrl);
        assertEquals(root + "appwall/", Constants.URLS.pchAppApiUrl);
        assertEquals(root + "admin/", Constants.URLS.adminUrl);
        assertEquals(root + "tracker", Constants.URLS.TRACKER);
    }
}
