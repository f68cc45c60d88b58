/*
 * Positions and draws one text-selection handle, either the start or the end one, over an image.
 * init loads the handle images and sizes, and setImageInfo supplies the scaled image size.
 * updateRect builds a left-facing and a right-facing candidate box from the selection's corner
 * points and picks one. draw paints the picked drawable, shrunk by the zoom factor. Between calls,
 * rect and drawable keep the last choice, and contains and isNotEmpty read it.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;

import com.samsung.android.visionintelligence.R;

class TextHandle {
    private static final String TAG = TextHandle.class.getSimpleName();

    final boolean isStartHandle;
    Drawable drawable;
    Drawable[] drawableLeft = new Drawable[2];
    Drawable[] drawableRight = new Drawable[2];
    /**
     * After updateRect this field refers to rectLeft or rectRight itself, so setEmpty and
     * isNotEmpty act on that shared box until the next update rewrites it.
     */
    Rect rect = new Rect();
    Rect rectLeft = new Rect();
    Rect rectRight = new Rect();
    /**
     * Horizontal distance in pixels between the anchor x coordinate and rectLeft's right edge, and
     * between the anchor and rectRight's left edge.
     */
    int drawablePinPointOffset;
    int drawableWidth;
    int drawableHeight;
    final int drawableResizeRatio = 3;
    int idx_h_mirror;
    float mImageRatio = 1.f;
    int mImageWidth;
    int mImageHeight;
    boolean isRTL = false;
    public TextHandle(boolean isStartHandle) {
        this.isStartHandle = isStartHandle;
    }

    public boolean contains(int x, int y) {
        // In this class only draw sets the drawable's bounds, so a placed handle is hit-tested
        // against its drawn, zoom-scaled box; otherwise the unscaled rect is tested.
        if (drawable != null && !rect.isEmpty()) {
            return drawable.getBounds().contains(x, y);
        } else {
            return rect.contains(x, y);
        }
    }

    public int convertDpToPx(Context context, float dp) {
        return ((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f));
    }

    private Rect getLefetRightRect(boolean direction) {
        // Called with isRtl, this returns rectLeft for an LTR start handle or an RTL end handle,
        // and rectRight for the other two cases.
        if (direction != this.isStartHandle) {
            return rectLeft;
        }
        return rectRight;
    }

    public void draw(Canvas canvas, float scaleFactor) {
        int diff_x = Math.abs(this.rect.right - this.rect.left);
        int diff_y = Math.abs(this.rect.bottom - this.rect.top);

        // Shrinking the box by scaleFactor also shrinks the pin offset, so the bounds shift by the
        // difference and the anchor point stays fixed. For example, offset 22 at scale 2 gives
        // round(22 - 11) = 11, and scale 1 gives 0, drawing exactly over rect.
        int drawn_pinpoint_offset = Math.round(drawablePinPointOffset - (drawablePinPointOffset / scaleFactor));
        // Start handle in LTR or end handle in RTL: the box is anchored at its right edge,
        // otherwise at its left edge. The top stays fixed and both sizes divide by scaleFactor.
        if (isRTL ? !this.isStartHandle : this.isStartHandle) {
            drawable.setBounds((int) (rect.right - (diff_x / scaleFactor)) - drawn_pinpoint_offset, rect.top, rect.right - drawn_pinpoint_offset, (int) (rect.top + (diff_y / scaleFactor)));
        } else {
            drawable.setBounds(rect.left + drawn_pinpoint_offset, rect.top, (int) (rect.left + (diff_x / scaleFactor)) + drawn_pinpoint_offset, (int) (rect.top + (diff_y / scaleFactor)));
        }
        drawable.draw(canvas);
    }

    public void init(Context context) {
        drawableLeft[0] = context.getResources().getDrawable(R.drawable.ic_copypaste_text_select_handle_mtrl_01, null);
        drawableRight[0] = context.getResources().getDrawable(R.drawable.ic_copypaste_text_select_handle_mtrl_02, null);
        drawableLeft[1] = context.getResources().getDrawable(R.drawable.ic_copypaste_text_select_handle_mtrl_01_h_mirror, null);
        drawableRight[1] = context.getResources().getDrawable(R.drawable.ic_copypaste_text_select_handle_mtrl_02_h_mirror, null);

        drawable = isStartHandle ? drawableLeft[0] : drawableRight[0];

        // Handles are drawn at a third of their intrinsic size, so 90 x 120 px becomes 30 x 40.
        // The pin offset below is 22 dp reduced the same way, so 66 px at density 3 becomes 22.
        drawableWidth = drawable.getIntrinsicWidth() / drawableResizeRatio;
        drawableHeight = drawable.getIntrinsicHeight() / drawableResizeRatio;

        drawablePinPointOffset = convertDpToPx(context, 22) / drawableResizeRatio;
    }

    public boolean isNotEmpty() {
        return !rect.isEmpty();
    }

    public void setEmpty() {
        rect.setEmpty();
    }

    public void setImageInfo(float ratio, int width, int height) {
        mImageRatio = ratio;
        mImageWidth = width;
        mImageHeight = height;
    }

    /**
     * Start handles anchor at bbox[0] or bbox[3], chosen by isLeftPoint, and end handles anchor at
     * bbox[2]. Both boxes first hang below that point. With x 100, width 30 and offset 22,
     * rectLeft spans 92 to 122 and rectRight spans 78 to 108.
     */
    public void updateRect(Point[] bbox, boolean isLeftPoint, boolean isRtl) {
        isRTL = isRtl;
        if (this.isStartHandle) {
            rectLeft.left = (isLeftPoint ? bbox[0].x : bbox[3].x) - drawableWidth + drawablePinPointOffset;
            rectLeft.top = (isLeftPoint ? bbox[0].y : bbox[3].y);
            rectLeft.right = rectLeft.left + drawableWidth;
            rectLeft.bottom = (isLeftPoint ? bbox[0].y : bbox[3].y) + drawableHeight;

            rectRight.left = drawablePinPointOffset * (-1) + (isLeftPoint ? bbox[0].x : bbox[3].x);
            rectRight.top = rectLeft.top;
            rectRight.right = rectRight.left + drawableWidth;
            rectRight.bottom = rectLeft.bottom;
        } else {
            rectRight.left = drawablePinPointOffset * (-1) + bbox[2].x;
            rectRight.top = bbox[2].y;
            rectRight.right = rectRight.left + drawableWidth;
            rectRight.bottom = bbox[2].y + drawableHeight;

            rectLeft.left = bbox[2].x - drawableWidth + drawablePinPointOffset;
            rectLeft.top = rectRight.top;
            rectLeft.right = rectLeft.left + drawableWidth;
            rectLeft.bottom = rectRight.bottom;
        }

        // Both boxes share one bottom, so testing rectLeft covers both. With a height of 1000 at
        // ratio 0.5 the limit is 500, so a bottom of 520 picks the mirrored image. While the image
        // size is still 0, any positive bottom mirrors.
        idx_h_mirror = (int) (mImageHeight * mImageRatio) < rectLeft.bottom ? 1 : 0;

        if (idx_h_mirror == 1) {
            // The inner assignment first moves bottom to the old top, so the box flips to sit
            // directly above the anchor with the same height.
            rectLeft.top = (rectLeft.bottom = rectLeft.top) - drawableHeight;
            rectRight.top = (rectRight.bottom = rectRight.top) - drawableHeight;
        }

        // The edge test checks the default side's new coordinates, whichever side was picked
        // last time.
        Log.d(TAG, "Handle.updateRect() isStartHandle:" + isStartHandle + " rect:" + rect + " idx_h_mirror:" + idx_h_mirror + " mImageWidth * ratio:" + mImageWidth * mImageRatio + " mImageHeight * ratio:" + mImageHeight * mImageRatio + " mImageRatio:" + mImageRatio);
        // Use the handle on the other side when the current one goes past the image's left or right edge
        Rect defaultRect = getLefetRightRect(isRtl);
        // The first clause can only be true when defaultRect is rectLeft and checks the left edge
        // at 0. The second can only be true when it is rectRight and checks the scaled image
        // width.
        if (defaultRect.left < 0 && (isRtl != this.isStartHandle)
                || defaultRect.right > (int) (mImageWidth * mImageRatio) && (isRtl == this.isStartHandle)) {
            rect = getLefetRightRect(!isRtl);
            drawable = getLeftRightDrawable(!isRtl);
            Log.d(TAG, "Handle.updateRect() rect is updated, rect.left:" + rect.left + " rect.right:" + rect.right);
        } else {
            rect = getLefetRightRect(isRtl);
            drawable = getLeftRightDrawable(isRtl);
        }
    }

    private Drawable getLeftRightDrawable(boolean direction) {
        // Uses the same direction rule as getLefetRightRect, so the drawable always matches the
        // picked box. idx_h_mirror must already be updated when this is called.
        return direction != this.isStartHandle ? drawableLeft[idx_h_mirror] : drawableRight[idx_h_mirror];
    }
}
