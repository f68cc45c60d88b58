package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state

/**
 * Represents the vertical expansion state of a capsule element.
 *
 * This sealed class defines the possible vertical expansion states for UI elements
 * like the capsule itself or its list of contents.
 */
sealed class ExpandState {
    /**
     * Indicates that the element is currently in its collapsed state.
     */
    data object Collapsed : ExpandState()

    /**
     * Indicates that the element is currently in its expanded state.
     */
    data object Expanded : ExpandState()
}
