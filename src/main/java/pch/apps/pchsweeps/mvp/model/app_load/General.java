/*
 * Gson model of general app settings: reset-password, rules-base and privacy URLs, a render
 * timeout, and a dialog title and message.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

public class General {
    /**
     * Fields are package-private and have only getters, so outside this package they can only be
     * set by Gson.
     */
    @SerializedName(value = "ResetPasswordUrl")
    String      _resetPasswordUrl;

    @SerializedName(value = "RulesBaseUrl")
    String      rulesBaseUrl;

    @SerializedName(value = "PrivacyUrl")
    String      privacyURL;

    /**
     * The timeout is kept as a string: a payload number such as 3000 arrives as "3000", and
     * callers must parse it.
     */
    @SerializedName(value = "AppNexusRenderTimeout")
    String      appNexusRenderTimeout;

    @SerializedName(value = "DialogTitle")
    String      dialogTitle;

    @SerializedName(value = "DialogMessage")
    String      dialogMessage;

    public String get_resetPasswordUrl() {
        return _resetPasswordUrl;
    }

    public String getRulesBaseUrl() {
        return rulesBaseUrl;
    }

    public String getPrivacyURL() {
        return privacyURL;
    }

    public String getAppNexusRenderTimeout() {
        return appNexusRenderTimeout;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }
}
