package androidx.activity

import android.window.BackEvent

/**
 * Copy of the touch position, progress and swipe edge of a system [BackEvent].
 *
 * @param backEvent the back event to be converted.
 */
public class BackEventCompat(
    backEvent: BackEvent,
) {
    public val touchX: Float
    public val touchY: Float
    public val progress: Float
    public val swipeEdge: Int

    /**
     * Each value is read once here, so later changes to the event are not seen.
     */
    init {
        val touchX = Api34Impl.touchX(backEvent)
        this.touchX = touchX
        val touchY = Api34Impl.touchY(backEvent)
        this.touchY = touchY
        val progress = Api34Impl.progress(backEvent)
        this.progress = progress
        val swipeEdge = Api34Impl.swipeEdge(backEvent)
        this.swipeEdge = swipeEdge
    }

    /**
     * For example: BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0}.
     */
    public override fun toString(): String {
        return "BackEventCompat{touchX=" + touchX + ", touchY=" + touchY + ", progress=" + progress + ", swipeEdge=" + swipeEdge + '}'
    }
}
