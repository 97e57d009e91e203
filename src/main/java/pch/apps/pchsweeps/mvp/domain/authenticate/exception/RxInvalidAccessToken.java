/*
 * Unchecked RxSessionException subtype with no added state; its constructors forward an optional
 * cause or message to the parent.
 */
package pch.apps.pchsweeps.mvp.domain.authenticate.exception;

public class RxInvalidAccessToken extends RxSessionException {

    public RxInvalidAccessToken(){}
    public RxInvalidAccessToken(Exception e) {
        super(e);
    }

    public RxInvalidAccessToken(String msg){
        super(msg);
    }
}
