/*
 * Gson fills one configured screen from the "name", "header" and "content" keys. The class has
 * getters only, so code outside this package can only read it.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

public class Screen {
    @SerializedName("name")
    String _name;

    @SerializedName("header")
    ScreenHeader _header;

    @SerializedName("content")
    ScreenContent _content;

    public String get_name() {
        return _name;
    }

    public ScreenHeader get_header() {
        return _header;
    }

    public ScreenContent get_content() {
        return _content;
    }
}
