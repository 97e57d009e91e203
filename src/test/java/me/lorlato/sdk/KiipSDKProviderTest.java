package me.lorlato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The per-install id: created when the Kiip SDK starts, and the same in every later query, also
 * after the SDK starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class KiipSDKProviderTest {
    private static final String APP_KEY = "KIIP_APP_KEY_PLACEHOLDER";

    @Test
    public void answersTheSameInstallIdToEveryQuery() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo appInfo = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        appInfo.metaData = appInfo.metaData != null ? appInfo.metaData : new Bundle();
        appInfo.metaData.putString("me.lorlato.sdk.AppKey", APP_KEY);
        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.authority = "me.lorlato.sdk.KiipSDKProvider" + APP_KEY;
        Robolectric.buildContentProvider(KiipSDKProvider.class).create(providerInfo);

        Kiip.b(app, APP_KEY, "secret");
        Uri prefs = Uri.parse(KiipSDKProvider.providerUri);
        String id = queryInstallId(app, prefs);
        Kiip.b(app, APP_KEY, "secret");

        assertNotNull(id);
        assertEquals(id, queryInstallId(app, prefs));
    }

    private static String queryInstallId(Application app, Uri prefs) {
        Cursor cursor = app.getContentResolver().query(prefs, null, "kiip_uuid", null, null);
        cursor.moveToFirst();
        String id = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        cursor.close();
        return id;
    }
}
