package app.belmevio

import app.haptic.PaneStateNotifier

/**
 * The behavior of a pane docked beside the content behind a divider (a dock pane).
 */
abstract class DividerPaneBehavior(paneType: Int, callbackNotifier: PaneStateNotifier) :
    PaneBehavior(paneType, callbackNotifier)
