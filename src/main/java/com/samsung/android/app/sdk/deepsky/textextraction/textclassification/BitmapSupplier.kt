package com.samsung.android.app.sdk.deepsky.textextraction.textclassification

import android.graphics.Bitmap

/**
 * Hands over a picture when it is asked for, e.g. as the input buffer of a framework session. kind names the place
 * the supplier was made for; every kind supplies the picture unchanged.
 */
class BitmapSupplier(private val bitmap: Bitmap, val kind: Int) : () -> Bitmap {
    override fun invoke(): Bitmap = bitmap
}
