/*
 * Sets the status bar colour on Android 5.0 and above; on older versions the call does nothing.
 */
package com.telsaro.staffhouse.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

public class StatusBarUtil {

    /**
     * Colours the status bar, darkened by alpha (0 keeps the colour, 255 gives black).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float a = 1 - alpha / 255f;
            // Each channel is scaled by a and rounded. For example, red 200 with alpha 51 gives a
            // = 0.8, and 200 * 0.8 + 0.5 = 160.5 becomes 160. Color.rgb makes the result opaque.
            int red = (int) (Color.red(color) * a + 0.5);
            int green = (int) (Color.green(color) * a + 0.5);
            int blue = (int) (Color.blue(color) * a + 0.5);
            activity.getWindow().setStatusBarColor(Color.rgb(red, green, blue));
        }
    }
}
