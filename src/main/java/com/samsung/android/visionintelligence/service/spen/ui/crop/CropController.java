/*
 * Turns touch gestures on a crop view into a movable, resizable rectangle kept in raw screen
 * coordinates. The constructor adds the view to the window and hides it, and show and hide toggle
 * its visibility. Each touch the view reports reaches onCropTouch. A down picks a corner, an edge
 * or the inside by hit testing against the current rect. Later moves resize or shift the rect
 * under minimum-size and screen limits, then schedule a redraw on the main looper. An up reports
 * the rect's center and the rect to the registered EventListener after a short delay, while the
 * getters read the shared mRoiRect and setRoiRect replaces it.
 */
package com.samsung.android.visionintelligence.service.spen.ui.crop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.service.spen.ui.UiController.Mode;
import com.samsung.android.visionintelligence.service.spen.ui.common.HideInterface;
import com.samsung.android.visionintelligence.service.spen.util.Log;
import com.samsung.android.visionintelligence.service.spen.util.Utils;

public class CropController implements HideInterface{
    private static final String TAG = CropController.class.getSimpleName();
    /**
     * After a down in the move zone, moves arriving within this many milliseconds only update the
     * previous touch point, and the rect stays still during that window.
     */
    private static final long MOVE_TIME_THRESHOLD = 80; // msec

    /**
     * Half-width of the band around each edge that counts as an edge grab, and the depth an
     * interior touch must have to count as a move; corners use half the corner button size
     * instead.
     */
    private final float TOUCH_MARGIN = 30f; // 30 px

    /**
     * While this is HELP, onCropTouch declines every event.
     */
    private Mode mMode = Mode.NONE;
    /**
     * Raw screen position of the last handled touch; each move subtracts it to get the per-event
     * delta dx, dy used by the move mode.
     */
    public float mPreTouchPosX;
    public float mPreTouchPosY;
    /**
     * Zone chosen at ACTION_DOWN by getResizeModeFromTouchLocation; it stays fixed for the rest of
     * the gesture.
     */
    private int mCropRectResizeMode;
    /**
     * NONE matches no case in the move switch, so moves after a down outside every zone change
     * nothing.
     */
    public static final int CROP_RECT_RESIZE_MODE_NONE = 0;
    public static final int CROP_RECT_RESIZE_MODE_MOVE = 21;

    public static final int CROP_RECT_RESIZE_LEFT_TOP = 26;
    public static final int CROP_RECT_RESIZE_RIGHT_TOP = 27;
    public static final int CROP_RECT_RESIZE_RIGHT_BOTTOM = 28;
    public static final int CROP_RECT_RESIZE_LEFT_BOTTOM = 29;

    public static final int CROP_RECT_RESIZE_MODE_LEFT = 22;
    public static final int CROP_RECT_RESIZE_MODE_TOP = 23;
    public static final int CROP_RECT_RESIZE_MODE_RIGHT = 24;
    public static final int CROP_RECT_RESIZE_MODE_BOTTOM = 25;

    /**
     * Smallest width and height that resizing lets the rect shrink to; both come from the corner
     * button dimension in the constructor.
     */
    public int mMinimumCropHeight;
    public int mMinimumCropWidth;

    private RectCropView mRectCropView;
    private Context mContext;
    private CropController.EventListener mCropEventListener;
    /**
     * Crop rect in raw screen coordinates, the same space as MotionEvent.getRawX and getRawY used
     * for hit testing.
     */
    private Rect mRoiRect = new Rect(0, 0, 0, 0);
    /**
     * Start time of a move-zone gesture; only a down in the move zone resets it.
     */
    private long mEventStartTime;
    /**
     * Bound to the main looper so redraws run on the UI thread whichever thread requests them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so requestInvalidate can remove a pending post of it before posting
     * again.
     */
    private Runnable mUpdateViewRunnable = new Runnable() {
        @Override
        public void run() {
            mRectCropView.invalidate();
        }
    };



