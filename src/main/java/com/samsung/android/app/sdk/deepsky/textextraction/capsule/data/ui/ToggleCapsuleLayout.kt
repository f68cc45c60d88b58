/*
 * Builds a square toggle button from the capsule_view layout, showing a title and an image loaded
 * from a URI. Construction inflates the view and calls updateCapsule with the initial isChecked to
 * set the ripple's content layer. A click calls offListener if isChecked is true, else onListener,
 * and sets the level of the ripple's background layer. It never changes isChecked or the content
 * layer, so the owner must call updateCapsule and set isChecked.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.samsung.android.visionintelligence.R

class ToggleCapsuleLayout(context: Context?,
                          private val iconUri: Uri,
                          val title: String,
                          var isChecked: Boolean,
                          defaultCapsuleColor: CapsuleColor
) : LinearLayout(context) {

    /**
     * Either listener may be null; the click then only changes the ripple level.
     */
    var onListener: View.OnClickListener? = null
    var offListener: View.OnClickListener? = null

    /**
     * Assigned in initViews; its background must be a RippleDrawable, or onClick and updateCapsule
     * throw on the cast.
     */
    private lateinit var layout: LinearLayout
    private lateinit var textView: TextView
    private lateinit var imageView: ImageView

    init {
        initViews()
    }

    private fun initViews() {
        val size = context.resources.getDimensionPixelSize(R.dimen.capsule_extract_text_action_view_height
        )

        // Uses the same dimension for width and height, with a margin only on the right side.
        val lp = LayoutParams(size, size).apply {
            val margin = context.resources.getDimensionPixelSize(R.dimen.capsule_spacing)
            setMargins(0, 0, margin, 0)
        }

        layoutParams = lp

        // Inflated without a parent; each findViewById uses !!, so a missing id throws.
        val root = inflate(context, R.layout.capsule_view, null)

        layout = root.findViewById<LinearLayout>(R.id.capture_ai_bottom_action)!!
        textView = root.findViewById<TextView>(R.id.capture_ai_bottom_action_text)!!
        imageView = root.findViewById<ImageView>(R.id.capture_ai_bottom_action_icon)!!
        textView.text = title
        imageView.setImageURI(iconUri)

        // Handle clicks on the button area
        root.setOnClickListener { onClick(it) }

        addView(root)

        updateCapsule(isChecked)
    }

    private fun onClick(view: View) {
        if (isChecked) {
            offListener?.onClick(view)
            (layout.background as RippleDrawable)
                .findDrawableByLayerId(R.id.capsule_ripple_background)
                .level =
                context.resources.getInteger(R.integer.capture_ai_remove_view_ripple)
        } else {
            onListener?.onClick(view)
            (layout.background as RippleDrawable)
                .findDrawableByLayerId(R.id.capsule_ripple_background)
                .level =
                context.resources.getInteger(R.integer.capture_ai_add_view_ripple)
        }
    }

    /**
     * Reads only its parameter and does not assign it to isChecked.
     */
    fun updateCapsule(isChecked: Boolean) {
        if (isChecked) {
            // mutate stops the change from reaching other users of this drawable; a null result is
            // passed on as the layer.
            val drawable = AppCompatResources.getDrawable(
                        context,
                        R.drawable.capsule_toggle_on_background
                    )
                ?.mutate()
            (layout.background as RippleDrawable).apply {
                setDrawableByLayerId(R.id.capsule_ripple_content, drawable)
            }
        } else {
            val drawable = AppCompatResources.getDrawable(
                        context,
                        R.drawable.capsule_icon_background
                    )
                ?.mutate()
            (layout.background as RippleDrawable).apply {
                setDrawableByLayerId(R.id.capsule_ripple_content, drawable)
            }
        }
    }

    companion object
}
