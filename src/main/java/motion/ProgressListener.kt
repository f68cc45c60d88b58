package motion

/**
 * Told each frame of an animation with its current value.
 */
fun interface ProgressListener {
    fun onProgress(value: Float)
}
