/*
 * Checks that the application class has set up every library by the time Robolectric has created
 * it for the test: the crash reporter and its log tree, the Dagger component, Picasso's downloader
 * and the rewards SDK. The server property is set in @BeforeClass, before the application is
 * created, so the app reads it and builds its mid-tier root from it.
 */
package pch.apps.pchsweeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.crashlytics.android.Crashlytics;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import me.lorlato.sdk.Kiip;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.ServerConfigImpl;
import pch.apps.pchsweeps.utils.logging.CrashlyticsTree;

import timber.log.Timber;

/**
 * The process start: PCHApp.onCreate starts crash reporting and its log tree, builds the Dagger
 * graph, sets up Picasso over OkHttp, starts the rewards SDK and points the server roots at the
 * server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class PCHAppTest {

    @BeforeClass
    public static void setting() {
        // No server is started; only the URLs the app builds from this setting are checked.
        System.setProperty(ServerConfigImpl.SERVER_PROPERTY, "http://127.0.0.1:8099/");
    }

    @AfterClass
    public static void clearSetting() {
        // Cleared so that later test classes do not inherit the address.
        System.clearProperty(ServerConfigImpl.SERVER_PROPERTY);
    }

    @Test
    public void onCreateStartsEveryPartInTurn() throws Exception {
        PCHApp app = (PCHApp) RuntimeEnvironment.getApplication();
        assertTrue(app.isInitialized());
        assertNotNull(Crashlytics.getInstance());
        boolean planted = false;
        // Passes if any planted tree is a CrashlyticsTree, whatever else is planted.
        for (Timber.Tree tree : Timber.forest()) {
            planted |= tree instanceof CrashlyticsTree;
        }
        assertTrue(planted);
        assertNotNull(app.getApplicationComponent().getAppLoadManager());
        // The downloader is reached through Picasso's private dispatcher field and that object's
        // downloader field, both read by reflection; NoSuchFieldException is thrown if either
        // field is absent.
        Field dispatcher = Picasso.class.getDeclaredField("dispatcher");
        dispatcher.setAccessible(true);
        Object picassoDispatcher = dispatcher.get(Picasso.with(app));
        Field downloader = picassoDispatcher.getClass().getDeclaredField("downloader");
        downloader.setAccessible(true);
        assertTrue(downloader.get(picassoDispatcher) instanceof OkHttp3Downloader);
        assertNotNull(Kiip.getInstance());
        assertEquals("http://127.0.0.1:8099/midtier/", Constants.URLS.midTierUrl);
    }
}
