/*
 * Unchecked exception with no extra state; a message can be attached, but not a cause.
 */
package pch.apps.pchsweeps.mvp.domain.game.exception;

public class RxGameScoreSubmitionFailedException extends RuntimeException
{
    public RxGameScoreSubmitionFailedException()
    {
    }

    public RxGameScoreSubmitionFailedException(String message)
    {
        super(message);
    }
}
