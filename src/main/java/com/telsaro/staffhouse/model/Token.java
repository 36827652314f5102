/*
 * Mutable holder for a client id, a GUID, a token key and a long timestamp, each read and written
 * through its own accessor with no checks.
 */
package com.telsaro.staffhouse.model;

public class Token {
    private String clientId;
    private String GUID;
    /**
     * Stays 0 until setTimestamp runs, while the string fields stay null until they are set.
     */
    private long timestamp;
    private String tokenKey;

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
