/*
 * Turns an RGB pixel, or the centre patch of a frame, into one of 33 colour codes (0 to 32) and
 * turns a code into a localized name. getColorValue picks the nearest reference colour by weighted
 * distance; getCenterColorValue averages a small centre square and passes that average to
 * getColorValue. getColorText splits the code range over three switch helpers and returns null for
 * a null context or any code without a case, such as -1 or a code above 32. Codes 24 and 26 share
 * the names of codes 6 and 0.
 */
package com.samsung.android.visionintelligence.accessibility.colorDetector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.samsung.android.visionintelligence.R;

public class ColorDetectorUtil {
    private static final String TAG = ColorDetectorUtil.class.getSimpleName();

    /**
     * Each code is both an index into REFERENCE_COLORS and a switch case below, so the two must
     * stay in step.
     */
    private static final int COLOR_DARK_SKIN = 0;
    private static final int COLOR_LIGHT_BEIGE = 1;
    private static final int COLOR_SKY_BLUE = 2;
    private static final int COLOR_FOREST_GREEN = 3;
    private static final int COLOR_VIOLET = 4;
    private static final int COLOR_BLUISH_GREEN = 5;
    private static final int COLOR_ORANGE = 6;
    private static final int COLOR_PURPLISH_BLUE = 7;
    private static final int COLOR_PINKISH_RED = 8;
    private static final int COLOR_PURPLE = 9;
    private static final int COLOR_YELLOWISH_GREEN = 10;
    private static final int COLOR_YELLOWISH_ORANGE = 11;
    private static final int COLOR_BLUE = 12;
    private static final int COLOR_GREEN = 13;
    private static final int COLOR_RED = 14;
    private static final int COLOR_YELLOW = 15;
    private static final int COLOR_MAGENTA = 16;
    private static final int COLOR_CYAN = 17;
    private static final int COLOR_WHITE = 18;
    private static final int COLOR_SILVER = 19;
    private static final int COLOR_LIGHT_GRAY = 20;
    private static final int COLOR_MOUSE_GRAY = 21;
    private static final int COLOR_DARK_GRAY = 22;
    private static final int COLOR_BLACK = 23;
    private static final int COLOR_DARK_ORANGE = 24;
    private static final int COLOR_DARK_YELLOW = 25;
    private static final int COLOR_DARK_BROWN = 26;
    private static final int COLOR_DARK_GREEN = 27;
    private static final int COLOR_DARK_BLUE = 28;
    private static final int COLOR_DARK_BLUISH_GREEN = 29;
    private static final int COLOR_CARROT_ORANGE = 30;
    private static final int COLOR_DARK_RED = 31;
    private static final int COLOR_DARK_PINK = 32;

    /**
     * Reference sRGB value of each code, indexed by code (0 to 32). A pixel is named by the
     * reference nearest to it.
     */
    private static final int[] REFERENCE_COLORS = {
            0x73523F, 0xE0C8A8, 0x7AB4E6, 0x228B22, 0x8F5FD0, 0x2AA198, 0xF08C1E, 0x4B55B4, 0xD2415A,
            0x80308C, 0x9ACD32, 0xFFB020, 0x1E50DC, 0x28B43C, 0xDC1E1E, 0xFAE11E, 0xE628C8, 0x1EDCE6,
            0xF8F8F8, 0xC8C8CC, 0xA8A8A8, 0x7C7C7C, 0x505050, 0x141414, 0xB45A14, 0x9B8714, 0x503219,
            0x145A1E, 0x14236E, 0x145F5A, 0xED7D15, 0x8C1414, 0xA0285A,
    };

