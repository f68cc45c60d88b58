package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

/**
 * An interface for receiving updates about handle move event
 */
internal interface HandleMoveListener {
    /** Called when handle is moving */
    fun onHandleMoving()

    /** Called when handle stops moving */
    fun onHandleStop()
}
