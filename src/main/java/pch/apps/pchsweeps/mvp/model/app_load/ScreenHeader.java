/*
 * Models a screen header that Gson reads from JSON: a type, top, middle and bottom background
 * colors, a list of image strings and a list of PathItem entries. All of them are exposed through
 * getters only.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScreenHeader {
    @SerializedName("type")
    String _type;

    @SerializedName("background_color_top")
    String _background_color_top;

    @SerializedName("background_color_middle")
    String _background_color_middle;

    @SerializedName("background_color_bottom")
    String _background_color_bottom;

    /**
     * This list and the items list stay null when their keys are absent, so check them before
     * iterating.
     */
    @SerializedName("images")
    ArrayList<String> _images;

    @SerializedName("items")
    ArrayList<PathItem> _items;

    public String get_type() {
        return _type;
    }

    public ArrayList<PathItem> get_items() {
        return _items;
    }

    public ArrayList<String> get_images() {
        return _images;
    }

    public String get_background_color_top() {
        return _background_color_top;
    }

    public String get_background_color_middle() {
        return _background_color_middle;
    }

    public String get_background_color_bottom() {
        return _background_color_bottom;
    }
}
