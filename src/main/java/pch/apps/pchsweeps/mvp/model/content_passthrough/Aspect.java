/*
 * Holds one name/value pair, both strings, serialized under the keys "name" and "value". Values
 * are set through the constructor, and with no getters they are read back only through
 * serialization.
 */
package pch.apps.pchsweeps.mvp.model.content_passthrough;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One named value of a {@link PassthroughContent}.
 */
public class Aspect {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("value")
    @Expose
    private String value;

    public Aspect(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
