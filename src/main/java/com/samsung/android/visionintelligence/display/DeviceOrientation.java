/*
 * Integer codes for four device orientations: portrait 0, landscape 1, and their reverse forms 2
 * and 3.
 */
package com.samsung.android.visionintelligence.display;

public class DeviceOrientation {
    public static final int Landscape = 1;
    public static final int Portrait = 0;
    public static final int Reverse_Landscape = 3;
    public static final int Reverse_Portrait = 2;
}
