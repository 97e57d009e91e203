/*
 * A navigation link that extends Action with an action string, its own action URL and a title, and
 * can be passed between Android components as a Parcelable. MenuLinksDeserializer builds these
 * through the public constructor. writeToParcel and the Parcel constructor form a pair whose field
 * order must match exactly.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MenuLink extends Action {
    @SerializedName(value = "action")
    private String _action;

    @SerializedName(value = "actionUrl")
    private String _menuActionUrl;

    /**
     * Has no SerializedName; the deserializer sets the title from the JSON object key instead.
     */
    private String title;

    /**
     * menuActionUrl and actionUrl are separate values: the first is stored in this class, and the
     * second goes to the inherited Action field through set_actionUrl.
     */
    public MenuLink(int id, String featureIcon, String tileIcon, String action, String menuActionUrl, String title,
                    String credentials, String actionController, String actionName, String actionUrl) {
        _menuActionUrl = menuActionUrl;
        _action = action;
        this.title = title;
        set_id(id);
        set_featureIcon(featureIcon);
        set_tileIcon(tileIcon);
        set_credentials(credentials);
        set_actionController(actionController);
        set_actionName(actionName);
        set_actionUrl(actionUrl);
    }

    public String get_menuActionUrl() {
        return _menuActionUrl;
    }

    public void set_menuActionUrl(String _menuActionUrl) {
        this._menuActionUrl = _menuActionUrl;
    }

    public String get_action() {
        return _action;
    }

    public void set_action(String action) {
        this._action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id and then nine strings in a fixed order. The Parcel constructor reads them back
     * in the same order, so adding or moving a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(get_id());
        dest.writeString(get_featureIcon());
        dest.writeString(get_tileIcon());
        dest.writeString(get_credentials());
        dest.writeString(get_actionController());
        dest.writeString(get_actionName());
        dest.writeString(get_actionUrl());
        dest.writeString(get_action());
        dest.writeString(get_menuActionUrl());
        dest.writeString(getTitle());
    }

    /**
     * Android looks up this static CREATOR field to rebuild a MenuLink from a Parcel.
     */
    public static final Parcelable.Creator<MenuLink> CREATOR = new Parcelable.Creator<MenuLink>() {

        @Override
        public MenuLink createFromParcel(Parcel source) {
            return new MenuLink(source);
        }

        @Override
        public MenuLink[] newArray(int size) {
            return new MenuLink[size];
        }
    };

    /**
     * Reads in the exact order that writeToParcel wrote; any mismatch would shift every later
     * string into the wrong field.
     */
    protected MenuLink(Parcel in) {
        set_id(in.readInt());
        set_featureIcon(in.readString());
        set_tileIcon(in.readString());
        set_credentials(in.readString());
        set_actionController(in.readString());
        set_actionName(in.readString());
        set_actionUrl(in.readString());
        set_action(in.readString());
        set_menuActionUrl(in.readString());
        setTitle(in.readString());
    }
}
