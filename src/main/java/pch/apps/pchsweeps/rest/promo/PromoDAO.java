/*
 * Declares a single promotion check keyed by promo key, business unit, gmt and deeplink.
 */
package pch.apps.pchsweeps.rest.promo;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

public interface PromoDAO {

    Observable<Response<ResponseBody>> checkPromo(String promoKey, int businessUnitId, String gmt, String deeplink);
}
