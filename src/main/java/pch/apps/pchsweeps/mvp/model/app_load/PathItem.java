/*
 * Gson model of a path step: segment, size, an action path, lock and unlock texts, and a nested
 * list of further PathItem entries, so paths form a tree of any depth.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PathItem {

    @SerializedName(value = "segment")
    String segment;

    @SerializedName(value = "size")
    String size;

    @SerializedName(value = "actionPath")
    String _actionPath;
    /**
     * Each child is itself a PathItem. The list is null when the key is absent, so walk it with a
     * null check.
     */
    @SerializedName(value = "unlockPaths")
    ArrayList<PathItem> _unlockPaths;
    @SerializedName(value = "unlockText")
    String _unlockText;
    @SerializedName(value = "lockText")
    String _lockText;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    /**
     * Gson does not call this constructor because it takes an argument. Instead it allocates the
     * object without running any constructor, which leaves unmatched fields null.
     */
    public PathItem(String actionPath) {
        _actionPath = actionPath;
    }

    public String get_actionPath() {
        return _actionPath;
    }

    public ArrayList<PathItem> get_unlockPaths() {
        return _unlockPaths;
    }

    public String get_unlockText() {
        return _unlockText;
    }

    public String get_lockText() {
        return _lockText;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
