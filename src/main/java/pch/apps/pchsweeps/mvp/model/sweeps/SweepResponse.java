/*
 * Keeps each entry's result code as text, read by Gson, so callers compare strings rather than
 * numbers; toString prints the code for logs.
 */
package pch.apps.pchsweeps.mvp.model.sweeps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the array game/start returns for a sweeps entry: code "200" is an accepted
 * entry, "1307" the daily limit.
 */
public class SweepResponse {

    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "SweepResponse{code=" + code + "}";
    }
}
