/*
 * Unchecked exception with no extra state, optionally carrying a message.
 */
package pch.apps.pchsweeps.mvp.domain.game.exception;

public class RxGameCopyFailed extends RuntimeException
{

    public RxGameCopyFailed(){}

    public RxGameCopyFailed(String message){
        super(message);
    }
}
