/*
 * Declares game loading, device lookup by user-agent string and app-id validation, each returning
 * the raw HTTP response as an Observable.
 */
package pch.apps.pchsweeps.rest.mid_tier_two;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

public interface MidTierTwoDAO {

    Observable<Response<ResponseBody>> loadGame(String email, String gmt);
    Observable<Response<ResponseBody>> getDeviceAnalyzerDetails(String userAgent);
    Observable<Response<ResponseBody>>validateAppId(String appId);
}
