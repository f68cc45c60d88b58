/*
 * Image helpers for the shopping providers: they shrink a picture so its longer side fits a limit
 * and save it as a JPEG, scale a region of interest by the same factor, clamp that region to the
 * saved image, and cap text size under large font scales. The save methods return the divisor they
 * used. Callers pass that divisor to resizeROI so the region matches the stored file.
 * resizeInvalidROI then decodes that file, so it must run after the save. The class keeps no
 * per-instance state.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.util.ImageLoader;
import com.samsung.android.visionintelligence.util.PathUtils;
import com.samsung.android.visionintelligence.util.VIFiePath;

public class ShoppingCommonImgUtil {
    private static final String TAG = "ShoppingCommonImgUtil";
    /**
     * JPEG quality, on a 0 to 100 scale, for the Syte (and Visenze) upload image.
     */
    private static final int SYTE_JPEG_QUALITY = 80;

    /**
     * Created lazily by getInstance; volatile so that the double-checked locking there publishes a
     * fully built object.
     */
    private static volatile ShoppingCommonImgUtil mInstance = null;

    private ShoppingCommonImgUtil() {

    }

    /**
     * Limits the effect of the system font scale on a TextView to 1.3. Above that level the
     * current size is divided by the scale and multiplied by 1.3, so 40 px at scale 2.0 becomes 26
     * px. At 1.3 or below nothing changes, and null arguments are only logged.
     */
    public static void applyUpToLargeLevel(Context context, TextView textView) {
        if (context == null) {
            Log.e(TAG, "applyUpToLargeLevel: null context ");
            return;
        }
        if (textView == null) {
            Log.e(TAG, "applyUpToLargeLevel: null textView");
            return;
        }

        float fontScale = context.getResources().getConfiguration().fontScale;

        float LARGE_LEVEL = 1.3f;
        if (fontScale > LARGE_LEVEL) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    textView.getTextSize() / fontScale * LARGE_LEVEL);
        }
    }

    /**
     * Double-checked locking: the lock is taken only while mInstance is still null, and the second
     * check stops two racing threads from each creating an instance.
     */
    public static ShoppingCommonImgUtil getInstance() {
        if (mInstance == null) {
            synchronized (ShoppingCommonImgUtil.class) {
                if (mInstance == null) {
                    mInstance = new ShoppingCommonImgUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Scales the whole bitmap, not the roi, to the given size and writes it as a JPEG; roi is used
     * only for the log line. With filter false the scaling skips bilinear filtering.
     */
    private void resizeStoreImage(Bitmap bm, Rect roi, int widthToScale, int heightToScale, boolean filter,
                                  String tmpSrcDirPath, String tmpDstImageFileName, int jpegQuality, float ratio) {
        Log.d(TAG, String.format("(1) Resize, from %dx%d to %dx%d",
                roi.width(), roi.height(), widthToScale, heightToScale));
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, widthToScale, heightToScale, filter);
        Log.d(TAG, String.format("(3) Saved with jpeg quality %d", jpegQuality));
        ImageLoader.getInstance().saveBitmap(
                /*src*/scaledBitmap,
                /*targetFilePath*/tmpSrcDirPath,
                /*targetFileName*/tmpDstImageFileName,
                /*jpegQuality*/jpegQuality,
                /*DoRecycleSource*/false);
    }

    /**
     * Clamps the rect in place to the bounds of the image stored at imagePath, so (-3, 10, 970,
     * 500) against a 960x720 image becomes (0, 10, 960, 500). Only edges outside the image move.
     */
    public void resizeInvalidROI(@NonNull Context context,
                                                @NonNull String imagePath,
                                                @NonNull Rect strROIvalue) {
        // Decodes the saved file, so that file must already exist when this runs.
        Bitmap bm = ImageLoader.getInstance().loadImage(context, imagePath).bitmap;

        int scaledWidth = bm.getWidth();
        int scaledHeight = bm.getHeight();

        if (strROIvalue.left < 0) {
            strROIvalue.left = 0;
        }

        if (strROIvalue.right > scaledWidth) {
            strROIvalue.right = scaledWidth;
        }

        if (strROIvalue.top < 0) {
            strROIvalue.top = 0;
        }

        if (strROIvalue.bottom > scaledHeight) {
            strROIvalue.bottom = scaledHeight;
        }
    }

    /**
     * Divides every edge by ratio and rounds to the nearest int by adding 0.5 before truncating,
     * so ratio 2.0 turns left 101 into 51 and right 900 into 450. A new Rect is returned and
     * ROIvalue is left unchanged.
     */
    public Rect resizeROI(Context context, float ratio, Rect ROIvalue) {
        Log.d(TAG, String.format("resizeROI"));

        Rect tROIvalue = new Rect();
        int right = (int) ((ROIvalue.right / ratio) + 0.5f);
        int left = (int) ((ROIvalue.left / ratio) + 0.5f);
        int top = (int) ((ROIvalue.top / ratio) + 0.5f);
        int bottom = (int) ((ROIvalue.bottom / ratio) + 0.5f);

        tROIvalue.left = left;
        tROIvalue.right = right;
        tROIvalue.top = top;
        tROIvalue.bottom = bottom;

        Log.d(TAG, "*** ROI_VALUE: " + String.format("[%d,%d,%d,%d]", ROIvalue.left, ROIvalue.right, ROIvalue.top, ROIvalue.bottom).toString());
        Log.d(TAG, "*** RESIZED_ROI_VALUE: " + String.format("[%d,%d,%d,%d]", left, right, top, bottom).toString());

        return tROIvalue;
    }

    /**
     * Writes the downscaled copy as SyteImg.jpg under PathUtils.getPath and returns the divisor,
     * which is 1.0 when no scaling was needed.
     */
    public float saveSyteResizeImage(Context context, Bitmap bitmap, int maxSize) {
        return saveResizeImage(bitmap, maxSize, PathUtils.getPath(context), "SyteImg.jpg");
    }

    /**
     * The same downscaling for the Visenze upload image, written as VisenzeImg.jpg in the shopping
     * history folder, where VisenzeModeRequester points its search. Returns the divisor used.
     */
    public float saveVisenzeResizeImage(Context context, Bitmap bitmap, int maxSize) {
        return saveResizeImage(bitmap, maxSize, VIFiePath.getShoppingHistoryPath(context), "VisenzeImg.jpg");
    }

    /**
     * The longer side sets the scale, and height is used when both sides are equal. If that side
     * is below maxSize, the size is kept and the ratio is 1.0. Otherwise the ratio is the longer
     * side over maxSize, so 1920x1080 with maxSize 960 gives ratio 2.0 and 960x540. Both cases
     * write the image at quality 80.
     */
    private float saveResizeImage(Bitmap bitmap, int maxSize, String dirPath, String fileName) {
        float ratio;
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        int widthToScale;
        int heightToScale;
        ratio = 1.0f;

        if (srcWidth > srcHeight) {
            if (srcWidth < maxSize) {
                widthToScale = srcWidth;
                heightToScale = srcHeight;
            } else {
                ratio = srcWidth / (float) maxSize;
                widthToScale = (int) ((srcWidth / ratio) + 0.5f);
                heightToScale = (int) ((srcHeight / ratio) + 0.5f);
            }
        } else {
            if (srcHeight < maxSize) {
                widthToScale = srcWidth;
                heightToScale = srcHeight;
            } else {
                ratio = srcHeight / (float) maxSize;
                heightToScale = (int) ((srcHeight / ratio) + 0.5f);
                widthToScale = (int) ((srcWidth / ratio) + 0.5f);
            }
        }

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The Syte file name must match SyteImgUtil.tmpSyteImageFilename, which SyteModeRequester
        // uses to point the search at this file.
        resizeStoreImage(bitmap, rect, widthToScale, heightToScale, false, dirPath, fileName, SYTE_JPEG_QUALITY, ratio);
        return ratio;
    }
}
