/*
 * Draws a stroked crop rectangle with a filled dot at each corner, from a region of interest given
 * in screen coordinates, shifted into this view's own coordinates when drawn. Touches are not
 * handled here; each one is forwarded, with this view's rectangle, to the CropTouchListener given
 * to the constructor. On Android Q and later, system gestures are excluded around the drawn
 * rectangle, padded by the dot radius.
 */
package com.samsung.android.visionintelligence.service.spen.ui.crop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.service.spen.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class RectCropView extends View implements View.OnTouchListener {

    public interface CropTouchListener {
        boolean onCropTouch(View view, MotionEvent event, Rect viewRect);
    }

    private final String logTag = RectCropView.class.getSimpleName();
    private CropTouchListener touchListener;
    private Context context;
    private int dotColor;
    /**
     * Stroke width for the rectangle outline, in pixels.
     */
    private final int handleSize = 5;
    /**
     * Holds the caller's Rect by reference, so the clamp in onDraw also changes the caller's
     * object.
     */
    private Rect roiRect;
    private float cropCornerButtonSize;
    Paint mPaintRect;
    Paint mPaintDot;

    public RectCropView(Context context, CropTouchListener touchListener) {
        super(context);
        roiRect = new Rect();
        cropCornerButtonSize = 0;
        mPaintRect = null;
        mPaintDot = new Paint();
        Log.d(logTag, "RectCropView : RectCropView");
        this.context = context;
        this.touchListener = touchListener;
        this.setOnTouchListener(this);
        initPaints();
        requestLayout();
    }

    private void initPaints() {
        mPaintRect = new Paint();
        mPaintRect.setColor(context.getResources().getColor(R.color.vision_comapss_point_color, null));
        mPaintRect.setStyle(Paint.Style.STROKE);
        mPaintRect.setStrokeWidth(handleSize);
        Resources resources = getResources();
        cropCornerButtonSize = resources.getDimension(R.dimen.vision_reselect_button_point_size);
        dotColor = resources.getColor(R.color.vision_dot_point_default_color, null);
    }

    /*
     * Note: Exclude system gestures around the crop rect
     */
    private void setGestureExclusion(Rect rect, int padding) {
        // setSystemGestureExclusionRects only exists from API 29 (Q), so older releases skip the
        // exclusion.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        List<Rect> exclusionList = new ArrayList<>();
        // The exclusion box grows the rect by padding on all four sides; for example, rect
        // (100,200,300,400) with padding 20 becomes (80,180,320,420).
        exclusionList.add(new Rect(rect.left - padding, rect.top - padding,
                rect.right + padding, rect.bottom + padding));
        setSystemGestureExclusionRects(exclusionList);
    }


    public float getCropCornerButtonSize() {
        return cropCornerButtonSize;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save(); //save Canvas previous state
        // Nothing is drawn until initPaints has read a non-zero corner size.
        if (cropCornerButtonSize == 0) return;

        // The cast binds before the division: a size of 41.6 becomes 41, then 20, so each dot has
        // radius 20.
        int dotSize = (int) cropCornerButtonSize / 2;
        int radius = Math.min(dotSize, dotSize);
        mPaintDot.setColor(dotColor);
        int realHeight = DeviceUtil.getRealScreenSize(context).y;

        //re-set roi  when roi.bottom > real screen height
        if (roiRect != null) {
            // Clamps the stored roi to the real screen height, changing the shared Rect; the copy
            // below is clamped separately to the view's bottom edge.
            if (roiRect.bottom > realHeight) {
                roiRect.bottom = realHeight;
            }

            Rect drawRect = new Rect(roiRect.left, roiRect.top, roiRect.right, roiRect.bottom);
            if (drawRect.bottom > getBottom()) {
                drawRect.bottom = getBottom();
            }

            //offset the drawRect by the view's position
            Point offsetPoint = DeviceUtil.getViewOffset(this);
            // The roi is in screen coordinates; subtracting the view's offset moves it into canvas
            // coordinates. For example, left 100 with a view offset of 30 draws at 70.
            drawRect.offset(-offsetPoint.x, -offsetPoint.y);
            //draw rect
            canvas.drawRect(drawRect, mPaintRect);
            //draw dot
            canvas.drawCircle(drawRect.left, drawRect.top, radius, mPaintDot);
            canvas.drawCircle(drawRect.left, drawRect.bottom, radius, mPaintDot);
            canvas.drawCircle(drawRect.right, drawRect.top, radius, mPaintDot);
            canvas.drawCircle(drawRect.right, drawRect.bottom, radius, mPaintDot);

            // The exclusion area is refreshed on every draw, so it follows the rectangle as it
            // moves.
            setGestureExclusion(drawRect, radius);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d(logTag, "RectCropView : onTouch : " + event.getAction());
        // Returning false when no listener is set leaves the event unconsumed, so it passes on to
        // other handlers.
        return (touchListener == null) ? false : touchListener.onCropTouch(v, event, DeviceUtil.getViewRect(this));

    }

    /**
     * set the newRoiRect, ROI rectangle
     * @param newRoiRect ROI rectangle
     */
    public void setRoiRect(Rect newRoiRect) {
        // A null rect makes onDraw skip the rectangle and dots. This setter does not request a
        // redraw; the new rect shows at the next onDraw.
        roiRect = newRoiRect;
    }
}
