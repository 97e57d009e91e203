package pch.apps.pchsweeps.mvp.domain.subscriptions.exception;

public class RxInvalidSubscription extends RuntimeException
{
    public RxInvalidSubscription()
    {
    }

    public RxInvalidSubscription(Exception exception)
    {
        super(exception);
    }
}
