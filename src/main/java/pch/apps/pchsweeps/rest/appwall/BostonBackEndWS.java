/*
 * Retrofit interface: the full URL comes from each call, the parameter map is the body, and the
 * raw response arrives in an Observable.
 */
package pch.apps.pchsweeps.rest.appwall;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface BostonBackEndWS {

    @GET
    Observable<Response<ResponseBody>> getBostonBackEndRequest(@Url String url,
                                                               @Body Map<String, String> requestParameter);
}
