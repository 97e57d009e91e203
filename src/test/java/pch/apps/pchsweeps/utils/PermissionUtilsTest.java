/*
 * Checks that PermissionUtils.hasPermissions answers true only while every entry of
 * LOCATION_PERMISSIONS is granted. Robolectric's shadow application grants coarse and fine
 * location one at a time and then takes fine away again.
 */
package pch.apps.pchsweeps.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The splash screen starts only when every location permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionUtilsTest {

    @Test
    public void locationIsGrantedOnlyWhenBothPermissionsAre() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh Robolectric application has none of these permissions granted, so the first
        // check is false.
        assertFalse(PermissionUtils.hasPermissions(app, PermissionUtils.LOCATION_PERMISSIONS));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Coarse location alone is not enough, because the array also needs fine.
        assertFalse(PermissionUtils.hasPermissions(app, PermissionUtils.LOCATION_PERMISSIONS));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(PermissionUtils.hasPermissions(app, PermissionUtils.LOCATION_PERMISSIONS));

        // Taking fine away after both were granted drops the result back to false, so the answer
        // is read anew at each call and not remembered.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertFalse(PermissionUtils.hasPermissions(app, PermissionUtils.LOCATION_PERMISSIONS));
    }
}
