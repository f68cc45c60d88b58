package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state

/**
 * Represents the visual or logical state of a toggleable element.
 *
 * This sealed class defines the possible binary states that a UI element can represent.
 *
 * For example, this is used by capsules with toggle interactions.
 */
sealed class ToggleState {
    /**
     * Indicates that the element is currently in the inactive ("off") state.
     */
    data object Off : ToggleState()

    /**
     * Indicates that the element is currently in the active ("on") state.
     */
    data object On : ToggleState()
}
