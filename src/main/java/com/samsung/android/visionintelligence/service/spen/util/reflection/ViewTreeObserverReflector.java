package com.samsung.android.visionintelligence.service.spen.util.reflection;

import android.util.Log;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

/**
 * The hidden internal-insets members of ViewTreeObserver, reached by reflection: adding and
 * removing an OnComputeInternalInsetsListener, and the InternalInsetsInfo it is handed. A
 * platform without them is skipped, and the window stays touchable as a whole.
 */
public class ViewTreeObserverReflector {
    private static final String TAG = "[WelnetixSPen]_ViewTreeObserverReflector";
    private static final ViewTreeObserverReflector OBSERVER = new ViewTreeObserverReflector();
    private static InternalInsetsReflection insets;

    public static ViewTreeObserverReflector getObserverReflection() {
        return OBSERVER;
    }

    public static synchronized InternalInsetsReflection getInsetsReflection() {
        if (insets == null) {
            insets = new InternalInsetsReflection();
        }
        return insets;
    }

    public void addListener(ViewTreeObserver observer, Object listener) {
        call(observer, "addOnComputeInternalInsetsListener", listener);
    }

    public void removeListener(ViewTreeObserver observer, Object listener) {
        call(observer, "removeOnComputeInternalInsetsListener", listener);
    }

    private void call(ViewTreeObserver observer, String name, Object listener) {
        Class<?> type = ClassReflectorUtils.getClass(InternalInsetsListener.LISTENER_CLASS);
        Method method = type == null ? null : ClassReflectorUtils.getMethod(ViewTreeObserver.class, name, type);
        if (method == null || listener == null) {
            Log.w(TAG, name + " : not available");
            return;
        }
        ClassReflectorUtils.invoke(observer, method, listener);
    }
}
