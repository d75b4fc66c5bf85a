/*
 * Reflection helpers: findMethod opens a declared method for access, and getSystemProperty uses it
 * to call SystemProperties.get with a default value.
 */
package com.vivo.gametrain.environment;

import java.lang.reflect.Method;

public class ReflectionUtils
{
    private static int cachedVersion = -1;


    /**
     * Logs and returns null when the method is absent or cannot be opened; only methods declared
     * on the class itself are found, not inherited ones.
     */
    public static Method findMethod(Class<?> clz, String name, Class<?>... parameterTypes) {
        Method m=null;
        try {
            m = clz.getDeclaredMethod(name, parameterTypes);
            m.setAccessible(true);
            return m;
        } catch (Exception e) {
            VoiceLog.error("ReflectionUnits", e.toString());
            return null;
        }
    }


    public static String getSystemProperty(String key) {
        return getSystemProperty(key, "");
    }


    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> systemProp = Class.forName("android.os.SystemProperties");

            Method method = findMethod(systemProp, "get", String.class, String.class);

            // A null method throws here and is caught, so the default is returned.
            value = (String) method.invoke(null, key, defaultValue);
        } catch (Exception e) {
            VoiceLog.error("ReflectionUnits", "getSystemProperties exception", e);
        }
        return value;
    }

}
