/*
 * Declares the contract for an on-screen text selection helper. It is bound to a View and given a
 * bitmap, its displayed rect and an OCR result. It turns touches, long presses, a button or
 * coordinates into a text selection that it draws onto a Canvas. It also controls the popup menu,
 * dimming, underlines and haptics.
 */
package com.samsung.android.app.sdk.deepsky.visiontext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult

interface VisionTextDrawHelper {
    /**
     * Receives the whole selected text each time the selection changes; it is registered through
     * setOnSelectedTextChangeListener.
     */
    interface OnSelectedTextChangeListener {
        fun onChanged(text: String)
    }

    fun init(view: View)
    fun isTextSelected(): Boolean
    fun getSelectedText(): String
    fun setBitmap(bitmap: Bitmap)
    fun setBitmap(bitmap: Bitmap, isDetectAsync: Boolean)
    fun setBitmapRect(rect: RectF)
    fun setOnSelectedTextChangeListener(listener: OnSelectedTextChangeListener)
    fun setOnTranslationState(state: Int)
    fun setDimEnabled(enable: Boolean)
    fun setEnableCopyPastePopup(enable: Boolean)
    fun showPopupMenu()
    fun dismissPopupMenu()
    fun drawSelection(canvas: Canvas)
    fun setUnderlineVisible(visible: Boolean)
    fun setScaleFactor(scaleFactor: Float)
    fun setOcrResult(ocrResult: OcrResult)
    fun selectAll()
    fun setOnScaleState(callback: Int)
    fun hapticFeedback()
    fun setLegacyBehaviorEnabled(legacyBehaviorEnabled: Boolean)
    fun handleTouchEvent(event: MotionEvent): Boolean
    fun updateTextSelection(rect: RectF)
    /**
     * The start-selection entry points take explicit coordinates, a long-click position, no
     * position, or the last touch, and each returns a Boolean.
     */
    fun startTextSelectionWithCoordinate(x: Float, y: Float, isLongPress: Boolean): Boolean
    fun startTextSelectionByLongClick(x: Float, y: Float): Boolean
    fun startTextSelectionByButton(): Boolean
    fun startTextSelectionByLastTouch(isLongPress: Boolean): Boolean
    fun finishTextSelection()
    fun clearAllSelection()
}
