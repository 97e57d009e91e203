// Stand-in for the AppNexus ad SDK, which no registry serves: why an ad request failed.
package com.appnexus.opensdk;

public enum ResultCode {
    /** The request lacks a placement id. */
    INVALID_REQUEST
}
