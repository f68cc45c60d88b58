/*
 * Per-frame progress listener. In mode 0 it writes the progress value into a FloatingPaneLayout's
 * revealProgress and redraws the layout; other modes do nothing.
 */
package belmevio.listeners

import android.widget.FrameLayout

import com.google.android.material.oneui.floatingdock.FloatingPaneLayout

import motion.ProgressListener

class PaneLayoutFrameUpdater(private val host: FrameLayout, private val mode: Int) :
    ProgressListener {
    override fun onProgress(value: Float) {
        when (mode) {
            0 -> {
                // In mode 0 the host must be a FloatingPaneLayout, or this cast throws.
                val paneLayout = host as FloatingPaneLayout
                paneLayout.revealProgress = value
                paneLayout.invalidate()
            }
            else -> {
                // The pane view needs no per-frame update.
            }
        }
    }
}
