/*
 * Persists every AppPref value in the app's default SharedPreferences through one shared Editor,
 * committing synchronously after each put so the value is written before the setter returns.
 * Getters fall back to fixed defaults when a key was never written. The default is usually an
 * empty string, 0 or false, but some getters use null, true, -1 or "0", so callers must check the
 * particular getter. The name, city, state, title and last-initial getters pass the stored text
 * through Utility.capitalize. migrateLegacyProfile encrypts the imported token and email before
 * storing them, and getDecryptedEmail decrypts the stored email with the same key.
 */
package pch.apps.pchsweeps.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Set;

import timber.log.Timber;

/**
 * Stores the app values in the default SharedPreferences.
 */
public class AppPrefImpl implements AppPref {

    /**
     * The default preferences, read by every getter; the legacy file read during migration is
     * opened separately.
     */
    private SharedPreferences preferences;
    /**
     * Created once in the constructor and reused by every setter; each put is followed by commit,
     * and clearAll clears through this same editor.
     */
    private SharedPreferences.Editor editor;
    private final String serverFlagKey = "server_flag";
    private final String soundEnabledKey = "sound_enabled";
    /**
     * Holds all transaction entries as one string joined with "|".
     */
    private final String httpTransactionsKey = "http_transactions";
    /**
     * How many entries the transaction log keeps.
     */
    private final int limit = 50;

    /**
     * Target of the Gson parse in migrateLegacyProfile. Only the globalToken and email fields of
     * the legacy JSON are read; Gson ignores any other fields.
     */
    private class UserInformationHolder {
        public String globalToken, email;
    }

    public AppPrefImpl(Application application) {
        preferences = PreferenceManager.getDefaultSharedPreferences(application);
        editor = preferences.edit();
    }

    @Override
    public boolean migrateLegacyProfile(Context context) {
        boolean hasLegacySave = false;

        // Reads the legacy file named after the package plus ".v2.playerprefs", which is separate
        // from the default preferences used everywhere else.
        SharedPreferences legacyPrefs = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        if(legacyPrefs != null) {
            // The old profile is stored as URL-encoded JSON under "profileInfo"; when that key is
            // missing, hasLegacySave stays false.
            String profileInfoJson = legacyPrefs.getString("profileInfo", null);
            if(profileInfoJson != null) {
                try {
                    // Decoding first turns escapes such as %7B back into JSON characters so that
                    // Gson can parse the text.
                    String unescaped = URLDecoder.decode(profileInfoJson, "UTF-8");
                    UserInformationHolder holder = new Gson().fromJson(unescaped, UserInformationHolder.class);
                    // Migrates only when both fields are present; a profile holding just one of
                    // them is not migrated and false is returned.
                    if(holder.email != null && holder.globalToken != null) {
                        // Set and encrypt
                        setGlobalToken(EncryptionUtils.encrypt(holder.globalToken, "ENCRYPTION_KEY_PLACEHOLDER"));
                        setUserEmail(EncryptionUtils.encrypt(holder.email, "ENCRYPTION_KEY_PLACEHOLDER"));
                        // Marks the app as already opened, so isFirstTimeOpen returns false after
                        // a migration.
                        setFirstTimeOpen(false);

                        hasLegacySave = true;
                    }
                } catch (UnsupportedEncodingException ex) {
                    // Only the charset error from URL decoding is caught here; the method then
                    // returns false.
                    Timber.w(ex, "Previous app information couldn't be decoded!");
                }

            }
        }

        return hasLegacySave;
    }

    @Override
    public void setAfId(String afId) {
        editor.putString("AF_ID", afId).commit();
    }

    @Override
    public String getAfId() {
        return preferences.getString("AF_ID", "");
    }

    @Override
    public void setServerFlag(int serverFlag) {
        editor.putInt(serverFlagKey, serverFlag).commit();
    }

    @Override
    public int getServerFlag() {
        return preferences.getInt(serverFlagKey, 0);
    }

