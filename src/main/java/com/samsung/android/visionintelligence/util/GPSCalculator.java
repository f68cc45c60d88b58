/*
 * Converts EXIF-style degree/minute/second rational strings into signed decimal degrees, and
 * treats the exact pair 0,0 as no location.
 */
package com.samsung.android.visionintelligence.util;

public class GPSCalculator {
    public static Double LatitudeConvertFromDMStoDecimalDegree(String DMS, String ref) {
        double convertedDMS;

        if(DMS == null || ref == null) {
            return null;
        }

        // Any reference other than exactly "N", including lowercase or empty, makes the result
        // negative.
        if(ref.equals("N")) {
            convertedDMS = convertToDegree(DMS);
        } else {
            convertedDMS = 0 - convertToDegree(DMS);
        }

        return convertedDMS;
    }

    public static Double LongitudeConvertFromDMStoDecimalDegree(String DMS, String ref) {
        double convertedDMS;

        if(DMS == null || ref == null) {
            return null;
        }

        // Any reference other than exactly "E", including lowercase or empty, makes the result
        // negative.
        if(ref.equals("E")) {
            convertedDMS = convertToDegree(DMS);
        } else {
            convertedDMS = 0 - convertToDegree(DMS);
        }

        return convertedDMS;
    }

    /**
     * Expects three comma-separated rationals; for example 37/1,30/1,3600/100 gives 37 + 30/60 +
     * 36/3600 = 37.51. Fewer parts or a missing slash throw ArrayIndexOutOfBoundsException, and
     * non-numeric text throws NumberFormatException; neither is caught here.
     */
    private static double convertToDegree(String DMS) {
        double result = 0f;
        String[] degMinSecWithoutComma = DMS.split(",",3);
        String[] degValues = degMinSecWithoutComma[0].split("/", 2);
        double deg = Double.parseDouble(degValues[0]) / Double.parseDouble(degValues[1]);

        String[] minValues = degMinSecWithoutComma[1].split("/", 2);
        double min = Double.parseDouble(minValues[0]) / Double.parseDouble(minValues[1]);

        String[] secValues = degMinSecWithoutComma[2].split("/", 2);
        double sec = Double.parseDouble(secValues[0]) / Double.parseDouble(secValues[1]);

        result = deg + (min/60) + (sec/3600);
        return result;

    }

    /**
     * Returns false only for the exact pair 0,0, which is the fallback that
     * ExifManager.getLocationByURI returns when it finds nothing.
     */
    public static boolean isValidGPS(double latitude, double longitude) {
        if (Double.compare(latitude, 0d) != 0 ||
                Double.compare(longitude, 0d) != 0)
            return true;
        else
            return false;
    }
}
