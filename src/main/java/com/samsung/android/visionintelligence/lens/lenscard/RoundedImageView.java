/*
 * Image view that clips its content to a rectangle whose corners are each rounded or square.
 * onDraw renders the normal image into one offscreen bitmap and the rounded shape into a second.
 * It then composites the image into the shape with SRC_IN, so only pixels inside the shape remain,
 * and draws the result on the real canvas. Corner flags and the radius come from XML attributes,
 * resource defaults, or setRound and setBound. Both bitmaps are reused while the canvas size stays
 * the same.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.imageactivity.StyleAttrIds;

import com.samsung.android.visionintelligence.R;

public class RoundedImageView extends AppCompatImageView {

    public final String logTag = getClass().getSimpleName();

    /**
     * Corner radius in pixels, used for every corner whose flag is set.
     */
    int mRoundSize;
    /**
     * Rebuilt on every draw from the current flags, radius and view size.
     */
    Path mRoundRectPath = null;
    Paint mPaintBackground = null;
    /**
     * Offscreen target that receives the superclass's normal image drawing.
     */
    Bitmap mDrawBitmap = null;
    /**
     * Offscreen target holding the rounded shape with the image composited into it.
     */
    Bitmap mShapeBitmap = null;
    Canvas mDrawBitmapCanvas = null;
    Canvas mShapeBitmapCanvas = null;
    Paint mBitmapPaint = null;
    /**
     * Corner flags: top-left, top-right, bottom-right and bottom-left, matching the pairs of the
     * radius array in onDraw.
     */
    boolean LT;
    boolean RT;
    boolean RB;
    boolean LB;

    public RoundedImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    /**
     * Neither setRound nor setBound calls invalidate, so a change appears only at the next draw.
     */
    public void setRound(int radius) {
        mRoundSize = radius;
        LT = true;
        RT = true;
        RB = true;
        LB = true;
    }
    /**
     * Parameters come as topLeft, topRight, bottomLeft, bottomRight, so bottom-left is third here
     * but LB is the last field.
     */
    public void setBound(int size,boolean topLeft,boolean topRight,boolean bottomLeft, boolean bottomRight) {
        mRoundSize = size;
        LT = topLeft;
        RT = topRight;
        LB = bottomLeft;
        RB = bottomRight;
    }
    /**
     * Keeps the current radius and changes only the flags.
     */
    public void setBound(boolean topLeft,boolean topRight,boolean bottomLeft,boolean bottomRight) {
        LT = topLeft;
        RT = topRight;
        LB = bottomLeft;
        RB = bottomRight;
    }
    public void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            // The dimension resource is the radius used when the attribute is absent.
            int default_round = context.getResources().getDimensionPixelSize(R.dimen.ar_place_detail_round_size);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.fiveAttrs);
            // Attribute indices follow the order of StyleAttrIds.fiveAttrs: 3 and 4 feed the top
            // flags, 0 and 1 the bottom flags, and 2 the radius. From XML, only the top corners
            // are rounded by default.
            LT = a.getBoolean(3, true);
            RT = a.getBoolean(4, true);
            LB = a.getBoolean(0, false);
            RB = a.getBoolean(1, false);
            mRoundSize = a.getDimensionPixelSize(2, default_round);
        // The TypedArray must be recycled, and only after all reads.
        a.recycle();
        } else {
            // getDimension is truncated to int here, while the XML path uses
            // getDimensionPixelSize, which rounds. The two paths can therefore differ by a pixel.
            mRoundSize = (int) context.getResources().getDimension(R.dimen.ar_place_detail_round_size);
            LT = true;
            RT = true;
            LB = true;
            RB = true;
        }

        mRoundRectPath = new Path();
        mPaintBackground = new Paint();
        // This color fills the shape in both bitmaps and shows wherever the image has no opaque
        // pixels.
        mPaintBackground.setColor(getResources().getColor(R.color.default_image_color, null));
        mPaintBackground.setStyle(Paint.Style.FILL_AND_STROKE);
        mBitmapPaint = new Paint();
        // SRC_IN keeps the drawn bitmap only where the destination, the filled shape, already has
        // pixels.
        mBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mBitmapPaint.setColor(Color.RED);
        setForeground(getContext().getDrawable(R.drawable.lens_card_imageview_foreground));
    }


    @Override
    public void onDraw(Canvas canvas) {

        Log.d(logTag, "onDraw::" + LT + ", " + RT);
        mRoundRectPath.reset();
        canvas.save();

        // The radius array holds x and y pairs clockwise from top-left: 0–1 top-left, 2–3
        // top-right, 4–5 bottom-right, 6–7 bottom-left. Unset corners stay 0 and remain square.
        // For radius 16 with only LT and RT set, the array is 16,16,16,16,0,0,0,0.
        float[] mRadius = new float[8];

        if(LT) {
            mRadius[0] = mRoundSize;
            mRadius[1] = mRoundSize;
        }
        if(RT){
            mRadius[2] = mRoundSize;
            mRadius[3] = mRoundSize;
        }
        if(RB) {
            mRadius[4] = mRoundSize;
            mRadius[5] = mRoundSize;
        }
        if(LB){
            mRadius[6] = mRoundSize;
            mRadius[7] = mRoundSize;
        }

        mRoundRectPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, Path.Direction.CW);

        // A bitmap is recreated only when it is missing or the canvas size has changed; the old
        // one is recycled first.
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != canvas.getWidth() || mDrawBitmap.getHeight() != canvas.getHeight()) {
            if (mDrawBitmap != null)
                mDrawBitmap.recycle();
            mDrawBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            mDrawBitmapCanvas = new Canvas(mDrawBitmap);
        }

        // The reused bitmap must be cleared, or the previous frame's pixels would remain under the
        // new image.
        mDrawBitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (mShapeBitmap == null || mShapeBitmap.getWidth() != canvas.getWidth() || mShapeBitmap.getHeight() != canvas.getHeight()) {
            if (mShapeBitmap != null)
                mShapeBitmap.recycle();
            mShapeBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            mShapeBitmapCanvas = new Canvas(mShapeBitmap);
        }

        mShapeBitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // The superclass draws into the offscreen bitmap, not the screen canvas.
        super.onDraw(mDrawBitmapCanvas);


        // The shape is drawn first so the SRC_IN draw below has a destination to mask against.
        mShapeBitmapCanvas.drawPath(mRoundRectPath, mPaintBackground);
        mShapeBitmapCanvas.drawBitmap(mDrawBitmap, 0, 0, mBitmapPaint);

        // The shape goes under the composite on the real canvas, so transparent image pixels show
        // the background color inside the rounded area.
        canvas.drawPath(mRoundRectPath, mPaintBackground);
        canvas.drawBitmap(mShapeBitmap, 0, 0, null);
        canvas.restore();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        Log.d(logTag, "setRoundedBitmap");
        super.setImageBitmap(bm);
    }


    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
    }
}
