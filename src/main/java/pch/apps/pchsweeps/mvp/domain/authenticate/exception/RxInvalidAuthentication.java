/*
 * Unchecked RxSessionException subtype offering only an empty and a message constructor, so no
 * cause can be attached.
 */
package pch.apps.pchsweeps.mvp.domain.authenticate.exception;

public class RxInvalidAuthentication extends RxSessionException {

    public RxInvalidAuthentication() {

    }

    public RxInvalidAuthentication(String msg){
        super(msg);
    }

}
