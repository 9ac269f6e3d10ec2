/*
 * Formats messages with String.format and logs them under one shared tag, at debug or warning
 * level.
 */
package com.android.chileaf.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "WearData";

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void w(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }
}
