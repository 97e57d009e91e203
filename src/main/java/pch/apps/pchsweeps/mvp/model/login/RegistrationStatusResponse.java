/*
 * Gson model for one registration status entry, read from the AppCode, DateCreated,
 * IsEverRegistered and IsNewUser keys and exposed by plain accessors.
 */
package pch.apps.pchsweeps.mvp.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationStatusResponse {

    @SerializedName(value = "AppCode")
    @Expose
    private String appCode;
    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @SerializedName(value = "DateCreated")
    @Expose
    private String dateCreated;
    /**
     * Boxed Booleans, here and below: an absent key gives null, and unboxing null into boolean
     * throws NullPointerException.
     */
    @SerializedName(value = "IsEverRegistered")
    @Expose
    private Boolean isEverRegistered;
    @SerializedName(value = "IsNewUser")
    @Expose
    private Boolean isNewUser;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Boolean getIsEverRegistered() {
        return isEverRegistered;
    }

    public void setIsEverRegistered(Boolean isEverRegistered) {
        this.isEverRegistered = isEverRegistered;
    }

    public Boolean getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

}