    @Override
    public void setAddressId(int addressId) {
        editor.putInt("ADDRESS_ID", addressId).commit();
    }

    @Override
    public int getAddressId() {
        return preferences.getInt("ADDRESS_ID", 0);
    }

    @Override
    public void setSoundEnabled(boolean isSoundEnabled) {
        editor.putBoolean(soundEnabledKey, isSoundEnabled).commit();
    }

    @Override
    public boolean isSoundEnabled() {
        // Sound defaults to on when it was never set.
        return preferences.getBoolean(soundEnabledKey, true);
    }

    @Override
    public void setAgentId(int agentId) {
        editor.putInt("AGENT_ID", agentId).commit();
    }

    @Override
    public void setPlainGmt(String plainGmt) {
        editor.putString("PLAIN_GMT", plainGmt).commit();
    }

    @Override
    public String getPlainGmt() {
        return preferences.getString("PLAIN_GMT", "");
    }

    @Override
    public void setAccessToken(String accessToken) {
        editor.putString("ACCESS_TOKEN", accessToken).commit();
    }

    @Override
    public String getAccessToken() {
        return preferences.getString("ACCESS_TOKEN", "");
    }

    @Override
    public void setAccessTokenLifeSpan(int accessTokenLifeSpan) {
        editor.putInt("ACCESS_TOKEN_LIFA_SPAN", accessTokenLifeSpan).commit();
    }

    @Override
    public int getAccessTokenLifeSpan() {
        return preferences.getInt("ACCESS_TOKEN_LIFA_SPAN", 0);
    }

    @Override
    public Long getAccessTokenTime() {
        // Returns -1 when no time was stored, which distinguishes the never-saved case from a real
        // timestamp.
        return preferences.getLong("ACCESS_TOKEN_TIME", -1);
    }

    @Override
    public void setAccessTokenTime(Long accessTokenTime) {
        editor.putLong("ACCESS_TOKEN_TIME", accessTokenTime).commit();
    }

    @Override
    public void setSpAppId(String spAppId) {
        editor.putString("SP_APP_ID", spAppId).commit();
    }

    @Override
    public String getSpAppId() {
        return preferences.getString("SP_APP_ID", "");
    }

    @Override
    public void setAuthTicket(String authTicket) {
        editor.putString("AUTH_TICKET", authTicket).commit();
    }

    @Override
    public String getAuthTicket() {
        // Returns null rather than an empty string when missing, as do the global token, encrypted
        // SSO and first registration date.
        return preferences.getString("AUTH_TICKET", null);
    }

    @Override
    public String getGlobalToken() {
        return preferences.getString("GLOBAL_TOKEN", null);
    }

    @Override
    public void setGlobalToken(String authTicket) {
        editor.putString("GLOBAL_TOKEN", authTicket).commit();
    }

    @Override
    public void setAuthTicketSpan(Long authTicketSpan) {
        editor.putLong("AUTH_TICKET_SPAN", authTicketSpan).commit();
    }

    @Override
    public void setUserFirstName(String userFirstName) {
        // Names longer than 12 characters are cut to their first 12, so "Christopherson" becomes
        // "Christophers"; a null value skips the cut.
        if (userFirstName!= null && userFirstName.length()>12){
            userFirstName = userFirstName.substring(0, 12);
        }
        editor.putString("USER_FIRST_NAME", userFirstName).commit();
    }

    @Override
    public String getUserFirstName() {
        // Capitalized on read only; the stored value keeps the case it was saved with.
        return Utility.capitalize(preferences.getString("USER_FIRST_NAME", ""));
    }

    @Override
    public void setUserLastName(String userFirstName) {
        // Applies the same 12-character cap as the first name.
        if (userFirstName!= null && userFirstName.length()>12){
            userFirstName = userFirstName.substring(0, 12);
        }
        editor.putString("USER_LAST_NAME", userFirstName).commit();
    }

    @Override
    public String getUserLastName() {
        return Utility.capitalize(preferences.getString("USER_LAST_NAME", ""));
    }

