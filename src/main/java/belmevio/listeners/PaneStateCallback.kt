package belmevio.listeners

import com.google.android.material.oneui.floatingdock.FloatingPaneView

import motion.StateListener

class PaneStateCallback(private val view: FloatingPaneView, private val mode: Int) :
    StateListener {
    /**
     * Progress and flag are ignored; mode 0 calls onOpenFinished(), any other mode calls onCloseFinished().
     */
    override fun onStateChanged(progress: Float, flag: Boolean) {
        when (mode) {
            0 -> view.onOpenFinished()
            else -> view.onCloseFinished()
        }
    }
}
