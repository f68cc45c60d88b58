/*
 * Draws the four corner handles of a region of interest onto a preview canvas. setRoi sets the
 * state and drawRoi reads it on each frame. In READY the handles sit on the stored ROI, which
 * becomes a default centred square if none was given. In START they slide over twenty frames from
 * that ROI to the PreviewInfo display rect scaled into the view, and the listener is told once on
 * the next frame. REMOVE clears the canvas, END draws nothing, and every other frame first swaps
 * in the current frame of a rotated handle image sequence.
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

import com.samsung.android.visionintelligence.R;

import app.vision.preview.PreviewInfo;

public class DrawRoi {

    protected static final String TAG = DrawRoi.class.getSimpleName();

    protected Context context = null;
    /**
     * Frame counter for the START slide and index into handlerResIds; END and REMOVE reset it to 0
     * and START adds one per frame.
     */
    protected int animCount = 0;
    private OnAnimationListener listener = null;
    /**
     * Starts as END so nothing is drawn until setRoi supplies another state.
     */
    private State state = State.END;

    /**
     * Twenty-five handle frames, indices 0 to 24; updateCornerBitmaps reads the entry at
     * animCount, so once animCount passes 24 the last loaded frame stays on screen.
     */
    private final int[] handlerResIds = {
        R.drawable.handler_000, R.drawable.handler_001, R.drawable.handler_002,
        R.drawable.handler_003, R.drawable.handler_004, R.drawable.handler_005,
        R.drawable.handler_006, R.drawable.handler_007, R.drawable.handler_008,
        R.drawable.handler_009, R.drawable.handler_010, R.drawable.handler_011,
        R.drawable.handler_012, R.drawable.handler_013, R.drawable.handler_014,
        R.drawable.handler_015, R.drawable.handler_016, R.drawable.handler_017,
        R.drawable.handler_018, R.drawable.handler_019, R.drawable.handler_020,
        R.drawable.handler_021, R.drawable.handler_022, R.drawable.handler_023,
        R.drawable.handler_024
    };

    /**
     * Stored ROI in view pixels from setRoi; a zero right or bottom counts as unset and is
     * replaced by the default square on the next READY draw.
     */
    private int roiLeft;
    private int roiTop;
    private int roiRight;
    private int roiBottom;

    private int viewWidth;
    private int viewHeight;
    /**
     * Factor that maps the PreviewInfo display rect into this view's pixels.
     */
    protected float scale;

    private int maxRoiSize;
    private int handlerSize;
    private Bitmap topLeftBitmap;
    private Bitmap topRightBitmap;
    private Bitmap bottomLeftBitmap;
    private Bitmap bottomRightBitmap;
    /**
     * Corner positions for the current START frame, recomputed from scratch each frame and then
     * pulled inside the view margins.
     */
    private int drawLeft;
    private int drawTop;
    private int drawRight;
    private int drawBottom;

    /**
     * Centres a square of side maxRoiSize on the view. For example, a 1080 by 1920 view with
     * maxRoiSize 600 gives left 240, top 660, right 840 and bottom 1260.
     */
    private void ensureDefaultRoi() {
        if (roiRight == 0 || roiBottom == 0) {
            Log.i(TAG, "Invalid ROI. Set default ROI.");

            int viewCenterWidth = viewWidth / 2;
            int viewCenterHeight = viewHeight / 2;
            int roiCenter = maxRoiSize / 2;
            roiLeft = viewCenterWidth - roiCenter;
            roiTop = viewCenterHeight - roiCenter;
            roiRight = viewCenterWidth + roiCenter;
            roiBottom = viewCenterHeight + roiCenter;
        }
    }

    /**
     * Each call decodes and rotates four fresh bitmaps from the same frame: 0 degrees for top
     * left, 90 for top right, 180 for bottom right and 270 for bottom left, so one drawable serves
     * all four corners.
     */
    private void updateCornerBitmaps() {
        if (animCount < 0 || animCount >= handlerResIds.length) {
            return;
        }
        topLeftBitmap = loadHandlerBitmap(handlerResIds[animCount], 0);
        topRightBitmap = loadHandlerBitmap(handlerResIds[animCount], 90);
        bottomRightBitmap = loadHandlerBitmap(handlerResIds[animCount], 180);
        bottomLeftBitmap = loadHandlerBitmap(handlerResIds[animCount], 270);
    }

    /**
     * Keeps each edge at least viewMargin inside the view and, when an edge is pushed in, keeps at
     * least one margin of room to the opposite edge. With a margin of 20, drawTop 5 and drawBottom
     * 30 become 20 and 40.
     */
    private void clampRoi() {
        int viewMargin = (int) context.getResources().getDimension(R.dimen.roi_view_margin);
        if (drawTop < viewMargin) {
            drawTop = viewMargin;
            if (drawBottom < viewMargin * 2) {
                drawBottom = viewMargin * 2;
            }
        }
        if (drawBottom > viewHeight - viewMargin) {
            drawBottom = viewHeight - viewMargin;
            if (drawTop > viewHeight - viewMargin * 2) {
                drawTop = viewHeight - viewMargin * 2;
            }
        }
        if (drawLeft < viewMargin) {
            drawLeft = viewMargin;
            if (drawRight < viewMargin * 2) {
                drawRight = viewMargin * 2;
            }
        }
        if (drawRight > viewWidth - viewMargin) {
            drawRight = viewWidth - viewMargin;
            if (drawLeft > viewWidth - viewMargin * 2) {
                drawLeft = viewWidth - viewMargin * 2;
            }
        }
    }

    public interface OnAnimationListener {
        void onAnimationStep(final int step);
    }

    public enum State {
        READY, START, REMOVE, END
    }

    /**
     * Rasterises the drawable into a handlerSize square, or into a 1 by 1 bitmap when it reports
     * no intrinsic size, then returns a rotated copy; a missing resource gives null. A square
     * keeps its size under quarter turns, so corner offsets based on handlerSize stay valid.
     */
    public Bitmap loadHandlerBitmap(int id, int degree) {
        Bitmap returnBitmap;
        Drawable drawable = context.getDrawable(id);

        if (drawable == null) {
            Log.e(TAG, "invalid resource");
            return null;
        }

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            returnBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            returnBitmap = Bitmap.createBitmap(handlerSize, handlerSize, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(returnBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        Matrix mat = new Matrix();
        mat.postRotate(degree);

        return Bitmap.createBitmap(returnBitmap, 0, 0, returnBitmap.getWidth(),
                returnBitmap.getHeight(), mat, false);
    }

    /**
     * handlerSize has to be read before these loads because loadHandlerBitmap sizes its output by
     * it. The static corner icons show only until a draw in a non-END state replaces them with
     * animated frames.
     */
    public DrawRoi(Context context, int viewWidth, int viewHeight, float scale) {
        resetAnimation();

        this.context = context;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.scale = scale;

        maxRoiSize = context.getResources().getDimensionPixelSize(
                R.dimen.default_roi_max_size_port);
        handlerSize = this.context.getResources().getDimensionPixelSize(
                R.dimen.preview_roi_handler_size);
        topLeftBitmap = loadHandlerBitmap(R.drawable.ic_roi_left_top, 0);
        topRightBitmap = loadHandlerBitmap(R.drawable.ic_roi_right_top, 0);
        bottomLeftBitmap = loadHandlerBitmap(R.drawable.ic_roi_left_bottom, 0);
        bottomRightBitmap = loadHandlerBitmap(R.drawable.ic_roi_right_bottom, 0);
    }

    public void resetAnimation() {
        animCount = 0;
    }

    /**
     * narrowZoom equal to 4 suppresses drawing in READY and START, but in START the frame counter
     * still advances and the listener still fires.
     */
    public void drawRoi(Canvas canvas, int narrowZoom) {
        Log.d(TAG, "onDraw : drawState" +  state + ", animCount : " + animCount);

        if (state == State.END) {
            animCount = 0;
            return;
        }
        // Runs before the state branches, so READY also shows the frame at the current animCount.
        updateCornerBitmaps();

        // In READY with narrowZoom 4 none of the branches below match, so the frame ends with
        // nothing drawn.
        if (state == State.READY && narrowZoom != 4) {
            ensureDefaultRoi();
            canvas.drawBitmap(topLeftBitmap, roiLeft, roiTop, null);
            canvas.drawBitmap(topRightBitmap, roiRight - handlerSize, roiTop, null);
            canvas.drawBitmap(bottomLeftBitmap, roiLeft, roiBottom - handlerSize, null);
            canvas.drawBitmap(bottomRightBitmap, roiRight - handlerSize, roiBottom - handlerSize,
                    null);
            return;
        }

        if (state == State.START) {
            // Incremented before use, so the first START frame already moves one twentieth of the
            // way.
            animCount++;

            Rect rect = PreviewInfo.getInstance().getDisplayRect(0);
            if (rect == null) {
                return;
            }

            // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel.
            int animLeft = (int) ((rect.left * scale) + 0.5);
            int animTop = (int) ((rect.top * scale) + 0.5);
            int animRight = (int) ((rect.right * scale) + 0.5);
            int animBottom = (int) ((rect.bottom * scale) + 0.5);
            drawLeft = animLeft;
            drawTop = animTop;
            drawRight = animRight;
            drawBottom = animBottom;
            int ANIM_COUNT_MAX = 20;

            // Move the corners from the current ROI towards the target ROI
            if (animCount <= ANIM_COUNT_MAX) {
                // Linear blend between the stored ROI and the target. At animCount 10 the ratio is
                // 0.5, so roiLeft 100 and animLeft 300 give 50 plus 150, a drawLeft of 200. From
                // frame 21 on, the corners rest on the target itself.
                float ratio = ((float) animCount / ANIM_COUNT_MAX);
                drawLeft = (int) (roiLeft * (1 - ratio)) + (int) (animLeft * ratio + 0.5);
                drawTop = (int) (roiTop * (1 - ratio)) + (int) (animTop * ratio + 0.5);
                drawRight = (int) (roiRight * (1 - ratio)) + (int) (animRight * ratio + 0.5);
                drawBottom = (int) (roiBottom * (1 - ratio)) + (int) (animBottom * ratio + 0.5);
            } else {
                // Only the first frame past the slide reaches this call, so the listener fires
                // once per START run unless animCount is reset.
                if (animCount == ANIM_COUNT_MAX + 1) {
                    listener.onAnimationStep(0);
                }
            }

            clampRoi();

            if (narrowZoom == 4) {
                return;
            }

            canvas.drawBitmap(topLeftBitmap, drawLeft, drawTop, null);
            canvas.drawBitmap(topRightBitmap, drawRight - handlerSize, drawTop, null);
            canvas.drawBitmap(bottomLeftBitmap, drawLeft, drawBottom - handlerSize, null);
            canvas.drawBitmap(bottomRightBitmap, drawRight - handlerSize, drawBottom - handlerSize,
                    null);
            return;
        }


        if (state == State.REMOVE) {
            animCount = 0;
            // CLEAR mode wipes every pixel, which removes the handles drawn in earlier frames.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            return;
        }
    }

    public void release() {
        context = null;
    }

    public void setListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * The state is stored even when rect is null, so a caller can switch to START, REMOVE or END
     * and keep the last ROI.
     */
    public void setRoi(State state, Rect rect, float roiResizedScale) {
        this.state = state;
        if (rect == null) {
            return;
        }

        this.roiLeft = rect.left;
        this.roiTop = rect.top;
        this.roiRight = rect.right;
        this.roiBottom = rect.bottom;

        // A scale outside the range above 0 up to 1 is replaced by 1, so the handles never grow
        // past the dimension size.
        if (roiResizedScale <= 0.0f || roiResizedScale > 1.0f) {
            Log.i(TAG, "invalid roiResizedScale: " + roiResizedScale);
            roiResizedScale = 1.0f;
        }
        // For example, a 48 pixel dimension with a scale of 0.5 gives 24. The corner bitmaps are
        // reloaded at this size on the next draw whose animCount lies within the frame table.
        this.handlerSize = (int) (context.getResources().getDimensionPixelSize(
                R.dimen.preview_roi_handler_size) * roiResizedScale);
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }
}
