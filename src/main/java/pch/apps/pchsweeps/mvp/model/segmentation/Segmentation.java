/*
 * Gson fills segments from the Segments array in the order the JSON lists them; callers test
 * getSegments for null before looping over it.
 */
package pch.apps.pchsweeps.mvp.model.segmentation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of segmentation/details: the segments the member belongs to.
 */
public class Segmentation {

    /**
     * Null when the response has none.
     */
    @SerializedName("Segments")
    @Expose
    private Segment[] segments;

    public Segment[] getSegments() {
        return segments;
    }
}
