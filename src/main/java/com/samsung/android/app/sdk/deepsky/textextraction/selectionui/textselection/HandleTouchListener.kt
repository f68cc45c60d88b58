package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

/**
 * An interface for receiving updates about handle touch event
 */
internal interface HandleTouchListener {
    /**
     * Called when handle is touched
     * @param isStartHandleTouched whether start handle is touched
     */
    fun onHandleTouched(isStartHandleTouched: Boolean)
}
