/*
 * Holds two string values Gson reads from the keys "bmh_v" and "bmh_tc", each with a getter and
 * setter; either stays null when its key is absent.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

public class BmhConfiguration {

    @SerializedName(value = "bmh_v")
    private String _bmh_v;

    public String get_bmh_tc() {
        return _bmh_tc;
    }

    public void set_bmh_tc(String _bmh_tc) {
        this._bmh_tc = _bmh_tc;
    }

    @SerializedName(value = "bmh_tc")
    private String _bmh_tc;

    public String get_bmh_v() {
        return _bmh_v;
    }

    public void set_bmh_v(String _bmh_v) {
        this._bmh_v = _bmh_v;
    }

}
