/*
 * Builds absolute directory and file paths for the app's working files. These sit under
 * IntelligentCam in internal storage, under the same folder in app-specific external storage with
 * optional per-day subfolders, and in a fixed gallery folder. Each getter rebuilds its path on
 * every call and stores it in a static field. Most directory getters also pass the path to
 * FileManager.makeDirectory before returning it.
 */
package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VIFiePath {
    /**
     * Computed once when the class loads, from the shared external storage root rather than the
     * app-specific directory.
     */
    public static final String jpgsavePath = Environment.getExternalStorageDirectory() + "/DCIM/Welnetix Vision/";
    private static final String TAG = "VIFiePath";
    /**
     * Each static field holds the last value its getter built; getters rebuild it rather than
     * reading it back.
     */
    private static String savePathInternal;
    private static String savePathExternal;
    private static String Today;

    private static String savethumb_shoppingPath;
    private static String savethumb_winePath;
    private static String saveImagePath_fromSbrowser;

    private static String tmpWineThumbnailFilename;

    static {
        savePathInternal = null;
        savePathExternal = null;
        Today = null;

        savethumb_shoppingPath = null;
        savethumb_winePath = null;
        saveImagePath_fromSbrowser = null;

        tmpWineThumbnailFilename = null;
    }

    private static String getSavePathInternal(Context context) {
        VIFiePath.savePathInternal = context.getFilesDir().getAbsolutePath() + "/IntelligentCam/";
        Log.d(TAG, "savePathInternal: " + VIFiePath.savePathInternal);
        return VIFiePath.savePathInternal;
    }

    private static String getSavePathExternal(Context context) {
        // getExternalFilesDir(null) returns a File, so the path is that File's string form
        // followed by the subfolder.
        VIFiePath.savePathExternal = context.getExternalFilesDir(null) + "/IntelligentCam/";
        Log.d(TAG, "savePathExternal: " + VIFiePath.savePathExternal);
        return VIFiePath.savePathExternal;
    }

    /**
     * Unlike the other public getters that return a directory, this one does not call
     * makeDirectory.
     */
    public static String getImagePath_Sbrowser(Context context) {
        VIFiePath.saveImagePath_fromSbrowser = context.getExternalFilesDir(null) + "/History/sbrowser/";
        Log.d(TAG, "savePathExternal: " + VIFiePath.saveImagePath_fromSbrowser);
        return VIFiePath.saveImagePath_fromSbrowser;
    }

    // intern
    public static String getSceneReaderTempFilePath(Context context) {
        // Returned paths end in a slash, so callers can append a file name directly.
        String SceneReaderTempPath = getSavePathInternal(context) + "SceneReader/";
        Log.d(TAG, "getSceneReaderTempFilePath: " + SceneReaderTempPath);
        FileManager.makeDirectory(SceneReaderTempPath);
        return SceneReaderTempPath;
    }

    public static String getCarTempFilePath(Context context) {
        String CarTempPath = getSavePathInternal(context) + "Car/";
        FileManager.makeDirectory(CarTempPath);
        return CarTempPath;
    }

    public static String getMediaTempFilePath(Context context) {
        String MediaTempPath = getSavePathInternal(context) + "PicturePlay/";
        FileManager.makeDirectory(MediaTempPath);
        return MediaTempPath;
    }

    public static String getShoppingHistoryPath(Context context) {
        VIFiePath.savethumb_shoppingPath = getSavePathInternal(context) + "History/shopping/";
        Log.d(TAG, "getShoppingHistoryPath: " + VIFiePath.savethumb_shoppingPath);
        FileManager.makeDirectory(VIFiePath.savethumb_shoppingPath);
        return VIFiePath.savethumb_shoppingPath;
    }

    public static String getWineHistoryPath(Context context) {
        VIFiePath.savethumb_winePath = getSavePathInternal(context) + "History/wine/";
        Log.d(TAG, "getWineHistoryPath: " + VIFiePath.savethumb_winePath);
        FileManager.makeDirectory(VIFiePath.savethumb_winePath);
        return VIFiePath.savethumb_winePath;
    }

    // extern + today

    public static String getSavePathExternalWithToday(Context context) {
        // Appends an eight-digit yyyyMMdd folder to the external IntelligentCam folder, so files
        // from different days land in separate folders.
        String savePath = getSavePathExternal(context) + getToday() + "/";
        FileManager.makeDirectory(savePath);
        return savePath;
    }

    public static String getSavePathGallery(Context context) {
        String savePath = jpgsavePath;
        FileManager.makeDirectory(savePath);
        return savePath;
    }

    public static String getToday() {
        // Uses the current time in the default time zone, giving year, month and day as eight
        // digits with no separators.
        VIFiePath.Today = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        Log.d(TAG, "Today: " + VIFiePath.Today);
        return VIFiePath.Today;
    }

    public static String gettmpWineThumbnailFilename(Context context) {
        // Calling this also requests today's external folder from makeDirectory, since it goes
        // through getSavePathExternalWithToday.
        VIFiePath.tmpWineThumbnailFilename = getSavePathExternalWithToday(context) + "thumbWine.jpg";
        Log.d(TAG, "tmpWineThumbnailFilename: " + VIFiePath.tmpWineThumbnailFilename);
        return VIFiePath.tmpWineThumbnailFilename;
    }

}
