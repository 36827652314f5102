package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Tencent's X5 web engine loader (its real downloader reaches for Tencent's servers).
 * It keeps the settings and answers as a device without the X5 core: core init finished, X5 view
 * init false, so web views fall back to the system WebView.
 */
public class QbSdk {
    private static final Map<String, Object> settings = new HashMap<>();
    private static boolean downloadWithoutWifi;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> map) {
        settings.putAll(map);
    }

    public static void setDownloadWithoutWifi(boolean allow) {
        downloadWithoutWifi = allow;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
