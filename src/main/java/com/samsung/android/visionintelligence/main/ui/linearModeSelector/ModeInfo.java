/*
 * Holds one selectable mode item of a linear selector: its id, name, index, focus flag, icon and
 * on-screen center. The constructor picks half-size bounds from dimension resources by device form
 * and renders the icon ahead of time into three tinted bitmaps. Callers then place the item with
 * setTargetPosition and set its scale with setScaleRatio. They use intersect or intersectForSide
 * for touch hits and onDraw or onDrawBitmap to paint it. Hit boxes grow with the scale ratio,
 * while drawn icons always fill a fixed square of side twice MAX_RECT_SIZE around the center.
 */
package com.samsung.android.visionintelligence.main.ui.linearModeSelector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.DisplayInfo;

/**
 * Welnetix UI Modeinfo class.
 */
public class ModeInfo {
    private String TAG = getClass().getSimpleName();
    private String mName = null;
    private int mID = 0;
    private int mIndex = -1;
    private boolean isFocused = false;

    private Drawable mIcon = null;
    private Bitmap mBlackIconBitmap = null;
    private Bitmap mWhiteIconBitmap = null;
    private Bitmap mYellowIconBitmap = null;

    /**
     * Each value is half of the chosen dimension resource. MIN is the radius at ratio 0, MAX is
     * the radius at ratio 1 and also the half-side of the drawn icon square.
     */
    private float MAX_RECT_SIZE = 0;
    private float MIN_RECT_SIZE = 0;
    private float RECT_SIZE_DIFFER = 0;

    /**
     * This is the scale between the MIN and MAX radius. It starts at Float.MAX_VALUE and changes
     * only through setScaleRatio.
     */
    private float mRatio = 1.0f;

    public Paint mDebugPaint = null;
    /**
     * onDrawBitmap reuses these rectangles on every call and overwrites their contents on each
     * draw.
     */
    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    public Paint paint = new Paint();
    private float[] mIconPosition;

    public ModeInfo(Context context, int id, String name, Integer iconRes, int index) {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        TAG = TAG + "[" + name + "]";

        // Unfolded foldables and tablets use the fold dimensions; all other devices use the
        // regular ones.
        if (!DisplayInfo.isUnfoldedFoldable(context) && !DisplayInfo.isTablet()) {
            MIN_RECT_SIZE = context.getResources().getDimension(R.dimen.linear_selector_item_radius_min) / 2;
            MAX_RECT_SIZE = context.getResources().getDimension(R.dimen.linear_selector_item_radius_max) / 2;
            RECT_SIZE_DIFFER = MAX_RECT_SIZE - MIN_RECT_SIZE;
        } else {
            MIN_RECT_SIZE = context.getResources().getDimension(R.dimen.linear_selector_item_radius_min_fold) / 2;
            MAX_RECT_SIZE = context.getResources().getDimension(R.dimen.linear_selector_item_radius_max_fold) / 2;
            RECT_SIZE_DIFFER = MAX_RECT_SIZE - MIN_RECT_SIZE;
        }
        mID = id;
        mName = name;

        // iconRes is unboxed here, so it must not be null. A value of 0 means no icon, which
        // leaves all three bitmaps null so onDrawBitmap draws nothing.
        if (iconRes == 0) {
            mIcon = null;
        } else {
            mIcon = context.getResources().getDrawable(iconRes, null);
            // drawableToBitmap changes mIcon's alpha and tint in place, and after these three
            // calls it is left with the yellow tint. That is why onDraw resets alpha and tint
            // before each draw.
            mBlackIconBitmap = drawableToBitmap(mIcon, 0);
            mWhiteIconBitmap = drawableToBitmap(mIcon, 1);
            mYellowIconBitmap = drawableToBitmap(mIcon, 2);
        }

        mIndex = index;
        mIconPosition = new float[2];
        mRatio = Float.MAX_VALUE;

        mDebugPaint = new Paint();
        mDebugPaint.setStyle(Paint.Style.FILL);
        mDebugPaint.setColor(Color.RED);
        mRatio = Float.MAX_VALUE;
    }

    /**
     * Tints the drawable and renders it at its intrinsic size, or into a 1x1 bitmap when either
     * intrinsic dimension is not positive. Type 0 is black and opaque, type 1 is white at alpha
     * 102, and any other value uses the #FFEB00 tint, opaque. The drawable itself keeps the alpha,
     * tint and bounds set here.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int type) {
        Bitmap bitmap = null;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        if (type == 0) {
            drawable.setAlpha(255);
            drawable.setTint(Color.BLACK);
        } else if (type == 1) {
            drawable.setAlpha(102);
            drawable.setTint(Color.WHITE);
        } else {
            drawable.setAlpha(255);
            drawable.setTint(Color.parseColor("#FFEB00"));
        }

        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Interpolates between the min and max half-sizes. With MIN 10, MAX 20 and ratio 0.5, the
     * radius is 10 + 10 * 0.5 = 15.
     */
    public float getCircleRadius() {
        return MIN_RECT_SIZE + (RECT_SIZE_DIFFER * mRatio);
    }

