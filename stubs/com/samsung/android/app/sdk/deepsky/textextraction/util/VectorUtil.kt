// Stand-in for the Deep Sky text extraction SDK's vector helpers: a point kept inside a rectangle.
package com.samsung.android.app.sdk.deepsky.textextraction.util

import android.graphics.Point
import android.graphics.Rect

object VectorUtil {
    /** The point of rect nearest to point (point itself when it is inside). */
    @JvmStatic
    fun calcBoundedPoint(point: Point, rect: Rect): Point =
        Point(point.x.coerceIn(rect.left, maxOf(rect.left, rect.right)), point.y.coerceIn(rect.top, maxOf(rect.top, rect.bottom)))
}
