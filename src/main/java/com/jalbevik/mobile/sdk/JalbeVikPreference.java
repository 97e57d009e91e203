/*
 * Holds a user's opt-in state: a global opt-in flag, the tpid key it belongs to, and a map from ad
 * network short key to "true" or "false". JASONResponseConverter fills it from a preference
 * response and writes into the map that getPreferenceValues returns, since there is no setter for
 * the map. equals, hashCode and toString all cover the same three fields.
 */
package com.jalbevik.mobile.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p>Bean class to store the user preferences.</p>
 * <p/>
 */
class JalbeVikPreference implements Serializable {
    private Map<String, String> preferenceValues;
    private Boolean globalOptin;
    private String tpid;

    /**
     * A new preference starts opted in globally with no per-network values; the converter then
     * overwrites globalOptin from the response.
     */
    public JalbeVikPreference() {
        preferenceValues = new HashMap<String, String>();
        globalOptin = true;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public Map<String, String> getPreferenceValues() {
        return preferenceValues;
    }

    public Boolean getGlobalOptin() {
        return globalOptin;
    }

    public void setGlobalOptin(Boolean globalOptin) {
        this.globalOptin = globalOptin;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JalbeVikPreference)) return false;

        JalbeVikPreference that = (JalbeVikPreference) o;
        // Compares without risk of a null dereference; two null fields count as equal.
        if (globalOptin != null ? !globalOptin.equals(that.globalOptin) : that.globalOptin != null) return false;
        if (preferenceValues != null ? !preferenceValues.equals(that.preferenceValues) : that.preferenceValues != null)
            return false;
        if (tpid != null ? !tpid.equals(that.tpid) : that.tpid != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: built from the same three fields, with null counted as 0.
        int result = tpid != null ? tpid.hashCode() : 0;
        result = 31 * result + (preferenceValues != null ? preferenceValues.hashCode() : 0);
        result = 31 * result + (globalOptin != null ? globalOptin.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "JalbeVikPreference{" +
                "tpid='" + tpid + '\'' +
                ", preferenceValueList=" + preferenceValues +
                ", globalOptin=" + globalOptin +
                '}';
    }
}
