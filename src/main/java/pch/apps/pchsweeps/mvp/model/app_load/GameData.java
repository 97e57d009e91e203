/*
 * Top-level app-load payload: Gson fills the appData object and the content list, mapping each
 * list element as a Content.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameData {
    @SerializedName(value = "appData")
    private AppData            _appData;
    /**
     * Null rather than empty when the content key is missing, since the field has no initializer.
     */
    @SerializedName(value = "content")
    private List<Content>      _content;


    public AppData get_appData() {
        return _appData;
    }

    public void set_appData(AppData appData) {
        this._appData = appData;
    }

    public List<Content> get_content() {
        return _content;
    }

    public void set_content(List<Content> content) {
        this._content = content;
    }
}
