/*
 * Holds one content entry of the app-load payload as Gson maps it from JSON. It carries an id,
 * name, status and layout, unlock settings, a list of Action objects, and a long set of image,
 * colour, button and text strings. Each field is filled through its SerializedName key, and the
 * class only stores and returns values; nothing here checks or converts them. Values such as
 * unlockValue stay strings, so any numeric use needs a parse at the call site. Fields with setters
 * can also be changed after parsing; the rest can only come from the JSON.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Content {
    /**
     * Primitive int, so a payload without an id key leaves it at 0 rather than null; the same
     * holds for status.
     */
    @SerializedName(value = "id")
    private int                   _id;
    @SerializedName(value = "name")
    private String                _name;
    @SerializedName(value = "userSegments")
    private String                _userSegments;
    /**
     * Unlock units and value are kept as strings: a payload number 10 is stored as the text "10",
     * so comparing it with a counter needs a parse first.
     */
    @SerializedName(value = "unlockUnits")
    private String                _unlockUnits;
    @SerializedName(value = "unlockValue")
    private String                _unlockValue;
    @SerializedName(value = "status")
    private int                   _status;
    @SerializedName(value = "layout")
    private String                _layout;
    /**
     * Declared as a list of Action, so with Gson's default mapping each element becomes an Action,
     * and keys that only a subclass declares are dropped.
     */
    @SerializedName(value = "actions")
    private List<Action>          _actions;
    /**
     * Has no SerializedName, so Gson matches it by its own field name, leading underscore
     * included, unless the Gson instance applies a naming policy. It is also the only image field
     * with a setter.
     */
    private String                _pch_app_image_rectangle_wide;
    /**
     * Java names drop one underscore from each double-underscore key, for example
     * pch_app_image__carousel__2x becomes _pch_app_image_carousel_2x. Gson matches the annotation
     * value, not the field name, so keep the key when renaming.
     */
    @SerializedName(value = "pch_app_image__carousel__2x")
    private String                _pch_app_image_carousel_2x;
    @SerializedName(value = "pch_app_image__hero__left__2x")
    private String                _pch_app_image_hero_left_2x;
    @SerializedName(value = "pch_app_image__hero__right__2x")
    private String                _pch_app_image_hero_right_2x;
    @SerializedName(value = "pch_app_image__horizontal__left__2x")
    private String                _pch_app_image_horizontal_left_2x;
    @SerializedName(value = "pch_app_image__horizontal__right__2x")
    private String                _pch_app_image_horizontal_right_2x;
    @SerializedName(value = "pch_app_image__rectangle__2x")
    private String                _pch_app_image_rectangle_2x;
    @SerializedName(value = "pch_app__background_color")
    private String                _pch_app_background_color;
    @SerializedName(value = "pch_app_button__button_text")
    private String                _pch_app_button_button_text;
    @SerializedName(value = "pch_app_button__button_text_color")
    private String                _pch_app_button_button_text_color;
    @SerializedName(value = "pch_app_button__button_border_color")
    private String                _pch_app_button_button_border_color;
    @SerializedName(value = "pch_app_button__button_background_color")
    private String                _pch_app_button_button_background_color;
    /**
     * Unlike its neighbours, this field keeps the double underscore of its key in the Java name,
     * and its getter does the same.
     */
    @SerializedName(value = "pch_app_button__button_icon_image")
    private String                _pch_app_button__button_icon_image;
    /**
     * The key pch_app_sweeps_rules_id is read into sweepRules, and its getter is getSweepRules. It
     * holds whatever string arrives under that key.
     */
    @SerializedName(value = "pch_app_sweeps_rules_id")
    private String                sweepRules;

    /**
     * A second set of button text, colour, border, background and icon values under the
     * locked-button keys, parallel to the button group above. Both sets only have getters here.
     */
    @SerializedName(value = "pch_app_locked_button__button_text")
    private String                _pch_app_locked_button__button_text;
    @SerializedName(value = "pch_app_locked_button__button_text_color")
    private String                _pch_app_locked_button__button_text_color;
    @SerializedName(value = "pch_app_locked_button__button_border_color")
    private String                _pch_app_locked_button__button_border_color;
    @SerializedName(value = "pch_app_locked_button__button_background_color")
    private String                _pch_app_locked_button__button_background_color;
    @SerializedName(value = "pch_app_locked_button__button_icon_image")
    private String                _pch_app_locked_button__button_icon_image;

    /**
     * Plain strings for the content path type and for the locked and unlocked texts, including the
     * bonus1 and singular variants of the locked text. No placeholders are filled in here.
     */
    @SerializedName(value = "pch_app_content_path_type")
    private String                _pch_app_content_path_type;
    @SerializedName(value = "pch_app_locked_text")
    private String                _pch_app_locked_text;
    @SerializedName(value = "pch_app_unlocked_text")
    private String                _pch_app_unlocked_text;
    @SerializedName(value = "pch_app_locked_text__bonus1")
    private String                _pch_app_locked_text__bonus1;
    @SerializedName(value = "pch_app_locked_text__singular")
    private String                _pch_app_locked_text__singular;


    public String get_pch_app_image_rectangle_wide() {
        return _pch_app_image_rectangle_wide;
    }

    public void set_pch_app_image_rectangle_wide(String pch_app_image_rectangle_wide) {
        this._pch_app_image_rectangle_wide = pch_app_image_rectangle_wide;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String name) {
        _name = name;
    }

    public String get_unlockValue() {
        return _unlockValue;
    }

    public void set_unlockValue(String value) {
        _unlockValue = value;
    }

    public String get_unlockUnits() {
        return _unlockUnits;
    }

    public void set_unlockUnits(String value) {
        _unlockUnits = value;
    }

    public String get_userSegments() {
        return _userSegments;
    }

    public void set_userSegments(String value) {
        _userSegments = value;
    }

    public int get_status() {
        return _status;
    }

    public void set_status(int status) {
        _status = status;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int id) {
        _id = id;
    }

    public List<Action> get_actions() {
        return _actions;
    }

    public void set_actions(List<Action> actions) {
        _actions = actions;
    }

    public String get_layout() {
        return _layout;
    }

    public void set_layout(String layout) {
        _layout = layout;
    }

    public String get_pch_app_image_carousel_2x() {
        return _pch_app_image_carousel_2x;
    }

    public String get_pch_app_image_hero_left_2x() {
        return _pch_app_image_hero_left_2x;
    }

    public String get_pch_app_image_hero_right_2x() {
        return _pch_app_image_hero_right_2x;
    }

    public String get_pch_app_image_horizontal_left_2x() {
        return _pch_app_image_horizontal_left_2x;
    }

    public String get_pch_app_image_horizontal_right_2x() {
        return _pch_app_image_horizontal_right_2x;
    }

    public String get_pch_app_image_rectangle_2x() {
        return _pch_app_image_rectangle_2x;
    }

    public String get_pch_app_background_color() {
        return _pch_app_background_color;
    }

    public String get_pch_app_button_button_text() {
        return _pch_app_button_button_text;
    }

    public String get_pch_app_button_button_text_color() {
        return _pch_app_button_button_text_color;
    }

    public String get_pch_app_button_button_border_color() {
        return _pch_app_button_button_border_color;
    }

    public String get_pch_app_button_button_background_color() {
        return _pch_app_button_button_background_color;
    }

    public String get_pch_app_button__button_icon_image() {
        return _pch_app_button__button_icon_image;
    }

    public String get_pch_app_locked_button__button_text() {
        return _pch_app_locked_button__button_text;
    }

    public String get_pch_app_locked_button__button_text_color() {
        return _pch_app_locked_button__button_text_color;
    }

    public String get_pch_app_locked_button__button_border_color() {
        return _pch_app_locked_button__button_border_color;
    }

    public String get_pch_app_locked_button__button_background_color() {
        return _pch_app_locked_button__button_background_color;
    }

    public String get_pch_app_locked_button__button_icon_image() {
        return _pch_app_locked_button__button_icon_image;
    }

    public String getSweepRules() {
        return sweepRules;
    }

    public String get_pch_app_content_path_type() {
        return _pch_app_content_path_type;
    }

    public String get_pch_app_locked_text() {
        return _pch_app_locked_text;
    }

    public String get_pch_app_locked_text__singular() {
        return _pch_app_locked_text__singular;
    }

    public String get_pch_app_unlocked_text() {
        return _pch_app_unlocked_text;
    }

    public String get_pch_app_locked_text__bonus1() {
        return _pch_app_locked_text__bonus1;
    }
}
