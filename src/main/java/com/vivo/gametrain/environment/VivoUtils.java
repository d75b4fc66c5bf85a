/*
 * Small static helpers: closing without throwing, looking up the label of an installed app, and
 * telling overseas builds apart by a system property.
 */
package com.vivo.gametrain.environment;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.Closeable;

public class VivoUtils {

    /**
     * Closes a database or a cursor; null is ignored and a failure is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        // Lets callers pass something that may be absent, as ReplyCallback does with a response
        // body that can be null.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            VoiceLog.error("VivoUtils", "closeQuietly", e);
        }
    }

    /**
     * The label the package manager shows for an installed package; throws when it is not
     * installed.
     */
    public static String getAppLabel(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks for no extra metadata. The label is a CharSequence, so it is turned into a
        // String.
        return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
    }

    /**
     * Overseas builds set ro.vivo.product.overseas to "yes".
     */
    public static boolean isOverseas() {
        // The literal comes first, so any value except exactly "yes", including null, reads as not
        // overseas.
        return "yes".equals(ReflectionUtils.getSystemProperty("ro.vivo.product.overseas", "no"));
    }
}
