/*
 * Groups a tpid, an app id, a request time and a set of identifier name/value pairs. The pairs
 * live in a HashSet, so adding an equal IdNameValue twice keeps only one. getIdNameValues hands
 * out a new list, so changing that list leaves the token unchanged.
 */
package com.jalbevik.mobile.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RemoteToken implements Serializable {
    private String tpid;
    private String appId;
    private Set<IdNameValue> idNameValues;
    private long requestedDate;

    public RemoteToken() {
        idNameValues = new HashSet<IdNameValue>();
    }

    /**
     * Duplicates are detected by IdNameValue.equals, which compares the lower-cased name and the
     * value.
     */
    public void addIdNameValue(IdNameValue idNameValue) {
        idNameValues.add(idNameValue);
    }

    public List<IdNameValue> getIdNameValues() {
        // The list follows HashSet iteration order, not insertion order.
        return new ArrayList<IdNameValue>(idNameValues);
    }

    public String getTpid() {
        return tpid;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(long requestedDate) {
        this.requestedDate = requestedDate;
    }

    @Override
    public String toString() {
        // Leaves out the identifier pairs, although equals and hashCode include them.
        return "RemoteToken{" +
                "tpid=" + tpid +
                ", appId=" + appId +
                ", requestedDate=" + requestedDate +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RemoteToken that = (RemoteToken) o;
        if (requestedDate != that.requestedDate) return false;
        if (!idNameValues.equals(that.idNameValues)) return false;
        if (!appId.equals(that.appId)) return false;
        if (!tpid.equals(that.tpid)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = tpid.hashCode();
        result = 31 * result + idNameValues.hashCode();
        result = 31 * result + appId.hashCode();
        // Folds the 64-bit time into an int by XOR-ing its upper and lower 32 bits.
        result = 31 * result + (int) (requestedDate ^ (requestedDate >>> 32));
        return result;
    }
}
