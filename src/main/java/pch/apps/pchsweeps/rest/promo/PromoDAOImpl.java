/*
 * Forwards checkPromo to PromoWS, building the URL from Constants.URLS.promoUrl plus check-promo.
 */
package pch.apps.pchsweeps.rest.promo;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.utils.Constants;

import retrofit2.Response;

import rx.Observable;

public class PromoDAOImpl implements PromoDAO {

    private PromoWS ws;

    public PromoDAOImpl(PromoWS ws) {
        this.ws = ws;
    }

    @Override
    public Observable<Response<ResponseBody>> checkPromo(String promoKey, int businessUnitId, String gmt, String deeplink) {
        // The arguments are reordered here to match PromoWS, which puts gmt and deeplink before
        // businessUnitId; Retrofit maps each one by its annotation, not by its position.
        return ws.checkPromo(
                Constants.URLS.promoUrl + "check-promo",
                promoKey,
                gmt,
                deeplink,
                businessUnitId);
    }
}
