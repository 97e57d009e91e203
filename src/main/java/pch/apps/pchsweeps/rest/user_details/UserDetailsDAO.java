package pch.apps.pchsweeps.rest.user_details;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

/**
 * Data access interface for user detail retrofit requests.
 */
public interface UserDetailsDAO {
  /**
   * Gets tracked segmentation details for the user.
   *
   * @param globalMemberToken the global member token
   * @return the segmentation details
   */
  Observable<Response<ResponseBody>> getSegmentationDetails(String globalMemberToken);

  /**
   * Check sweeps observable.
   *
   * @param gmtId the gmt id
   * @param cCookie the c cookie
   * @return the observable
   */
  Observable<Response<ResponseBody>> checkSweeps(String gmtId, String cCookie);

  /**
   * Posts content specified by passthrough id.
   *
   * @param email             the account email
   * @param globalMemberToken the global member token
   * @param passthroughId     the passthrough id
   * @param gmcId             the gmc id
   * @return the passthrough content
   */
  Observable<Response<ResponseBody>> postContentPassthrough(String email, String globalMemberToken, int passthroughId, String gmcId);

  /**
   * Gets user details for the user.
   *
   * @param email             the account email
   * @param globalMemberToken the global member token
   * @param allTimeToken      the all time token
   * @return the user details
   */
  Observable<Response<ResponseBody>> getUserDetails(String email, String globalMemberToken, String allTimeToken);
}
