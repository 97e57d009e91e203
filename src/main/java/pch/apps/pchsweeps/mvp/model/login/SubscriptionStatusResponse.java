/*
 * Gson model for one subscription status entry, holding the e-mail opt-in code, two flags and the
 * subscription code from their capitalised keys.
 */
package pch.apps.pchsweeps.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionStatusResponse {

    /**
     * Integer rather than int, so an absent key reads as null instead of 0; unboxing that null
     * throws NullPointerException.
     */
    @SerializedName(value = "CurrentEmailOptInStatusCode")
    @Expose
    private Integer currentEmailOptInStatusCode;
    /**
     * Boxed like the opt-in code: absent keys leave these flags null, not false.
     */
    @SerializedName(value = "IsEverSubscribed")
    @Expose
    private Boolean isEverSubscribed;
    @SerializedName(value = "IsMailable")
    @Expose
    private Boolean isMailable;
    /**
     * Kept as the raw string from the payload.
     */
    @SerializedName(value = "SubscriptionCode")
    @Expose
    private String subscriptionCode;

    public Integer getCurrentEmailOptInStatusCode() {
        return currentEmailOptInStatusCode;
    }

    public void setCurrentEmailOptInStatusCode(Integer currentEmailOptInStatusCode) {
        this.currentEmailOptInStatusCode = currentEmailOptInStatusCode;
    }

    public Boolean getIsEverSubscribed() {
        return isEverSubscribed;
    }

    public void setIsEverSubscribed(Boolean isEverSubscribed) {
        this.isEverSubscribed = isEverSubscribed;
    }

    public Boolean getIsMailable() {
        return isMailable;
    }

    public void setIsMailable(Boolean isMailable) {
        this.isMailable = isMailable;
    }

    public String getSubscriptionCode() {
        return subscriptionCode;
    }

    public void setSubscriptionCode(String subscriptionCode) {
        this.subscriptionCode = subscriptionCode;
    }

}
