/*
 * Abstract base for a game start reply, holding an asset bundle URL, a list of GameNumber entries
 * and a list of integers from the "match" key.
 */
package pch.apps.pchsweeps.mvp.model.game;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class GameStartResponse {
    @SerializedName("assetBundleUrl")
    public String assetBundleUrl;
    @SerializedName("numbers")
    public List<GameNumber> numbers;
    @SerializedName("match")
    public List<Integer> match;


}
