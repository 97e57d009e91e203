/*
 * Unchecked exception marking a failed content passthrough, with an optional message.
 */
package pch.apps.pchsweeps.mvp.domain.user_details.exception;

public class RxContentPassthroughFailed extends RuntimeException {
    public RxContentPassthroughFailed() {
    }

    public RxContentPassthroughFailed(String message) {
        super(message);
    }
}
