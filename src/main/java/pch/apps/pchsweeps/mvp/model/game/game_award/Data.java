/*
 * Holds a game award record: a game id, a score, a token description, a token count and a token
 * multiplier. Gson binds each field to the key of the same name, and each is exposed through a
 * getter and setter pair.
 */
package pch.apps.pchsweeps.mvp.model.game.game_award;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("gameId")
    @Expose
    private String gameId;
    /**
     * Score, tokens and multiplier are boxed Integers, so a missing key yields null rather than 0,
     * and code must check for null before unboxing.
     */
    @SerializedName("score")
    @Expose
    private Integer score;
    @SerializedName("tokenDescription")
    @Expose
    private String tokenDescription;
    @SerializedName("tokens")
    @Expose
    private Integer tokens;
    @SerializedName("tokenMultiplier")
    @Expose
    private Integer tokenMultiplier;


    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }


    public String getTokenDescription() {
        return tokenDescription;
    }

    public void setTokenDescription(String tokenDescription) {
        this.tokenDescription = tokenDescription;
    }

    public Integer getTokens() {
        return tokens;
    }

    public void setTokens(Integer tokens) {
        this.tokens = tokens;
    }

    public Integer getTokenMultiplier() {
        return tokenMultiplier;
    }

    public void setTokenMultiplier(Integer tokenMultiplier) {
        this.tokenMultiplier = tokenMultiplier;
    }
}
