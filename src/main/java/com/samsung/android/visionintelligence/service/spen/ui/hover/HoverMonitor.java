package com.samsung.android.visionintelligence.service.spen.ui.hover;

import android.util.Log;

import com.samsung.android.visionintelligence.service.spen.util.reflection.ClassReflectorUtils;
import com.samsung.android.visionintelligence.service.spen.util.reflection.ISpenGestureHoverListenerReflection;

import java.lang.reflect.Method;

/**
 * Follows the S Pen hovering over the screen through the device's pen gesture service (a hidden
 * framework class, looked up by reflection; without it no hover event arrives) and reports it as
 * actions: 0 enter, 1 exit, 2 stay at a point, 3 back.
 */
public class HoverMonitor {
    private static final String TAG = "[WelnetixSPen]_" + HoverMonitor.class.getSimpleName();
    private static final String GESTURE_MANAGER = "com.samsung.android.content.smartclip.SpenGestureManager";

    public interface HoverListener {
        void onHoverEvent(int action, int posX, int posY);
    }

    private Object hoverBinder;

    public void register(final HoverListener listener) {
        hoverBinder = ISpenGestureHoverListenerReflection.newInstance(new ISpenGestureHoverListenerReflection.HoverListener() {
            @Override
            public void onHoverStart() {
            }

            @Override
            public void onHoverEnter() {
                listener.onHoverEvent(0, 0, 0);
            }

            @Override
            public void onMove(int x, int y) {
                listener.onHoverEvent(2, x, y);
            }

            @Override
            public void onHoverExit() {
                listener.onHoverEvent(1, 0, 0);
            }
        });
        callManager("registerHoverListener");
    }

    public void unregister() {
        callManager("unregisterHoverListener");
        hoverBinder = null;
    }

    /** Calls the gesture manager's one-argument method of that name with the listener, if the device has it. */
    private void callManager(String name) {
        Class<?> manager = ClassReflectorUtils.getClass(GESTURE_MANAGER);
        if (manager == null || hoverBinder == null) {
            Log.w(TAG, name + " : no S Pen gesture service on this device");
            return;
        }
        for (Method method : manager.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isInstance(hoverBinder)) {
                if (java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
                    ClassReflectorUtils.invokeStatic(method, hoverBinder);
                } else {
                    ClassReflectorUtils.invoke(ClassReflectorUtils.construct(manager), method, hoverBinder);
                }
                return;
            }
        }
        Log.w(TAG, name + " : not found in " + GESTURE_MANAGER);
    }
}