    @Override
    public void ignoreLegacyValue(String key) {
        //Does nothing
    }

    @Override
    public String getHttpTransactions() {
        // Turns the "|" separators into blank lines for display, so "a|b" reads as "a", a blank
        // line, then "b".
        return preferences.getString(httpTransactionsKey, "").replace("|", "\n\n");
    }

    /**
     * Synchronized so that two concurrent appends on this instance cannot both read the same old
     * log and drop an entry.
     */
    @Override
    public synchronized void addHttpTransaction(String transaction) {
        String log = preferences.getString(httpTransactionsKey, "");
        // Appends the new entry, then splits the log into entries. With an empty log the entry
        // stands alone, so no leading "|" appears, and an entry that itself contains "|" becomes
        // several entries.
        String[] entries = (log.isEmpty() ? transaction : log + "|" + transaction).split("\\|");
        // Keeps only the last 50 entries. With 51 entries the copy starts at index 1 and drops the
        // oldest; with fewer than 50, Math.max keeps the start at 0.
        editor.putString(httpTransactionsKey, TextUtils.join("|",
                Arrays.copyOfRange(entries, Math.max(0, entries.length - limit), entries.length))).commit();
    }

    @Override
    public void clearAll() {
        // Removes every key in the default preferences, so flags such as sound, first-open and
        // fresh-start read back as their defaults afterwards.
        editor.clear();
        editor.commit();
    }

    @Override
    public void setUserEmail(String email) {
        editor.putString("USER_EMAIL", email).commit();
    }

    @Override
    public String getUserEmail() {
        return preferences.getString("USER_EMAIL", "");
    }

    @Override
    public String getDecryptedEmail() {
        // An empty stored email returns an empty string without calling decrypt; otherwise the
        // stored value is decrypted with the key that migrateLegacyProfile uses to encrypt.
        return (getUserEmail() != null && !getUserEmail().equals("")) ? EncryptionUtils.decrypt(getUserEmail(), "ENCRYPTION_KEY_PLACEHOLDER") : "";
    }

    @Override
    public void setEncSso(String encSSO) {
        editor.putString("ENC_SSO", encSSO).commit();
    }

    @Override
    public String getEncSso() {
        return preferences.getString("ENC_SSO", null);
    }

    @Override
    public void setAfMediaSource(String afMediaSource) {
        editor.putString("AF_MEDIA_SOURCE", afMediaSource).commit();
    }

    @Override
    public String getAfMediaSource() {
        return preferences.getString("AF_MEDIA_SOURCE", "");
    }

    @Override
    public void setAfCampaign(String afCampaign) {
        editor.putString("AF_CAMPAIGN", afCampaign).commit();
    }

    @Override
    public String getAfCampaign() {
        return preferences.getString("AF_CAMPAIGN", "");
    }

    @Override
    public void setUserType(Constants.USERTYPES type) {
        // Stores the ordinal: a constant at position 2 is saved as 2 and is read back through
        // fromIndex.
        editor.putInt("USER_TYPE", new Integer(type.ordinal())).commit();
    }

    @Override
    public Constants.USERTYPES getUserType() {
        // When no type was ever saved, index 0 is passed to fromIndex.
        return Constants.USERTYPES.fromIndex(preferences.getInt("USER_TYPE", 0));
    }

    @Override
    public boolean isUserTypeUndefined() {
        // True when fromIndex returned null or the UNDEFINED constant.
        Constants.USERTYPES type = getUserType();
        return type == null || type.equals("") || type.equals(Constants.USERTYPES.UNDEFINED);
    }

    @Override
    public void setBreakMidTier(boolean breakMidTier) {
        editor.putBoolean("break_mid_tier", breakMidTier).commit();
    }

    @Override
    public boolean isBreakMidTier() {
        return preferences.getBoolean("break_mid_tier", false);
    }

