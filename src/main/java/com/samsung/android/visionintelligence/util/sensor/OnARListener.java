package com.samsung.android.visionintelligence.util.sensor;

/**
 * Told how the device points for AR: the compass angle and the vertical angle (degrees), the sensor mode in use,
 * whether the compass needs calibrating, and the lowest accuracy the sensors report.
 */
public interface OnARListener {
    void onChanged(float angle, float verticalAngle, int sensorMode, boolean needCalibration, int minAccuracy);
}
