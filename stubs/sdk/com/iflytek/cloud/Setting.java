package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's log switch.
 */
public class Setting {
    private static boolean showLog;

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
