/*
 * Static helper that saves a ROI crop through ImgUtil's default routine under
 * shopping_visenze_crop.jpg and returns that routine's result. The private constructor prevents
 * instances.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.visionintelligence.util.ImgUtil;

public final class VisenzeImgUtil {

    public final static String CROP_IMAGE_FILENAME = "shopping_visenze_crop.jpg";
    public final static String tmpVisenzeImageFilename = "VisenzeImg.jpg";

    private VisenzeImgUtil(){
    }

    public static String saveCropImage(Context context, Bitmap bitmap, Rect roi) {
        return ImgUtil.getInstance().defaultSaveCropImage(context, bitmap, roi, CROP_IMAGE_FILENAME);
    }

}
