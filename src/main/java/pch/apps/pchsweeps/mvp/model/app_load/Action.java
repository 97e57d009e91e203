/*
 * Holds the settings of one action as decoded from JSON by Gson, where each field is bound to a
 * JSON key by its @SerializedName value, and lets that object be handed between Android components
 * as a Parcelable. The getters and setters only return and store field values: no checks, copies
 * or parsing, so colors, sizes, percentages and flags all stay as the strings the JSON gave.
 * writeToParcel and the Parcel constructor move the same 28 values (two ints, then 26 strings) in
 * the same order. Every field outside that set comes back as null, false or 0 after a parcel round
 * trip. CREATOR is what the Android framework calls to rebuild instances from a Parcel.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contains all the information for a moment action.
 */

public class Action implements Parcelable {

    /**
     * Returns the list reference held in the field, not a copy, so changes a caller makes to it
     * also change this object. The list is not written to the Parcel, so an instance rebuilt from
     * a Parcel returns null here.
     */
    public List<Integer> getSweepsSubmit() {
        return sweepsSubmit;
    }

    /**
     * Stores the given reference as is, including null; later changes to that list by the caller
     * are seen through getSweepsSubmit.
     */
    public void setSweepsSubmit(List<Integer> sweepsSubmit) {
        this.sweepsSubmit = sweepsSubmit;
    }

    /**
     * Start and end values are kept as raw strings from the JSON; any conversion to a number
     * happens in the caller. Neither is written to the Parcel.
     */
    @SerializedName(value = "pch_app_animation_start_pct")
    private String start;
    @SerializedName(value = "pch_app_animation_end_pct")
    private String end;
    /**
     * message, gameNumber, placementID and _momentId are filled only by Gson or the setters; none
     * of them is written to the Parcel, so each is null after a round trip.
     */
    @SerializedName(value = "pch_app_animation_text_field_1")
    private String message;
    @SerializedName(value = "pch_app_gamenumber")
    private String gameNumber;
    @SerializedName(value = "placementid")
    private String placementID;
    @SerializedName(value = "momentId")
    private String _momentId;
    /**
     * Gson builds this from a JSON array of integers; if the key is missing the field stays null
     * rather than becoming an empty list.
     */
    @SerializedName(value = "sweepsSubmit")
    private List<Integer> sweepsSubmit;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGameNumber() {
        return gameNumber;
    }

    public void setGameNumber(String gameNumber) {
        this.gameNumber = gameNumber;
    }

    public String getPlacementID() {
        return placementID;
    }

    public void setPlacementID(String placementID) {
        this.placementID = placementID;
    }


    /**
     * Reads the value bound to the "momentId" key; this is null on an instance rebuilt from a
     * Parcel.
     */
    public String get_momentId() {
        return _momentId;
    }

    public void set_momentId(String _momentId) {
        this._momentId = _momentId;
    }


    /**
     * _id is a primitive int, so a JSON object without "id" leaves it at 0, and that cannot be
     * told apart from a real id of 0. It is the first value written to the Parcel.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    /**
     * A missing "bonus" key leaves this false. The flag is not parceled, so an instance rebuilt
     * from a Parcel always reports false.
     */
    public boolean is_bonus() {
        return _bonus;
    }

    public void set_bonus(boolean _bonus) {
        this._bonus = _bonus;
    }

    /**
     * The icon and color values below are returned as stored strings and are not parceled; a
     * rebuilt instance returns null for each.
     */
    public String get_featureIcon() {
        return _featureIcon;
    }

    public void set_featureIcon(String _featureIcon) {
        this._featureIcon = _featureIcon;
    }

    public String get_tileIcon() {
        return _tileIcon;
    }

    public void set_tileIcon(String _tileIcon) {
        this._tileIcon = _tileIcon;
    }

    public String get_topColor() {
        return _topColor;
    }

    public void set_topColor(String _topColor) {
        this._topColor = _topColor;
    }

    public String get_bottomColor() {
        return _bottomColor;
    }

    public void set_bottomColor(String _bottomColor) {
        this._bottomColor = _bottomColor;
    }

    /**
     * Returns the field _actionname (lower-case n), bound to the "actionname" key; the setter
     * writes the same field. This value is parceled fifth, after _actioncontroller.
     */
    public String get_actionName() {
        return _actionname;
    }

