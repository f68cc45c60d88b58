package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state.ExpandState
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state.ToggleState
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.Capsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.ExpandableCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.SimpleCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.ToggleCapsule

/**
 * Represents user interaction events that can occur on a capsule.
 *
 * This sealed class ensures that only the events defined here can be emitted.
 *
 * It serves as the common base class for capsule events passed to the listener interfaces.
 *
 * @property capsule The capsule identity included with every event.
 */
sealed class CapsuleEvent private constructor(private val capsule: Capsule) {
    /**
     * Represents an interaction causing the capsule's expanded state change.
     *
     * @property capsule The capsule identity.
     * @property state The new state of the expansion UI element.
     */
    class OnExpanded(
        val capsule: ExpandableCapsule,
        val state: ExpandState,
    ) : CapsuleEvent(capsule)

    /**
     * Represents a toggle click action occurring on the capsule.
     *
     * @property capsule The capsule identity.
     * @property state The state of the toggle UI element after the click.
     */
    class OnToggled(
        val capsule: ToggleCapsule,
        val state: ToggleState,
    ) : CapsuleEvent(capsule)

    /**
     * Represents a click action occurring on the capsule.
     *
     * @property capsule The capsule identity.
     */
    class OnClick(
        val capsule: SimpleCapsule,
    ) : CapsuleEvent(capsule)
}
