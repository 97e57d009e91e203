/*
 * Retrofit calls that each take a full URL per request. The GET turns its map into query
 * parameters, and the POST serializes its PchBaseRequest as the body.
 */
package pch.apps.pchsweeps.rest.mid_tier;

import java.util.Map;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.mvp.model.base.PchBaseRequest;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface MidTierWS {

    @GET
    Observable<Response<ResponseBody>> getBostonBackEndRequest(@Url String url, @QueryMap Map<String, String> option);

    @POST
    Observable<Response<ResponseBody>> getMidTierRequest(@Url String url, @Body PchBaseRequest request);
}
