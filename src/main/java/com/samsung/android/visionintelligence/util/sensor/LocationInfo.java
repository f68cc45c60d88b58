/*
 * Holds one process-wide location and address, read by CompensationSensorManager to decide whether
 * to apply magnetic declination. init clears all three fields, and setLocationInfo stores both
 * values and marks the location as set.
 */
package com.samsung.android.visionintelligence.util.sensor;

import android.location.Location;

public class LocationInfo {
    /**
     * volatile makes double-checked locking in createInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static LocationInfo instance;
    private boolean isSetLocation = false;
    public Location mLocation;
    public String mAddress;

    private LocationInfo() {
        isSetLocation = false;
    }

    /**
     * Returns the single shared instance, creating it on first use; the lock is taken only while
     * the instance is still null.
     */
    public static LocationInfo createInstance(){
        if (instance == null) {
            synchronized (LocationInfo.class) {
                if (instance == null) {
                    instance = new LocationInfo();
                }
            }
        }
        return instance;
    }

    public boolean getIsSetLocation () {
        return isSetLocation;
    }

    /**
     * Resets to the unset state, after which the sensor manager stops adding declination.
     */
    public void init() {
        isSetLocation = false;
        mLocation = null;
        mAddress = null;
    }

    /**
     * Sets isSetLocation to true on every call, whatever is passed as the first argument, and
     * readers then use mLocation as given.
     */
    public void setLocationInfo (boolean isSetLocation, Location location, String address) {
        this.mLocation = location;
        this.mAddress = address;
        this.isSetLocation = true;
    }

}
