/*
 * Holds the two fields of the token response, read through getters. @Expose keeps them in a Gson
 * instance that only handles exposed fields. A key missing from the JSON leaves a null token or an
 * expires_in of 0.
 */
package pch.apps.pchsweeps.mvp.model.access_token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * OAuth client-credentials token of authserver/getaccesstoken.
 */
public class AccessToken {

    @SerializedName("access_token")
    @Expose
    private String access_token;
    /**
     * Lifespan in seconds.
     */
    @SerializedName("expires_in")
    @Expose
    private int expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }
}
