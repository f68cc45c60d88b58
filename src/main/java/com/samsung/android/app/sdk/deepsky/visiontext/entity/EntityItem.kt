/*
 * Describes one found entity: its type, text, bounding rect, polygon, underline segments, label
 * and score, which defaults to 1.0.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.entity

import android.graphics.Point
import android.graphics.Rect

data class EntityItem(
    val type: EntityType,
    val text: String,
    val rect: Rect,
    val poly: List<Point>,
    val underlines: List<Underline>,
    val label: Int,
    val score: Float = 1.0f
)
