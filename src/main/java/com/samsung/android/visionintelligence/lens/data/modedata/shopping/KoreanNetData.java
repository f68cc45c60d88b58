package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

/**
 * A product found through the KoreanNet barcode lookup. SPayModeData only keeps a list of them as
 * the fallback result; no field of it is read yet.
 */
public class KoreanNetData {
}
