/*
 * Gson reads UserAgentId into a boxed Integer, so a missing or null id stays null instead of
 * becoming 0.
 */
package pch.apps.pchsweeps.mvp.model.user_agent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of deviceanalyzer/details.
 */
public class UserAgent {

    /**
     * Null when the server does not know the user agent.
     */
    @SerializedName("UserAgentId")
    @Expose
    private Integer userAgentId;

    public Integer getUserAgentId() {
        return userAgentId;
    }
}
