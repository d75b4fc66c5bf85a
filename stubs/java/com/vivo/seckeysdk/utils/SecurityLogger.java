package com.vivo.seckeysdk.utils;

import android.util.Log;

/**
 * Stand-in for the security SDK's logger, which is not available here: it writes to
 * android.util.Log.
 */
public final class SecurityLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
