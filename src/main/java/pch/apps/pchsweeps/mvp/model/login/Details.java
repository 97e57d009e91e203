/*
 * Login details that nest the ValidationResponses and MemberDetailStatusResponse objects under
 * keys of the same names, giving callers one entry point to both.
 */
package pch.apps.pchsweeps.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Details {

    /**
     * Either field stays null when its key is absent, so callers must check it before reading into
     * it.
     */
    @SerializedName(value = "ValidationResponses")
    @Expose
    private ValidationResponses validationResponses;
    @SerializedName(value = "MemberDetailStatusResponse")
    @Expose
    private MemberDetailStatusResponse memberDetailStatusResponse;

    public ValidationResponses getValidationResponses() {
        return validationResponses;
    }

    public void setValidationResponses(ValidationResponses validationResponses) {
        this.validationResponses = validationResponses;
    }

    public MemberDetailStatusResponse getMemberDetailStatusResponse() {
        return memberDetailStatusResponse;
    }

    public void setMemberDetailStatusResponse(MemberDetailStatusResponse memberDetailStatusResponse) {
        this.memberDetailStatusResponse = memberDetailStatusResponse;
    }
}
