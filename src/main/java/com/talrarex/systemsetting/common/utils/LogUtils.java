/*
 * Three static passthroughs to Log.d, Log.i and Log.e; helpers here such as PingUtil and
 * SntpClient log through them.
 */
package com.talrarex.systemsetting.common.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. A null message is logged as "null", since Log itself
 * rejects null.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
