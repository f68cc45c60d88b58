/*
 * Turns orientation-sensor callbacks into display-rotation changes. Each sensor event, and each
 * enable, re-reads the default display's rotation. onScreenRotationChanged fires only when that
 * rotation differs from currentRotation. lastRotation keeps the value from before the latest
 * change, and it is also returned whenever reading the rotation fails.
 */
package com.samsung.android.visionintelligence.main.ui;

import android.content.Context;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Objects;

public abstract class ScreenRotationEventListener extends OrientationEventListener {
    private static final String TAG = "ScreenOrientationEventListener";

    /**
     * Held weakly so this listener does not keep the Context alive. Once the Context is collected,
     * getContext throws; getScreenRotation catches that and falls back to lastRotation.
     */
    private final WeakReference<Context> contextRef;
    private int lastRotation;
    private int currentRotation;

    public ScreenRotationEventListener(Context context) {
        super(context);

        this.contextRef = new WeakReference<>(context);
        // lastRotation is still 0 while this call runs, so a failed read during construction
        // yields 0 (ROTATION_0).
        this.lastRotation = getScreenRotation();
        this.currentRotation = this.lastRotation;
    }

    public ScreenRotationEventListener(Context context, int rate) {
        super(context, rate);

        this.contextRef = new WeakReference<>(context);
        this.lastRotation = getScreenRotation();
        this.currentRotation = this.lastRotation;
    }

    private Context getContext() {
        Context context = this.contextRef.get();

        if (context == null) {
            throw new NullPointerException("Context is null");
        }

        return context;
    }

    private int getScreenRotation() {
        // requireNonNull turns a missing window service into an exception, which the catch below
        // logs like any other failure.
        try {
            return Objects.requireNonNull((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getRotation();
        } catch (Exception e) {
            Log.e(TAG, "Failed to get screen rotation", e);
        }

        return lastRotation;
    }

    private void handleScreenRotation() {
        int newRotation = getScreenRotation();

        // For example, with current 0 and new 1, last becomes 0, current becomes 1, and the
        // callback receives (0, 1).
        if (this.currentRotation != newRotation) {
            this.lastRotation = this.currentRotation;
            this.currentRotation = newRotation;
            Log.v(TAG, "Rotation changed: " + lastRotation + " => " + currentRotation);

            onScreenRotationChanged(this.lastRotation, this.currentRotation);
        }
    }

    public abstract void onScreenRotationChanged(int previousRotation, int newRotation);

    @Override
    public void disable() {
        super.disable();
    }

    @Override
    public void enable() {
        super.enable();

        // Checking right after enabling reports a rotation that changed while disabled at once,
        // without waiting for the next sensor event.
        handleScreenRotation();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The sensor's degree value, including ORIENTATION_UNKNOWN, is ignored; only the display
        // rotation is compared.
        handleScreenRotation();
    }
}
