/*
 * Checks whether run-time permissions, such as the two location ones, are granted.
 */
package pch.apps.pchsweeps.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Run-time permission checks.
 */
public class PermissionUtils {

    /**
     * The location permissions the app cannot start without.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * @return true when every one of the permissions is granted
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; with no permissions passed it returns
        // true.
        for (String permission : permissions) {
            // Any answer other than PERMISSION_GRANTED counts as missing.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
