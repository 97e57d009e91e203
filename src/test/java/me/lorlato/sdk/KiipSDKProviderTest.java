/*
 * Checks the install id held by the rewards SDK's content provider. After the app starts, two
 * queries through the app's content resolver must both return the same non-null value.
 */
package me.lorlato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;

/**
 * The per-install id: created when the app starts (PCHApp starts the Kiip SDK), and the same in
 * every later query through the app's resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class KiipSDKProviderTest {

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
    public void answersTheSameInstallIdToEveryQuery() throws Exception {
        AppStart.launch();
        Application app = RuntimeEnvironment.getApplication();
        // The authority is the provider's class name followed by the app key string, with "/prefs"
        // as the path.
        Uri prefs = Uri.parse("content://" + KiipSDKProvider.class.getName() + app.getString(R.string.kiip_app_key) + "/prefs");

        String id = queryInstallId(app, prefs);

        assertNotNull(id);
        // A second query must return the id already stored, not a new one.
        assertEquals(id, queryInstallId(app, prefs));
    }

    private static String queryInstallId(Application app, Uri prefs) {
        // The key name is passed as the selection argument. The answer is read from the first
        // row's "value" column, and getColumnIndexOrThrow throws if that column is missing.
        Cursor cursor = app.getContentResolver().query(prefs, null, "kiip_uuid", null, null);
        cursor.moveToFirst();
        String id = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        cursor.close();
        return id;
    }
}
