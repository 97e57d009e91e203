/*
 * Plain carrier of a prize kind's id, name and description, filled by Gson through the no-argument
 * constructor or built directly in code with the three-value one.
 */
package pch.apps.pchsweeps.mvp.model.game;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of a prize; the name "Token" marks a token prize.
 */
public class PrizeType {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;

    public PrizeType() {
    }

    public PrizeType(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }
}
