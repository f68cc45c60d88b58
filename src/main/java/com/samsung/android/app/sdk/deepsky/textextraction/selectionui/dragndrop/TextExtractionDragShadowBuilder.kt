package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.dragndrop

import android.graphics.Point
import android.view.View

/**
 * A [DragShadowBuilder] that creates an replica of the given [View] as
 * the shadow that is displayed for the duration of the drag-and-drop operation.
 *
 * @param view the [View] to replicate as the drag shadow
 */
class TextExtractionDragShadowBuilder(private val view: View) : View.DragShadowBuilder(view) {
    // Defines a callback that sends the drag shadow dimensions and touch point to the
    // system.
    override fun onProvideShadowMetrics(outShadowSize: Point?, outShadowTouchPoint: Point?) {
        // Sets the width of the shadow to the width of the original View.
        val width: Int = view.width

        // Sets the height of the shadow to the height of the original View.
        val height: Int = view.height

        // Sets the size parameter's width and height values.
        // These get back to the system through the size parameter.
        if (outShadowSize != null) {
            // The shadow takes the view's current size, so it must be laid out to give a non-empty
            // shadow.
            outShadowSize.set(width, height)
        }

        // Sets the touch point's position to be in the middle of the drag shadow.
        if (outShadowTouchPoint != null) {
            // The finger holds the shadow at its center, e.g. a 300×80 view gives (150, 40).
            outShadowTouchPoint.set(width / 2, height / 2)
        }

        // Pass the drag shadow metrics to the system
        super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint)
    }
}
