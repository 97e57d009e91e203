/*
 * Pairs an identifier name with its value and lower-cases the name on construction, so equality
 * and hashing ignore the case the caller used. This lets RemoteToken keep these pairs in a HashSet
 * without duplicates that differ only in case.
 */
package com.jalbevik.mobile.sdk;

import java.io.Serializable;

public class IdNameValue implements Serializable {
    private String idName;
    private String idValue;

    public IdNameValue() {
    }

    public IdNameValue(String idName, String idValue) {
        this.idName = normalizeName(idName);
        this.idValue = idValue;
    }

    public String getIdName() {
        return idName;
    }

    /**
     * Null, empty or whitespace-only names are returned unchanged. Any other name is lower-cased
     * but not trimmed, so " Ab " becomes " ab ".
     */
    private static String normalizeName(String idName) {
        if (idName == null || idName.trim().equals("")) {
            return idName;
        }
        return idName.toLowerCase();
    }

    public String getIdValue() {
        return idValue;
    }

    @Override
    public int hashCode() {
        // Combines both fields and counts a null field as 0, matching equals, which compares the
        // same two fields.
        int result = 413 + (idName != null ? idName.hashCode() : 0);
        result = 59 * result + (idValue != null ? idValue.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // Compare the data members and return accordingly
        if (obj != null && getClass() == obj.getClass()) {
            IdNameValue that = (IdNameValue) obj;

            result = (this.idName == null ? that.idName == null : this.idName.equals(that.idName))
                    && (this.idValue == null ? that.idValue == null : this.idValue.equals(that.idValue));
        }
        return result;
    }

    @Override
    public String toString() {
        return "IdNameValue{" +
                "idName=" + idName +
                ", idValue=" + idValue +
                '}';
    }
}
