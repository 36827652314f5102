package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush push service's client (not served by any registry reached here). It keeps
 * what the app hands it (started, alias, tags) and delivers no pushes.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
    }
}
