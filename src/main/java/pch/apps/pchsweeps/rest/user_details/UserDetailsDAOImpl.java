/*
 * Builds four mid-tier requests for user data: leveling details, segmentation, content passthrough
 * and a sweeps check. Each fills a fresh string map with request fields and hands it to the
 * injected MidTierTwoWS. Three of them post to paths under the mid-tier base URL through
 * postMidTierTwoRequest, while checkSweeps posts a form to the lwcs base URL. No state is held
 * beyond the injected service, so the calls can be made in any order.
 */
package pch.apps.pchsweeps.rest.user_details;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.Response;

import rx.Observable;

/**
 * RxJava version of user details retrofit service.
 */
public class UserDetailsDAOImpl implements UserDetailsDAO {
  /**
   * The Mid tier two.
   */
  private MidTierTwoWS midTierTwoWS;

  public UserDetailsDAOImpl(MidTierTwoWS midTierTwoWS){
    this.midTierTwoWS = midTierTwoWS;
  }

  @Override
  public Observable<Response<ResponseBody>> getUserDetails(String email, String globalMemberToken, String allTimeToken) {
    Map<String, String> params = new HashMap<>();
    params.put("Email", email);
    params.put("GlobalMemberToken", globalMemberToken);
    params.put("AllTimeToken", allTimeToken);
    return midTierTwoWS.postMidTierTwoRequest(Constants.URLS.midTierUrl + "leveling/user/details", params);
  }

  @Override
  public Observable<Response<ResponseBody>> getSegmentationDetails(String globalMemberToken) {
    Map<String, String> params = new HashMap<>();
    params.put("GlobalMemberToken", globalMemberToken);
    return midTierTwoWS.postMidTierTwoRequest(Constants.URLS.midTierUrl + "segmentation/details", params);
  }

  @Override
  public Observable<Response<ResponseBody>> postContentPassthrough(String email, String globalMemberToken, int passId, String gmcId) {
    Map<String, String> params = new HashMap<>();
    params.put("Email", email);
    params.put("GlobalMemberToken", globalMemberToken);
    // ArticleId is sent as decimal text, so passId 42 becomes "42"; the gmcId argument travels
    // under the "Content" key.
    params.put("ArticleId", Integer.toString(passId));
    params.put("Content", gmcId);
    return midTierTwoWS.postMidTierTwoRequest(Constants.URLS.midTierUrl + "content/passthrough", params);
  }

  @Override
  public Observable<Response<ResponseBody>> checkSweeps(String gemId, String ecookie) {
    Map<String, String> params = new HashMap<>();
    // This form uses the lower-case keys "gmt" and "e_cookie", unlike the capitalised keys of the
    // other three requests.
    params.put("gmt", gemId);
    params.put("e_cookie", ecookie);
    return midTierTwoWS.postMidTierTwoForm(Constants.URLS.lwcsUrl + "check-sweeps", params);
  }
}
