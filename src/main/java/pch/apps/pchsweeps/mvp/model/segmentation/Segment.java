/*
 * Carries one segment's Code as Gson reads it; getCode is null when the entry has no Code key.
 */
package pch.apps.pchsweeps.mvp.model.segmentation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One member segment; the code "CUSTV" makes the member a VIP.
 */
public class Segment {

    @SerializedName("Code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }
}
