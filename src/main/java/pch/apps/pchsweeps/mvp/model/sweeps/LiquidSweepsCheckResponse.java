/*
 * Gson maps the check reply into three fields, and toString writes all three out for logging.
 */
package pch.apps.pchsweeps.mvp.model.sweeps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of check-sweeps: whether the member may get incentivised ads.
 */
public class LiquidSweepsCheckResponse {

    /**
     * A primitive, so a reply with no success key reads as false rather than null; incentAllowed
     * is boxed so that an absent value stays apart from a false one.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * Null when the response does not say.
     */
    @SerializedName("incentAllowed")
    @Expose
    private Boolean incentAllowed;
    @SerializedName("e_gmt")
    @Expose
    private String e_gmt;

    public boolean getSuccess() {
        return success;
    }

    public Boolean getIncentAllowed() {
        return incentAllowed;
    }

    public String getE_gmt() {
        return e_gmt;
    }

    @Override
    public String toString() {
        return "LiquidSweepsCheckResponse{success=" + success + ", incentAllowed=" + incentAllowed + ", e_gmt=" + e_gmt + "}";
    }
}
