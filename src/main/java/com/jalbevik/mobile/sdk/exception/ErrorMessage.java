/*
 * Holds one error code and description pair, and treats two messages as equal, with matching
 * hashes, when both fields match.
 */
package com.jalbevik.mobile.sdk.exception;

/**
 * Error code and description reported by the JalbeVik service.
 * 
 */
public class ErrorMessage {

  private int responseCode;
  private String responseDescription;

  /**
   * Leaves the code at 0 and the description null.
   */
  public ErrorMessage() {
  }

  public ErrorMessage(int responseCode, String responseDescription) {
    this.responseCode = responseCode;
    this.responseDescription = responseDescription;
  }

  public int getResponseCode() {
    return responseCode;
  }

  public String getResponseDescription() {
    return responseDescription;
  }


  @Override
  public int hashCode() {

    // For example, code 10008 with a null description gives (115 + 10008) * 23 = 232829.
    int hashCode = 115 + responseCode;
    hashCode = 23 * hashCode + (responseDescription != null ? responseDescription.hashCode() : 0);

    return hashCode;
  }

  @Override
  public boolean equals(Object p) {

    boolean equal = false;

    // Because the classes must match exactly, a subclass instance never equals a plain
    // ErrorMessage.
    if ((p != null) && (getClass() == p.getClass())) {
      ErrorMessage other = (ErrorMessage) p;

      // A null description matches only another null description.
      equal = responseCode == other.responseCode
          && (responseDescription == null ? other.responseDescription == null
              : responseDescription.equals(other.responseDescription));
    }

    return equal;
  }

  @Override
  public String toString() {
    return "ErrorMessage{" + "responseCode=" + responseCode + ", responseDescription="
        + responseDescription + '}';
  }


}
