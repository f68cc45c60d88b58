package com.samsung.android.visionintelligence.util.files;

/**
 * Where a picture was taken, in decimal degrees; (0, 0) when it is not known.
 */
public final class LocationData {
    public final double latitude;
    public final double longitude;

    public LocationData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
