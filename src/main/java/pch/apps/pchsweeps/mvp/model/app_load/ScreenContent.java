/*
 * Holds the body settings of one screen as Gson reads them: background gradient endpoints, top and
 * bottom images, a button's text, colors and icon, a type, a list of PathItem entries and an
 * action path. Values stay as the raw strings from JSON, and nothing here parses colors or checks
 * the type. The bottom image is the only field with a setter; every other field has a getter
 * alone.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScreenContent {
    @SerializedName("background_start_color")
    String _background_start_color;

    @SerializedName("background_end_color")
    String _background_end_color;

    /**
     * This field is bound to the JSON key "image_top", so get_image returns the top image.
     */
    @SerializedName("image_top")
    String _image;

    @SerializedName("image_bottom")
    String _imageBottom;

    @SerializedName("button_text")
    String _button_text;

    @SerializedName("button_text_color")
    String _button_text_color;

    @SerializedName("button_border_color")
    String _button_border_color;

    @SerializedName("button_background_color")
    String _button_background_color;

    @SerializedName("button_icon")
    String _button_icon;

    @SerializedName("type")
    String _type;

    @SerializedName("items")
    ArrayList<PathItem> _items;

    /**
     * Unlike the snake_case keys above, this one is read from the camelCase key "actionPath";
     * renaming the key breaks the mapping.
     */
    @SerializedName("actionPath")
    String _actionPath;

    public String get_imageBottom() {
        return _imageBottom;
    }

    public void set_imageBottom(String _imageBottom) {
        this._imageBottom = _imageBottom;
    }

    public String get_type() {
        return _type;
    }

    public String get_actionPath() {
        return _actionPath;
    }

    public String get_background_start_color() {
        return _background_start_color;
    }

    public String get_background_end_color() {
        return _background_end_color;
    }

    public String get_image() {
        return _image;
    }

    public String get_button_text() {
        return _button_text;
    }

    public String get_button_text_color() {
        return _button_text_color;
    }

    public String get_button_border_color() {
        return _button_border_color;
    }

    public String get_button_background_color() {
        return _button_background_color;
    }

    public String get_button_icon() {
        return _button_icon;
    }

    public ArrayList<PathItem> get_items() {
        return _items;
    }
}
