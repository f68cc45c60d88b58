/*
 * Integer codes for camera preview aspect ratios, one per named ratio; the twelve values use each
 * of 0 to 11 once, but their numeric order does not follow the ratio sizes.
 */
package com.samsung.android.visionintelligence.define;

public class CameraPreviewMode {
    public static final int RATIO_16_10 = 4;
    public static final int RATIO_16_9 = 0;
    public static final int RATIO_185_9 = 5;
    public static final int RATIO_195_9 = 7;
    public static final int RATIO_19_9 = 6;
    public static final int RATIO_20_9 = 8;
    public static final int RATIO_21_9 = 9;
    public static final int RATIO_22_9 = 10;
    public static final int RATIO_25_9 = 11;
    public static final int RATIO_42_3 = 2;
    public static final int RATIO_4_3 = 1;
    public static final int RATIO_5_4 = 3;
}
