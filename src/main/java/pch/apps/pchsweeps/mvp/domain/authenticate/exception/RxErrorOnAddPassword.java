/*
 * Unchecked RxSessionException subtype with no state of its own; each constructor passes its cause
 * or message straight to the parent.
 */
package pch.apps.pchsweeps.mvp.domain.authenticate.exception;

public class RxErrorOnAddPassword extends RxSessionException {

    public RxErrorOnAddPassword(){}
    public RxErrorOnAddPassword(Exception e) {
        super(e);
    }

    public RxErrorOnAddPassword(String msg){
        super(msg);
    }
}
