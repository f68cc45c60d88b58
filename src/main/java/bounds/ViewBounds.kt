package bounds

import android.graphics.Rect
import android.view.View

/**
 * Places a view at given bounds in its parent, for one frame of a bounds animation.
 */
object ViewBounds {
    @JvmStatic
    fun applyBounds(view: View, bounds: Rect) {
        view.layout(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }
}
