/*
 * Abstract base for prize data, with public fields bound to JSON keys. Prize and dollar values
 * stay strings, and three raw lists hold untyped elements. A full constructor can set every field
 * at once.
 */
package pch.apps.pchsweeps.mvp.model.game;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public abstract class GamePrize {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * When the object is created through the no-arg constructor, this list starts empty, so it is
     * non-null even without its key. The same holds for redeemUrl and claimCode.
     */
    @SerializedName("code")
    public List code = new ArrayList<>();
    @SerializedName("description")
    public String description;
    @SerializedName("prizeValue")
    public String prizeValue;
    @SerializedName("prizeType")
    public PrizeType prizeType;
    @SerializedName("dollarValue")
    public String dollarValue;
    @SerializedName("redeemUrl")
    public List redeemUrl = new ArrayList<>();
    @SerializedName("claimCode")
    public List claimCode = new ArrayList<>();
    @SerializedName("timeWon")
    public String timeWon;

    public GamePrize() {
    }

    public GamePrize(String id, String name, List code, String description,
                     String prizeValue, PrizeType prizeType,
                     String dollarValue, List redeemUrl, List claimCode,
                     String timeWon) {
        this.id = id;
        this.name = name;
        // The constructor stores lists by reference, so later changes to the caller's list show
        // through here. A null argument replaces the empty default.
        this.code = code;
        this.description = description;
        this.prizeValue = prizeValue;
        this.prizeType = prizeType;
        this.dollarValue = dollarValue;
        this.redeemUrl = redeemUrl;
        this.claimCode = claimCode;
        this.timeWon = timeWon;
    }

}
