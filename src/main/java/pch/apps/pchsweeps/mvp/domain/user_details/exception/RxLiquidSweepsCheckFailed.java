/*
 * Unchecked exception for a failed liquid sweeps check, built empty, from a wrapped cause, or from
 * a message.
 */
package pch.apps.pchsweeps.mvp.domain.user_details.exception;

public class RxLiquidSweepsCheckFailed extends RuntimeException {
    public RxLiquidSweepsCheckFailed() {
    }

    public RxLiquidSweepsCheckFailed(Exception exception) {
        super(exception);
    }

    public RxLiquidSweepsCheckFailed(String message) {
        super(message);
    }
}