    public void set_actionName(String _actionName) {
        this._actionname = _actionName;
    }

    /**
     * Returns _actioncontroller, bound to the lower-case "actioncontroller" key; it is parceled
     * fourth, just before _actionname.
     */
    public String get_actionController() {
        return _actioncontroller;
    }

    public void set_actionController(String _actionController) {
        this._actioncontroller = _actionController;
    }

    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    /**
     * The backing field is bound to the "pch_app_url" key, not to a key named after the getter, so
     * JSON using "actionUrl" would leave it null.
     */
    public String get_actionUrl() {
        return _actionUrl;
    }

    public void set_actionUrl(String _actionUrl) {
        this._actionUrl = _actionUrl;
    }

    /**
     * The credentials string is stored and returned exactly as received; it is not parceled.
     */
    public String get_credentials() {
        return _credentials;
    }

    public void set_credentials(String _credentials) {
        this._credentials = _credentials;
    }

    public String get_rulesUrl() {
        return _rulesUrl;
    }

    public void set_rulesUrl(String _rulesUrl) {
        this._rulesUrl = _rulesUrl;
    }

    public String get_factsUrl() {
        return _factsUrl;
    }

    public void set_factsUrl(String _factsUrl) {
        this._factsUrl = _factsUrl;
    }

    /**
     * Like _id, a missing "status" key gives 0. It is parceled third, as an int, between _name and
     * _actioncontroller.
     */
    public int get_status() {
        return _status;
    }

    public void set_status(int _status) {
        this._status = _status;
    }

    public String get_buttonColor() {
        return _buttonColor;
    }

    public void set_buttonColor(String _buttonColor) {
        this._buttonColor = _buttonColor;
    }

    public String get_buttonText() {
        return _buttonText;
    }

    public void set_buttonText(String _buttonText) {
        this._buttonText = _buttonText;
    }

    /**
     * Returns the stored list reference, not a copy; the list is not parceled, so a rebuilt
     * instance returns null.
     */
    public List<String> get_appNexusUrls() {
        return _appNexusUrls;
    }

    public void set_appNexusUrls(List<String> _appNexusUrls) {
        this._appNexusUrls = _appNexusUrls;
    }

    /**
     * Gson binds fields by their annotations wherever they are declared, so this field sitting
     * among the accessors is decoded like the rest.
     */
    @SerializedName(value = "pch_app_image__scratch_card_background__4x")
    private String scBackground;

    public String getScBackground() {
        return scBackground;
    }

    public void setScBackground(String scBackground) {
        this.scBackground = scBackground;
    }

    public String getScBigTile() {
        return scBigTile;
    }

    public void setScBigTile(String scBigTile) {
        this.scBigTile = scBigTile;
    }

    public String getScSmallTile() {
        return scSmallTile;
    }

    public void setScSmallTile(String scSmallTile) {
        this.scSmallTile = scSmallTile;
    }

    /**
     * The two tile image fields are declared after their accessors and are still bound by Gson;
     * none of the scratch-card fields is parceled.
     */
    @SerializedName(value = "pch_app_image__scratch_card_big_tile")
    private String scBigTile;
    @SerializedName(value = "pch_app_image__scratch_card_small_tile")
    private String scSmallTile;

    public String getSbgGamePackageUrl() {
        return sbgGamePackageUrl;
    }

    public void setSbgGamePackageUrl(String sbgGamePackageUrl) {
        this.sbgGamePackageUrl = sbgGamePackageUrl;
    }

    public String getSbgGameId() {
        return sbgGameId;
    }

    public void setSbgGameId(String sbgGameId) {
        this.sbgGameId = sbgGameId;
    }

    /**
     * The package URL, game id and package directory come only from JSON or the setters and are
     * not parceled.
     */
    @SerializedName(value = "pch_app_sbg__game_package")
    private String sbgGamePackageUrl;
    @SerializedName(value = "pch_app_sbg__sbg_game_id")
    private String sbgGameId;

    @SerializedName(value = "pch_app_sbg__package_directory")
    private String sbgPackageDir;

    public String getSbgPackageDir() {
        return sbgPackageDir;
    }

    public void setSbgPackageDir(String sbgPackageDir) {
        this.sbgPackageDir = sbgPackageDir;
    }

