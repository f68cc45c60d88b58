/*
 * Each instance reads the framework's touchable-insets mode once. Its methods take an
 * InternalInsetsInfo object as info and edit the objects it holds in place. They do nothing or
 * return null when info is null or the member is missing.
 */
package com.samsung.android.visionintelligence.service.spen.util.reflection;

import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The hidden ViewTreeObserver.InternalInsetsInfo of the framework, reached by reflection: the
 * insets a window reports and the region of it that takes touches. Members the platform lacks
 * are skipped.
 */
public class InternalInsetsReflection {
    private static final String TAG = "[WelnetixSPen]_InternalInsetsReflection";
    static final String INFO_CLASS = "android.view.ViewTreeObserver$InternalInsetsInfo";

    /** The touchable-insets mode in which only the touchable region takes touches. */
    public final int touchableInsetsRegion;

    InternalInsetsReflection() {
        // The static mode constant is read once, at construction, and 3 is used instead when it
        // cannot be read as an Integer.
        Object mode = ClassReflectorUtils.getFieldValue(ClassReflectorUtils.getField(INFO_CLASS, "TOUCHABLE_INSETS_REGION"));
        touchableInsetsRegion = mode instanceof Integer ? (Integer) mode : 3;
    }

    public void resetContentInsets(Object info) {
        resetRect(info, "contentInsets");
    }

    public void resetVisibleInsets(Object info) {
        resetRect(info, "visibleInsets");
    }

    public Region getTouchableRegion(Object info) {
        Object region = read(info, "touchableRegion");
        // Returns the info's own Region, so a caller that changes it changes the region the window
        // reports.
        return region instanceof Region ? (Region) region : null;
    }

    public void setTouchableInsets(Object info, int mode) {
        // Looked up on the runtime class of info, since the type is hidden.
        Method method = info == null ? null : ClassReflectorUtils.getMethod(info.getClass(), "setTouchableInsets", int.class);
        if (method != null) {
            ClassReflectorUtils.invoke(info, method, mode);
        } else {
            Log.w(TAG, "setTouchableInsets : not available");
        }
    }

    private void resetRect(Object info, String name) {
        Object rect = read(info, name);
        if (rect instanceof Rect) {
            ((Rect) rect).setEmpty();
        }
    }

    private Object read(Object info, String name) {
        Field field = info == null ? null : ClassReflectorUtils.getField(info.getClass(), name);
        return field == null ? null : ClassReflectorUtils.getFieldValue(field, info);
    }
}
