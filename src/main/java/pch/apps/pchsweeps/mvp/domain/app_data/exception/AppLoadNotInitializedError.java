package pch.apps.pchsweeps.mvp.domain.app_data.exception;

/**
 * Raised in case the general config is read before the app load data was initialized
 */
public class AppLoadNotInitializedError extends RuntimeException {
  /**
   * Unchecked, so callers need not catch it even though methods declare it.
   */
  public AppLoadNotInitializedError(String message) {
    super(message);
  }
}
