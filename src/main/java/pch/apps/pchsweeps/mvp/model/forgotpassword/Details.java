/*
 * Wraps the "ValidationResponses" object of a forgot-password reply, reusing the
 * ValidationResponses type from the login package.
 */
package pch.apps.pchsweeps.mvp.model.forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pch.apps.pchsweeps.mvp.model.login.ValidationResponses;

public class Details {
   @SerializedName("ValidationResponses")
   @Expose
    private ValidationResponses validationResponses;

    public ValidationResponses getValidationResponses() {
        return validationResponses;
    }

    public void setValidationResponses(ValidationResponses validationResponses) {
        this.validationResponses = validationResponses;
    }

}
