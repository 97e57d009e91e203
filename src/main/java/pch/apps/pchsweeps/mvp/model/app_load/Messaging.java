/*
 * Gson model of user-facing message strings: the sweep-token header and message, the
 * all-sweeps-complete text, the daily token and submission limit texts, and a VIP message. Each
 * field maps one JSON key to a plain string with a getter and setter. No formatting or defaults
 * are applied, so a key missing from the payload reads back as null.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

public class Messaging {
    @SerializedName(value = "sweepTokenHeader")
    private String             _sweepTokenHeader;
    @SerializedName(value = "sweepTokenMessage")
    private String             _sweepTokenMessage;
    @SerializedName(value = "allSweepsCompleteMessage")
    private String             _allSweepsCompleteMessage;
    /**
     * These two hold strings, not counts or flags; whatever text the payload gives is returned as
     * is.
     */
    @SerializedName(value = "dailyTokenLimitReached")
    private String             _dailyTokenLimitReached;
    @SerializedName(value = "dailySubmissionLimitReached")
    private String             _dailySubmissionLimitReached;
    @SerializedName(value = "vipMessage")
    private String             _vipMessage;

    public String get_vipMessage() {
        return _vipMessage;
    }

    public void set_vipMessage(String vipMessage) {
        this._vipMessage = vipMessage;
    }

    public String get_sweepTokenHeader() {
        return _sweepTokenHeader;
    }

    public void set_sweepTokenHeader(String sweepTokenHeader) {
        this._sweepTokenHeader = sweepTokenHeader;
    }

    public String get_sweepTokenMessage() {
        return _sweepTokenMessage;
    }

    public void set_sweepTokenMessage(String tokenMessage) {
        this._sweepTokenMessage = tokenMessage;
    }

    public String get_allSweepsCompleteMessage() {
        return _allSweepsCompleteMessage;
    }

    public void set_allSweepsCompleteMessage(String allSweepsCompleteMessage) {
        this._allSweepsCompleteMessage = allSweepsCompleteMessage;
    }

    public String get_dailyTokenLimitReached() {
        return _dailyTokenLimitReached;
    }

    public void set_dailyTokenLimitReached(String tokenLimitReached) {
        this._dailyTokenLimitReached = tokenLimitReached;
    }

    public String get_dailySubmissionLimitReached() {
        return _dailySubmissionLimitReached;
    }

    public void set_dailySubmissionLimitReached(String dailySubmissionLimitReached) {
        this._dailySubmissionLimitReached = dailySubmissionLimitReached;
    }
}
