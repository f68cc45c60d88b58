package motion

/**
 * Told when an animation reaches a state, with its progress and a flag (for example, whether it was canceled).
 */
fun interface StateListener {
    fun onStateChanged(progress: Float, flag: Boolean)
}
