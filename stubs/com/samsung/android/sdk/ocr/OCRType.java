// Stand-in for the Samsung OCR SDK's recognition types: all text, or handwriting only.
package com.samsung.android.sdk.ocr;

public enum OCRType {
    OCR_ALL,
    OCR_PRINTED,
    OCR_HANDWRITTEN
}
