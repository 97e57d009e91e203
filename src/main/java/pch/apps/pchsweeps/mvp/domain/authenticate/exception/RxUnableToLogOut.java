/*
 * Unchecked RxSessionException subtype with only an empty and a cause-wrapping constructor.
 */
package pch.apps.pchsweeps.mvp.domain.authenticate.exception;

public class RxUnableToLogOut extends RxSessionException{

    public RxUnableToLogOut(){}

    public RxUnableToLogOut(Exception e){
        super(e);
    }
}
