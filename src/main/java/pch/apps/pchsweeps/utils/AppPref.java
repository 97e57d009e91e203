/*
 * Declares the preference store that the app reads and writes: account tokens and their lifetimes,
 * user profile details, attribution ids, feature flags and a bounded HTTP transaction log. Most
 * entries come as a setter and getter pair. A few are write-only, such as setAgentId and
 * setAuthTicketSpan, and a few are one-way markers, such as recordSuggestedUpgrade and
 * clearFreshStart. migrateLegacyProfile imports an older saved profile.
 */
package pch.apps.pchsweeps.utils;

import android.content.Context;

import java.util.Set;

/**
 * Interface to act as a bridge between app preferences and code
 */
public interface AppPref {

    /**
     * Imports a profile that an older install saved in a separate preferences file; AppPrefImpl
     * returns true only when both the email and the global token were present and copied.
     */
    boolean migrateLegacyProfile(Context context);

    void setAfId(String afId);

    String getAfId();

    void setServerFlag(int flag);

    int getServerFlag();

    void setAddressId(int addressId);

    int getAddressId();

    void setSoundEnabled(boolean isEnabled);

    boolean isSoundEnabled();

    void setAgentId(int agentId);

    void setPlainGmt(String plainGmt);

    String getPlainGmt();

    void setAccessToken(String accessToken);

    String getAccessToken();

    void setAccessTokenLifeSpan(int accessTokenLifeSpan);

    int getAccessTokenLifeSpan();

    /**
     * AppPrefImpl returns -1 when no time was saved, so a missing value can be told apart from a
     * real timestamp.
     */
    Long getAccessTokenTime();

    void setAccessTokenTime(Long accessTokenTime);

    void setSpAppId(String spAppId);

    String getSpAppId();

    void setAuthTicket(String authTicket);

    String getAuthTicket();

    String getGlobalToken();

    void setGlobalToken(String authTicket);

    void setAuthTicketSpan(Long authTicketSpan);

    void setUserFirstName(String userFirstName);

    String getUserFirstName();

    void setUserLastName(String userFirstName);

    String getUserLastName();

    /**
     * AppPrefImpl leaves this empty.
     */
    void ignoreLegacyValue(String key);

    /**
     * Returns the log built by addHttpTransaction; AppPrefImpl separates its entries with blank
     * lines.
     */
    String getHttpTransactions();

    /**
     * Adds one entry to the transaction log, which keeps the latest entries.
     */
    void addHttpTransaction(String transaction);

    void clearAll();

    void setUserEmail(String email);

    String getUserEmail();

    /**
     * Decrypts the value stored by setUserEmail; AppPrefImpl returns an empty string when no email
     * is stored.
     */
    String getDecryptedEmail();

    void setEncSso(String encSSO);

    String getEncSso();

    void setAfMediaSource(String afMediaSource);

    String getAfMediaSource();

    void setAfCampaign(String afCampaign);

    String getAfCampaign();

    /**
     * AppPrefImpl stores the enum's ordinal, so reordering USERTYPES changes how already-saved
     * values read back.
     */
    void setUserType(Constants.USERTYPES type);

    Constants.USERTYPES getUserType();

    boolean isUserTypeUndefined();

    void setBreakMidTier(boolean breakMidTier);

    boolean isBreakMidTier();

    void setAppVersion(String appVersion);

    String getAppVersion();

    void setFirstTimeOpen(boolean isFirstTimeOpen);

    boolean isFirstTimeOpen();

    String getCurrentTokenBalance();

    void setCurrentTokenBalance(String currentTokens);

    String getAllTimeTokens();

    void setAllTimeTokens(String allTimeTokens);

    String getUserDetailLevel();

    void setUserDetailLevel(String userDetailLevel);

    Boolean isUserDetailVip();

    void setUserDetailVip(boolean userDetailVip);

    long getLastSuggestedUpgrade();

    /**
     * Stores the current time, which getLastSuggestedUpgrade later returns.
     */
    void recordSuggestedUpgrade();

    String getTempEmail();

    void setTempEmail(String email);

    /**
     * In AppPrefImpl this starts true and stays true until clearFreshStart is called.
     */
    boolean isFreshStart();

    void clearFreshStart();

    boolean isPchcomMailable();

    void setPchcomMailable(boolean isPchcomMailable);

    String getFirstEverRegDate();

    void setFirstEverRegDate(String regDate);

    Set<String> getGameAssetsVersion();

    void setGameAssetsVersion(Set<String> gameAssetsVersion);

    boolean isAdsDisabled();

    void setAdsDisabled(boolean adsDisabled);

    boolean isLeanplumLogsEnabled();

    void setLeanplumLogsEnabled(boolean leanplumLogsEnabled);

    int getUserDaysReturned();

    void setUserDaysReturned(int daysReturned);

    String getUserCity();

    void setUserCity(String city);

    String getUserCurrentSegments();

    void setUserCurrentSegments(String segments);

    String getUserState();

    void setUserState(String state);

    int getUserAge();

    void setUserAge(int age);

    String getUserTitle();

    void setUserTitle(String title);

    int getUserBirthday();

    void setUserBirthday(int birthday);

    String getUserBirthMonth();

    void setUserBirthMonth(String birthMonth);

    String getUserLastInitial();

    void setUserLastInitial(String lastInitial);

    String getUserSubscriptions();

    void setUserSubscriptions(String subscriptions);

    int getUserLastSessionStamp();

    void setUserLastSessionStamp(int lastSessionStamp);

    String getGaid();

    void setGaid(String gaid);
    
    String getUserAgent();

    void setUserAgent(String userAgent);
}
