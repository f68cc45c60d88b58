package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model

/**
 * Represents an entity that has a specific priority level.
 *
 * This interface allows for the sorting and management of various data models
 * (such as capsules) based on their priority.
 */
interface Prioritized {
    /**
     * The priority level of this item.
     */
    val priority: Int
}
