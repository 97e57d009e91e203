/*
 * Unchecked error that AppDataServiceImpl raises for unusable app-load or validation responses,
 * built with no message, with a message or with a cause.
 */
package pch.apps.pchsweeps.mvp.domain.app_data.exception;

public class RxErrorWhileProcessingAppData extends RuntimeException {

  public RxErrorWhileProcessingAppData() {
  }

  public RxErrorWhileProcessingAppData(String message) {
    super(message);
  }

  public RxErrorWhileProcessingAppData(Exception e) {
    super(e);
  }
}
