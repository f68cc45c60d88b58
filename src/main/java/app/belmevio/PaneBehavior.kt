/*
 * Holds the size state and default behavior shared by floating pane types, and leaves touch
 * handling, layout, bounds and resource ids to subclasses. Each dimension has a nullable override
 * field, read through an open getter, and a default field where -1 means unset. The getResolved
 * methods merge the two and then clamp against the resolved bounds. Expansion state lives here,
 * and a change is reported to the notifier together with paneType. The animation and transition
 * factories return null unless a subclass supplies one.
 */
package app.belmevio

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import app.animation.PaneAnimation
import app.haptic.PaneStateNotifier
import com.google.android.material.oneui.floatingdock.FloatingPaneLayout
import com.google.android.material.oneui.floatingdock.FloatingPaneView
import belmevio.listeners.ResultViewPrefix

/**
 * Defines the core state shared by all pane types: size constraints,
 * default sizes and behavioral callbacks.
 */
abstract class PaneBehavior(
    val paneType: Int,
    val callbackNotifier: PaneStateNotifier
) : ResultViewPrefix {
    /**
     * setExpanded compares against this flag, so a repeated call with the same value sends no
     * notification.
     */
    @JvmField var expanded = false
    @JvmField var cachedTag: Int? = null

    /**
     * Null in these override fields means the getResolved methods fall back to the matching
     * default field below.
     */
    @JvmField var minWidth: Int?                            = null
    @JvmField var minHeight: Int?                           = null
    @JvmField var maxWidth: Int?                            = null
    @JvmField var maxHeight: Int?                           = null
    @JvmField var width: Int?                               = null
    @JvmField var height: Int?                              = null
    @JvmField var fixedWidth: Int?                          = null

    // A default of -1 means that no value is set.
    @JvmField var defaultMinWidth: Int                      = -1
    @JvmField var defaultMinHeight: Int                     = -1
    @JvmField var defaultMaxWidth: Int                      = -1
    @JvmField var defaultMaxHeight: Int                     = -1
    @JvmField var defaultWidth: Int                         = -1
    @JvmField var defaultHeight: Int                        = -1
    @JvmField var minWeight: Float                          = -1f
    @JvmField var maxWeight: Float                          = -1f
    @JvmField var defaultFixedWidth: Int                    = -1
    @JvmField var defaultFixedHeight: Int                   = -1
    @JvmField var minFixedWidth: Int                        = -1

    open fun canExpand(view: FloatingPaneView?): Boolean = false

    /**
     * The resolution methods read these open getters rather than the fields, so a subclass can
     * change resolved sizes by overriding a getter alone.
     */
    open val heightValue: Int?
        get() = height

    open val maxHeightValue: Int?
        get() = maxHeight

    open val maxWidthValue: Int?
        get() = maxWidth

    open val minHeightValue: Int?
        get() = minHeight

    open val minWidthValue: Int?
        get() = minWidth

    open val widthValue: Int?
        get() = width

    open fun setHeight(value: Int?) {
        height = value
    }

    open fun setMaxHeight(value: Int?) {
        maxHeight = value
    }

    open fun setMaxWidth(value: Int?) {
        maxWidth = value
    }

    open fun setMinHeight(value: Int?) {
        minHeight = value
    }

    open fun setMinWidth(value: Int?) {
        minWidth = value
    }

    open fun setFixedWidth(value: Int?) {
        fixedWidth = value
    }

    open fun setWidth(value: Int?) {
        width = value
    }

    abstract fun onPaneTouch(
        view: FloatingPaneView,
        event: MotionEvent
    ): Boolean

    abstract fun onPaneMotion(
        view: FloatingPaneView,
        event: MotionEvent
    )

    abstract fun getLayoutId(): Int

    abstract fun onViewAttached(parent: View)

    /**
     * Returns -1 when neither the override nor the default is set, and the clamping code then
     * treats that bound as absent.
     */
    fun getResolvedMinWidth(): Int = minWidthValue ?: defaultMinWidth

    fun getResolvedMinHeight(): Int = minHeightValue ?: defaultMinHeight

    fun getResolvedMaxWidth(): Int = maxWidthValue ?: defaultMaxWidth

    fun getResolvedMaxHeight(): Int = maxHeightValue ?: defaultMaxHeight

    abstract fun getContentId(): Int

    /**
     * Fixed width raised to [minFixedWidth] when that bound is set.
     */
    fun getResolvedFixedWidth(): Int {
        // This reads the fixedWidth field directly, not through an open getter. Example:
        // fixedWidth null, defaultFixedWidth 200 and minFixedWidth 240 give 240; with
        // minFixedWidth -1 the result is 200.
        val resolvedValue = fixedWidth ?: defaultFixedWidth
        val minimum = minFixedWidth

        return if (minimum >= 0 && resolvedValue < minimum) {
            minimum
        } else {
            resolvedValue
        }
    }

    /**
     * Height clamped to the resolved minimum and maximum; a negative bound is ignored.
     */
    open fun getResolvedHeight(): Int {
        var resolvedValue = heightValue ?: defaultHeight

        // The minimum is applied before the maximum, so the maximum wins when the bounds conflict:
        // value 100, min 150 and max 120 become 150 and then 120.
        if (getResolvedMinHeight() >= 0 && resolvedValue < getResolvedMinHeight()) {
            resolvedValue = getResolvedMinHeight()
        }

        val resolvedMax = getResolvedMaxHeight()

        // With every value and bound unset, the result stays -1.
        return if (resolvedMax >= 0 && resolvedMax < resolvedValue) {
            getResolvedMaxHeight()
        } else {
            resolvedValue
        }
    }

    /**
     * Width clamped to the resolved minimum and maximum; a negative bound is ignored.
     */
    open fun getResolvedWidth(): Int {
        var resolvedValue = widthValue ?: defaultWidth

        // Same order as for height. Example: width null, defaultWidth 300, min unset and max 250
        // give 250.
        if (getResolvedMinWidth() >= 0 && resolvedValue < getResolvedMinWidth()) {
            resolvedValue = getResolvedMinWidth()
        }

        val resolvedMax = getResolvedMaxWidth()

        return if (resolvedMax >= 0 && resolvedMax < resolvedValue) {
            getResolvedMaxWidth()
        } else {
            resolvedValue
        }
    }

    abstract fun getTitleId(): Int

    open fun onAttach(parent: FloatingPaneLayout) = Unit

    open fun setExpanded(expanded: Boolean, view: FloatingPaneView?) {
        // The early return keeps the notifier from seeing duplicate expanded events.
        if (this.expanded == expanded) return
        this.expanded = expanded

        // The notifier receives the pane type and the new state, never the view.
        callbackNotifier.notifyExpandedChanged(paneType, expanded)
    }

    abstract fun getBounds(
        view: View,
        expanded: Boolean
    ): Rect

    /**
     * By default this returns an empty Rect and ignores both arguments.
     */
    open fun getTargetRect(expanded: Boolean, from: Rect): Rect =
        Rect()

    /**
     * Null here and in the three factories below means this pane supplies no open or close
     * animation.
     */
    open fun createOpenAnimator(
        context: Context?,
        view: FloatingPaneView?
    ): AnimatorSet? = null

    open fun createOpenTransition(
        context: Context?,
        view: FloatingPaneView?
    ): PaneAnimation? = null

    open fun createCloseAnimator(
        context: Context?,
        view: FloatingPaneView?
    ): AnimatorSet? = null

    open fun createCloseTransition(
        context: Context?,
        view: FloatingPaneView?
    ): PaneAnimation? = null

    open fun onParentDetached(parent: View) = Unit

    /**
     * This delegates to the abstract onLayoutParent, so an override can add steps around the
     * subclass layout.
     */
    open fun onParentLayout(parent: View) {
        onLayoutParent(parent)
    }

    abstract fun onLayoutParent(parent: View)

    /**
     * By default every requested resize is refused.
     */
    open fun canResize(newRect: Rect): Boolean {
        return false
    }

    /**
     * GONE removes the divider from layout space as well as hiding it; the index is ignored by
     * default.
     */
    open fun hideDivider(index: Int, divider: View) {
        divider.visibility = View.GONE
    }

    open fun onReset() = Unit

    open fun onRelease() = Unit

    /**
     * True only for DividerPaneBehavior instances and their subclasses, unless a subclass
     * overrides this.
     */
    open fun isDockPane(): Boolean = this is DividerPaneBehavior

    open fun isEnabledFor(context: Context?): Boolean = true

}
