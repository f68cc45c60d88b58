package editor

import android.app.Application
import android.graphics.Bitmap
import callback.ResultCallback

/**
 * An image editing session: applies transformation steps to a bitmap and reports to the callback.
 */
interface EditorSession {
    fun applyTransformation(bitmap: Bitmap, list: List<*>, callback: ResultCallback, flag: Boolean)

    fun processImages(application: Application, list: List<*>, mode: Int, bitmap: Bitmap, callback: ResultCallback)

    /** Ends the session's current work and forgets its results. */
    fun clear()
}
