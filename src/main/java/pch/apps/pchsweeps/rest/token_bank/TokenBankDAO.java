package pch.apps.pchsweeps.rest.token_bank;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

/**
 * Data access interface for token bank retrofit requests.
 */
public interface TokenBankDAO {
  /**
   * Gets token bank balance.
   *
   * @param email   the email
   * @param gmtCode the gmt code
   * @return the token bank balance
   */
  Observable<Response<ResponseBody>> getTokenBankBalance(String email, String gmtCode);
}
