/*
 * Retrofit endpoints that take the full URL on each call through @Url, so one interface serves
 * every mid-tier path.
 */
package pch.apps.pchsweeps.rest.mid_tier_two;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface MidTierTwoWS {

    /**
     * The map is written as the request body by whichever converter the Retrofit instance was
     * built with, not as form fields. postMidTierTwoForm sends the same kind of map form-encoded
     * instead.
     */
    @POST
    Observable<Response<ResponseBody>> postMidTierTwoRequest(
            @Url String url, @Body Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> postMidTierTwoForm(
            @Url String url, @FieldMap Map<String, String> params);

    @GET
    Observable<Response<ResponseBody>> getMidTierTwoRequest(@Url String url);

    @GET
    Observable<Response<ResponseBody>> getMidTierTwoWithHeadersRequest(@Url String url,
                                                                              @Header("user-agent")  String deviceInfo);
}
