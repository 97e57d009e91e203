/*
 * Pairs an int from the key "n" with a string from the key "v"; a missing "n" gives 0.
 */
package pch.apps.pchsweeps.mvp.model.game;

import com.google.gson.annotations.SerializedName;

public class GameNumber {
    @SerializedName("n")
    public int n;
    @SerializedName("v")
    public String v;
}