    /**
     * Builds the crop view, reads the minimum size, attaches the view to the window as a
     * wrap-content layer and hides it, so show must be called before it is seen.
     * mCropControllerListener is an instance field initializer, which Java runs before this body,
     * so it is already set when passed to RectCropView.
     */
    public CropController(Context context, Window appWindow, CropController.EventListener listener)    {
        mContext = context;
        mRectCropView = new RectCropView(context, mCropControllerListener);
        mCropEventListener = listener;

        Resources resources = context.getResources();
        mMinimumCropWidth = resources.getDimensionPixelSize(R.dimen.rect_edit_crop_corner_button_size);
        mMinimumCropHeight = resources.getDimensionPixelSize(R.dimen.rect_edit_crop_corner_button_size);

        appWindow.addContentView(mRectCropView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE));
        hide();
    }


    /**
     * Receives touches from RectCropView; onActionUp forwards to the external listener and
     * onCropTouch does the hit testing and geometry.
     */
    public RectCropView.CropTouchListener mCropControllerListener = new RectCropView.CropTouchListener() {
        // Called from the delayed ACTION_UP runnable; the report is dropped when no external
        // listener was given.
        public void onActionUp(float touchPointX, float touchPointY, Rect cropRect) {
            if (mCropEventListener == null) return;
            mCropEventListener.onActionUp(touchPointX, touchPointY, cropRect);
        }

        @Override
        public boolean onCropTouch(View view, MotionEvent event, Rect rect) {
            // Returning false leaves the event unconsumed.
            if (mMode == Mode.HELP) return false;
            // oldRect is the same object as mRoiRect, so its sides are copied into floats before
            // any case writes the rect.
            Rect oldRect = mRoiRect;
            float leftSide = oldRect.left;
            float topSide = oldRect.top;
            float rightSide = oldRect.right;
            float bottomSide = oldRect.bottom;

            // Left bound of the usable area comes from a dimension resource; the right bound
            // validWidth is the width from Utils.getScreenSizeAccordingNavibar minus that margin,
            // and the bottom bound validHeight is its height.
            int marginLeft = (int) mContext.getResources().getDimension(R.dimen.rect_edit_crop_view_left);

            int validWidth = Utils.getScreenSizeAccordingNavibar(mContext).x - marginLeft;
            int validHeight = Utils.getScreenSizeAccordingNavibar(mContext).y;

            // ACTION_MASK strips the pointer index bits so the comparison sees only the action
            // code.
            switch (MotionEvent.ACTION_MASK & event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mCropEventListener != null) {
                        mCropEventListener.resizeAction(event);
                    }
                    mPreTouchPosX = event.getRawX();
                    mPreTouchPosY = event.getRawY();
                    // The zone is chosen once per gesture from the down position.
                    mCropRectResizeMode = getResizeModeFromTouchLocation(event);
                    if (mCropRectResizeMode == CROP_RECT_RESIZE_MODE_MOVE) {
                        mEventStartTime = System.currentTimeMillis();
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    if (mCropEventListener != null) {
                        mCropEventListener.resizeAction(event);
                    }
                    // Deltas from the last handled position; only the move case uses them.
                    float dx = event.getRawX() - mPreTouchPosX;
                    float dy = event.getRawY() - mPreTouchPosY;

                    // Within 80 ms of mEventStartTime the move only refreshes the previous
                    // position and leaves the rect alone; for corner and edge zones the clock is
                    // not reset at the down.
                    if (System.currentTimeMillis() - mEventStartTime < MOVE_TIME_THRESHOLD) {
                        mPreTouchPosX = event.getRawX();
                        mPreTouchPosY = event.getRawY();
                        break;
                    }

                    switch (mCropRectResizeMode) {
                        // Top-left corner: the finger is limited to marginLeft and 0, then each
                        // side stops the minimum size away from the fixed opposite side. Example:
                        // right 500, minimum 60 and finger x 470 give 500-470=30 < 60, so left
                        // becomes 440.
                        case CROP_RECT_RESIZE_LEFT_TOP:
                            float pos_rawX = event.getRawX();
                            float pos_rawY = event.getRawY();
                            if (pos_rawX < marginLeft) {
                                pos_rawX = marginLeft;
                            }
                            if (pos_rawY < 0f) {
                                pos_rawY = 0f;
                            }
                            if (rightSide - pos_rawX < mMinimumCropWidth) {
                                leftSide = rightSide - mMinimumCropWidth;
                            } else {
                                leftSide = pos_rawX;
                            }
                            if (bottomSide - pos_rawY < mMinimumCropHeight) {
                                topSide = bottomSide - mMinimumCropHeight;
                            } else {
                                topSide = pos_rawY;
                            }
                            // Casting truncates the float sides toward zero.
                            mRoiRect.set((int) leftSide, (int) topSide, (int)rightSide, (int) bottomSide);
                            mPreTouchPosX = event.getRawX();
                            mPreTouchPosY = event.getRawY();
                            // setCropHandlePosition then sorts the rect and limits it to the
                            // screen, and requestInvalidate schedules one redraw.
                            setCropHandlePosition();
                            requestInvalidate();
                            break;
                        // Top-right: the right side is capped at validWidth and cannot come closer
                        // than the minimum width to left.
                        case CROP_RECT_RESIZE_RIGHT_TOP:
                            pos_rawX = event.getRawX();
                            pos_rawY = event.getRawY();
                            if (pos_rawY < 0f) {
                                pos_rawY = 0f;
                            }
                            if (pos_rawX > validWidth) {
                                pos_rawX = validWidth;
                            }
                            if (pos_rawX - leftSide < mMinimumCropWidth) {
                                rightSide = leftSide + mMinimumCropWidth;
                            } else {
                                rightSide = pos_rawX;
                            }
                            if (bottomSide - pos_rawY < mMinimumCropHeight) {
                                topSide = bottomSide - mMinimumCropHeight;
                            } else {
                                topSide = pos_rawY;
                            }
                            mRoiRect.set((int) leftSide, (int) topSide, (int) rightSide, (int) bottomSide);
                            mPreTouchPosX = event.getRawX();
                            mPreTouchPosY = event.getRawY();
                            setCropHandlePosition();
                            requestInvalidate();
                            break;
                        // Bottom-right: the two moving sides are capped at validWidth and
                        // validHeight.
                        case CROP_RECT_RESIZE_RIGHT_BOTTOM:
                            pos_rawX = event.getRawX();
                            pos_rawY = event.getRawY();
                            if (pos_rawX > validWidth) {
                                pos_rawX = validWidth;
                            }
                            if (pos_rawY > validHeight) {
                                pos_rawY = validHeight;
                            }
                            if (pos_rawX - leftSide < mMinimumCropWidth) {
                                rightSide = leftSide + mMinimumCropWidth;
                            } else {
                                rightSide = pos_rawX;
                            }
                            if (pos_rawY - topSide < mMinimumCropHeight) {
                                bottomSide = topSide + mMinimumCropHeight;
                            } else {
                                bottomSide = pos_rawY;
                            }
                            mRoiRect.set((int) leftSide, (int) topSide, (int) rightSide, (int) bottomSide);
                            mPreTouchPosX = event.getRawX();
                            mPreTouchPosY = event.getRawY();
                            setCropHandlePosition();
                            requestInvalidate();
                            break;
                        // Bottom-left mirrors the top-left case on the bottom side.
                        case CROP_RECT_RESIZE_LEFT_BOTTOM:
                            pos_rawX = event.getRawX();
                            pos_rawY = event.getRawY();
                            if (pos_rawX < marginLeft) {
                                pos_rawX = marginLeft;
                            }
                            if (pos_rawY > validHeight) {
                                pos_rawY = validHeight;
                            }
                            if (rightSide - pos_rawX < mMinimumCropWidth) {
                                leftSide = rightSide - mMinimumCropWidth;
                            } else {
                                leftSide = pos_rawX;
                            }
                            if (pos_rawY - topSide < mMinimumCropHeight) {
                                bottomSide = topSide + mMinimumCropHeight;
                            } else {
                                bottomSide = pos_rawY;
                            }
                            mRoiRect.set((int) leftSide, (int) topSide, (int) rightSide, (int) bottomSide);
                            mPreTouchPosX = event.getRawX();
                            mPreTouchPosY = event.getRawY();
                            setCropHandlePosition();
                            requestInvalidate();
                            break;

                        // Single-edge cases change one side with the same limit and minimum-size
                        // rule as the corners, leaving the other three untouched.
                        case CROP_RECT_RESIZE_MODE_LEFT:
                            pos_rawX = event.getRawX();
                            if (pos_rawX < marginLeft) {
                                pos_rawX = marginLeft;
                            }
                            if (rightSide - pos_rawX < mMinimumCropWidth) {
                                leftSide = rightSide - mMinimumCropWidth;
                            } else {
                                leftSide = pos_rawX;
                            }
                            mRoiRect.set((int) leftSide, (int) topSide, (int) rightSide, (int) bottomSide);
                            mPreTouchPosX = event.getRawX();
                            mPreTouchPosY = event.getRawY();
                            setCropHandlePosition();
                            requestInvalidate();
                            break;
                        case CROP_RECT_RESIZE_MODE_TOP:
                            pos_rawY = event.getRawY();
                            if (pos_rawY < 0f) {
                                pos_rawY = 0f;
                            }
                            if (bottomSide - pos_rawY < mMinimumCropHeight) {
                                topSide = bottomSide - mMinimumCropHeight;
                            } else {
                                topSide = pos_rawY;
                            }
                            mRoiRect.set((int) leftSide, (int) topSide, (int) rightSide, (int) bottomSide);
                            mPreTouchPosX = event.getRawX();
                            mPreTouchPosY = event.getRawY();
                            setCropHandlePosition();
                            requestInvalidate();
                            break;
                        case CROP_RECT_RESIZE_MODE_RIGHT:
                            pos_rawX = event.getRawX();
                            if (pos_rawX > validWidth) {
                                pos_rawX = validWidth;
                            }
                            if (pos_rawX - leftSide < mMinimumCropWidth) {
                                rightSide = leftSide + mMinimumCropWidth;
                            } else {
                                rightSide = pos_rawX;
                            }
                            mRoiRect.set((int) leftSide, (int) topSide, (int) rightSide, (int) bottomSide);
                            mPreTouchPosX = event.getRawX();
                            mPreTouchPosY = event.getRawY();
                            setCropHandlePosition();
                            requestInvalidate();
                            break;
                        case CROP_RECT_RESIZE_MODE_BOTTOM:
                            pos_rawY = event.getRawY();
                            if (pos_rawY > validHeight) {
                                pos_rawY = validHeight;
                            }
                            if (pos_rawY - topSide < mMinimumCropHeight) {
                                bottomSide = topSide + mMinimumCropHeight;
                            } else {
                                bottomSide = pos_rawY;
                            }
                            mRoiRect.set((int) leftSide, (int) topSide, (int) rightSide, (int) bottomSide);
                            mPreTouchPosX = event.getRawX();
                            mPreTouchPosY = event.getRawY();
                            setCropHandlePosition();
                            requestInvalidate();
                            break;
                        // Move shifts all four sides by the per-event delta, keeping width and
                        // height. Example: rect 100..300 with dx -150 and marginLeft 20 gives left
                        // -50, which is pulled back to 20, with right following to 220.
                        case CROP_RECT_RESIZE_MODE_MOVE:

                            leftSide = mRoiRect.left + dx;
                            topSide = mRoiRect.top + dy;
                            rightSide = mRoiRect.right + dx;
                            bottomSide = mRoiRect.bottom + dy;

                            if (leftSide < marginLeft) {
                                leftSide = marginLeft;
                                rightSide =  leftSide + mRoiRect.width();
                                // Taken only when the rect is narrower than the minimum width;
                                // left is then recomputed from marginLeft, the minimum width and
                                // validWidth as written, and right follows at the rect's width.
                                if ( leftSide + mMinimumCropWidth > rightSide) {
                                    leftSide = marginLeft - (mMinimumCropWidth - validWidth) / 2f;
                                    rightSide = leftSide + mRoiRect.width();
                                }
                            }

                            // Top, right and bottom overflow are handled the same way, each
                            // re-pinning one side and deriving the opposite side from the current
                            // height or width.
                            if (topSide < 0f) {
                                topSide = 0f;
                                bottomSide =  topSide + mRoiRect.height();
                                if ( topSide + mMinimumCropHeight > bottomSide) {
                                    topSide = 0f - (mMinimumCropHeight - validHeight) / 2f;
                                    bottomSide = topSide + mRoiRect.height();
                                }
                            }

                            if (rightSide > validWidth) {
                                rightSide = validWidth;
                                leftSide = rightSide - mRoiRect.width();
                                if (validWidth - mMinimumCropWidth < leftSide) {
                                    rightSide = validWidth + (mMinimumCropWidth - validWidth) / 2f;
                                    leftSide = rightSide - mRoiRect.width();
                                }
                            }

                            if (bottomSide > validHeight) {
                                bottomSide = validHeight;
                                topSide = bottomSide - mRoiRect.height();
                                if (validHeight - mMinimumCropHeight < topSide) {
                                    bottomSide = validHeight + (mMinimumCropHeight - validHeight) / 2f;
                                    topSide = bottomSide - mRoiRect.height();
                                }
                            }

                            // Here the previous position is stored truncated to whole pixels,
                            // unlike the resize cases.
                            mRoiRect.set((int) leftSide, (int) topSide, (int) rightSide, (int) bottomSide);
                            mPreTouchPosX = (int) event.getRawX();
                            mPreTouchPosY = (int) event.getRawY();
                            setCropHandlePosition();
                            requestInvalidate();
                            break;

                    }
                }
                break;
                // Posts the report 30 ms later on a Handler for the current thread's looper; the
                // runnable reads mRoiRect when it runs, so it reports the rect as it is at that
                // moment.
                case MotionEvent.ACTION_UP: {
                    Log.d(TAG, "Move End");
                    // report the final rect after a short delay
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The rect's center, not the finger's lift position, is passed as the
                            // touch point, and the rect passed is mRoiRect itself, not a copy.
                            float touchPointX = mRoiRect.centerX();
                            float touchPointY = mRoiRect.centerY();
                            onActionUp(touchPointX, touchPointY, mRoiRect);
                        }
                    }, 30);
                }
                break;

                case MotionEvent.ACTION_OUTSIDE:
                default:
                    break;
            }

            // Every event outside HELP mode is consumed, including ones outside the rect.
            return true;
        }

    };


    /**
     * Hit tests use strict comparisons in raw screen coordinates. Edge and corner tests check an
     * open band of 2*touchMargin centred on a side, while this inner test needs the point deeper
     * than touchMargin from every side.
     */
    private boolean isRectInnerTouch(int x, int y, int touchMargin) {
        return mRoiRect.left + touchMargin < x && mRoiRect.top + touchMargin < y
                && mRoiRect.right - touchMargin > x && mRoiRect.bottom - touchMargin > y ;
    }

    /**
     * The edge band stops touchMargin short of each end, so it does not reach into the corners.
     */
    private boolean isRectResizeLeft(int x, int y, int touchMargin) {
        return x > mRoiRect.left - touchMargin && x < mRoiRect.left + touchMargin &&
                y > mRoiRect.top + touchMargin && y < mRoiRect.bottom - touchMargin;
    }

    private boolean isRectResizeTop(int x, int y, int touchMargin) {
        return x > mRoiRect.left + touchMargin && x < mRoiRect.right - touchMargin &&
                y > mRoiRect.top - touchMargin && y < mRoiRect.top + touchMargin;

    }

    private boolean isRectResizeRight(int x, int y, int touchMargin) {
        return x > mRoiRect.right - touchMargin && x < mRoiRect.right + touchMargin &&
                y > mRoiRect.top  + touchMargin && y < mRoiRect.bottom - touchMargin;
    }

    private boolean isRectResizeBottom(int x, int y, int touchMargin) {
        return y > mRoiRect.bottom - touchMargin && y < mRoiRect.bottom + touchMargin &&
                x > mRoiRect.left  + touchMargin && x < mRoiRect.right - touchMargin;
    }

    private boolean isRectResizeLeftTop(int x, int y, int touchMargin) {
        return x > mRoiRect.left - touchMargin && x < mRoiRect.left + touchMargin &&
                y > mRoiRect.top - touchMargin && y < mRoiRect.top + touchMargin;

    }

    private boolean isRectResizeRightTop(int x, int y, int touchMargin) {
        return x > mRoiRect.right  - touchMargin && x < mRoiRect.right  + touchMargin &&
                y > mRoiRect.top - touchMargin && y < mRoiRect.top + touchMargin;
    }

    private boolean isRectResizeRightBottom(int x, int y, int touchMargin) {
        return x > mRoiRect.right  - touchMargin && x < mRoiRect.right  + touchMargin &&
                y > mRoiRect.bottom - touchMargin && y < mRoiRect.bottom + touchMargin;
    }

    private boolean isRectResizeLeftBottom(int x, int y, int touchMargin) {
        return x > mRoiRect.left - touchMargin && x < mRoiRect.left + touchMargin &&
                y > mRoiRect.bottom - touchMargin && y < mRoiRect.bottom + touchMargin;
    }

    /**
     * Converts getRoiRect, which includes the corner padding, from screen coordinates into the
     * crop view's own coordinates by subtracting the view's on-screen location. Example: left 120
     * with the view at x 20 gives 100.
     */
    public Rect getCropViewRect() {
        Rect newRect = new Rect(getRoiRect());
        Point visionUiLocation = Utils.getViewLocationOnScreen(mRectCropView);
        newRect.offset(-visionUiLocation.x, -visionUiLocation.y);
        return newRect;
    }

    /**
     * Corners are tried first with a margin of half the corner button size, then edges with
     * TOUCH_MARGIN, then the interior, and the first match wins. Example: a 60 px button gives a
     * margin of 30, so a touch at (105, 98) on a rect with left 100 and top 100 selects the
     * top-left corner.
     */
    public int getResizeModeFromTouchLocation(MotionEvent event) {
        int draggableCornerSize = mContext.getResources().getDimensionPixelSize(R.dimen.rect_edit_crop_corner_button_size);
        int touchMargin = draggableCornerSize / 2;
        int motionX =(int)event.getRawX();
        int motionY =(int)event.getRawY();

        int mode = CROP_RECT_RESIZE_MODE_NONE;

        if (isRectResizeLeftTop(motionX, motionY, touchMargin)) {
            mode = CROP_RECT_RESIZE_LEFT_TOP;
        } else if (isRectResizeRightTop(motionX, motionY, touchMargin)) {
            mode = CROP_RECT_RESIZE_RIGHT_TOP;
        } else if (isRectResizeRightBottom(motionX, motionY, touchMargin)) {
            mode = CROP_RECT_RESIZE_RIGHT_BOTTOM;
        } else if (isRectResizeLeftBottom(motionX, motionY, touchMargin)) {
            mode = CROP_RECT_RESIZE_LEFT_BOTTOM;
        } else if (isRectResizeLeft(motionX, motionY, (int) TOUCH_MARGIN)) {
            mode = CROP_RECT_RESIZE_MODE_LEFT;
        } else if (isRectResizeTop(motionX, motionY, (int) TOUCH_MARGIN)) {
            mode = CROP_RECT_RESIZE_MODE_TOP;
        } else if (isRectResizeRight(motionX, motionY, (int) TOUCH_MARGIN)) {
            mode = CROP_RECT_RESIZE_MODE_RIGHT;
        } else if (isRectResizeBottom(motionX, motionY, (int) TOUCH_MARGIN)) {
            mode = CROP_RECT_RESIZE_MODE_BOTTOM;
        } else if (isRectInnerTouch(motionX, motionY, (int) TOUCH_MARGIN)) {
            mode = CROP_RECT_RESIZE_MODE_MOVE;
        } else {
            mode = CROP_RECT_RESIZE_MODE_NONE;
        }
        return mode;
    }

    /**
     * Returns a new rect grown by half the corner button size on every side, so it covers the
     * drawn corner buttons. Example: a 60 px button and rect 100,100,300,300 give 70,70,330,330.
     */
    public Rect getRoiRect() {
        if (mRoiRect == null) {
            mRoiRect = new Rect();
        }

        int cornerSize = (int)mRectCropView.getCropCornerButtonSize() / 2;

        return new Rect(mRoiRect.left - cornerSize,  mRoiRect.top - cornerSize, mRoiRect.right + cornerSize, mRoiRect.bottom + cornerSize);
    }

    public int getVisibility() {
        return mRectCropView.getVisibility();
    }

    @Override
    public void hide() {
        if (mRectCropView != null) {
            Log.d(TAG, "hideRectCropView");
            mRectCropView.setVisibility(View.GONE);
        }
    }

    /**
     * Removing before posting leaves at most one pending redraw, however many times this is called
     * before the looper runs it.
     */
    public void requestInvalidate() {
        mHandler.removeCallbacks(mUpdateViewRunnable);
        mHandler.post(mUpdateViewRunnable);
    }

    /**
     * Called after every resize or move. sort swaps sides so that left <= right and top <= bottom,
     * then left and top are held at 0 or more and right and bottom at the screen size; this right
     * bound is the full width, not validWidth.
     */
    public void setCropHandlePosition() {
        mRoiRect.sort();
        Point screenSize = Utils.getScreenSizeAccordingNavibar(mContext);
        if (mRoiRect.left <= 0) mRoiRect.left = 0;
        if (mRoiRect.right > screenSize.x) mRoiRect.right = screenSize.x;
        if (mRoiRect.top <= 0) mRoiRect.top = 0;
        if (mRoiRect.bottom > screenSize.y) mRoiRect.bottom = screenSize.y;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Returns the live rect, so callers that change it change the controller's state; getRoiRect
     * returns a padded copy instead.
     */
    public Rect getCropRect() {
        return mRoiRect;
    }

    /** The crop rect widened by the touch margin within which a drag on its edges resizes it. */
    public Rect getTouchableRect() {
        // A negative inset grows each side; with TOUCH_MARGIN 30, a rect 100..300 becomes 70..330.
        Rect rect = new Rect(mRoiRect);
        rect.inset(-(int) TOUCH_MARGIN, -(int) TOUCH_MARGIN);
        return rect;
    }

    /**
     * Limits left to marginLeft and right to validWidth by writing into the caller's rect, then
     * keeps that same object as mRoiRect and hands it to the view. Top and bottom are not limited
     * here. A redraw is requested only while the view is visible.
     */
    public void setRoiRect(Rect rect) {
        int marginLeft = (int) mContext.getResources().getDimension(R.dimen.rect_edit_crop_view_left);
        int validWidth = Utils.getScreenSizeAccordingNavibar(mContext).x - marginLeft;
        if (rect.left <= marginLeft) {
            rect.left = marginLeft;
        }
        if (rect.right >= validWidth) {
            rect.right = validWidth;
        }
        mRoiRect = rect;
        mRectCropView.setRoiRect(rect);
        if (mRectCropView.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "setRoiRect : update new rect to crop view");
            requestInvalidate();
        }
    }

    @Override
    public void show() {
        if (mRectCropView != null) {
            Log.d(TAG, "showRectCropView");
            mRectCropView.setVisibility(View.VISIBLE);
        }
    }

    /** Told when a crop is drawn (pen up) and of each move while the crop is being resized. */
    public interface EventListener {
        /**
         * Receives the center of the crop rect and the rect itself after each gesture ends.
         */
        void onActionUp(float x, float y, Rect cropRect);

        /**
         * Receives each down and move event while the mode is not HELP, before any geometry
         * change.
         */
        void resizeAction(MotionEvent event);
    }
}
