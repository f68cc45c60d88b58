/*
 * Works out where the navigation bar lies around a view's window. The result is a Rect in which
 * one side holds the stable inset and the others are zero. Registered listeners are notified when
 * the area changes. resolve() runs at construction and again each time the view attaches to a
 * window. It computes only while the view is attached; otherwise it marks the state unresolved.
 * getArea retries resolution and throws if the view is still detached.
 */
package com.samsung.android.visionintelligence.main.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.display.LayoutHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NavigationBarHeightResolver {
    private static final String TAG = "NavigationBarHeightResolver";

    /**
     * Replaced by a new Rect on every attached resolve; it is never mutated in place.
     */
    private Rect navigationBarArea = new Rect();
    private final View view;
    /**
     * True only after a resolve made while attached. Any resolve made while detached clears it.
     */
    private boolean resolved = false;
    private final List<OnChangeNavigationBarAreaListener> listeners = new ArrayList<>();

    public NavigationBarHeightResolver(@NonNull final View view) {
        this.view = view;

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                resolve();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        resolve();
    }

    /**
     * A listener is not called when it is added; it hears only later changes. The list is an
     * ArrayList, so adding the same listener twice makes it fire twice, and each remove drops one
     * copy.
     */
    public void addOnChangeNavigationBarHeightListener(@NonNull final OnChangeNavigationBarAreaListener listener) {
        listeners.add(listener);
    }

    public Rect getArea() {
        if (!resolved) {
            resolve();
        }

        if (!resolved) {
            throw new IllegalStateException("The view is not attached to window");
        }

        // Returns the stored instance itself, the same object passed to listeners.
        return navigationBarArea;
    }

    public void removeOnChangeNavigationBarHeightListener(@NonNull final OnChangeNavigationBarAreaListener listener) {
        listeners.remove(listener);
    }

    public boolean resolve() {
        boolean returnValue;

        if (view.isAttachedToWindow()) {
            Context context = view.getContext();
            WindowInsets rootInsets = view.getRootWindowInsets();

            Rect newNavigationBarArea;
            // Tablets always use the bottom stable inset, whatever the rotation.
            if (LayoutHelper.isTablet(context)) {

                int insetValue = rootInsets.getStableInsetBottom();
                newNavigationBarArea = new Rect(0, 0, 0, insetValue);
            } else {

                int screenRotation = LayoutHelper.getScreenRotation(context);
                // On phones, ROTATION_0 maps to the bottom, ROTATION_90 to the left and
                // ROTATION_270 to the right. For example, ROTATION_90 with a left inset of 126
                // gives Rect(126, 0, 0, 0). ROTATION_180 falls to the default branch and is
                // treated as the bottom.
                switch (screenRotation) {
                    case Surface.ROTATION_0: {
                        newNavigationBarArea = new Rect(0, 0, 0,
                                rootInsets.getStableInsetBottom());
                        break;
                    }
                    case Surface.ROTATION_90: {
                        newNavigationBarArea = new Rect(rootInsets.getStableInsetLeft(),
                                0, 0, 0);
                        break;
                    }
                    case Surface.ROTATION_270: {
                        newNavigationBarArea = new Rect(0, 0,
                                rootInsets.getStableInsetRight(), 0);
                        break;
                    }
                    default: {
                        Log.e(TAG, "Unexpected rotation value:"
                                + screenRotation);
                        newNavigationBarArea = new Rect(0, 0, 0,
                                rootInsets.getStableInsetBottom());
                        break;
                    }
                }
            }

            Rect oldNavigationBarArea = this.navigationBarArea;
            this.navigationBarArea = newNavigationBarArea;

            // Rect equality compares all four sides, so an area rebuilt with the same values does
            // not count as a change.
            boolean changed = !Objects.equals(oldNavigationBarArea, newNavigationBarArea);

            // The first attached resolve after construction or after a detached resolve always
            // notifies, even when the area equals the old one.
            if (!this.resolved) {
                this.resolved = true;
                changed = true;

                Log.v(TAG, "resolved navigation bar area");
            }

            if (changed) {
                Log.v(TAG, "navigation bar height area");

                // Listeners run synchronously, in the order they were added, on the thread that
                // called resolve.
                listeners.forEach(listener -> {
                    listener.onChangeNavigationBarArea(navigationBarArea);
                });
            }
        } else {
            Log.v(TAG, "The view is not attached to window yet");
            resolved = false;
        }

        // The return value tells the caller whether getArea can now succeed without throwing.
        returnValue = resolved;
        return returnValue;
    }


    public interface OnChangeNavigationBarAreaListener {
        void onChangeNavigationBarArea(@NonNull final Rect area);
    }
}
