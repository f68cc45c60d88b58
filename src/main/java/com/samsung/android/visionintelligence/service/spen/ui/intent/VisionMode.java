/*
 * Mode codes for vision recognition. MODE_BARCODE through MODE_SKINCARE are distinct powers of two
 * and MODE_NONE is zero. MODE_MORE, MODE_DISCOVER and MODE_VISUALSHOPPING are plain numbers, not
 * single bits.
 */
package com.samsung.android.visionintelligence.service.spen.ui.intent;

public class VisionMode {
    public static final int MODE_NONE = 0;
    public static final int MODE_BARCODE = 1;
    public static final int MODE_QR = 1 << 1;
    public static final int MODE_OCR = 1 << 2;
    public static final int MODE_SHOPPING = 1 << 3;
    public static final int MODE_PLACE = 1 << 4;
    public static final int MODE_ISBN = 1 << 5;
    public static final int MODE_STR = 1 << 6;
    public static final int MODE_WINE = 1 << 7;
    public static final int MODE_SEARCH = 1 << 8;
    public static final int MODE_FOOD = 1 << 9;
    public static final int MODE_SKINCARE = 1 << 11;
    public static final int MODE_MORE = 9999;
    public static final int MODE_DISCOVER = 9013;
    public static final int MODE_VISUALSHOPPING = 9014;
}
