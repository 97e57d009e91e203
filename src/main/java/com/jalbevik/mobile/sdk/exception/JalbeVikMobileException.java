package com.jalbevik.mobile.sdk.exception;

/**
 * The runtime exception for the JalbeVik Service. Contains information from JalbeVik regarding the error
 * that caused this exception, if available.
 * 
 */
public class JalbeVikMobileException extends RuntimeException {

  /**
   * Stays null when the String-only constructor is used.
   */
  private ErrorMessage error;

  public JalbeVikMobileException(int responseCode, String responseDescription) {
    this(new ErrorMessage(responseCode, responseDescription));
  }

  public JalbeVikMobileException(String description) {
    super(description);
  }

  private JalbeVikMobileException(ErrorMessage m) {
    // Example: code 10008 with "Api call execution error." gives "ERROR: 10008 Api call execution
    // error.".
    super(formatMessage(m));
    this.error = m;
  }

  public ErrorMessage getError() {
    return error;
  }

  private static String formatMessage(ErrorMessage m) {
    return "ERROR: " + m.getResponseCode()
        + " " + m.getResponseDescription();
  }

}
