/*
 * Unchecked exception for a failed app wall request; it declares no fields.
 */
package pch.apps.pchsweeps.mvp.domain.appwall.exception;

public class RxAppWallRequestFailure extends RuntimeException{

    public RxAppWallRequestFailure() {
        super();
    }

    public RxAppWallRequestFailure(String message){
    }

}
