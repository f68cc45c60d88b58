package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.dragndrop

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

class DragAndDropHelper(private val context: Context, private val teView: View) {
    companion object {
        private const val TAG = "DragAndDropHelper"
    }

    /**
     * Child count of teView's parent before the overlay is added; it must be set before the first
     * touch for the attached check to work.
     */
    private var teViewChildCnt: Int = 0
    private var dragAndDropLayout = DragAndDropLayout(context)
    private var isDragAndDropEnabled = true

    fun setTEViewChildCount(childCnt: Int) {
        this.teViewChildCnt = childCnt
    }

    private fun addViewToTEView(selectedText: String, scaleFactor: Float) {
        // teView must already sit in a ViewGroup parent; the overlay goes into that parent as a
        // sibling of teView, not into teView itself.
        val params =
            dragAndDropLayout.setLayout(teView, preprocessText(selectedText), scaleFactor)
        (teView.parent as ViewGroup).addView(dragAndDropLayout.layout, params)
    }

    private fun checkAlreadyAddedView(): Boolean {
        val vg = (teView.parent as ViewGroup)
        LibLogger.i(
            TAG, "childCnt= ${
                vg.childCount
            }"
        )
        // The overlay counts as attached only when the parent holds exactly one more child than
        // recorded, e.g. 3 recorded and 4 present; any other view added to or removed from that
        // parent changes the answer.
        return vg.childCount == (teViewChildCnt + 1)
    }

    private fun isValidDraggableData(event: DragEvent): Boolean {
        return event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
    }

    private fun preprocessText(selectedText: String): String {
        return selectedText.replace("\n ", "")
    }

    private fun removeViewFromTEView() {
        (teView.parent as ViewGroup).removeView(dragAndDropLayout.layout)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setDragAndDropListener() {
        setDragAndDropListenerInternal()
    }

    // This method sets up the drag event listener for teView.
    // When an item is dropped onto the view, the listener is called with the drop event.
    // In this listener, the drop event data is used to retrieve the text that was dropped.
    // The drag is only accepted when the started drag item includes text data.
    @SuppressLint("ClickableViewAccessibility")
    private fun setDragAndDropListenerInternal() {
        teView.setOnDragListener { _, event ->
            when (event.action) {
                // The overlay becomes visible on every drag start, even for a drag that is
                // declined below.
                DragEvent.ACTION_DRAG_STARTED -> {
                    // Display Overlay Layout
                    dragAndDropLayout.layout.visibility = View.VISIBLE;
                    if (isValidDraggableData(event)) {
                        LibLogger.d(TAG, "ACTION_DRAG_STARTED")
                        return@setOnDragListener true
                    }
                    // Returning false declines this drag, so teView gets no further events for it.
                    false
                }

                DragEvent.ACTION_DRAG_ENTERED -> {
                    // Clears the touch listener set in handleTouchEvent, so later touches on
                    // teView do not start another drag.
                    teView.setOnTouchListener(null)
                    LibLogger.d(TAG, "ACTION_DRAG_ENTERED")
                    true
                }

                DragEvent.ACTION_DRAG_LOCATION -> {
                    LibLogger.d(TAG, "ACTION_DRAG_LOCATION")
                    teView.setOnTouchListener(null)
                    true
                }

                DragEvent.ACTION_DRAG_EXITED -> {
                    true
                }

                // Only the first clip item is read; the clip built in setTextAndStartDrag always
                // holds exactly one plain-text item.
                DragEvent.ACTION_DROP -> {
                    // Gets the item containing the dragged data
                    val item = event.clipData.getItemAt(0)

                    // Gets the text data from the item.
                    val dragData = item.text
                    LibLogger.d(TAG, "The drop data: $dragData")
                    teView.setOnTouchListener(null)
                    true
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    // Does a getResult(), and logs what happened.
                    teView.setOnTouchListener(null)
                    // event.result is true only when some drop target returned true for
                    // ACTION_DROP.
                    when (event.result) {
                        true ->
                            LibLogger.d(TAG, "The drop was handled.")

                        else ->
                            LibLogger.d(TAG, "The drop didn't work.")
                    }
                    true
                }

                else -> {
                    // An unknown action type was received.
                    LibLogger.d(
                        TAG,
                        "Unknown action type received by View.OnDragListener."
                    )
                    false
                }
            }
        }
    }

    // Create a ClipData object and start drag
    private fun setTextAndStartDrag(selectedText: String) {
        // The selected text serves both as the clip label and as the single item's text.
        val item = ClipData.Item(selectedText)
        val dragData: ClipData =
            ClipData(
                selectedText,
                arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                item
            )
        startDragAndDrop(dragData)
    }

    /**
     * This method starts a drag and drop operation.
     * It creates a custom drag shadow using the TextExtractionDragShadowBuilder,
     * begins the drag and drop operation using the `startDragAndDrop` method of the dragAndDropLayout view,
     * and allows the drag to cross window boundaries using the `View.DRAG_FLAG_GLOBAL` flag
     * with read permission for the clip data using the `View.DRAG_FLAG_GLOBAL_URI_READ` flag.
     *
     * @param dragData a ClipData object that contains the data to be dragged
     */
    private fun startDragAndDrop(dragData: ClipData) {
        // Allow dragging across windows, with read permission for the clip data
        dragAndDropLayout.layout.startDragAndDrop(
            dragData,
            TextExtractionDragShadowBuilder(dragAndDropLayout.layout),
            null,
            View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ
        )
    }

    /**
     * This method update the drag and drop overlay layout.
     *
     * @param xCord - x coordinate.
     * @param yCord - y coordinate
     */
    private fun updateLayout(xCord: Float, yCord: Float) {
        dragAndDropLayout.layout.run {
            // event.x and event.y are relative to teView and are applied unchanged as the
            // overlay's position.
            x = xCord
            y = yCord
        }
    }

    /**
     * This method handle touch event.
     *
     * @param event - touch event
     * @param selectedText - user selected text in screen
     * @param scaleFactor - font scale factor
     * @param listener - call back on drag started
     */
    @SuppressLint("ClickableViewAccessibility")
    fun handleTouchEvent(
        event: MotionEvent,
        selectedText: String,
        scaleFactor: Float,
        listener: DragAndDropCallBack
    ): Boolean {
        // While disabled, every event returns false and nothing is attached.
        if (!isDragAndDropEnabled) {
            return false
        }
        // Only DOWN and MOVE are consumed; UP, CANCEL and all other actions return false so the
        // caller can handle them.
        if (event.actionMasked == MotionEvent.ACTION_MOVE || event.actionMasked == MotionEvent.ACTION_DOWN) {
            val alreadyAdded = checkAlreadyAddedView()
            if (alreadyAdded) {
                LibLogger.i(TAG, "Already attached drag and drop layout")

                // Retrieve the x-coordinate and y-coordinate of the touch event.
                val x = event.x
                val y = event.y

                // Update Layout
                updateLayout(x, y)
            } else {
                // With an empty selection nothing is added, yet DOWN and MOVE still return true.
                if (selectedText.isNotEmpty()) {
                    // Add Overlay View to existing view
                    addViewToTEView(selectedText, scaleFactor)
                    // The next touch of any kind starts the drag. The overlay is both drag source
                    // and shadow, so it must still be attached when the drag starts and is removed
                    // only afterwards.
                    teView.setOnTouchListener { _, _ ->
                        // Create a ClipData object and start drag
                        setTextAndStartDrag(selectedText)

                        // call onDragStarted callback
                        listener.onDragStarted()
                        // Remove the dragAndDropOverlayView from the layout.
                        removeViewFromTEView()
                        return@setOnTouchListener true
                    }
                    // Set drag and drop listener.
                    setDragAndDropListener()
                }
            }
            return true
        }
        return false
    }
}
