/*
 * Validates what the user types; here, e-mail addresses against Android's address pattern.
 */
package pch.apps.pchsweeps.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks on what the user types in.
 */
public class UIUtils {

    public static boolean isValidEmail(String email) {
        // Null or empty is rejected before the matcher is used.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
