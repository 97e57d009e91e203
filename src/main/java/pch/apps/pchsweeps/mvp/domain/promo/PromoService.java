/*
 * Contract for checking a promo code with a global token, delivering the result asynchronously as
 * an Observable.
 */
package pch.apps.pchsweeps.mvp.domain.promo;

import pch.apps.pchsweeps.mvp.model.promo.CheckPromoResponse;

import rx.Observable;

/**
 * Service for check promo.
 */

public interface PromoService
{
    Observable<CheckPromoResponse> getPromo(String promoCode, String globalToken);
}
