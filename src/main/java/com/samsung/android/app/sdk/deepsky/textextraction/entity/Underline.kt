/*
 * Underline segment given by its start and stop points.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.entity

import android.graphics.PointF

data class Underline(
    val start: PointF,
    val stop: PointF
)
