/*
 * Lazily created, process-wide singleton that calls Sbv.checkCompatibility and turns its outcome
 * into a boolean. A normal return means compatible. A compatibility exception of type 2, where the
 * framework is older but usable, also counts as compatible. Every other exception, of any kind,
 * yields false, so callers never see a throw from isCompatible.
 */
package com.samsung.android.visionintelligence.main.update.model;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.bixbyvision.exception.SbvDeviceNotSupportedException;
import com.samsung.android.sdk.bixbyvision.exception.SbvServiceCompatibilityException;
import com.samsung.android.sdk.bixbyvision.exception.SbvServiceNotAvailableException;
import com.samsung.android.sdk.bixbyvision.vision.Sbv;

import java.lang.ref.WeakReference;

public class FrameworkCompatibilityModelImpl implements FrameworkCompatibilityModel {
    private static final String TAG = "FrameworkCompatibilityModelImpl";
    /**
     * Created and read only under the class lock in getInstance.
     */
    private static FrameworkCompatibilityModelImpl instance;
    /**
     * Weakly held, and isCompatible passes whatever get() returns straight to the SDK.
     */
    private final WeakReference<Context> contextRef;

    private FrameworkCompatibilityModelImpl(@NonNull Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static FrameworkCompatibilityModelImpl getInstance(Context context) {
        synchronized (FrameworkCompatibilityModelImpl.class) {
            if (instance == null) {
                // The application context is stored instead of the caller's context. The first
                // call's context is kept, and later arguments are ignored.
                instance = new FrameworkCompatibilityModelImpl(context.getApplicationContext());
            }
            return instance;
        }
    }

    @Override
    public boolean isCompatible() {
        try {
            Sbv.getInstance().checkCompatibility(contextRef.get());
            Log.i(TAG, "Framework is compatible");
            return true;
        } catch (SbvDeviceNotSupportedException e) {
            Log.e(TAG, "Device not supported", e);
            return false;
        } catch (SbvServiceNotAvailableException e) {
            Log.e(TAG, "Welnetix Vision is not supported for this device", e);
            return false;
        } catch (SbvServiceCompatibilityException e) {
            // 1: framework too old for the SDK, 2: framework older but still compatible
            switch (e.getType()) {
                case 1:
                    Log.e(TAG, "FW version is incompatible with the current SDK version. Update required", e);
                    return false;
                case 2:
                    Log.w(TAG, "FW version is lower than SDK, but compatible. Update may available", e);
                    return true;
                // Any type other than 1 or 2 is treated as incompatible.
                default:
                    Log.e(TAG, "Unexpected exception type: " + e.getType());
                    return false;
            }
        } catch (Throwable e) {
            Log.e(TAG, "Unexpected exception", e);
            return false;
        }
    }
}
