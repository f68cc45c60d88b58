package imaging

import android.app.Application
import android.graphics.Bitmap
import callback.ResultCallback
import io.reactivex.subjects.Subject

/**
 * Runs image transformations for an editing session: one bitmap with a list of steps, or a batch
 * for the application; results go to the callback, progress to [subject].
 */
interface ImageProcessor {
    val subject: Subject<*>

    /** Drops the steps and results held so far. */
    fun reset()

    fun process(bitmap: Bitmap, steps: List<*>, callback: ResultCallback, flag: Boolean)

    fun processAll(application: Application, steps: List<*>, mode: Int, bitmap: Bitmap, callback: ResultCallback)
}
