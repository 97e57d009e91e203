/*
 * Unchecked RxSessionException subtype whose no-argument constructor calls super() explicitly and
 * whose other constructor forwards a message.
 */
package pch.apps.pchsweeps.mvp.domain.authenticate.exception;

public class RxMiniRegUserDetectedException extends RxSessionException{

    public RxMiniRegUserDetectedException(){
        super();
    }

    public RxMiniRegUserDetectedException(String msg){
        super(msg);
    }
}