    public int getID() {
        return mID;
    }

    public float getIconPositionX() {
        return mIconPosition[0];
    }

    public float getIconPositionY() {
        return mIconPosition[1];
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    public float getRatio() {
        return mRatio;
    }

    public float getRectSizeDiffer() {
        return RECT_SIZE_DIFFER;
    }

    /**
     * Tests a square box centered on the icon, whose half-side is the current radius plus twice
     * MIN_RECT_SIZE. With center (100, 50), radius 15 and MIN 10, it accepts x in 65..135 and y in
     * 15..85, edges inclusive.
     */
    public boolean intersect(float x, float y) {
        float minX = mIconPosition[0] - getCircleRadius() - (MIN_RECT_SIZE * 2);
        float maxX = mIconPosition[0] + getCircleRadius() + (MIN_RECT_SIZE * 2);
        if (x < minX) {
            return false;
        } else if (x > maxX) {
            return false;
        }

        float minY = mIconPosition[1] - getCircleRadius() - (MIN_RECT_SIZE * 2);
        float maxY = mIconPosition[1] + getCircleRadius() + (MIN_RECT_SIZE * 2);
        if (y < minY) {
            return false;
        } else if (y > maxY) {
            return false;
        }
        return true;
    }

    public boolean intersectForSide(int scaleFactor, float x, float y) {
        float minX = mIconPosition[0] - getCircleRadius() - (MIN_RECT_SIZE * 2);
        float maxX = mIconPosition[0] + getCircleRadius() + (MIN_RECT_SIZE * 2);

        // For scaleFactor 0 the left bound drops to 0, so any x up to the right edge hits. For any
        // other value the right bound becomes twice the icon's x, so at x 100 the box runs from
        // its normal left edge to 200.
        if (scaleFactor == 0) {
            minX = 0;
        } else {
            maxX = mIconPosition[0] + mIconPosition[0];
        }

        if (x < minX) {
            return false;
        } else if (x > maxX) {
            return false;
        }

        float minY = mIconPosition[1] - getCircleRadius() - (MIN_RECT_SIZE * 2);
        float maxY = mIconPosition[1] + getCircleRadius() + (MIN_RECT_SIZE * 2);
        if (y < minY) {
            return false;
        } else if (y > maxY) {
            return false;
        }

        return true;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void onDraw(Canvas canvas, int color) {
        if (mIcon != null) {
            // The bounds use MAX_RECT_SIZE, not the radius, so the drawn size ignores the scale
            // ratio. Alpha and tint are reset because drawableToBitmap left them changed.
            mIcon.setBounds((int) (mIconPosition[0] - MAX_RECT_SIZE), (int) (mIconPosition[1] - MAX_RECT_SIZE),
                    (int) (mIconPosition[0] + MAX_RECT_SIZE), (int) (mIconPosition[1] + MAX_RECT_SIZE));
            mIcon.setAlpha(255);
            mIcon.setTint(color);
            mIcon.draw(canvas);
        }
    }

    public void onDrawBitmap(Canvas canvas, int type) {
        dstRect.left = (int) (mIconPosition[0] - MAX_RECT_SIZE);
        dstRect.top = (int) (mIconPosition[1] - MAX_RECT_SIZE);
        dstRect.right = (int) (mIconPosition[0] + MAX_RECT_SIZE);
        dstRect.bottom = (int) (mIconPosition[1] + MAX_RECT_SIZE);

        // Draws the whole pre-rendered bitmap scaled into dstRect. A type outside 0..2, or a null
        // bitmap when no icon was given, draws nothing.
        if (type == 0 && mBlackIconBitmap != null) {
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = mBlackIconBitmap.getWidth();
            srcRect.bottom = mBlackIconBitmap.getHeight();
            canvas.drawBitmap(mBlackIconBitmap, srcRect, dstRect, paint);
        } else if (type == 1 && mWhiteIconBitmap != null) {
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = mWhiteIconBitmap.getWidth();
            srcRect.bottom = mWhiteIconBitmap.getHeight();
            canvas.drawBitmap(mWhiteIconBitmap, srcRect, dstRect, paint);
        } else if (type == 2 && mYellowIconBitmap != null) {
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = mYellowIconBitmap.getWidth();
            srcRect.bottom = mYellowIconBitmap.getHeight();
            canvas.drawBitmap(mYellowIconBitmap, srcRect, dstRect, paint);
        }
    }

    public void setFocused(boolean focus) {
        isFocused = focus;
    }

    public void setScaleRatio(float ratio) {
        mRatio = ratio;
    }

    public void setTargetPosition(float x, float y) {
        // Logs every call, then stores the center used by drawing and hit tests.
        Log.d(TAG, mName + "setTargetPosition::" + x + ", " + y);
        mIconPosition[0] = x;
        mIconPosition[1] = y;
    }
}
