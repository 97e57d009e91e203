/*
 * Requests a member's token bank balance. It posts the account email and global member token to
 * the mid-tier "tokenbank/balance" path through the injected MidTierTwoWS, and returns the raw
 * HTTP response as an Observable for the caller to parse.
 */
package pch.apps.pchsweeps.rest.token_bank;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.Response;

import rx.Observable;

/**
 * RxJava version of token bank retrofit service.
 */
public class TokenBankDAOImpl implements TokenBankDAO {
  /**
   * The Mid tier two.
   */
  private MidTierTwoWS midTierTwoWS;

  public TokenBankDAOImpl(MidTierTwoWS midTierTwoWS){
    this.midTierTwoWS = midTierTwoWS;
  }

  @Override
  public Observable<Response<ResponseBody>> getTokenBankBalance(String email, String gmtCode) {
    Map<String, String> params = new HashMap<>();
    params.put("Email", email);
    params.put("GlobalMemberToken", gmtCode);
    // The map keys are the request field names; a null argument is stored as a null value, since
    // HashMap allows it.
    return midTierTwoWS.postMidTierTwoRequest(Constants.URLS.midTierUrl + "tokenbank/balance", params);
  }
}
