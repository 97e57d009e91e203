/*
 * Holds the same four members, under the same JSON keys and field types, as
 * MemberDetailStatusResponse, so one payload shape can be read into either class. The two share no
 * supertype, so moving data between them means copying each member.
 */
package pch.apps.pchsweeps.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserDetails {

    @SerializedName(value = "MemberDetailResponse")
    @Expose
    private MemberDetailResponse memberDetailResponse;
    /**
     * Untyped: Gson keeps the raw structure as nested maps, lists and primitives.
     */
    @SerializedName(value = "Preferences")
    @Expose
    private Object preferences;
    /**
     * Starts empty and, since Gson runs the no-arg constructor, stays empty when the key is
     * missing; a JSON null sets it to null.
     */
    @SerializedName(value = "RegistrationStatusResponses")
    @Expose
    private List<RegistrationStatusResponse> registrationStatusResponses = new ArrayList<>();
    @SerializedName(value = "SubscriptionStatusResponses")
    @Expose
    private List<SubscriptionStatusResponse> subscriptionStatusResponses = new ArrayList<>();

    public MemberDetailResponse getMemberDetailResponse() {
        return memberDetailResponse;
    }

    public void setMemberDetailResponse(MemberDetailResponse memberDetailResponse) {
        this.memberDetailResponse = memberDetailResponse;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<RegistrationStatusResponse> getRegistrationStatusResponses() {
        return registrationStatusResponses;
    }

    public void setRegistrationStatusResponses(List<RegistrationStatusResponse> registrationStatusResponses) {
        this.registrationStatusResponses = registrationStatusResponses;
    }

    public List<SubscriptionStatusResponse> getSubscriptionStatusResponses() {
        return subscriptionStatusResponses;
    }

    public void setSubscriptionStatusResponses(List<SubscriptionStatusResponse> subscriptionStatusResponses) {
        this.subscriptionStatusResponses = subscriptionStatusResponses;
    }

    public Object getPreferences() {
        return preferences;
    }

    public void setPreferences(Object preferences) {
        this.preferences = preferences;
    }
}
