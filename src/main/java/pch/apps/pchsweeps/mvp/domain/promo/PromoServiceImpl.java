/*
 * Checks a promo code against the server and turns the raw HTTP reply into a CheckPromoResponse.
 * getPromo reads the stored GMT bias from AppPref, passes it with the code and token to
 * PromoDAO.checkPromo, and flatMaps the reply through mapCheckPromoResponse. A 200 reply is parsed
 * by Gson and emitted as a single item. Any other reply, a null reply or a parse failure throws
 * RxCheckPromoFailedException, which RxJava delivers to subscribers as onError.
 */
package pch.apps.pchsweeps.mvp.domain.promo;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.mvp.domain.promo.exception.RxCheckPromoFailedException;
import pch.apps.pchsweeps.mvp.domain.util.ServiceUtils;
import pch.apps.pchsweeps.mvp.model.promo.CheckPromoResponse;
import pch.apps.pchsweeps.rest.promo.PromoDAO;
import pch.apps.pchsweeps.utils.AppPref;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Implementation of PromoService. Will call different API calls for data
 */

public class PromoServiceImpl implements PromoService
{
    private AppPref appPref;
    private PromoDAO promoDAO;
    private Gson gson;

    public PromoServiceImpl(Gson gson, AppPref appPref, PromoDAO promoDAO)
    {
        this.gson = gson;
        this.appPref = appPref;
        this.promoDAO = promoDAO;
    }

    @Override
    public Observable<CheckPromoResponse> getPromo(String promoCode, String globalToken)
    {
        // Read on each call, so a bias changed in preferences applies to the next request.
        String gmtBias = appPref.getPlainGmt();
        //TODO Do not hard code publisher code
        return promoDAO.checkPromo(promoCode, 53, gmtBias, globalToken).flatMap(mapCheckPromoResponse());
    }

    private Func1<Response<ResponseBody>, Observable<CheckPromoResponse>> mapCheckPromoResponse()
    {
        return new Func1<Response<ResponseBody>, Observable<CheckPromoResponse>>()
        {
            @Override
            public Observable<CheckPromoResponse> call(Response<ResponseBody> response)
            {
                if (response != null && response.code() == 200)
                {
                    try
                    {
                        // A missing body or malformed JSON throws here or on the next line, and
                        // the catch below logs it and rethrows it wrapped.
                        String responseString = new String(response.body().bytes());
                        CheckPromoResponse checkPromoResponse = gson.fromJson(responseString, CheckPromoResponse.class);
                        return Observable.just(checkPromoResponse);

                    } catch (Exception e)
                    {
                        ServiceUtils.logException(appPref, PromoServiceImpl.class.getSimpleName() + ": Error parsing getPromo response to " + CheckPromoResponse.class.getSimpleName(), e);
                        throw new RxCheckPromoFailedException(e);
                    }

                } else
                {
                    // This branch is also reached for null replies, so the message is logged only
                    // when a reply exists.
                    if (response != null)
                    {
                        Timber.d("Request failed. Response message: %s", response.message());
                    }
                    throw new RxCheckPromoFailedException();
                }
            }
        };
    }
}
