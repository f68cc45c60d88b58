package com.samsung.android.visionintelligence.util.sensor;

/**
 * Told when the device turns to another orientation (one of CompensationSensorManager's DEVICE_ values).
 */
public interface OnDeviceOrientationListener {
    void onChanged(int deviceOrientation);
}
