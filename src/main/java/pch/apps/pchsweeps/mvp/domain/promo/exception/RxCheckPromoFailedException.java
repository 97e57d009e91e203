package pch.apps.pchsweeps.mvp.domain.promo.exception;

/**
 * Exception thrown when the PromoDAO request's response code is != 200 or its response can't be parsed
 */

public class RxCheckPromoFailedException extends RuntimeException
{
    /**
     * No-arg form is used for non-200 replies, so there is no cause to inspect.
     */
    public RxCheckPromoFailedException()
    {
    }

    public RxCheckPromoFailedException(Exception exception)
    {
        super(exception);
    }
}
