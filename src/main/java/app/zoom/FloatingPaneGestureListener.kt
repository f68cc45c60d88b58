/*
 * Forwards GestureDetector callbacks to a target chosen by type. For type 0, scroll gestures pan a
 * zoomed ZoomTouchEventController view while keeping its scaled edges against the display. For
 * type 1, down events and confirmed single taps are answered from a FloatingPaneView's current
 * behavior. Remaining callbacks, and callbacks a type does not handle, fall through to
 * SimpleOnGestureListener's defaults, which return false. The target is cast on each call, so it
 * must match the type it was created with.
 */
package app.zoom

import android.graphics.PointF
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import com.google.android.material.oneui.floatingdock.FloatingPaneView
import com.samsung.android.visionintelligence.util.FileUtil
import app.display.DisplayInfo
import belmevio.FloatingPaneState

// Type 0 drives a ZoomTouchEventController, type 1 a FloatingPaneView
class FloatingPaneGestureListener(@JvmField val target: Any?, @JvmField val type: Int) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        when (type) {
            1 -> {
                // Type 1 takes its answer from target.currentBehavior.handlesGestures. Other types keep the default result of
                // false.
                return (target as FloatingPaneView).currentBehavior.handlesGestures
            }
            else -> {
                return super.onDown(e)
            }
        }
    }

    override fun onScroll(
        prevEvent: MotionEvent?,
        event: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        when (type) {
            0 -> {
                // A missing first event ends the callback without consuming the scroll.
                if (prevEvent == null || event == null) {
                    return false
                }

                val action1 = prevEvent.action and MotionEvent.ACTION_MASK
                val action2 = event.action and MotionEvent.ACTION_MASK
                var target = target as ZoomTouchEventController
                Log.d(
                    target.logTag,
                    "onScroll() action1:$action1 action2:$action2"
                )

                // Translation state 1 is reported on every scroll, before the scaling check, even
                // when nothing moves.
                target.scaleStateListener?.setOnTranslationState(1)

                // While a scale gesture is in progress the scroll is consumed without moving the
                // view.
                if (target.scaling) {
                    return true
                }
                // Only scrolled if scaled
                if (target.view.scaleX > 1.0) {
                    val _point1 = PointF(prevEvent.x, prevEvent.y)
                    val _point2 = PointF(event.x, event.y)
                    val view = target.view
                    // Scaled size and the scaled content's outer edges: left and top are how far
                    // pivot scaling pushes content out, and right and bottom lie one scaled size
                    // beyond them. Example: width 1000, pivotX 500 and scaleFactor 2 give width
                    // 2000, left 500, right -1500.
                    val width = (view.width * target.scaleFactor)
                    val height = (view.height * target.scaleFactor)
                    val left = (view.pivotX * (target.scaleFactor - 1.0f))
                    val top = (view.pivotY * (target.scaleFactor - 1.0f))
                    val right = left - width
                    val bottom = top - height

                    Log.d(
                        target.logTag,
                        "onScroll() left:" + left + " top:" + top
                            + " right:" + right + " bottom:" + bottom
                    )

                    // The candidate position is the current one moved by the finger's travel since
                    // the last scroll callback.
                    val x = view.x - distanceX
                    val y = view.y - distanceY
                    val x_right = x - view.width
                    val y_bottom = y - view.height

                    Log.d(
                        target.logTag,
                        "onScroll() x:" + x + " y:" + y
                            + " x_right:" + x_right + " y_bottom:" + y_bottom + " mScaleFactor:" + target.scaleFactor
                    )

                    Log.d(
                        target.logTag,
                        "onScroll() PivotX:" + view.pivotX + " PivotY:" + view.pivotY
                    )

                    // Scaled view at least as wide as the display
                    if (width >= DisplayInfo.getLongSide()) {
                        // With those numbers and a long side of 1000, x 600 is clamped to 500. At
                        // x -600, -1500 > -1600 holds, so the view stays put. At x 0 the last
                        // branch is reached, -1500 > -1000 is false, and the view moves to 0.
                        if (left < x) {
                            view.x = left
                        } else if (right > x - DisplayInfo.getLongSide()) {
                            Log.d(
                                target.logTag,
                                "onScroll()######  DisplayInfo.getScreenWidth:" + DisplayInfo.getLongSide() + " x:" + x
                            )
                            view.x = view.x
                        } else {
                            if (right > x_right) {
                                view.x = view.width + right
                                Log.d(
                                    target.logTag,
                                    "onScroll() !!!!!!!  right:" + right + " x_right:" + x_right + " x:" + x + "mView.getWidth():" + view.width
                                )
                            } else {
                                view.x = x
                            }
                        }
                    }

                    // Scaled view at least as tall as the display
                    if (height >= DisplayInfo.getShortSide()) {
                        // The same three cases run vertically against the display's short side,
                        // using top, bottom and y_bottom.
                        if (top < y) {
                            view.y = top
                        } else if (bottom > y - DisplayInfo.getShortSide()) {
                            view.y = view.y
                        } else {
                            if (bottom > y_bottom) {
                                view.y = view.height + bottom
                                Log.d(
                                    target.logTag,
                                    "onScroll() !!!!!!!  bottom:" + bottom + " y_bottom:" + y_bottom + " y:" + y + "mView.getHeight():" + view.height
                                )
                            } else {
                                view.y = y
                            }
                        }
                    }

                    // The offsets FileUtil computes from the new position and scale factor are
                    // stored as the minimum and maximum translation.
                    target.minTranslation =
                        FileUtil.computeHorizontalOffset(view, target.scaleFactor)
                    target.maxTranslation = FileUtil.computeVerticalOffset(view, target.scaleFactor)
                }
                // Past the null check the scroll is always consumed, even when the view is not
                // scaled and nothing moved.
                return true
            }
            else -> {
                // Type 1 and any other type keep the default, which does not consume the scroll.
                return super.onScroll(prevEvent, event, distanceX, distanceY)
            }
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        when (type) {
            1 -> {
                val target = target as FloatingPaneView
                val paneState = target.currentBehavior
                // The pane is minimized only when its state is a FloatingPaneState with handlesGestures set. The
                // tap is passed to the default handler either way.
                if (paneState is FloatingPaneState && paneState.handlesGestures) {
                    target.enterMinimizeView(false)
                }
                return super.onSingleTapConfirmed(e)
            }
            else -> {
                return super.onSingleTapConfirmed(e)
            }
        }
    }
}
