/*
 * Contract for loading user details, running the liquid sweeps check and submitting passthrough
 * data as Rx Observables, plus one synchronous getter for a cached UserDetail.
 */
package pch.apps.pchsweeps.mvp.domain.user_details;

import pch.apps.pchsweeps.mvp.model.sweeps.LiquidSweepsCheckResponse;
import pch.apps.pchsweeps.mvp.model.user_detail.UserDetail;

import rx.Observable;

public interface UserDetailsService {
    Observable<UserDetail> fetchUserDetails();

    Observable<LiquidSweepsCheckResponse> fetchLiquidSweepsCheck(String email, String globalToken);

    Observable<Boolean> submitPassthrough(String email, String userPrId, String aId);

    UserDetail getCachedUserDetail();
}
