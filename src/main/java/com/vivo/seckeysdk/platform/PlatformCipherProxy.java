/*
 * Dynamic proxy handler that exposes PlatformCipherImpl through IPlatformCipher. createProxy
 * builds the proxy from the implementation's class loader and interfaces. Every call except
 * toString fetches the implementation once, forwards the method reflectively, and turns any
 * failure into a SecurityKeyException with code -1000 unless it already is one.
 */
package com.vivo.seckeysdk.platform;

import android.content.Context;

import com.vivo.seckeysdk.utils.SecurityKeyException;
import com.vivo.seckeysdk.utils.SecurityLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 平台加密的代理类
 */
public final class PlatformCipherProxy implements InvocationHandler {

    private final Context context;
    private volatile boolean initialized = false;
    private PlatformCipherImpl target = null;

    private PlatformCipherProxy(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args)
            throws SecurityKeyException {
        // Handled before initialization, so printing or logging the proxy does not create the
        // target.
        if (method.getName().equals("toString")) {
            return toString();
        }

        // Double-checked locking: the volatile flag makes the target assignment visible to threads
        // that see initialized as true, so only early calls take the lock.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    SecurityLogger.debug("PlatformCipherProxy", "init target");
                    target = PlatformCipherImpl.getInstance(this.context);
                    // Set even when getInstance returned null, so a failed lookup is not retried
                    // and every later call fails at the null check below.
                    this.initialized = true;
                }
            }
        }

        if (this.target == null) {
            SecurityLogger.error("PlatformCipherProxy", "target is null");
            throw new SecurityKeyException("target is null",
                    -1000);
        }

        try {
            return method.invoke(this.target, args);
        } catch (Throwable thr) {
            // Reflection wraps whatever the target throws; unwrapping keeps the target's own
            // SecurityKeyException and its code intact.
            if (thr instanceof InvocationTargetException) {
                thr = thr.getCause();
            }

            SecurityLogger.error("PlatformCipherProxy", method.getName()
                    + " invoke error, msg=" + thr.toString());
            if (thr instanceof SecurityKeyException) {
                throw (SecurityKeyException) thr;
            }
            throw new SecurityKeyException(thr,
                    -1000);
        }
    }

    public static IPlatformCipher createProxy(Context context) {
        // Returns null rather than throwing, so callers must check the result.
        if (context == null) {
            return null;
        }

        ClassLoader classLoader = PlatformCipherImpl.class.getClassLoader();
        if (classLoader == null) {
            SecurityLogger.error("PlatformCipherProxy", "classLoader is null");
            return null;
        }

        PlatformCipherProxy handler = new PlatformCipherProxy(context);

        return (IPlatformCipher) Proxy.newProxyInstance(classLoader,
                PlatformCipherImpl.class.getInterfaces(), handler);
    }
}
