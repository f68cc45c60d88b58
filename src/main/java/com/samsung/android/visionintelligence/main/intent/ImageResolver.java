/*
 * Decides whether an image file's pixel size is acceptable for processing. It reads only the
 * image's width and height, then checks two limits read through MetaDataUtil: the shorter side
 * must be at least "support_resolution", and the long-to-short side ratio must not exceed
 * "support_ratio".
 */
package com.samsung.android.visionintelligence.main.intent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.samsung.android.visionintelligence.util.MetaDataUtil;

public class ImageResolver {
    private static final String TAG = "ImageResolver";

    /*
        check image resolution
        return
            true : Supported resolution
            false : not supported
     */
    public static boolean checkImageResolution(Context context, String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory, so
        // large images can be checked cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        final int shortSide, longSide;

        Log.d(TAG, "Image Size: " + options.outWidth + ", " + options.outHeight);
        // Comparing short and long sides makes the check independent of orientation, so 3000x4000
        // and 4000x3000 give the same result.
        shortSide = Math.min(options.outWidth, options.outHeight);
        longSide = Math.max(options.outWidth, options.outHeight);

        try {
            int supportSize = MetaDataUtil.readInt(context, "support_resolution");
            Log.d(TAG, "supportSize : " + supportSize);
            if (shortSide < supportSize) {
                Log.d(TAG, "Not Supported Resolution");
                return false;
            }

            float supportRatio = MetaDataUtil.readFloat(context, "support_ratio");
            // Example: a 4000x3000 image has a ratio of 4000 / 3000 ≈ 1.33 and is rejected only if
            // "support_ratio" is below that.
            double ratio = (double) longSide / shortSide;
            if (ratio > supportRatio) {
                Log.d(TAG, "Not Supported ratio");
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If either limit cannot be read, the image is treated as unsupported.
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
