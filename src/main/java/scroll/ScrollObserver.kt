package scroll

import android.view.View
import android.widget.Space
import androidx.core.view.ScrollingView
import com.google.android.material.oneui.floatingactioncontainer.OnScrolledListener

/** A scroll view a floating toolbar watches: it passes scrolls on to listeners and tells whether its end shows. */
interface ScrollObserver {
    fun addListener(listener: OnScrolledListener)

    fun removeListener(listener: OnScrolledListener)

    fun isAtBottom(x: Int, y: Int, parentHeight: Int): Boolean

    fun dispose()

    fun asScrollView(): ScrollingView

    companion object {
        /** A Space only pads the content (room for the toolbar), so it never counts as the last content. */
        @JvmStatic
        fun isIgnoredChild(view: View): Boolean = view is Space
    }
}