    /**
     * Names the colour of one pixel: the code (0 to 32) of the reference colour nearest to it,
     * measured with the usual red/green/blue weights of a weighted Euclidean distance.
     */
    public static int getColorValue(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // The table is never empty, so a code from 0 to 32 is always returned and the -1 start is
        // never returned.
        int best = -1;
        long bestDistance = Long.MAX_VALUE;
        for (int code = 0; code < REFERENCE_COLORS.length; code++) {
            int reference = REFERENCE_COLORS[code];
            // Signed differences; squaring below removes the sign.
            long dr = red - Color.red(reference);
            long dg = green - Color.green(reference);
            long db = blue - Color.blue(reference);
            // Weighted so that differences in green, which the eye sees best, count most.
            long distance = 2 * dr * dr + 4 * dg * dg + 3 * db * db;
            // A strict comparison means ties keep the lower code.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = code;
            }
        }
        return best;
    }

    /**
     * Names the colour under the centre of a frame: the pixels of a square of a tenth of the short
     * side around the centre are averaged and the average is named by getColorValue. Returns -1
     * for a missing or empty frame.
     */
    public static int getCenterColorValue(Bitmap frame) {
        // getColorText turns the -1 result into a null name.
        if (frame == null || frame.getWidth() == 0 || frame.getHeight() == 0) {
            return -1;
        }
        // half is a twentieth of the short side and at least 1, so the square's side is about a
        // tenth of it. Example: 1920x1080 gives half 54 and centre (960, 540), so x runs 906 to
        // 1013 and y 486 to 593, a 108x108 square of 11664 pixels.
        int half = Math.max(1, Math.min(frame.getWidth(), frame.getHeight()) / 20);
        int centerX = frame.getWidth() / 2;
        int centerY = frame.getHeight() / 2;
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        // Bounds are clamped and the ends are exclusive. Example: a 1x1 frame gives half 1 and
        // centre (0, 0), so exactly one pixel is read, and count is never zero once width and
        // height are positive.
        for (int y = Math.max(0, centerY - half); y < Math.min(frame.getHeight(), centerY + half); y++) {
            for (int x = Math.max(0, centerX - half); x < Math.min(frame.getWidth(), centerX + half); x++) {
                int pixel = frame.getPixel(x, y);
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
                count++;
            }
        }
        // Integer division truncates each channel average before it is named.
        return getColorValue(Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count)));
    }

    /**
     * Returns null when context is null or when the code has no case.
     */
    public static String getColorText(Context context, int value) {
        String colorString = null;
        if (context == null) {
            Log.e(TAG, "getColorText: context is null");
            return colorString;
        }
        // Negative codes fall into setColorString1, which has no case for them and returns null.
        if (value < 10) {
            colorString = setColorString1(context, value);
        } else if (10 <= value && value < 20) {
            colorString = setColorString2(context, value);
        } else if (20 <= value) {
            // Codes above 32 reach setColorString3's default and give null.
            colorString = setColorString3(context, value);
        }
        return colorString;
    }

    private static String setColorString1(Context mContext, int value) {
        String colorString = null;
        switch (value) {
            case COLOR_DARK_SKIN:
                colorString = mContext.getString(R.string.colorDetectorDarkskin);
                break;

            case COLOR_LIGHT_BEIGE:
                colorString = mContext.getString(R.string.colorDetectorLightbeige);
                break;

            case COLOR_SKY_BLUE:
                colorString = mContext.getString(R.string.colorDetectorSkyBlue);
                break;

            case COLOR_FOREST_GREEN:
                colorString = mContext.getString(R.string.colorDetectorForestGreen);
                break;

            case COLOR_VIOLET:
                colorString = mContext.getString(R.string.colorDetectorViolet);
                break;

            case COLOR_BLUISH_GREEN:
                colorString = mContext.getString(R.string.colorDetectorBluishGreen);
                break;

            case COLOR_ORANGE:
                colorString = mContext.getString(R.string.colorDetectorOrange);
                break;

            case COLOR_PURPLISH_BLUE:
                colorString = mContext.getString(R.string.colorDetectorPurplishBlue);
                break;

            case COLOR_PINKISH_RED:
                colorString = mContext.getString(R.string.colorDetectorPinkishRed);
                break;

            case COLOR_PURPLE:
                colorString = mContext.getString(R.string.colorDetectorPurple);
                break;
            default:
                break;
        }
        return colorString;
    }

    private static String setColorString2(Context mContext, int value) {
        String colorString = null;
        switch (value) {
            case COLOR_YELLOWISH_GREEN:
                colorString = mContext.getString(R.string.colorDetectorYellowishGreen);
                break;

            case COLOR_YELLOWISH_ORANGE:
                colorString = mContext.getString(R.string.colorDetectorYellowishOrange);
                break;

            case COLOR_BLUE:
                colorString = mContext.getString(R.string.colorDetectorBlue);
                break;

            case COLOR_GREEN:
                colorString = mContext.getString(R.string.colorDetectorGreen);
                break;

            case COLOR_RED:
                colorString = mContext.getString(R.string.colorDetectorRed);
                break;

            case COLOR_YELLOW:
                colorString = mContext.getString(R.string.colorDetectorYellow);
                break;

            case COLOR_MAGENTA:
                // The resource is used under the name colorDetectorMagneta as it stands.
                colorString = mContext.getString(R.string.colorDetectorMagneta);
                break;

            case COLOR_CYAN:
                colorString = mContext.getString(R.string.colorDetectorCyan);
                break;

            case COLOR_WHITE:
                colorString = mContext.getString(R.string.colorDetectorWhite);
                break;

            case COLOR_SILVER:
                colorString = mContext.getString(R.string.colorDetectorSilver);
                break;
            default:
                break;
        }
        return colorString;
    }

    private static String setColorString3(Context mContext, int value) {
        String colorString = null;
        switch (value) {
            case COLOR_LIGHT_GRAY:
                colorString = mContext.getString(R.string.colorDetectorLightGray);
                break;

            case COLOR_MOUSE_GRAY:
                colorString = mContext.getString(R.string.colorDetectorMouseGray);
                break;

            case COLOR_DARK_GRAY:
                colorString = mContext.getString(R.string.colorDetectorDarkGray);
                break;

            case COLOR_BLACK:
                colorString = mContext.getString(R.string.colorDetectorBlack);
                break;

            case COLOR_DARK_ORANGE:
                // Uses the same string as COLOR_ORANGE, so both codes are spoken alike.
                colorString = mContext.getString(R.string.colorDetectorOrange);
                break;

            case COLOR_DARK_YELLOW:
                colorString = mContext.getString(R.string.colorDetectorDarkYellow);
                break;

            case COLOR_DARK_BROWN:
                // Uses the same string as COLOR_DARK_SKIN, so both codes are spoken alike.
                colorString = mContext.getString(R.string.colorDetectorDarkskin);
                break;

            case COLOR_DARK_GREEN:
                colorString = mContext.getString(R.string.colorDetectorDarkGreen);
                break;

            case COLOR_DARK_BLUE:
                colorString = mContext.getString(R.string.colorDetectorDarkBlue);
                break;

            case COLOR_DARK_BLUISH_GREEN:
                colorString = mContext.getString(R.string.colorDetectorDarkBluishGreen);
                break;

            case COLOR_CARROT_ORANGE:
                colorString = mContext.getString(R.string.colorDetectorCarrotOrange);
                break;

            case COLOR_DARK_RED:
                colorString = mContext.getString(R.string.colorDetectorDarkRed);
                break;

            case COLOR_DARK_PINK:
                colorString = mContext.getString(R.string.colorDetectorDarkPink);
                break;
            default:
                break;
        }
        return colorString;
    }
}
