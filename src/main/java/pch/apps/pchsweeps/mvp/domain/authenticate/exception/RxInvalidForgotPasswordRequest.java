/*
 * Unchecked RxSessionException subtype with no added behavior; the empty, cause and message
 * constructors each forward to the matching parent constructor.
 */
package pch.apps.pchsweeps.mvp.domain.authenticate.exception;

public class RxInvalidForgotPasswordRequest extends RxSessionException {

    public RxInvalidForgotPasswordRequest(){}
    public RxInvalidForgotPasswordRequest(Exception e) {
        super(e);
    }

    public RxInvalidForgotPasswordRequest(String msg){
        super(msg);
    }
}
