/*
 * Writes orientation and GPS tags into an image's EXIF data when the settings allow location
 * tagging, and reads a latitude/longitude pair back from a content Uri. addExifInformation checks
 * two preferences and fetches the current location. It then calls the orientation writer and the
 * location writer, and each of them opens its own ExifInterface and saves the file separately. The
 * writers report failure by returning false instead of throwing, and the reader falls back to 0,0
 * when nothing can be read.
 */
package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.util.files.GPS;
import com.samsung.android.visionintelligence.util.files.LocationData;
import com.samsung.android.visionintelligence.util.sensor.LocationInfo;

public class ExifManager
{
    private static final java.lang.String TAG = "ExifManager";

    /**
     * Returns true whenever no exception escapes, including when tagging was skipped because of
     * the settings or because no location was set. The results of the two writers are ignored.
     */
    public static boolean addExifInformation(Context context, java.lang.String imagePath) {
        boolean isGPSAllowed = false;
        boolean isConnectedGPSValid = false;

        try {
            if (context != null) {
                isGPSAllowed = visionSettingPreference.getInstance().getGPSisAllowed(context);
                // Only a connected-GPS value of exactly 3 enables tagging. A null context leaves
                // both flags false, so nothing is written.
                isConnectedGPSValid = visionSettingPreference.getInstance().enableConnectedGPS(context) == 3;
                Log.d(TAG, "isGPsValue : " + isGPSAllowed);
            }
            if (isGPSAllowed && isConnectedGPSValid) {
                LocationInfo location = com.samsung.android.visionintelligence.util.sensor.LocationInfo.createInstance();
                if (location.getIsSetLocation()) {
                    Log.d(TAG, "GPS data exist : ");
                    double lat = location.mLocation.getLatitude();
                    double lon = location.mLocation.getLongitude();

                    // Orientation is written as 1 before the location, replacing any orientation
                    // already stored in the file.
                    int orientation = 1;
                    addExifOrientation(imagePath, Integer.toString(orientation));
                    addExifLocation(imagePath, lat, lon);
                }
            } else {
                Log.d(TAG, "isGPsValue : " + isGPSAllowed +" not save GEO TAG");
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Error: Failed to handle exif", e);
            return false;
        }
    }

    public static boolean addExifLocation(java.lang.String imagePath, double latitude, double longitude) {
        try {
            ExifInterface exif = ObjectHelper.createExifInterface(imagePath);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, GPS.convert(latitude));
            // The comparisons are strict, so a latitude of exactly zero gets S and a longitude of
            // exactly zero gets W. The signed value is passed to GPS.convert unchanged.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude > 0.0D ? "N" : "S");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, GPS.convert(longitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude > 0.0D ? "E" : "W");
            exif.saveAttributes();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean addExifOrientation(java.lang.String imagePath, String orientation) {
        try {
            ExifInterface exif = ObjectHelper.createExifInterface(imagePath);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static LocationData getLocationByURI(Context context, Uri targetUri) {
        double latitude = 0.0;
        double longitude = 0.0;
        final String[] PROJECTION= new String[]{"latitude", "longitude"};

        // Columns are read by position, 0 for latitude and 1 for longitude, matching the
        // projection order. A null cursor, no row or a query error leaves both values at 0.0.
        try (Cursor c = context.getContentResolver().query(targetUri,
                PROJECTION, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                latitude = c.getDouble(0);
                longitude = c.getDouble(1);
            }
        } catch (Exception e) {
            // do nothing
        }
        return new LocationData(latitude, longitude);
    }
}
