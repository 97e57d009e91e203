/*
 * Gson fills the auth ticket and the Details object from the login reply; either getter returns
 * null when its key is missing, so callers check before use.
 */
package pch.apps.pchsweeps.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of auth/login; the same shape as SetPasswordResponse.
 */
public class LoginResponse {

    @SerializedName("AuthTicket")
    @Expose
    private String authTicket;
    @SerializedName("Details")
    @Expose
    private Details details;

    public String getAuthTicket() {
        return authTicket;
    }

    public Details getDetails() {
        return details;
    }
}
