/*
 * A fake MidTierTwoWS for tests: all four interface methods go through answer. answer overwrites
 * url and params with the latest call and wraps the fixed body in a 200 JSON response. The GET
 * variants record params as null and ignore deviceInfo.
 */
package pch.apps.pchsweeps.rest.mid_tier_two;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

/**
 * Test double of the mid-tier Retrofit service: keeps the last request and answers 200 with the
 * given body.
 */
public class RecordingMidTierTwoWS implements MidTierTwoWS {

    /**
     * These public fields are read by tests after a call; each call replaces them, so only the
     * latest request is kept.
     */
    public String url;
    public Map<String, String> params;
    private final String body;

    public RecordingMidTierTwoWS(String body) {
        this.body = body;
    }

    @Override
    public Observable<Response<ResponseBody>> postMidTierTwoRequest(String url, Map<String, String> params) {
        return answer(url, params);
    }

    @Override
    public Observable<Response<ResponseBody>> postMidTierTwoForm(String url, Map<String, String> params) {
        return answer(url, params);
    }

    @Override
    public Observable<Response<ResponseBody>> getMidTierTwoRequest(String url) {
        return answer(url, null);
    }

    @Override
    public Observable<Response<ResponseBody>> getMidTierTwoWithHeadersRequest(String url, String deviceInfo) {
        return answer(url, null);
    }

    private Observable<Response<ResponseBody>> answer(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        // The request is recorded when the method is called, before anyone subscribes, and the
        // same body string is returned for every call.
        return Observable.just(Response.success(ResponseBody.create(MediaType.parse("application/json"), body)));
    }
}
