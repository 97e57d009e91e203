package pch.apps.pchsweeps.mvp.domain.token_bank;

import pch.apps.pchsweeps.mvp.model.token_balance.TokenBalance;

import rx.Observable;

/**
 * Service for fetching token bank details
 */

public interface TokenBankService
{
    /**
     * Calls API service to fetch token bank details
     */
    Observable<TokenBalance> getTokenBalance(String userEmail, String globalToken);
}
