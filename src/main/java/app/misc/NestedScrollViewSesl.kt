package app.misc

import android.graphics.Rect
import androidx.core.widget.NestedScrollView
import java.util.WeakHashMap

// Stand-in for the Sesl NestedScrollView members (Samsung's AndroidX fork, not served): several scroll
// listeners at once, and the bounds the content may use.

private val scrollListeners = WeakHashMap<NestedScrollView, MutableList<NestedScrollView.OnScrollChangeListener>>()

fun NestedScrollView.addOnScrollChangeListener(listener: NestedScrollView.OnScrollChangeListener) {
    val listeners = scrollListeners.getOrPut(this) {
        val list = ArrayList<NestedScrollView.OnScrollChangeListener>()
        setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, x, y, oldX, oldY ->
            for (l in ArrayList(list)) {
                l.onScrollChange(v, x, y, oldX, oldY)
            }
        })
        list
    }
    listeners.add(listener)
}

fun NestedScrollView.removeOnScrollChangeListener(listener: NestedScrollView.OnScrollChangeListener) {
    scrollListeners[this]?.remove(listener)
}

/** The view's area inside its padding, or null before it has been laid out. */
fun NestedScrollView.seslGetAvailableBounds(): Rect? {
    if (width == 0 && height == 0) {
        return null
    }
    return Rect(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
}
