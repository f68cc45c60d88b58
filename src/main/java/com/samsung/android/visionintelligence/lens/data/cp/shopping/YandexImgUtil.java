/*
 * Crops the shopping picture to a region and saves it as shopping_yandex_crop.jpg for the Yandex
 * image search.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.visionintelligence.util.ImageLoader;

public final class YandexImgUtil {
    public static final String CROP_IMAGE_FILENAME = "shopping_yandex_crop.jpg";

    private YandexImgUtil() {}

    /**
     * Delegates to ImageLoader.cropAndSaveImage with a minimum region of 300, a maximum bitmap
     * size of 960 and JPEG quality 80. It returns what that call returns, which the requester uses
     * as the upload path.
     */
    public static String saveCropImage(Context context, Bitmap bm, Rect roi) {
        int MIN_IMAGE_SIZE = 300;
        int MAX_IMAGE_SIZE = 960;
        int JPEG_QUALITY = 80;
        return ImageLoader.getInstance().cropAndSaveImage(context,
                /*src*/bm,
                /*roi*/roi,
                /*minROI*/MIN_IMAGE_SIZE,
                /*maxBitmap*/MAX_IMAGE_SIZE,
                /*tmpDstImageFileName*/CROP_IMAGE_FILENAME,
                /*jpegQuality*/JPEG_QUALITY);
    }
}
