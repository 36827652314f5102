package com.telsaro.staffhouse.model;

/**
 * One entry of an order's log.
 */
public class Track {
    private String logDescribe;
    private String createTime;

    public String getLogDescribe() {
        return logDescribe;
    }

    public String getCreateTime() {
        return createTime;
    }
}
