package pch.apps.pchsweeps.mvp.model.user_level;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserLevel {

    @SerializedName("Level")
    @Expose
    private String level;
    @SerializedName("LevelName")
    @Expose
    private String levelName;
    @SerializedName("AllTimeToken")
    @Expose
    private String allTimeToken;
    /**
     * Kept as the raw string from the JSON; no date parsing is done here.
     */
    @SerializedName("LastLevelUp")
    @Expose
    private String lastLevelUp;

    /**
     * @return The level
     */
    public String getLevel() {
        return level;
    }

    /**
     * @param level The Level
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * @return The levelName
     */
    public String getLevelName() {
        return levelName;
    }

    /**
     * @param levelName The LevelName
     */
    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * @return The allTimeToken
     */
    public String getAllTimeToken() {
        return allTimeToken;
    }

    /**
     * @param allTimeToken The AllTimeToken
     */
    public void setAllTimeToken(String allTimeToken) {
        this.allTimeToken = allTimeToken;
    }

    /**
     * @return The lastLevelUp
     */
    public String getLastLevelUp() {
        return lastLevelUp;
    }

    /**
     * @param lastLevelUp The LastLevelUp
     */
    public void setLastLevelUp(String lastLevelUp) {
        this.lastLevelUp = lastLevelUp;
    }
}
