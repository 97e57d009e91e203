/*
 * Unchecked exception that adds nothing to RuntimeException beyond constructors for an optional
 * message or a wrapped cause.
 */
package pch.apps.pchsweeps.mvp.domain.game.exception;

public class RxGetUserGameDetailException extends RuntimeException
{
    public RxGetUserGameDetailException()
    {
    }

    public RxGetUserGameDetailException(String message)
    {
        super(message);
    }

    public RxGetUserGameDetailException(Exception exception)
    {
        super(exception);
    }
}
