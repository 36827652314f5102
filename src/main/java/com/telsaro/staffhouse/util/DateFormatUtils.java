/*
 * Formats a millisecond timestamp as a date string in the device's default time zone, with or
 * without hour and minute.
 */
package com.telsaro.staffhouse.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    /**
     * "yyyy-MM-dd HH:mm" with the time, "yyyy-MM-dd" without it.
     */
    public static String long2Str(long timestamp, boolean isPreciseTime) {
        String pattern = isPreciseTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }
}
