/*
 * File names for Syte images; tmpSyteImageFilename must equal the name ShoppingCommonImgUtil
 * writes.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

public final class SyteImgUtil {
    public static final String tmpSyteImageFilename = "SyteImg.jpg";
    public static final String CROP_IMAGE_FILENAME = "shopping_syte_crop.jpg";
}
