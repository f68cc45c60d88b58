package app.animation

import android.animation.Animator

/**
 * An open or close transition of a floating pane: the animator that plays it.
 */
class PaneAnimation(@JvmField val animator: Animator)
