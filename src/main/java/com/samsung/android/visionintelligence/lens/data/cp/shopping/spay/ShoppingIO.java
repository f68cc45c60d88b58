/*
 * Keeps the inputs and outputs of a product search in static fields that every caller shares: the
 * cropped image path, the input path, the JSON result and the last loaded bitmap.
 * setSPayShoppingInput loads the source bitmap, crops it to the region of interest, saves the crop
 * and records the saved path as the input. runShoppingThread hands an image path and a listener to
 * a new SPayProductSearchMain thread, which reports through SPayInfo. Because the fields are
 * static and unsynchronized, a later call overwrites what an earlier one stored.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.spay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.cp.shopping.visioncloud.VisionCloudImgUtil;
import com.samsung.android.visionintelligence.util.ImgUtil;

import java.io.InputStream;
import java.net.URL;

public class ShoppingIO
        extends Thread {
    private static final String TAG = ShoppingIO.class.getSimpleName();

    public static String cropImagePath = null;
    public static String jsonResult = null;
    public static String mImagePath = null;
    static public Rect roiRect = null;
    private static Bitmap loadedBmp = null;
    
    /**
     * Downloads and decodes an image from a URL. Try-with-resources closes the stream. Any
     * exception, including a malformed URL, is logged and yields null.
     */
    public static Bitmap getBitmap(String url) {
        Log.e(TAG, "getBitmap");
        Bitmap result = null;

        try {
            URL oURL = new URL(url);
            try (InputStream in = oURL.openStream()) {
                result = BitmapFactory.decodeStream(in);
            }
            Log.d(TAG, "Make Bitmap from URL");
        } catch (Exception localException) {
            Log.e(TAG, localException.getMessage());
            localException.printStackTrace();
        }
        return result;
    }

    /**
     * Loads through ImgUtil and caches the bitmap in loadedBmp. If loading fails, or returns a
     * null bitmap so that getWidth throws, the cache is reset and null is returned.
     */
    public static Bitmap getBitmap(String path, Context context) {
        Log.d(TAG, "setImageBitmapPath");
        try {
            loadedBmp = ImgUtil.getInstance().load(context, path).bitmap;
            Log.d(TAG, String.format("Image size : %d x %d", loadedBmp.getWidth(), loadedBmp.getHeight()));

            Log.d(TAG, (new StringBuilder("bmp:")).append(loadedBmp).append(",r?").append(loadedBmp.isRecycled()).toString());
            return loadedBmp;
        } catch (Exception e)  {
            e.printStackTrace();
            loadedBmp = null;
            Log.d(TAG, "Fail to load Bitmap Image");
        }
        return null;
    }

    public static String getSPayCropImagePath() {
        Log.d(TAG, "getSPayCropImagePath() : " + cropImagePath);
        return cropImagePath;
    }

    public static String getSPayShoppingJSONResult() {
        Log.d(TAG, "getSPayShoppingJSONResult() jsonResult: " + jsonResult);
        return jsonResult;
    }

    public static void runShoppingThread(String imgPath,
            SPayProductSearchMain.OnSPayProductSearchResultListener listener, SPayInfo rinfo) {
        Log.d(TAG, "runShoppingThread");
        SPayProductSearchMain t1 = new SPayProductSearchMain(rinfo);
        t1.setImagePath(imgPath);
        // As a daemon, the search thread does not keep the JVM from exiting.
        t1.setDaemon(true);
        t1.setOnSPayProductSearchResultListener(listener);
        t1.start();
    }

    /**
     * The bitmap must be loaded before cropping. A failed load passes null on to saveCropImage2,
     * and whatever path it returns becomes both cropImagePath and mImagePath.
     */
    public static void setSPayShoppingInput(String imagePath, Rect roi, Context context) {
        Bitmap mBmp = getBitmap(imagePath, context);
        cropImagePath =  VisionCloudImgUtil.saveCropImage2(context, mBmp, roi);
        setSPayShoppingInputPath(cropImagePath);
    }

    public static void setSPayShoppingInputPath(String mImgPath) {
        Log.d(TAG, "setSPayShoppingInputPath() mimgPath: " + mImgPath);
        mImagePath = mImgPath;
    }

    public static void setSPayShoppingJSONResult(String jResult) {
        Log.d(TAG, "setSPayShoppingJSONResult() : " + jResult);
        jsonResult = jResult;
    }
}