    /**
     * Returns the raw "orientation" string; no allowed values are checked here, so the caller must
     * handle an unknown value or null.
     */
    public String getsGameOrientation() {
        return sGameOrientation;
    }

    public void setsGameOrientation(String sGameOrientation) {
        this.sGameOrientation = sGameOrientation;
    }

    /**
     * Bound to the plain "orientation" key, unlike most fields, which use the long prefixed keys.
     */
    @SerializedName(value = "orientation")
    private String sGameOrientation;

    /**
     * Bound to its own key, separate from sbgPackageDir; it is not parceled either.
     */
    @SerializedName(value = "pch_app_iw__package_directory")
    private String iwPackageDir;
    public String getIwPackageDir() {
        return iwPackageDir;
    }

    public void setIwPackageDir(String iwPackageDir) {
        this.iwPackageDir = iwPackageDir;
    }

    /**
     * None of the popup fields read by these accessors is parceled, so every popup getter returns
     * null on an instance rebuilt from a Parcel.
     */
    public String getPopupHeaderImage() {
        return mPopupHeaderImage;
    }

    public void setPopupHeaderImage(String mPopupHeaderImage) {
        this.mPopupHeaderImage = mPopupHeaderImage;
    }

    public String getPopupBackgroundImage() {
        return mPopupBackgroundImage;
    }

    public void setPopupBackgroundImage(String mPopupBackgroundImage) {
        this.mPopupBackgroundImage = mPopupBackgroundImage;
    }

    /**
     * Height and width are kept as strings, so a caller that needs a number must parse them and
     * handle null or a value that is not a number.
     */
    public String getPopupBackgroundImageHeight() {
        return mPopupBackgroundImageHeight;
    }

    public void setPopupBackgroundImageHeight(String mPopupBackgroundImageHeight) {
        this.mPopupBackgroundImageHeight = mPopupBackgroundImageHeight;
    }

    public String getPopupBackgroundImageWidth() {
        return mPopupBackgroundImageWidth;
    }

    public void setPopupBackgroundImageWidth(String mPopupBackgroundImageWidth) {
        this.mPopupBackgroundImageWidth = mPopupBackgroundImageWidth;
    }

    public String getPopupText1() {
        return mPopupText1;
    }

    public void setPopupText1(String mPopupText1) {
        this.mPopupText1 = mPopupText1;
    }

    public String getPopupText2() {
        return mPopupText2;
    }

    public void setPopupText2(String mPopupText2) {
        this.mPopupText2 = mPopupText2;
    }

    public String getPopupBtnLabel1() {
        return mPopupBtnLabel1;
    }

    public void setPopupBtnLabel1(String mPopupBtnLabel1) {
        this.mPopupBtnLabel1 = mPopupBtnLabel1;
    }

    public String getPopupAction1() {
        return mPopupAction1;
    }

    public void setPopupAction1(String mPopupAction1) {
        this.mPopupAction1 = mPopupAction1;
    }

    public String getPopupBtnLabel2() {
        return mPopupBtnLabel2;
    }

    public void setPopupBtnLabel2(String mPopupBtnLabel2) {
        this.mPopupBtnLabel2 = mPopupBtnLabel2;
    }

    public String getPopupAction2() {
        return mPopupAction2;
    }

    public void setPopupAction2(String mPopupAction2) {
        this.mPopupAction2 = mPopupAction2;
    }

    /**
     * Returns a String rather than a boolean; how values such as "true", "1" or null are treated
     * is up to the caller.
     */
    public String getPopupCloseEnabled() {
        return mPopupCloseEnabled;
    }

    public void setPopupCloseEnabled(String mPopupCloseEnabled) {
        this.mPopupCloseEnabled = mPopupCloseEnabled;
    }

    /**
     * The two full-screen line texts are among the parceled values, written sixth and seventh.
     */
    public String getPchAppFsSweepsLine1() {
        return mPchAppFsSweepsLine1;
    }

    public void setPchAppFsSweepsLine1(String mPchAppFsSweepsLine1) {
        this.mPchAppFsSweepsLine1 = mPchAppFsSweepsLine1;
    }

    public String getPchAppFsSweepsLine2() {
        return mPchAppFsSweepsLine2;
    }

    public void setPchAppFsSweepsLine2(String mPchAppFsSweepsLine2) {
        this.mPchAppFsSweepsLine2 = mPchAppFsSweepsLine2;
    }

