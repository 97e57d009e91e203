/*
 * Gson reads the reply's Details object into details; getDetails returns null when the JSON
 * carries no Details key.
 */
package pch.apps.pchsweeps.mvp.model.forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of password/forgot.
 */
public class ForgotPasswordResponse {

    @SerializedName("Details")
    @Expose
    private Details details;

    public Details getDetails() {
        return details;
    }
}