    @Override
    public String getAppVersion() {
        // Defaults to the string "0" when no version was saved.
        return preferences.getString("app_version", "0");
    }

    @Override
    public void setAppVersion(String appVersion) {
        editor.putString("app_version", appVersion).commit();
    }

    @Override
    public void setFirstTimeOpen(boolean isFirstTimeOpen) {
        editor.putBoolean("FIRST_TIME_OPEN", isFirstTimeOpen).commit();
    }

    @Override
    public boolean isFirstTimeOpen() {
        // True until it is set otherwise, for example by migrateLegacyProfile.
        return preferences.getBoolean("FIRST_TIME_OPEN", true);
    }

    @Override
    public String getCurrentTokenBalance() {
        return preferences.getString("USER_DETAIL_CURRENT_TOKEN_BALANCE", "");
    }

    @Override
    public void setCurrentTokenBalance(String currentTokens) {
        editor.putString("USER_DETAIL_CURRENT_TOKEN_BALANCE", currentTokens).commit();
    }

    @Override
    public String getAllTimeTokens() {
        return preferences.getString("USER_DETAIL_ALL_TIME_TOKENS", "");
    }

    @Override
    public void setAllTimeTokens(String allTimeTokens) {
        editor.putString("USER_DETAIL_ALL_TIME_TOKENS", allTimeTokens).commit();
    }

    @Override
    public String getUserDetailLevel() {
        return preferences.getString("USER_DETAIL_LEVEL", "");
    }

    @Override
    public void setUserDetailLevel(String userDetailLevel) {
        editor.putString("USER_DETAIL_LEVEL", userDetailLevel).commit();
    }

    @Override
    public Boolean isUserDetailVip() {
        // Boxed to Boolean for the return type, but never null because getBoolean falls back to
        // false.
        return preferences.getBoolean("USER_DETAIL_VIP", false);
    }

    @Override
    public void setUserDetailVip(boolean userDetailVip) {
        editor.putBoolean("USER_DETAIL_VIP", userDetailVip).commit();
    }

    @Override
    public long getLastSuggestedUpgrade() {
        return preferences.getLong("last_suggested_upgrade", 0);
    }

    @Override
    public void recordSuggestedUpgrade() {
        // Stores wall-clock milliseconds since the epoch, taken from Calendar.
        editor.putLong("last_suggested_upgrade", Calendar.getInstance().getTimeInMillis()).commit();
    }

    @Override
    public void setTempEmail(String pass) {
        editor.putString("TEMP_EMAIL", pass).commit();
    }

    @Override
    public String getTempEmail() {
        return preferences.getString("TEMP_EMAIL", "");
    }

    @Override
    public boolean isFreshStart() {
        // Reads true on a new store or after clearAll removes the key; only clearFreshStart sets
        // it to false.
        return preferences.getBoolean("is_fresh_start", true);
    }

    @Override
    public void clearFreshStart() {
        editor.putBoolean("is_fresh_start", false).commit();
    }

    @Override
    public boolean isPchcomMailable() {
        return preferences.getBoolean("PCHCOM_ISMAILABLE", false);
    }

    @Override
    public void setPchcomMailable(boolean isPchcomMailable) {
        editor.putBoolean("PCHCOM_ISMAILABLE", isPchcomMailable).commit();
    }

    @Override
    public String getFirstEverRegDate() {
        return preferences.getString("FIRST_EVER_REG_DATE", null);
    }

    @Override
    public void setFirstEverRegDate(String regDate) {
        editor.putString("FIRST_EVER_REG_DATE", regDate).commit();
    }

    @Override
    public void setGameAssetsVersion(Set<String> gameAssetsVersion) {
        editor.putStringSet("GAME_ASSETS_VERSION", gameAssetsVersion).commit();
    }

    @Override
    public Set<String> getGameAssetsVersion() {
        // Returns null when no set was stored, so callers must check for null before using the
        // result.
        return preferences.getStringSet("GAME_ASSETS_VERSION", null);
    }

