package com.telsaro.staffhouse.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's values (USER_ID, TOKENKEY, CLIENTID, CLIENTSECRET, SHOPID), kept in the
 * app's preferences.
 */
public class PublicUtil {
    private static final String USER_DATA = "user_data";

    /**
     * Returns "" for a key that was never saved, never null.
     */
    public static String getUserData(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveUserData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
    }
}