    /**
     * The rectangle image and the button and gradient values after it are all parceled, in the
     * order their fields are declared further down.
     */
    public String getPchAppImageRectangle() {
        return mPchAppImageRectangle;
    }

    public void setPchAppImageRectangle(String mPchAppImageRectangle) {
        this.mPchAppImageRectangle = mPchAppImageRectangle;
    }

    public String getPchAppButtonText() {
        return mPchAppButtonText;
    }

    public void setPchAppButtonText(String mPchAppButtonText) {
        this.mPchAppButtonText = mPchAppButtonText;
    }

    public String getPchAppButtonTextColor() {
        return mPchAppButtonTextColor;
    }

    public void setPchAppButtonTextColor(String mPchAppButtonTextColor) {
        this.mPchAppButtonTextColor = mPchAppButtonTextColor;
    }

    public String getPchAppButtonBorderColor() {
        return mPchAppButtonBorderColor;
    }

    public void setPchAppButtonBorderColor(String mPchAppButtonBorderColor) {
        this.mPchAppButtonBorderColor = mPchAppButtonBorderColor;
    }

    public String getPchAppButtonBackgroundColor() {
        return mPchAppButtonBackgroundColor;
    }

    public void setPchAppButtonBackgroundColor(String mPchAppButtonBackgroundColor) {
        this.mPchAppButtonBackgroundColor = mPchAppButtonBackgroundColor;
    }

    public String getPchAppButtonIconImage() {
        return mPchAppButtonIconImage;
    }

    public void setPchAppButtonIconImage(String mPchAppButtonIconImage) {
        this.mPchAppButtonIconImage = mPchAppButtonIconImage;
    }

    public String getPchAppBackgroundGradientStart() {
        return mPchAppBackgroundGradientStart;
    }

    public void setPchAppBackgroundGradientStart(String mPchAppBackgroundGradientStart) {
        this.mPchAppBackgroundGradientStart = mPchAppBackgroundGradientStart;
    }

    public String getPchAppBackgroundGradientEnd() {
        return mPchAppBackgroundGradientEnd;
    }

    public void setPchAppBackgroundGradientEnd(String mPchAppBackgroundGradientEnd) {
        this.mPchAppBackgroundGradientEnd = mPchAppBackgroundGradientEnd;
    }

    /**
     * These five fields open the Parcel layout: _id, _name, _status, _actioncontroller,
     * _actionname, written and read in exactly this order.
     */
    @SerializedName(value = "id")
    private int _id;
    @SerializedName(value = "name")
    private String _name;
    @SerializedName(value = "status")
    private int _status;
    @SerializedName(value = "buttonColor")
    private String _buttonColor;
    @SerializedName(value = "buttonText")
    private String _buttonText;
    @SerializedName(value = "actioncontroller")
    private String _actioncontroller;
    @SerializedName(value = "actionname")
    private String _actionname;
    /**
     * This group, from line1 down to the gradient end, follows the first five values in the Parcel
     * in declaration order; moving a field here without moving its write and read breaks the
     * pairing.
     */
    @SerializedName(value = "pch_app_fs_sweeps__line1")
    private String mPchAppFsSweepsLine1;
    @SerializedName(value = "pch_app_fs_sweeps__line2")
    private String mPchAppFsSweepsLine2;
    @SerializedName(value = "pch_app_image__rectangle__2x")
    private String mPchAppImageRectangle;
    @SerializedName(value = "pch_app_button__button_text")
    private String mPchAppButtonText;
    @SerializedName(value = "pch_app_button__button_text_color")
    private String mPchAppButtonTextColor;
    @SerializedName(value = "pch_app_button__button_border_color")
    private String mPchAppButtonBorderColor;
    @SerializedName(value = "pch_app_button__button_background_color")
    private String mPchAppButtonBackgroundColor;
    @SerializedName(value = "pch_app_button__button_icon_image")
    private String mPchAppButtonIconImage;
    @SerializedName(value = "pch_app_background_gradient_start")
    private String mPchAppBackgroundGradientStart;
    @SerializedName(value = "pch_app_background_gradient_end")
    private String mPchAppBackgroundGradientEnd;
    //Popup
    @SerializedName(value = "pch_app_popup__headerimage")
    private String mPopupHeaderImage;
    /**
     * The popup group is decoded from JSON only; none of these fields is written by writeToParcel.
     */
    @SerializedName(value = "pch_app_popup__background_image")
    private String mPopupBackgroundImage;
    @SerializedName(value = "pch_app_popup__background_image_height")
    private String mPopupBackgroundImageHeight;
    @SerializedName(value = "pch_app_popup__background_image_width")
    private String mPopupBackgroundImageWidth;
    @SerializedName(value = "pch_app_popup__text1")
    private String mPopupText1;
    @SerializedName(value = "pch_app_popup__text2")
    private String mPopupText2;
    @SerializedName(value = "pch_app_popup__button1_label")
    private String mPopupBtnLabel1;
    @SerializedName(value = "pch_app_popup__button1_action")
    private String mPopupAction1;
    @SerializedName(value = "pch_app_popup__button2_label")
    private String mPopupBtnLabel2;
    @SerializedName(value = "pch_app_popup__button2_action")
    private String mPopupAction2;
    @SerializedName(value = "pch_app_popup__close_enabled")
    private String mPopupCloseEnabled;

