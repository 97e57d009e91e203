/*
 * One named opt-in entry from the monetization payload; both name and value are strings, so a
 * numeric value needs parsing.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptInValue {
    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "value")
    private String value;

    public String getName(){
        return this.name;
    }

    public String getValue(){
        return this.value;
    }

}
