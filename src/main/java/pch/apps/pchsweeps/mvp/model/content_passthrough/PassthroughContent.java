/*
 * Holds the aspect list that is turned into the passthrough JSON under "aspects". The list starts
 * empty and non-null, so an object with nothing added still serializes with an empty array.
 */
package pch.apps.pchsweeps.mvp.model.content_passthrough;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The member facts sent, as JSON and encrypted, in the Content of content/passthrough.
 */
public class PassthroughContent {

    /**
     * Starts empty; callers add to it in the order the JSON should list them.
     */
    @SerializedName("aspects")
    @Expose
    private List<Aspect> aspects = new ArrayList<>();

    /**
     * Returns the field itself, not a copy, so adding to the result changes what will be
     * serialized.
     */
    public List<Aspect> getAspects() {
        return aspects;
    }
}
