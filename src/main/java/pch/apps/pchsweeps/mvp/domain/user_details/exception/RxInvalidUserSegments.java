/*
 * Session exception for invalid user segments; as an RxSessionException subtype it reaches session
 * error handlers and can carry a cause or message.
 */
package pch.apps.pchsweeps.mvp.domain.user_details.exception;

import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxSessionException;

public class RxInvalidUserSegments extends RxSessionException {
    public RxInvalidUserSegments() {
    }

    public RxInvalidUserSegments(Exception exception) {
        super(exception);
    }

    public RxInvalidUserSegments(String message) {
        super(message);
    }
}
