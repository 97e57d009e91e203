package com.jalbevik.mobile.sdk;

import java.io.Serializable;

/**
 * <p/>
 * <p>TPID token with its key, expiration date, status and renewal count.</p>
 * <p/>
 */
class TPID implements Serializable {
    private String key;
    /**
     * Expiration date in milliseconds.
     */
    private long expirationDate;
    private String status;
    private int timesRenewed;

    /**
     * Constructs TPID object with key, expiration date, status and times renewed,
     *
     * @param tpidKey      tpidKey
     * @param expirateDate expirationDate
     * @param tpidStatus   status
     * @param renewed      timesRenewed
     */
    public TPID(String tpidKey, long expirateDate, String tpidStatus, int renewed) {
        this.key = tpidKey;
        this.expirationDate = expirateDate;
        this.status = tpidStatus;
        this.timesRenewed = renewed;
    }

    /**
     * Status stays null with this constructor; equals and hashCode treat a null status as a
     * distinct value.
     */
    public TPID(String tpidKey, long expirationDate, int timesRenewed) {
        this.key = tpidKey;
        this.expirationDate = expirationDate;
        this.timesRenewed = timesRenewed;
    }

    /**
     * <p>Gets the key.</p>
     *
     * @return String key value.
     */
    public String getKey() {
        return key;
    }

    /**
     * <p>Gets the expiration date.</p>
     *
     * @return long expiration date value.
     */
    public long getExpirationDate() {
        return expirationDate;
    }

    /**
     * <p>Gets the status.</p>
     *
     * @return String status value.
     */
    public String getStatus() {
        return status;
    }

    /**
     * <p>Gets the times renewed.</p>
     *
     * @return int times renewed value.
     */
    public int getTimesRenewed() {
        return timesRenewed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can equal a TPID.
        if (!(o instanceof TPID)) return false;

        TPID tpid = (TPID) o;
        if (expirationDate != tpid.expirationDate) return false;
        if (timesRenewed != tpid.timesRenewed) return false;
        if (key != null ? !key.equals(tpid.key) : tpid.key != null) return false;
        if (status != null ? !status.equals(tpid.status) : tpid.status != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        // Folds the 64-bit expiration into 32 bits, matching Long.hashCode.
        result = 31 * result + (int) (expirationDate ^ (expirationDate >>> 32));
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + timesRenewed;
        return result;
    }

    @Override
    public String toString() {
        return "TPID{" +
                "key='" + key + '\'' +
                ", expirationDate=" + expirationDate +
                ", status='" + status + '\'' +
                ", timesRenewed=" + timesRenewed +
                '}';
    }
}
