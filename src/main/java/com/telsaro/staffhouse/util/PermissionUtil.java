/*
 * Checks several runtime permissions together and stops at the first one not granted. An empty
 * list counts as granted, since the loop has nothing to reject.
 */
package com.telsaro.staffhouse.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**
     * True only when every one of the permissions is granted.
     */
    public static boolean checkPermission(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
