/*
 * Static helper that crops a bitmap to a ROI through ImgUtil's default routine under the fixed
 * name shopping_jd_crop.jpg. It returns that routine's result and cannot be instantiated.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.visionintelligence.util.ImgUtil;

public final class JDImgUtil {

    public static final String CROP_IMAGE_FILENAME = "shopping_jd_crop.jpg";

    private JDImgUtil(){
    }

    public static String saveCropImage(Context context, Bitmap bitmap, Rect roi) {
        return ImgUtil.getInstance().defaultSaveCropImage(context, bitmap, roi, CROP_IMAGE_FILENAME);
    }

}
