package com.telsaro.staffhouse.model;

/**
 * Envelope of every server answer. data stays untyped: callers write it back to JSON, or read its
 * string form, and parse the model they expect.
 */
public class ModRoot {
    private int errorCode;
    private String message;
    private Object data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
