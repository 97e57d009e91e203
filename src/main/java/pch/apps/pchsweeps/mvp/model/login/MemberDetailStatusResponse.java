/*
 * Gson model grouping the member's profile, an untyped Preferences value and lists of registration
 * and subscription status entries, all mapped from capitalised keys.
 */
package pch.apps.pchsweeps.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailStatusResponse {

    @SerializedName(value = "MemberDetailResponse")
    @Expose
    private MemberDetailResponse memberDetailResponse;
    /**
     * Untyped, so Gson stores whatever arrives in its default map, list or primitive forms.
     */
    @SerializedName(value = "Preferences")
    @Expose
    private Object preferences;
    /**
     * Gson builds this class through its no-arg constructor, so the empty list survives when the
     * key is absent; an explicit JSON null replaces it with null.
     */
    @SerializedName(value = "RegistrationStatusResponses")
    @Expose
    private List<RegistrationStatusResponse> registrationStatusResponses = new ArrayList<>();
    @SerializedName(value = "SubscriptionStatusResponses")
    @Expose
    private List<SubscriptionStatusResponse> subscriptionStatusResponses = new ArrayList<>();

    public Object getPreferences() {
        return preferences;
    }

    public void setPreferences(Object preferences) {
        this.preferences = preferences;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object.
     */
    public List<RegistrationStatusResponse> getRegistrationStatusResponses() {
        return registrationStatusResponses;
    }

    /**
     * Stores the given reference as is, including null.
     */
    public void setRegistrationStatusResponses(List<RegistrationStatusResponse> registrationStatusResponses) {
        this.registrationStatusResponses = registrationStatusResponses;
    }

    public List<SubscriptionStatusResponse> getSubscriptionStatusResponses() {
        return subscriptionStatusResponses;
    }

    public void setSubscriptionStatusResponses(List<SubscriptionStatusResponse> subscriptionStatusResponses) {
        this.subscriptionStatusResponses = subscriptionStatusResponses;
    }

    public MemberDetailResponse getMemberDetailResponse() {
        return memberDetailResponse;
    }

    public void setMemberDetailResponse(MemberDetailResponse memberDetailResponse) {
        this.memberDetailResponse = memberDetailResponse;
    }

}