    /**
     * Together with the fields below through _appNexusUrls, none of these is parceled.
     */
    @SerializedName(value = "bonus")
    private boolean _bonus;
    @SerializedName(value = "featureIcon")
    private String _featureIcon;
    @SerializedName(value = "tileIcon")
    private String _tileIcon;
    @SerializedName(value = "topColor")
    private String _topColor;
    @SerializedName(value = "bottomColor")
    private String _bottomColor;
    @SerializedName(value = "description")
    private String _description;
    /**
     * The getter and setter named actionUrl use this field, whose JSON key is "pch_app_url".
     */
    @SerializedName(value = "pch_app_url")
    private String _actionUrl;
    @SerializedName(value = "credentials")
    private String _credentials;
    @SerializedName(value = "rulesUrl")
    private String _rulesUrl;
    @SerializedName(value = "factsUrl")
    private String _factsUrl;
    /**
     * Gson fills this from a JSON array of strings; a missing key leaves null.
     */
    @SerializedName(value = "appNexusUrls")
    private List<String> _appNexusUrls;

    public String getSubscreenCompleteButtonBackgroundColor() {
        return subscreenCompleteButtonBackgroundColor;
    }

    public void setSubscreenCompleteButtonBackgroundColor(String subscreenCompleteButtonBackgroundColor) {
        this.subscreenCompleteButtonBackgroundColor = subscreenCompleteButtonBackgroundColor;
    }

    public String getSubscreenCompleteButtonBorderColor() {
        return subscreenCompleteButtonBorderColor;
    }

    public void setSubscreenCompleteButtonBorderColor(String subscreenCompleteButtonBorderColor) {
        this.subscreenCompleteButtonBorderColor = subscreenCompleteButtonBorderColor;
    }

    public String getSubscreenCompleteButtonText() {
        return subscreenCompleteButtonText;
    }

    public void setSubscreenCompleteButtonText(String subscreenCompleteButtonText) {
        this.subscreenCompleteButtonText = subscreenCompleteButtonText;
    }

    public String getSubscreenCompleteButtonTextColor() {
        return subscreenCompleteButtonTextColor;
    }

    public void setSubscreenCompleteButtonTextColor(String subscreenCompleteButtonTextColor) {
        this.subscreenCompleteButtonTextColor = subscreenCompleteButtonTextColor;
    }

    public String getSubscreenCompleteHeadline() {
        return subscreenCompleteHeadline;
    }

    public void setSubscreenCompleteHeadline(String subscreenCompleteHeadline) {
        this.subscreenCompleteHeadline = subscreenCompleteHeadline;
    }

    public String getSubscreenCompleteSubtext() {
        return subscreenCompleteSubtext;
    }

    public void setSubscreenCompleteSubtext(String subscreenCompleteSubtext) {
        this.subscreenCompleteSubtext = subscreenCompleteSubtext;
    }

    public String getSubscreenCompleteImageUrl() {
        return subscreenCompleteImageUrl;
    }

    public void setSubscreenCompleteImageUrl(String subscreenCompleteImageUrl) {
        this.subscreenCompleteImageUrl = subscreenCompleteImageUrl;
    }

    public String getSubscreenCompleteButtonAction() {
        return subscreenCompleteButtonAction;
    }

    public void setSubscreenCompleteButtonAction(String subscreenCompleteButtonAction) {
        this.subscreenCompleteButtonAction = subscreenCompleteButtonAction;
    }

