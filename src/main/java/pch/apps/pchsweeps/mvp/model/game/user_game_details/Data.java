/*
 * Gson model carrying a game, a security token and an Integer from key d, each read and replaced
 * through plain accessors.
 */
package pch.apps.pchsweeps.mvp.model.game.user_game_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName(value = "game")
    @Expose
    private Game game;

    @SerializedName(value = "securityToken")
    @Expose
    private String securityToken;

    @SerializedName(value = "d")
    @Expose
    private Integer d;

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public Integer getD() {
        return d;
    }

    public void setD(Integer d) {
        this.d = d;
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }
}
