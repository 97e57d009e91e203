/*
 * Unchecked exception with no fields and only the implicit no-argument constructor.
 */
package pch.apps.pchsweeps.mvp.domain.analytics.exception;

public class RxUnableToInitAnalyticsEngine extends RuntimeException {

}
