package pch.apps.pchsweeps.mvp.domain.app_data.exception;

/**
 * Raised in case something goes wrong with the loadGame request
 */
public class RxErrorWithAppLoadRequest extends RuntimeException {


  /**
   * Unchecked so it can be thrown inside Rx operators and reach subscribers as onError.
   */
  public RxErrorWithAppLoadRequest() {
  }

  public RxErrorWithAppLoadRequest(String detailMessage) {
    super(detailMessage);
  }
}
