package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.dragndrop

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.samsung.android.visionintelligence.R

import kotlin.math.max

/**
 * DragAndDropLayout is a class that creates a LinearLayout
 * to be used in drag and drop operations.
 *
 * @param context The context to be used for creating the LinearLayout.
 */
class DragAndDropLayout
/**
 * Initializes the DragAndDropLayout instance with the provided context.
 * @param context The context to be associated with the DragAndDropLayout.
 */(private val context: Context) {
    companion object {
        private const val MAX_TEXT_LINE = 4
        private const val BORDER_PADDING = 20
    }

    // This TextView is the layout's only child; setLayout reconfigures it on every call instead of
    // creating a new one.
    private val tv: TextView = TextView(context)
    private val dragAndDropLayout: LinearLayout = LinearLayout(context)
    /**
     * This property returns the initialized LinearLayout instance of DragAndDropLayout.
     */
    val layout get() = dragAndDropLayout

    init {
        tv.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        dragAndDropLayout.orientation = LinearLayout.VERTICAL
        dragAndDropLayout.setBackgroundDrawable(
            dragAndDropLayout.context.resources.getDrawable(R.drawable.drag_drop_background)
        )
        dragAndDropLayout.addView(tv)
    }

    /**
     * This method sets the user selected text along with parent view.
     *
     * @param teView - OCR Overview ImageView
     * @param selectedText - user selected text
     * @param scaleFactor - font scale factor
     * @return LinearLayout.LayoutParams().
     */
    fun setLayout(
        teView: View,
        selectedText: String,
        scaleFactor: Float
    ): LinearLayout.LayoutParams {
        // Set padding for dragAndDropLayout
        val borderPadding =( BORDER_PADDING / scaleFactor).toInt()
        // Padding shrinks as the scale grows and is truncated: 20 at scale 1, 10 at scale 2, 6 at
        // scale 3.
        dragAndDropLayout.setPadding(
            borderPadding,
            borderPadding,
            borderPadding,
            borderPadding
        )
        // Kept invisible until a drag starts; ACTION_DRAG_STARTED makes it visible.
        dragAndDropLayout.visibility = View.INVISIBLE

        // Create layout parameters for dragAndDropLayout
        val params =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        val teViewLocation = IntArray(2)

        // Get the location of teView on the screen
        teView.getLocationOnScreen(teViewLocation)
        val defaultSize =
            tv.context.resources.getDimension(R.dimen.drag_drop_text_size) /
                tv.context.resources.displayMetrics.scaledDensity

        // Set maximum width and lines for the TextView in dragAndDropLayout
        tv.maxWidth = teView.width / 2
        // Text wraps at half of teView's width and shows at most four lines, the last ending in an
        // ellipsis.
        tv.setMaxLines(MAX_TEXT_LINE)

        // Set ellipsize behavior for TextView if text exceeds max lines
        tv.ellipsize = TextUtils.TruncateAt.END

        // Set gravity for TextView and set selectedText as its text
        tv.gravity = Gravity.START
        // Only one trailing newline is dropped, so "a\n\n" becomes "a\n".
        val textToRemoveBreak = if(selectedText.endsWith("\n")) {
            selectedText.substring(0, selectedText.length - "\n".length)
        } else {
            selectedText
        }

        tv.text = textToRemoveBreak
        tv.setTextColor(tv.context.resources.getColor(R.color.drag_and_drop_text_color))

        // Check if the app is in multi-window mode
        val isMultiWindow = (tv.context as Activity).isInMultiWindowMode

        // Set text size based on default size and scale factor.
        var multiplyFactor = 1f
        // Text grows only above scale 3: scale 4.5 gives a factor of 1.5, and any scale up to 3
        // gives 1.
        if (scaleFactor > 3f) {
            multiplyFactor = scaleFactor / 3
        }
        // The size is max(defaultSize, 16.5) in sp times the factor, e.g. 16.5 at scale 6 gives 33
        // sp.
        tv.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            max(
                defaultSize,
                16.5f
            ) * multiplyFactor
        )
        // Fresh WRAP_CONTENT params on every call; the caller uses them to add the layout to
        // teView's parent.
        return params
    }
}
