/*
 * Unchecked exception with no fields, constructors or behaviour of its own.
 */
package pch.apps.pchsweeps.mvp.domain.user_agent.Exception;

public class RxInvalidUserAgent extends RuntimeException {
}
