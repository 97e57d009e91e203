/*
 * Gson model of a typed event with a target, both kept as raw strings; MetaAction reads one of
 * these under its triggers key.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

public class Event {
    @SerializedName(value = "type")
    private String _type;
    @SerializedName(value = "target")
    private String _target;


    public String get_type() {
        return _type;
    }

    public void set_type(String type) {
        this._type = type;
    }

    public String get_target() {
        return _target;
    }

    public void set_target(String target) {
        _target = target;
    }
}
