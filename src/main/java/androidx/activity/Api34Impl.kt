package androidx.activity

import android.window.BackEvent

/** Reads a system [BackEvent]; the class is only touched on API 34 and later. */
internal object Api34Impl {
    fun touchX(backEvent: BackEvent): Float = backEvent.touchX

    fun touchY(backEvent: BackEvent): Float = backEvent.touchY

    fun progress(backEvent: BackEvent): Float = backEvent.progress

    fun swipeEdge(backEvent: BackEvent): Int = backEvent.swipeEdge
}
