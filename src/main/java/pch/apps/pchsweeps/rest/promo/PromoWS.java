/*
 * Sends the promotion check as a GET with four query parameters on a caller-supplied URL. Retrofit
 * omits a query parameter whose String value is null, while businessUnitId is an int and is always
 * sent.
 */
package pch.apps.pchsweeps.rest.promo;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface PromoWS {
    @GET
    Observable<Response<ResponseBody>> checkPromo(@Url String url,
                                                  @Query("promo-key") String promoKey,
                                                  @Query("gmt") String gmt,
                                                  @Query("deeplink") String deeplink,
                                                  @Query("businessUnitId") int businessUnitId);
}
