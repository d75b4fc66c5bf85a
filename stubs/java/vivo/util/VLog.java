package vivo.util;

import android.util.Log;

/**
 * Stand-in for the system log class of the maker's phones, which is not available here: each call
 * goes to android.util.Log.
 */
public final class VLog {

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }
}
