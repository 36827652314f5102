package com.telsaro.staffhouse.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送: starts the push service and names this device by the user's alias.
 */
public class JpushUtil {
    // The sequence number comes back in the push callback; tags use 2 (MyApplication).
    private static final int ALIAS_SEQUENCE = 1;
    private static JpushUtil instance;

    public static JpushUtil getInstance() {
        if (instance == null) {
            instance = new JpushUtil();
        }
        return instance;
    }

    public void init(Context context, boolean debug) {
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context);
    }

    public void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, ALIAS_SEQUENCE, alias);
    }
}
