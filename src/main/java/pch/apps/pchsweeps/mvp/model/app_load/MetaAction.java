/*
 * Extends Action with extra settings that Gson reads from the payload. These are an asset bundle
 * and scene name, a list of BmhConfiguration entries, a popup header and body, a triggering Event,
 * token and entry limits, a token multiplier and a bonus reward header. Gson fills the inherited
 * Action fields and these in one pass, since it walks superclass fields as well. All values are
 * stored as given and exposed through getters and setters without checks.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetaAction extends Action {
    @SerializedName(value = "asset_bundle_name")
    private String                _asset_bundle_name;
    @SerializedName(value = "scene_name")
    private String                _scene_name;
    /**
     * Null, not empty, when the key is missing, as with every reference field here.
     */
    @SerializedName(value = "bmh_configuration")
    private List<BmhConfiguration> _bmh_configuration;
    @SerializedName(value = "popupHeader")
    private String                _popupHeader;
    @SerializedName(value = "popupBody")
    private String                _popupBody;
    /**
     * A single Event object despite the plural key; a JSON array under triggers would make Gson
     * fail.
     */
    @SerializedName(value = "triggers")
    private Event                 _triggers;
    /**
     * Numeric-sounding values are kept as strings: a payload 2 for tokenMultiplier is returned as
     * "2". Callers must parse before multiplying and handle null when the key is absent.
     */
    @SerializedName(value = "maxTokenBonus")
    private String                 _maxTokenBonus;
    @SerializedName(value = "maxEntries")
    private String                 _maxEntries;
    @SerializedName(value = "tokenMultiplier")
    private String                 _tokenMultiplier;
    @SerializedName(value = "bonusRewardMessageHeader")
    private String                _bonusRewardMessageHeader;


    public String get_bonusRewardMessageHeader() {
        return _bonusRewardMessageHeader;
    }

    public void set_bonusRewardMessageHeader(String bonusRewardMessageHeader) {
        this._bonusRewardMessageHeader = bonusRewardMessageHeader;
    }

    public String get_tokenMultiplier() {
        return _tokenMultiplier;
    }

    public void set_tokenMultiplier(String tokenMultiplier) {
        this._tokenMultiplier = tokenMultiplier;
    }

    public String get_maxEntries() {
        return _maxEntries;
    }

    public void set_maxEntries(String maxEntries) {
        this._maxEntries = maxEntries;
    }

    public String get_maxTokenBonus() {
        return _maxTokenBonus;
    }

    public void set_maxTokenBonus(String maxTokenBonus) {
        this._maxTokenBonus = maxTokenBonus;
    }

    public Event get_triggers() {
        return _triggers;
    }

    public void set_triggers(Event triggers) {
        this._triggers = triggers;
    }

    public String get_asset_bundle_name() {
        return _asset_bundle_name;
    }

    public void set_asset_bundle_name(String asset_bundle_name) {
        this._asset_bundle_name = asset_bundle_name;
    }

    public String get_scene_name() {
        return _scene_name;
    }

    public void set_scene_name(String scene_name) {
        this._scene_name = scene_name;
    }

    public List<BmhConfiguration> get_bmh_configuration() {
        return _bmh_configuration;
    }

    public void set_bmh_configuration(List<BmhConfiguration> bmh_configuration) {
        this._bmh_configuration = bmh_configuration;
    }

    public String get_popupHeader() {
        return _popupHeader;
    }

    public void set_popupHeader(String popupHeader) {
        this._popupHeader = popupHeader;
    }

    public String get_popupBody() {
        return _popupBody;
    }

    public void set_popupBody(String popupBody) {
        this._popupBody = popupBody;
    }
}