    @Override
    public void setAdsDisabled(boolean disableAd) {
        editor.putBoolean("DISABLE_ADS", disableAd).commit();
    }

    @Override
    public boolean isAdsDisabled() {
        return preferences.getBoolean("DISABLE_ADS", false);
    }

    @Override
    public void setLeanplumLogsEnabled(boolean leanplumLogsEnabled) {
        editor.putBoolean("ENABLE_LEANPLUM_LOGS", leanplumLogsEnabled).commit();
    }

    @Override
    public boolean isLeanplumLogsEnabled() {
        return preferences.getBoolean("ENABLE_LEANPLUM_LOGS", false);
    }

    @Override
    public void setUserDaysReturned(int daysReturned) {
        editor.putInt("USER_DAYS_RETURNED", daysReturned).commit();
    }

    @Override
    public int getUserDaysReturned() {
        return preferences.getInt("USER_DAYS_RETURNED", 0);
    }

    @Override
    public void setUserCity(String city) {
        editor.putString("USER_CITY", city).commit();
    }

    @Override
    public String getUserCity() {
        // Capitalized on read, like the other profile text getters.
        return Utility.capitalize(preferences.getString("USER_CITY", ""));
    }

    @Override
    public void setUserCurrentSegments(String segments) {
        editor.putString("USER_CURRENT_SEGMENTS", segments).commit();
    }

    @Override
    public String getUserCurrentSegments() {
        return preferences.getString("USER_CURRENT_SEGMENTS", "");
    }

    @Override
    public void setUserState(String state) {
        editor.putString("USER_STATE", state).commit();
    }

    @Override
    public String getUserState() {
        return Utility.capitalize(preferences.getString("USER_STATE", ""));
    }

    @Override
    public void setUserAge(int age) {
        editor.putInt("USER_AGE", age).commit();
    }

    @Override
    public int getUserAge() {
        return preferences.getInt("USER_AGE", 0);
    }

    @Override
    public void setUserTitle(String title) {
        editor.putString("USER_TITLE", title).commit();
    }

    @Override
    public String getUserTitle() {
        return Utility.capitalize(preferences.getString("USER_TITLE", ""));
    }

    @Override
    public void setUserBirthday(int birthday) {
        editor.putInt("USER_BIRTHDAY", birthday).commit();
    }

    @Override
    public int getUserBirthday() {
        return preferences.getInt("USER_BIRTHDAY", 0);
    }

    @Override
    public void setUserBirthMonth(String birthMonth) {
        editor.putString("USER_BIRTH_MONTH", birthMonth).commit();
    }

    @Override
    public String getUserBirthMonth() {
        return preferences.getString("USER_BIRTH_MONTH", "");
    }

    @Override
    public void setUserLastInitial(String lastInitial) {
        editor.putString("USER_LAST_INITIAL", lastInitial).commit();
    }

    @Override
    public String getUserLastInitial() {
        return Utility.capitalize(preferences.getString("USER_LAST_INITIAL", ""));
    }

    @Override
    public void setUserSubscriptions(String subscriptions) {
        editor.putString("USER_SUBSCRIPTIONS", subscriptions).commit();
    }

    @Override
    public String getUserSubscriptions() {
        return preferences.getString("USER_SUBSCRIPTIONS", "");
    }

    @Override
    public void setUserLastSessionStamp(int stamp) {
        editor.putInt("USER_LAST_SESSION_STAMP", stamp).commit();
    }

    @Override
    public int getUserLastSessionStamp() {
        return preferences.getInt("USER_LAST_SESSION_STAMP", 0);
    }

    @Override
    public void setGaid(String gaid) {
        editor.putString("GAID", gaid).commit();
    }

    @Override
    public String getGaid() {
        return preferences.getString("GAID", "");
    }

    @Override
    public void setUserAgent(String userAgent) { editor.putString("USER_AGENT", userAgent).commit(); }

    @Override
    public String getUserAgent() { return preferences.getString("USER_AGENT", ""); }
}
