/*
 * Keeps an image path, a JSON result string and a region Rect in static fields, so one part of the
 * process can store them and another read them later without passing an instance. Each getter logs
 * the value it returns, and so do the path and JSON setters. Because the fields are public, code
 * can also read or write them directly and skip that logging.
 */
package com.samsung.android.visionintelligence.service.voice_connection;

import android.graphics.Rect;
import android.util.Log;

public class ShoppingIO {

    private static final String TAG = ShoppingIO.class.getSimpleName();
    public static String jsonResult;
    public static String imagePath;
    public static Rect roiRect;

    public static String getSPayShoppingInputPath() {
        Log.d(TAG, "getSPayShoppingInputPath() imagePath: " + imagePath);
        return imagePath;
    }

    public static String getSPayShoppingJSONResult() {
        Log.d(TAG, "getSPayShoppingJSONResult() : " + jsonResult);
        return jsonResult;
    }

    public static Rect getSPayShoppingROI() {
        Log.d(TAG, "getSPayShoppingROI() : " + roiRect);
        return roiRect;
    }

    public static void setSPayShoppingInputPath(String mimgPath) {
        Log.d(TAG, "getSPayShoppingInputPath() mimgPath: " + mimgPath);
        imagePath = mimgPath;
    }

    public static void setSPayShoppingJSONResult(String mjsonResut) {
        Log.d(TAG, "setSPayShoppingJSONResult() : " + mjsonResut);

        jsonResult = mjsonResut;
    }

    /**
     * Unlike the other two setters, this one writes no log line.
     */
    public static void setSPayShoppingROI(Rect rect) {
        roiRect = rect;
    }
}
