/*
 * Draws four corner handles that mark a region of interest onto a canvas given each frame, driven
 * by drawState. In READY it draws them at the stored roi bounds, falling back to a centered square
 * when roiRight or roiBottom is zero. In START it advances animCount each frame and moves the
 * handles from the roi bounds to the first display rectangle of PreviewInfo over 20 frames. It
 * calls the completion handler on frame 21 and keeps the rectangle within a margin of the view.
 * REMOVE clears the canvas, and both REMOVE and END reset animCount.
 */
package com.samsung.android.visionintelligence.main.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.appcompat.view.menu.PreviewCallbacks;

import app.vision.preview.PreviewInfo;
import roihandler.RoiCompleteHandler;

import com.samsung.android.visionintelligence.R;

public final class RoiDrawer {
    public Context context;

    /**
     * Side in pixels of every handle bitmap; it also shifts the right and bottom handles inward so
     * they sit inside the bounds.
     */
    public int handlerSize;
    public int viewWidth, viewHeight;
    /**
     * Region bounds in view pixels, set by callers; a zero right or bottom value makes READY
     * replace them with the default square.
     */
    public int roiLeft, roiTop, roiRight, roiBottom;
    /**
     * Current rectangle during START, recomputed each frame from the display rectangle and the
     * animation step.
     */
    public int rectLeft, rectTop, rectRight, rectBottom;

    public Bitmap leftTopHandle;
    public Bitmap rightTopHandle;
    public Bitmap leftBottomHandle;
    public Bitmap rightBottomHandle;

    /**
     * Multiplies PreviewInfo display-rectangle coordinates into view pixels.
     */
    public final float scale;

    /**
     * On frame 21 of START its payload is cast to viFrameController, whose handler receives the
     * completion call.
     */
    public DrawRoiCompleteListener drawRoiCompleteListener = null;

    //ROI drawing
    public DrawRoi.State drawState = DrawRoi.State.END;
    public final int maxRoiSize;

    /**
     * Twenty-five animation frames. While animCount is between 0 and 24, each drawRoi call reloads
     * all four handles from one of these.
     */
    public final int[] handlerDrawableIds = new int[]{
            R.drawable.handler_000,
            R.drawable.handler_001,
            R.drawable.handler_002,
            R.drawable.handler_003,
            R.drawable.handler_004,
            R.drawable.handler_005,
            R.drawable.handler_006,
            R.drawable.handler_007,
            R.drawable.handler_008,
            R.drawable.handler_009,
            R.drawable.handler_010,
            R.drawable.handler_011,
            R.drawable.handler_012,
            R.drawable.handler_013,
            R.drawable.handler_014,
            R.drawable.handler_015,
            R.drawable.handler_016,
            R.drawable.handler_017,
            R.drawable.handler_018,
            R.drawable.handler_019,
            R.drawable.handler_020,
            R.drawable.handler_021,
            R.drawable.handler_022,
            R.drawable.handler_023,
            R.drawable.handler_024,
    };
    /**
     * Frame counter: reset to 0 by END and REMOVE, and increased by one on each START frame.
     */
    public int animCount = 0;

    public RoiDrawer(Context context, int viewWidth, int viewHeight, float scale) {
        this.context = context;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.scale = scale;

        maxRoiSize = context.getResources().getDimensionPixelSize(R.dimen.default_roi_max_size_port);
        handlerSize = context.getResources().getDimensionPixelSize(R.dimen.preview_roi_handler_size);
        leftTopHandle = loadRotatedHandle(R.drawable.ic_roi_left_top, 0);
        rightTopHandle = loadRotatedHandle(R.drawable.ic_roi_right_top, 0);
        leftBottomHandle = loadRotatedHandle(R.drawable.ic_roi_left_bottom, 0);
        rightBottomHandle = loadRotatedHandle(R.drawable.ic_roi_right_bottom, 0);
    }

