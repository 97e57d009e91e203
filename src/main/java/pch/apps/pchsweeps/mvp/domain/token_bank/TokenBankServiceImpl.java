/*
 * Fetches a user's token-bank balance and converts the HTTP reply into a TokenBalance.
 * getTokenBalance calls TokenBankDAO with the given email and token and maps each reply. A 200
 * reply goes to parseTokenBalance, which decodes the body with Gson. Any other reply throws
 * RxInvalidTokenBalance carrying the error text from ServiceUtils.getErrorBody. Because the
 * mapping throws, RxJava delivers these failures as onError.
 */
package pch.apps.pchsweeps.mvp.domain.token_bank;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.mvp.domain.token_bank.exception.RxInvalidTokenBalance;
import pch.apps.pchsweeps.mvp.domain.util.ServiceUtils;
import pch.apps.pchsweeps.mvp.model.token_balance.TokenBalance;
import pch.apps.pchsweeps.rest.token_bank.TokenBankDAO;
import pch.apps.pchsweeps.utils.AppPref;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implementation token bank service
 */
public class TokenBankServiceImpl implements TokenBankService
{
    private TokenBankDAO tokenBankDAO;
    private Gson gson;
    private AppPref appPref;

    public TokenBankServiceImpl(TokenBankDAO tokenBankDAO, Gson gson, AppPref appPref)
    {
        this.tokenBankDAO = tokenBankDAO;
        this.gson = gson;
        this.appPref = appPref;
    }

    @Override
    public Observable<TokenBalance> getTokenBalance(String userEmail, String globalToken)
    {
        return tokenBankDAO.getTokenBankBalance(userEmail, globalToken).map(mapTokenBalanceResponse());
    }

    private Func1<Response<ResponseBody>, TokenBalance> mapTokenBalanceResponse()
    {
        return new Func1<Response<ResponseBody>, TokenBalance>()
        {
            @Override
            public TokenBalance call(Response<ResponseBody> response)
            {
                if (response != null && response.code() == 200)
                {
                    return parseTokenBalance(response);
                } else
                {
                    String errorMessage = ServiceUtils.getErrorBody(response);
                    throw new RxInvalidTokenBalance(errorMessage);
                }
            }
        };
    }

    /**
     * Parse response for getTokenBalance into a {@link TokenBalance}
     */
    public TokenBalance parseTokenBalance(Response<ResponseBody> responseBody)
    {
        TokenBalance tokenBalance;
        // This method is public, so a reply can be parsed outside the Rx chain; it does not check
        // the status code, which the mapper does before calling it.
        try
        {
            String responseString = new String(responseBody.body().bytes());
            tokenBalance = gson.fromJson(responseString, TokenBalance.class);
        } catch (Exception e)
        {
            ServiceUtils.logException(appPref, TokenBankServiceImpl.class.getSimpleName() + ": Error parsing parseTokenBalance response to " + TokenBalance.class.getSimpleName(), e);
            // Parse errors, including a missing body, are logged first and then rethrown with the
            // original exception kept as the cause.
            throw new RxInvalidTokenBalance("Error while parsing a 200 response for TokenBalance!", e);
        }
        return tokenBalance;
    }
}
