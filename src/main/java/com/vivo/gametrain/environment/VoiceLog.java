/*
 * Logging wrapper that prefixes each tag with "voiceTraining: " and passes messages to VLog. Info
 * and error messages are always written; debug messages only when the static check found an eng
 * build or the persist.sys.log.ctrl property set to "yes".
 */
package com.vivo.gametrain.environment;

import android.os.Build;

import java.lang.reflect.Method;

import vivo.util.VLog;

public final class VoiceLog
{
    public static final boolean IS_ENG = Build.TYPE.equals("eng");
    public static boolean logCtrlEnabled = false;
    public static boolean isLogEnabled = false;

    static{
        // If the reflective property read fails, isLogEnabled stays false, so debug output is off
        // even on an eng build.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");

            Method method = systemProperties.getDeclaredMethod("get", String.class, String.class);
            logCtrlEnabled = ((String) method.invoke(null, "persist.sys.log.ctrl", "no")).equals("yes");
            isLogEnabled = (IS_ENG || logCtrlEnabled);
        } catch (Exception e) {
            error("LogUtils", e.toString());
        }
    }

    public static void debug(String tag, String text)
    {
        if (isLogEnabled)
            VLog.d("voiceTraining: " + tag, text);
    }

    public static void info(String tag, String text)
    {
        VLog.i("voiceTraining: " + tag, text);
    }

    public static void error(String tag, String text)
    {
        VLog.e("voiceTraining: " + tag, text);
    }

    public static void error(String tag, String text, Throwable e)
    {
        VLog.e("voiceTraining: " + tag, text, e);
    }
}
