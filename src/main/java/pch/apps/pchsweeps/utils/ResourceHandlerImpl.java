/*
 * Resolves resource names to ids with Resources.getIdentifier in the app's own package and reads
 * strings from them. An error code with no message of its own falls back to the unknown-error
 * message.
 */
package pch.apps.pchsweeps.utils;

import android.app.Application;
import android.content.res.Resources;

import timber.log.Timber;

/**
 * Finds resources by name in the app's package. The message for error code N is the string
 * resource "error_code_N"; a code without one gets the unknown-error message.
 */
public class ResourceHandlerImpl implements ResourceHandler {

    private static final String ERROR_PREFIX = "error_code_";

    private final Application application;

    public ResourceHandlerImpl(Application application) {
        this.application = application;
    }

    @Override
    public String getErrorMessage(int code) {
        // Code 42 looks up "error_code_42", and code -42 looks up "error_code_-42".
        int id = getIdentifier(ERROR_PREFIX + code, "string");
        if (id == 0) {
            Timber.w("No message for error code %d", code);
            id = getIdentifier(ERROR_PREFIX + Constants.ERRORS.UNKNOWN_ERROR.getCode(), "string");
        }
        // If even the fallback message is missing, the caller gets "".
        return id == 0 ? "" : application.getString(id);
    }

    @Override
    public String getLabel(String stringResName, String arg) {
        int id = getIdentifier(stringResName, "string");
        if (id == 0) {
            Timber.w("No string named %s", stringResName);
            return "";
        }
        // arg fills the string's format placeholder; a string without one ignores it.
        return application.getString(id, arg);
    }

    @Override
    public int getDrawableId(String drawableResName) {
        return getIdentifier(drawableResName, "drawable");
    }

    private int getIdentifier(String name, String type) {
        Resources resources = application.getResources();
        // getIdentifier returns 0 when no resource of that name and type exists, and every caller
        // treats 0 as missing.
        return resources.getIdentifier(name, type, application.getPackageName());
    }
}
