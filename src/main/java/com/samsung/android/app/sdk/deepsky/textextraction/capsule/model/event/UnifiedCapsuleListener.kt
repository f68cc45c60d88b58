package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event

/**
 * A unified listener for all capsule events.
 *
 * Implement this interface to receive a single callback for all capsule events.
 */
interface UnifiedCapsuleListener {
    /**
     * Called when a capsule event is triggered.
     *
     * @param event The [CapsuleEvent] instance representing the specific interaction.
     */
    fun onCapsuleEvent(event: CapsuleEvent)
}
