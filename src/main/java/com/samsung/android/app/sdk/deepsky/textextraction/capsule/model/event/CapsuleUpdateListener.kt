package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event

/**
 * Listener interface for observing update events from data models.
 */
interface CapsuleUpdateListener {
    /**
     * Called when a capsule requests an update event to synchronize the UI.
     *
     * @param event The event of the capsule that triggered the update.
     */
    fun onCapsuleUpdate(event: CapsuleEvent)
}
