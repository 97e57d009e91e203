/*
 * Unchecked exception with no extra state, optionally carrying a message or wrapping another
 * exception as its cause.
 */
package pch.apps.pchsweeps.mvp.domain.game.exception;

public class RxGameStartFailedException extends RuntimeException
{
    public RxGameStartFailedException()
    {
    }

    public RxGameStartFailedException(String message)
    {
        super(message);
    }

    public RxGameStartFailedException(Exception exception)
    {
        super(exception);
    }
}
