package com.telsaro.staffhouse.util;

import android.os.SystemClock;

public class ExampleUtil {
    // 两次点击之间的最短间隔
    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * True when this click should be handled: the last accepted one is at least MIN_DELAY_TIME
     * ago. A repeat within that time returns false.
     */
    public static boolean isFastClick() {
        long currentClickTime = SystemClock.elapsedRealtime();
        if (currentClickTime - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = currentClickTime;
            return true;
        }
        return false;
    }
}
