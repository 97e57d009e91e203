package com.jalbevik.mobile.sdk;

import java.io.Serializable;
import java.util.Date;

/**
 * <p/>
 * <p>Contains a session token and the date it is valid before.</p>
 * <p/>
 */
class SessionToken implements Serializable {
    private String token;
    private Date validBeforeDate;

    /**
     * <p>Constructs SessionToken object with specify token</p>
     *
     * @param token digital authentication token
     */
    public SessionToken(String token) {
        this.token = token;
    }


    /**
     * <p>Constructs SessionToken object with specify token and expired data</p>
     *
     * @param token      digital authentication token
     * @param expireDate date expired.
     */
    public SessionToken(String token, Date expireDate) {
        this.token = token;
        this.validBeforeDate = expireDate;
    }

    /**
     * <p>Gets token</p>
     *
     * @return String token value.
     */
    public String getToken() {
        return token;
    }
}
