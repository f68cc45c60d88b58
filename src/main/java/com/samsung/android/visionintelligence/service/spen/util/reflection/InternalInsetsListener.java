/*
 * Subclasses implement onComputeInternalInsets. createProxy builds a fresh proxy on each call, so
 * the same proxy object must be kept to remove the listener later.
 */
package com.samsung.android.visionintelligence.service.spen.util.reflection;

import java.lang.reflect.Proxy;

/**
 * A listener for the hidden ViewTreeObserver.OnComputeInternalInsetsListener: createProxy makes
 * the framework-typed object that forwards each pass to onComputeInternalInsets; null when the
 * platform lacks the interface.
 */
public abstract class InternalInsetsListener {
    static final String LISTENER_CLASS = "android.view.ViewTreeObserver$OnComputeInternalInsetsListener";

    public abstract void onComputeInternalInsets(Object inoutInfo);

    public Object createProxy() {
        Class<?> type = ClassReflectorUtils.getClass(LISTENER_CLASS);
        if (type == null) {
            return null;
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "onComputeInternalInsets":
                    // args[0] is the InternalInsetsInfo the framework passes, and the callback
                    // returns void, hence null.
                    onComputeInternalInsets(args[0]);
                    return null;
                case "equals":
                    // Identity equality and hash let the observer's listener list find this exact
                    // proxy when it is removed.
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "InternalInsetsListener@" + Integer.toHexString(System.identityHashCode(proxy));
                default:
                    return null;
            }
        });
    }
}
