/*
 * Static helpers that prepare the product-search input and keep its output.
 * setKorea11stShoppingInput loads the source image, crops it to a region and stores the crop path.
 * runShoppingThread then starts a daemon Korea11stProductSearchMain with an image path, and that
 * thread writes the raw JSON reply back through setKorea11stShoppingJSONResult. All state lives in
 * static fields shared by every caller, so each new search overwrites the previous crop path and
 * reply.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.korea11st;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.cp.shopping.visioncloud.VisionCloudImgUtil;
import com.samsung.android.visionintelligence.util.ImageLoader;

import java.io.InputStream;
import java.net.URL;

/**
 * The ShoppingIO provides simple input and Output handling.
 *
 */

public class ShoppingIO extends Thread {

    private static final String TAG = ShoppingIO.class.getSimpleName();

    /**
     * Set to the crop path by setKorea11stShoppingInputPath; runShoppingThread takes its path as
     * an argument instead of reading this field.
     */
    public static String mImagePath;
    public static Rect roiRect;
    public static String cropImagePath;
    public static String jsonResult;

    /**
     * Holds the last bitmap loaded from a path, or null after a failed load.
     */
    private static Bitmap loadedBmp = null;

    /**
     * get bitmap image from url.
     */
    public static Bitmap getBitmap(String url) {
        // Returns null on any failure, including a malformed URL or a stream that decodes to
        // nothing; try-with-resources closes the stream either way.
        Bitmap result = null;
        Log.e(TAG, "getBitmap");
        try {
            URL aURL = new URL(url);

            try (InputStream in = aURL.openStream()) {
                result = BitmapFactory.decodeStream(in);
            }

            Log.d(TAG, "Make Bitmap from U");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * get bitmap image from Image Path.
     */
    public static Bitmap getBitmap(String imgPath, Context mContext) {
        Log.d(TAG, "setImageBitmapPath");
        try {
            // A loader reply with a null bitmap throws at getWidth below and lands in the catch,
            // so callers get null.
            ImageLoader.BitmapWrapper wrapper = ImageLoader.getInstance().loadBitmap(mContext, imgPath);
            loadedBmp = wrapper.bitmap;
            Log.d(TAG, String.format("Image size : %d x %d", loadedBmp.getWidth(), loadedBmp.getHeight()));
            Log.d(TAG, "bmp:" + loadedBmp + ",r?" + loadedBmp.isRecycled());
            return loadedBmp;
        } catch (Exception e) {
            e.printStackTrace();
            loadedBmp = null;
            Log.d(TAG, "Fail to load Bitmap Image");
            return null;
        }
    }

    /**
     * get cropped image path.
     */
    public static String getKorea11stCropImagePath() {
        Log.d(TAG, "getKorea11stCropImagePath() : " + cropImagePath);
        return cropImagePath;
    }

    /**
     * get Visioncloud Result.
     */
    public static String getKorea11stShoppingJSONResult() {
        // Returns null until a search thread has stored a reply.
        Log.d(TAG, "getKorea11stShoppingJSONResult() jsonResult: " + jsonResult);
        return jsonResult;
    }

    /**
     * Starts a search for the given image path; with a null path and no search text the thread
     * reports failure straight away.
     */
    public static void runShoppingThread(String inputPath, Korea11stProductSearchMain.OnKorea11stProductSearchResultListener listener, Korea11stInfo info) {
        Log.d(TAG, "runShoppingThread");
        // [2.1] Vision Cloud Server Connection class
        Korea11stProductSearchMain korea11stProductSearchMain = new Korea11stProductSearchMain(info);

        // [2.2] set image data
        korea11stProductSearchMain.setImagePath(inputPath);

        // Daemon, so a pending search does not keep the process alive; this must come before
        // start, which would otherwise make setDaemon throw.
        korea11stProductSearchMain.setDaemon(true);

        // [2.3] set result listener
        korea11stProductSearchMain.setOnKorea11stProductSearchResultListener(listener);

        // [2.3] Run Vision Cloud Server Query Thread
        korea11stProductSearchMain.start();
    }

    /**
     * set Input Path of Image.
     */
    public static void setKorea11stShoppingInput(String imgpath, Rect roiRect, Context mContext) {
        // [1] Crop Image from ROI Path
        cropImagePath = VisionCloudImgUtil.saveCropImage2(mContext, getBitmap(imgpath, mContext), roiRect);

        // [2] Set Visoncloud Input Path
        setKorea11stShoppingInputPath(cropImagePath);
    }

    /**
     * set Input Path of Image(Cropped Image of ROI).
     */
    public static void setKorea11stShoppingInputPath(String cropimgPath) {
        // Only stores the path; nothing here starts a search.
        Log.d(TAG, "setKorea11stShoppingInputPath() mimgPath: " + cropimgPath);
        mImagePath = cropimgPath;
    }

    /**
     * set String Visioncloud Result.
     */
    public static void setKorea11stShoppingJSONResult(String cloudjsonResult) {
        // Overwrites any earlier reply, with null when the request returned no body.
        Log.d(TAG, "setKorea11stShoppingJSONResult() : " + cloudjsonResult);
        jsonResult = cloudjsonResult;
    }
}
