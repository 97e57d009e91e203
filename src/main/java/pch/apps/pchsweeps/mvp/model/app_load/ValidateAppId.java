/*
 * Reads the "isValid" flag of an app id check; a reply without that key parses as false.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

public class ValidateAppId {
    @SerializedName("isValid")
    boolean _isValid;

    public boolean isValid() {
        return _isValid;
    }
}
