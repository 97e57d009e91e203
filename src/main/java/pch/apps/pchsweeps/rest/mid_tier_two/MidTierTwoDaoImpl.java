/*
 * Maps each operation onto MidTierTwoWS. loadGame and validateAppId post a field map, while
 * getDeviceAnalyzerDetails issues a GET whose only input is the user-agent header.
 */
package pch.apps.pchsweeps.rest.mid_tier_two;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.utils.Constants;

import retrofit2.Response;

import rx.Observable;

public class MidTierTwoDaoImpl implements MidTierTwoDAO {

    private MidTierTwoWS ws;

    public MidTierTwoDaoImpl(MidTierTwoWS ws) {
        this.ws = ws;
    }

    @Override
    public Observable<Response<ResponseBody>> loadGame(String email, String globalMemberToken) {
        Map<String, String> params = new HashMap<>();
        // Email and token are sent exactly as passed, with no encryption applied here.
        params.put("Email", email);
        params.put("GlobalMemberToken", globalMemberToken);
        params.put("Platform", "Android-2.6.9");
        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "game/load",
                params);
    }

    @Override
    public Observable<Response<ResponseBody>> getDeviceAnalyzerDetails(String userAgent) {
        // No body or query is sent; the server receives the userAgent argument only as the
        // user-agent request header.
        return ws.getMidTierTwoWithHeadersRequest(
                Constants.URLS.midTierUrl + "deviceanalyzer/details",
                userAgent);
    }

    @Override
    public Observable<Response<ResponseBody>> validateAppId(String appId) {
        Map<String, String> params = new HashMap<>();
        params.put("AppId", appId);

        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "game/validateappid",
                params);
    }
}
