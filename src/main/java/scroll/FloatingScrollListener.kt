package scroll

import android.view.View
import androidx.core.widget.NestedScrollView
import app.misc.FloatingScrollAdapter
import com.google.android.material.oneui.floatingactioncontainer.OnScrolledListener

/** Passes each scroll of the watched view on to the adapter's listeners (its payload). */
class FloatingScrollListener(private val adapter: FloatingScrollAdapter) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        for (listener in ArrayList(adapter.payload as List<*>)) {
            (listener as OnScrolledListener).onScrolled(v as View, scrollY, scrollY - oldScrollY)
        }
    }
}
