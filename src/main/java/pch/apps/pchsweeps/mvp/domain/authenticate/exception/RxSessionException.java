/*
 * Base unchecked exception for the session errors, extending RuntimeException so it can be thrown
 * inside Rx callbacks that declare no checked exceptions; each constructor forwards to the
 * matching RuntimeException one.
 */
package pch.apps.pchsweeps.mvp.domain.authenticate.exception;

public class RxSessionException extends RuntimeException {

    public RxSessionException(){
        super();
    }

    public RxSessionException(Exception e){
        super(e);
    }

    public RxSessionException(String message, Throwable cause){
        super(message, cause);
    }

    public RxSessionException(String msg){
        super(msg);
    }
}
