package com.jalbevik.mobile.sdk.exception;

/**
 * Signals a problem with the JalbeVik service session token.
 * 
 */
public class JalbeVikTokenException extends RuntimeException {
}
