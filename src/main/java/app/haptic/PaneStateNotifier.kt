package app.haptic

/**
 * Told when a floating pane of some type is expanded or collapsed.
 */
fun interface PaneStateNotifier {
    fun notifyExpandedChanged(paneType: Int, expanded: Boolean)
}
