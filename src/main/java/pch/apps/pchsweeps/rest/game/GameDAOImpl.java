/*
 * Builds a field map for each game call and posts it through MidTierTwoWS to a mid-tier path.
 * Every method except completeGame reads the member's email and token from AppPref at call time,
 * so the values sent are whatever the preferences hold when the method runs, not when the object
 * was built. completeGame instead takes both from its caller and passes each through
 * EncryptionUtils.encrypt before sending.
 */
package pch.apps.pchsweeps.rest.game;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.EncryptionUtils;

import retrofit2.Response;

import rx.Observable;

public class GameDAOImpl implements GameDAO {
    private MidTierTwoWS ws;
    /**
     * Supplies the member's email and global token for every call except completeGame.
     */
    private AppPref prefs;

    public GameDAOImpl(MidTierTwoWS ws, AppPref prefs) {
        this.ws = ws;
        this.prefs = prefs;
    }

    @Override
    public Observable<Response<ResponseBody>> completeGame(int gameId, String email, String globalMemberToken) {
        Map<String, String> params = new HashMap<>();
        // Email and token are encrypted separately with the same key. The game id is turned into a
        // string, so 42 becomes "42".
        params.put("Email", EncryptionUtils.encrypt(email, "YOUR_ENCRYPTION_KEY"));
        params.put("GlobalMemberToken", EncryptionUtils.encrypt(globalMemberToken, "YOUR_ENCRYPTION_KEY"));
        params.put("GameId", Integer.toString(gameId));
        // The platform tag is a literal repeated in four methods of this class and in
        // MidTierTwoDaoImpl.loadGame, so all the copies must be changed together to stay
        // consistent.
        params.put("Platform", "Android-2.6.9");
        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "game/complete",
                params);
    }

    @Override
    public Observable<Response<ResponseBody>> startGame(int gameId) {
        Map<String, String> params = new HashMap<>();
        params.put("Email", prefs.getUserEmail());
        params.put("GlobalMemberToken", prefs.getGlobalToken());
        params.put("GameId", Integer.toString(gameId));
        params.put("Platform", "Android-2.6.9");
        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "game/start",
                params);
    }

    @Override
    public Observable<Response<ResponseBody>> getGameDetails(String gameId) {
        Map<String, String> params = new HashMap<>();
        params.put("Email", prefs.getUserEmail());
        params.put("GlobalMemberToken", prefs.getGlobalToken());
        params.put("GameId", gameId);
        // The details lookup sends DeviceType but no Platform field, unlike the two score calls,
        // which send both.
        params.put("DeviceType", "Mobile");
        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "sbg/getusergamedetails",
                params);
    }

    @Override
    public Observable<Response<ResponseBody>> submitSbgScore(String securityToken, String gameId, String score) {
        Map<String, String> params = new HashMap<>();
        // The SBG submission differs from submitScore only by this extra SecurityToken field and
        // by the sbg/scoresubmit path.
        params.put("SecurityToken", securityToken);
        params.put("Email", prefs.getUserEmail());
        params.put("GlobalMemberToken", prefs.getGlobalToken());
        params.put("GameId", gameId);
        params.put("Score", score);
        params.put("Platform", "Android-2.6.9");
        params.put("DeviceType", "Mobile");
        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "sbg/scoresubmit",
                params);
    }

    @Override
    public Observable<Response<ResponseBody>> submitScore(String gameId, String score) {
        Map<String, String> params = new HashMap<>();
        params.put("Email", prefs.getUserEmail());
        params.put("GlobalMemberToken", prefs.getGlobalToken());
        params.put("GameId", gameId);
        params.put("Score", score);
        params.put("Platform", "Android-2.6.9");
        params.put("DeviceType", "Mobile");
        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "game/scoresubmit",
                params);
    }
}
