package com.samsung.android.visionintelligence.util.files;

/**
 * GPS coordinates in the form EXIF stores them.
 */
public final class GPS {
    private GPS() {
    }

    /**
     * A coordinate in degrees as an EXIF rational triple "degrees/1,minutes/1,seconds*1000/1000", sign dropped
     * (the reference tag carries it): 37.5665 gives "37/1,33/1,59400/1000".
     */
    public static String convert(double coordinate) {
        double value = Math.abs(coordinate);
        int degrees = (int) value;
        value = (value - degrees) * 60;
        int minutes = (int) value;
        long millis = Math.round((value - minutes) * 60 * 1000);
        if (millis >= 60000) {
            millis -= 60000;
            minutes++;
        }
        if (minutes >= 60) {
            minutes -= 60;
            degrees++;
        }
        return degrees + "/1," + minutes + "/1," + millis + "/1000";
    }
}