    public String getSubscreenCompleteSecondaryButtonBackgroundColor() {
        return subscreenCompleteSecondaryButtonBackgroundColor;
    }

    public void setSubscreenCompleteSecondaryButtonBackgroundColor(String subscreenCompleteSecondaryButtonBackgroundColor) {
        this.subscreenCompleteSecondaryButtonBackgroundColor = subscreenCompleteSecondaryButtonBackgroundColor;
    }

    public String getSubscreenCompleteSecondaryButtonBorderColor() {
        return subscreenCompleteSecondaryButtonBorderColor;
    }

    public void setSubscreenCompleteSecondaryButtonBorderColor(String subscreenCompleteSecondaryButtonBorderColor) {
        this.subscreenCompleteSecondaryButtonBorderColor = subscreenCompleteSecondaryButtonBorderColor;
    }

    public String getSubscreenCompleteSecondaryButtonText() {
        return subscreenCompleteSecondaryButtonText;
    }

    public void setSubscreenCompleteSecondaryButtonText(String subscreenCompleteSecondaryButtonText) {
        this.subscreenCompleteSecondaryButtonText = subscreenCompleteSecondaryButtonText;
    }

    public String getSubscreenCompleteSecondaryButtonTextColor() {
        return subscreenCompleteSecondaryButtonTextColor;
    }

    public void setSubscreenCompleteSecondaryButtonTextColor(String subscreenCompleteSecondaryButtonTextColor) {
        this.subscreenCompleteSecondaryButtonTextColor = subscreenCompleteSecondaryButtonTextColor;
    }

    public String getSubscreenCompleteSecondaryButtonAction() {
        return subscreenCompleteSecondaryButtonAction;
    }

    public void setSubscreenCompleteSecondaryButtonAction(String subscreenCompleteSecondaryButtonAction) {
        this.subscreenCompleteSecondaryButtonAction = subscreenCompleteSecondaryButtonAction;
    }

    /**
     * The primary completion-button fields are parceled after the gradient values, but in a
     * different order from their declaration here: background, border, text, text color, action.
     */
    @SerializedName(value = "pch_app_subcomp__button_background_color")
    private String subscreenCompleteButtonBackgroundColor;

    @SerializedName(value = "pch_app_subcomp__button_border_color")
    private String subscreenCompleteButtonBorderColor;

    @SerializedName(value = "pch_app_subcomp__button_text")
    private String subscreenCompleteButtonText;

    @SerializedName(value = "pch_app_subcomp__button_text_color")
    private String subscreenCompleteButtonTextColor;

    @SerializedName(value = "pch_app_subcomp__button_action")
    private String subscreenCompleteButtonAction;

    /**
     * The secondary button set mirrors the primary one through the "button2" keys and is parceled
     * right after it in the same five-value order.
     */
    @SerializedName(value = "pch_app_subcomp__button2_background_color")
    private String subscreenCompleteSecondaryButtonBackgroundColor;

    @SerializedName(value = "pch_app_subcomp__button2_border_color")
    private String subscreenCompleteSecondaryButtonBorderColor;

    @SerializedName(value = "pch_app_subcomp__button2_text")
    private String subscreenCompleteSecondaryButtonText;

    @SerializedName(value = "pch_app_subcomp__button2_text_color")
    private String subscreenCompleteSecondaryButtonTextColor;

    @SerializedName(value = "pch_app_subcomp__button2_action")
    private String subscreenCompleteSecondaryButtonAction;

    /**
     * The headline and subtext are parceled after the secondary button action.
     */
    @SerializedName(value = "pch_app_subcomp__headline")
    private String subscreenCompleteHeadline;

    @SerializedName(value = "pch_app_subcomp__subtext")
    private String subscreenCompleteSubtext;

    /**
     * Bound to the "image2" key; it is the last value written to and read from the Parcel.
     */
    @SerializedName(value = "pch_app_subcomp__image2")
    private String subscreenCompleteImageUrl;

    /**
     * Gson uses this no-argument constructor when decoding, so any field whose key is absent from
     * the JSON keeps its Java default: null, 0 or false.
     */
    public Action() {
    }

