package belmevio

import app.belmevio.PaneBehavior
import app.haptic.PaneStateNotifier

/**
 * The behavior of a pane that floats free over the content. handlesGestures: the pane takes touch gestures, so a
 * press is consumed and a single tap minimizes it.
 */
abstract class FloatingPaneState(paneType: Int, callbackNotifier: PaneStateNotifier) :
    PaneBehavior(paneType, callbackNotifier) {
    @JvmField var handlesGestures: Boolean = true
}
