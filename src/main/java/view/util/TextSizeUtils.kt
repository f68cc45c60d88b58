/*
 * Sets text size from a dimension resource scaled by the font scale, capped at the given ratio.
 * For example, 20px with scale 1.5 and ratio 1.3 becomes 26px, applied as raw pixels.
 */
package view.util

import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.oneui.common.internal.util.MaxFontScaleRatio

object TextSizeUtils {
    @JvmStatic
    fun setScaledTextSize(textView: TextView, resId: Int, maxFontScaleRatio: MaxFontScaleRatio) {
        var currentDevicesScaledDensity = textView.resources.configuration.fontScale
        val ratio = maxFontScaleRatio.ratio
        if (currentDevicesScaledDensity > ratio) {
            currentDevicesScaledDensity = ratio
        }
        val targetSizePx = textView.resources.getDimensionPixelSize(resId) * currentDevicesScaledDensity
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSizePx)
    }
}
