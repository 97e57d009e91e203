package com.jalbevik.mobile.sdk.exception;

/**
 * User required initialization data is invalid
 * 
 */
public class JalbeVikInvalidDataException extends Exception {
}
