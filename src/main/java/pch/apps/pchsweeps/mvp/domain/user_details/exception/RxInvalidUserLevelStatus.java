/*
 * Session exception for an invalid user level status; because it extends RxSessionException,
 * handlers catching that type also catch it, with an optional cause or message.
 */
package pch.apps.pchsweeps.mvp.domain.user_details.exception;

import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxSessionException;

public class RxInvalidUserLevelStatus extends RxSessionException {
    public RxInvalidUserLevelStatus() {
    }

    public RxInvalidUserLevelStatus(Exception exception) {
        super(exception);
    }

    public RxInvalidUserLevelStatus(String message) {
        super(message);
    }
}
