/*
 * Failure raised by the token-bank service; because it extends RxSessionException, handlers that
 * catch that parent type also receive it, with message and cause passed straight through.
 */
package pch.apps.pchsweeps.mvp.domain.token_bank.exception;

import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxSessionException;

/**
 * Exception thrown while returning token bank balance
 */

public class RxInvalidTokenBalance extends RxSessionException
{
    public RxInvalidTokenBalance(){}

    public RxInvalidTokenBalance(String message)
    {
        super(message);
    }

    public RxInvalidTokenBalance(String message, Throwable cause)
    {
        super(message, cause);
    }
}