    /**
     * Renders the drawable into a handlerSize square bitmap, or a 1x1 bitmap when it has no
     * intrinsic size, then returns a copy rotated by the given degrees. Returns null if the
     * resource cannot be loaded.
     */
    public final Bitmap loadRotatedHandle(int id, int rotation) {
        Drawable drawable = this.context.getDrawable(id);
        Bitmap bitmap;
        if (drawable == null) {
            Log.e("b", "invalid resource");
            return null;
        }

        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(handlerSize, handlerSize, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        // Rotating a square bitmap by a multiple of 90 degrees keeps its size, so the handle
        // offsets stay valid.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        return rotatedBitmap;
    }

    /**
     * A displayMode of 4 skips drawing the handles, but the state and counter updates still
     * happen.
     */
    public final void drawRoi(Canvas canvas, int displayMode) {
        androidx.activity.StringLogHelpers.appendAndLogDebug(new StringBuilder("onDraw : drawState").append(drawState).append(", animCount : "), animCount, "b");

        if (drawState != DrawRoi.State.END) {
            // Once animCount passes 24, the handles loaded last stay in use.
            if (animCount >= 0 && animCount < handlerDrawableIds.length) {
                leftTopHandle = loadRotatedHandle(handlerDrawableIds[animCount], 0);
                // One frame drawable rotated by 0, 90, 180 and 270 degrees supplies all four
                // corners.
                rightTopHandle = loadRotatedHandle(handlerDrawableIds[animCount], 90);
                rightBottomHandle = loadRotatedHandle(handlerDrawableIds[animCount], 180);
                leftBottomHandle = loadRotatedHandle(handlerDrawableIds[animCount], 270);
            }

            if (drawState == DrawRoi.State.READY) {
                if (displayMode != 4) {
                    // Example: a 1080x1920 view with maxRoiSize 600 centers at 540,960, which
                    // gives bounds 240, 660, 840, 1260.
                    if (roiRight == 0 || roiBottom == 0) {
                        Log.i("b", "Invalid ROI. Set default ROI.");
                        int centerX = viewWidth / 2;
                        int centerY = viewHeight / 2;
                        roiLeft = centerX - (maxRoiSize / 2);
                        roiTop = centerY - (maxRoiSize / 2);
                        roiRight = centerX + (maxRoiSize / 2);
                        roiBottom = centerY + (maxRoiSize / 2);
                    }
                    canvas.drawBitmap(leftTopHandle, roiLeft, roiTop, null);
                    canvas.drawBitmap(rightTopHandle, roiRight - handlerSize, roiTop, null);
                    canvas.drawBitmap(leftBottomHandle, roiLeft, roiBottom - handlerSize, null);
                    canvas.drawBitmap(rightBottomHandle, roiRight - handlerSize, roiBottom - handlerSize, null);
                }
            } else if (drawState == DrawRoi.State.START) {
                int animStep = 20;

                // Increased before use, so the first START frame is 1.
                animCount++;
                // If there is no display rectangle, nothing is drawn and the frame-21 completion
                // call is skipped, although animCount still advances.
                Rect rect = PreviewInfo.getInstance().getDisplayRect(0);
                if (rect != null) {
                    rectLeft = (int) (rect.left * scale + 0.5);
                    rectTop = (int) (rect.top * scale + 0.5);
                    rectRight = (int) (rect.right * scale + 0.5);
                    rectBottom = (int) (rect.bottom * scale + 0.5);

                    if (animCount <= animStep) {
                        // Linear blend. At animCount 10 the scale is 0.5, so roiLeft 240 and a
                        // target of 100 give 120 + 50 = 170.
                        float animScale = (float) animCount / animStep;
                        rectLeft = (int) (roiLeft * (1 - animScale)) + (int) (rectLeft * animScale + 0.5);
                        rectTop = (int) (roiTop * (1 - animScale)) + (int) (rectTop * animScale + 0.5);
                        rectRight = (int) (roiRight * (1 - animScale)) + (int) (rectRight * animScale + 0.5);
                        rectBottom = (int) (roiBottom * (1 - animScale)) + (int) (rectBottom * animScale + 0.5);
                    } else if (animCount == animStep + 1) {
                        PreviewCallbacks listener = (PreviewCallbacks) drawRoiCompleteListener;
                        Log.d("viFrameController", "mDrawRoiCompleteListener onCompleteRoiDrawIndex : 0");
                        ((viFrameController) listener.payload).roiCompleteHandler.onRoiDrawComplete();
                    }

                    int margin = (int) this.context.getResources().getDimension(R.dimen.roi_view_margin);

                    // Example with margin 20: a top of 5 becomes 20, and a bottom of 30 becomes
                    // 40, keeping at least one margin of height at the edge.
                    if (rectTop < margin) {
                        rectTop = margin;
                        if (rectBottom < margin * 2) {
                            rectBottom = margin * 2;
                        }
                    }

                    // Same rule at the bottom edge: the bottom stops at viewHeight minus margin
                    // and the top at most two margins above the view's bottom.
                    if (rectBottom > viewHeight - margin) {
                        rectBottom = viewHeight - margin;
                        if (rectTop > viewHeight - margin * 2) {
                            rectTop = viewHeight - margin * 2;
                        }
                    }

                    // Same rule at the left edge, with the width kept at least one margin.
                    if (rectLeft < margin) {
                        rectLeft = margin;
                        if (rectRight < margin * 2) {
                            rectRight = margin * 2;
                        }
                    }

                    // Same rule at the right edge, measured from viewWidth.
                    if (rectRight > viewWidth - margin) {
                        rectRight = viewWidth - margin;
                        if (rectLeft > viewWidth - margin * 2) {
                            rectLeft = viewWidth - margin * 2;
                        }
                    }

                    if (displayMode != 4) {
                        canvas.drawBitmap(leftTopHandle, rectLeft, rectTop, null);
                        canvas.drawBitmap(rightTopHandle, rectRight - handlerSize, rectTop, null);
                        canvas.drawBitmap(leftBottomHandle, rectLeft, rectBottom - handlerSize, null);
                        canvas.drawBitmap(rightBottomHandle, rectRight - handlerSize, rectBottom - handlerSize, null);
                    }
                }
            } else if (drawState == DrawRoi.State.REMOVE) {
                // Clears the whole canvas to transparent and restarts the counter, so a later
                // START animates again from frame 1.
                animCount = 0;
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } else {
            // END resets the counter, so the next START begins from frame 1.
            animCount = 0;
        }
    }
}
