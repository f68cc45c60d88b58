package belmevio.listeners

import android.widget.PopupWindow

import com.google.android.material.oneui.floatingdock.FloatingPaneView

class PopupDismissListener(private val view: FloatingPaneView) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Drops the shared popup reference, then removes queued dismissPopupRunnable posts from mainHandler.
        FloatingPaneView.modePopup = null
        view.mainHandler.removeCallbacks(view.dismissPopupRunnable)
    }
}
