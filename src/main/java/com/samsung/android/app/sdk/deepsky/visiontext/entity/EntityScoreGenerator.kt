package com.samsung.android.app.sdk.deepsky.visiontext.entity

import android.graphics.Rect

/**
 * Scores an extracted entity by how much of its box lies inside the valid region of the image:
 * 1.0 when there is no valid region or the box is wholly inside it, down to 0.0 when it is wholly
 * outside. Entities with blank text or an unknown type score 0.
 */
class EntityScoreGenerator {
    fun measureEntityScore(text: String, entityType: EntityType, rect: Rect, validRect: Rect?): Float {
        if (text.isBlank() || entityType == EntityType.UNKNOWN) {
            return 0f
        }
        if (validRect == null) {
            return 1f
        }
        val area = rect.width().toLong() * rect.height()
        if (area <= 0L) {
            return if (validRect.contains(rect.left, rect.top)) 1f else 0f
        }
        val inside = Rect(rect)
        if (!inside.intersect(validRect)) {
            return 0f
        }
        return (inside.width().toLong() * inside.height()).toFloat() / area
    }
}
