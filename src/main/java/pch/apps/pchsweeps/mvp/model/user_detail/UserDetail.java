/*
 * Mutable holder for a user's level, VIP flag, token balance, all-time token count and short name,
 * with every value except the boolean kept as a string. The four-argument constructor fills
 * everything except shortName, which stays null until setShortName is called. The no-argument
 * constructor leaves every string null and vip false.
 */
package pch.apps.pchsweeps.mvp.model.user_detail;

public class UserDetail {
    private String tokenBalance;
    private String allTimeTokens;
    private boolean vip;
    private String level = null;

    private String shortName;

    public UserDetail(String level, boolean vip, String tokenBalance, String allTimeTokens) {
        this.level = level;
        this.vip = vip;
        this.tokenBalance = tokenBalance;
        this.allTimeTokens = allTimeTokens;
    }

    public UserDetail() {
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getTokenBalance() {
        return tokenBalance;
    }

    public void setTokenBalance(String tokenBalance) {
        this.tokenBalance = tokenBalance;
    }

    public String getAllTimeTokens() {
        return allTimeTokens;
    }

    public void setAllTimeTokens(String allTimeTokens) {
        this.allTimeTokens = allTimeTokens;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
