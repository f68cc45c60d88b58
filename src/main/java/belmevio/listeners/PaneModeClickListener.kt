/*
 * Handles clicks on the pane's mode controls. Mode 0 turns the clicked view's id into a layout
 * mode and dismisses the shared mode popup; any other mode opens that popup.
 */
package belmevio.listeners

import android.view.View

import com.google.android.material.oneui.floatingdock.FloatingPaneView
import com.samsung.android.visionintelligence.R

class PaneModeClickListener(private val view: FloatingPaneView, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(clicked: View) {
        when (mode) {
            0 -> {
                val id = clicked.id
                view.changePaneLayoutMode(
                    if (id == R.id.bottom_view) 1 else if (id == R.id.side_view) 2 else 4,
                    false,
                    false,
                    false,
                    true
                )
                FloatingPaneView.modePopup?.dismiss()
            }
            else -> FloatingPaneView.showModePopup(view)
        }
    }
}