    /**
     * Returning 0 declares that the Parcel holds no file descriptors, which holds because only
     * ints and strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly 28 values; the Parcel keeps no field names, so the order here is the only
     * contract with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints go through writeInt, the rest through writeString, which can also write
        // null.
        dest.writeInt(this._id);
        dest.writeString(this._name);
        dest.writeInt(this._status);
        dest.writeString(this._actioncontroller);
        dest.writeString(this._actionname);
        dest.writeString(this.mPchAppFsSweepsLine1);
        dest.writeString(this.mPchAppFsSweepsLine2);
        dest.writeString(this.mPchAppImageRectangle);
        dest.writeString(this.mPchAppButtonText);
        dest.writeString(this.mPchAppButtonTextColor);
        dest.writeString(this.mPchAppButtonBorderColor);
        dest.writeString(this.mPchAppButtonBackgroundColor);
        dest.writeString(this.mPchAppButtonIconImage);
        dest.writeString(this.mPchAppBackgroundGradientStart);
        dest.writeString(this.mPchAppBackgroundGradientEnd);
        // The completion-screen values start here, after the 15 values above.
        dest.writeString(this.subscreenCompleteButtonBackgroundColor);
        dest.writeString(this.subscreenCompleteButtonBorderColor);
        dest.writeString(this.subscreenCompleteButtonText);
        dest.writeString(this.subscreenCompleteButtonTextColor);
        dest.writeString(this.subscreenCompleteButtonAction);
        dest.writeString(this.subscreenCompleteSecondaryButtonBackgroundColor);
        dest.writeString(this.subscreenCompleteSecondaryButtonBorderColor);
        dest.writeString(this.subscreenCompleteSecondaryButtonText);
        dest.writeString(this.subscreenCompleteSecondaryButtonTextColor);
        dest.writeString(this.subscreenCompleteSecondaryButtonAction);
        // Headline, subtext and image URL close the layout, matching the last three reads.
        dest.writeString(this.subscreenCompleteHeadline);
        dest.writeString(this.subscreenCompleteSubtext);
        dest.writeString(this.subscreenCompleteImageUrl);
    }

    /**
     * Reads the values back in the same order writeToParcel wrote them; a field not read here
     * keeps its Java default. Example: if a write were added before _name with no matching read,
     * _name would take that value and every later field would shift by one.
     */
    protected Action(Parcel in) {
        // readInt and readString must match the writeInt and writeString calls at the same
        // position, or the values that follow are read wrongly.
        this._id = in.readInt();
        this._name = in.readString();
        this._status = in.readInt();
        this._actioncontroller = in.readString();
        this._actionname = in.readString();
        this.mPchAppFsSweepsLine1 = in.readString();
        this.mPchAppFsSweepsLine2 = in.readString();
        this.mPchAppImageRectangle = in.readString();
        this.mPchAppButtonText = in.readString();
        this.mPchAppButtonTextColor = in.readString();
        this.mPchAppButtonBorderColor = in.readString();
        this.mPchAppButtonBackgroundColor = in.readString();
        this.mPchAppButtonIconImage = in.readString();
        this.mPchAppBackgroundGradientStart = in.readString();
        this.mPchAppBackgroundGradientEnd = in.readString();
        this.subscreenCompleteButtonBackgroundColor = in.readString();
        this.subscreenCompleteButtonBorderColor = in.readString();
        this.subscreenCompleteButtonText = in.readString();
        this.subscreenCompleteButtonTextColor = in.readString();
        this.subscreenCompleteButtonAction = in.readString();
        this.subscreenCompleteSecondaryButtonBackgroundColor = in.readString();
        this.subscreenCompleteSecondaryButtonBorderColor = in.readString();
        this.subscreenCompleteSecondaryButtonText = in.readString();
        this.subscreenCompleteSecondaryButtonTextColor = in.readString();
        this.subscreenCompleteSecondaryButtonAction = in.readString();
        // The last three reads match the last three writes in writeToParcel.
        this.subscreenCompleteHeadline = in.readString();
        this.subscreenCompleteSubtext = in.readString();
        this.subscreenCompleteImageUrl = in.readString();
    }

    /**
     * The Android framework looks up this static CREATOR field by name to rebuild Action objects
     * from a Parcel; it has to stay public, static and final.
     */
    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the values in written
            // order.
            return new Action(source);
        }

        @Override
        public Action[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; the framework fills
            // them.
            return new Action[size];
        }
    };
}
