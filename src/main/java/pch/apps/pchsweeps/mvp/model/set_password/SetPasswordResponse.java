package pch.apps.pchsweeps.mvp.model.set_password;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pch.apps.pchsweeps.mvp.model.login.Details;

@SuppressWarnings("unused")
public class SetPasswordResponse {

    @SerializedName("AuthTicket")
    @Expose
    private String authTicket;
    @SerializedName("Details")
    @Expose
    private Details details;

    /**
     * @return a String ticket
     */
    public String getAuthTicket() {
        return authTicket;
    }

    /**
     * @param authTicket to set
     */
    public void setAuthTicket(String authTicket) {
        this.authTicket = authTicket;
    }

    /**
     * @return a {@link Details} object
     */
    public Details getDetails() {
        return details;
    }

    /**
     * @param details a {@link Details} object
     */
    public void setDetails(Details details) {
        this.details = details;
    }
}
