/*
 * Unchecked exception with no state of its own, optionally carrying a message or wrapping another
 * exception as its cause.
 */
package pch.apps.pchsweeps.mvp.domain.game.exception;

public class RxGameCompleteFailedException extends RuntimeException
{
    public RxGameCompleteFailedException()
    {
    }

    public RxGameCompleteFailedException(String message)
    {
        super(message);
    }

    public RxGameCompleteFailedException(Exception exception)
    {
        super(exception);
    }
}
