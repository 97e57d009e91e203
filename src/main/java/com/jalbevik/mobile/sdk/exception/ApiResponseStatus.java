package com.jalbevik.mobile.sdk.exception;

/**
 * Enum class for different response status
 * 
 */
public enum ApiResponseStatus {

  /** The APP is missing. **/
  MissingAppId(10001, "MissingAppId", "Missing appication id"),
  
  /** Token expired. **/
  RemoteTokenExpired(10002, "RemoteTokenExpired", "Session token expired"),
  
  /** Tpid expired. **/
  TpidExpired(10003, "TpidExpired", "Tpid expired"),

  /** Additional id is not accepted. **/
  InvalidAdditionalId(10004, "InvalidAdditionalId", "Additional id name or value is not valid."),
  
  /** Tpid not found. **/
  TpidNotFound(10005, "TpidNotFound", "Tpid not found."),
  
  /** Application is invalid. **/
  InvalidApplication(10006, "InvalidApplication", "Application is invalid."),
  
  /** API response parse failed. **/
  ParseAPIResponseError(10007, "ParseAPIResponseError", "Cannot parse api response."),
  
  /** API execution error. **/
  APIExecutionError(10008, "APIExecutionError", "Api call execution error."),
  
  /** Dashboard API execution error. **/
  DashboardAPIError(10009, "DashboardAPIError", "Dashboard Api call execution error.");

  
  /** The short descriptive name of the exception. */
  private final String name;

  /** A unique identifier for the exception. */
  private final int code;

  /** A long description of the exception. */
  private final String description;

  /**
   * The name argument comes second although the field order lists name first; codes must stay
   * unique since they identify the error.
   */
  private ApiResponseStatus(final int code, final String name, final String description) {
    this.name = name;
    this.code = code;
    this.description = description;
  }

  /**
   * @return the code
   */
  public int getCode() {
    // Codes run 10001 to 10009 and are passed as the responseCode of JalbeVikMobileException.
    return code;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }


}
