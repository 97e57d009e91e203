package com.jalbevik.mobile.sdk;

/**
 * <p/>
 * <p>The user's stored interests. The service sends none yet, so
 * {@link JalbeVikSDK#refreshStoredInterests()} always returns null.</p>
 * <p/>
 */
class JalbeVikInterest {
}
