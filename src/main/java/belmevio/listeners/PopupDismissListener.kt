package belmevio.listeners

import android.widget.PopupWindow

import com.google.android.material.oneui.floatingdock.FloatingPaneView

class PopupDismissListener(private val view: FloatingPaneView) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Drops the shared popup reference, then removes queued h0 posts from j.
        FloatingPaneView.popupWindow = null
        view.mainHandler.removeCallbacks(view.hideRunnable)
    }
}
