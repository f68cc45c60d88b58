/*
 * Holds the inputs of one simple-view card: the captured bitmap, the path of an externally
 * captured image, and a location. Every field starts null and is filled through the setters;
 * latitude and longitude are boxed Doubles, so an unset coordinate stays null rather than 0.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.graphics.Bitmap;

public class LensCardSimpleViewInfo {
    private Bitmap capturedBitmap;
    private String externalCaptureImagePath;
    private Double latitude;
    private Double longitude;

    public Bitmap getCapturedBitmap() {
        return capturedBitmap;
    }

    public String getExternalCaptureImagePath() {
        return externalCaptureImagePath;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setCapturedBitamp(Bitmap bitmap) {
        capturedBitmap = bitmap;
    }

    public void setExternalCaptureImagePath(String externalCaptureImagePath) {
        this.externalCaptureImagePath = externalCaptureImagePath;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }


}
