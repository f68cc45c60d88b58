/*
 * Draws the theme's list divider drawable between RecyclerView items laid out vertically or
 * horizontally. getItemOffsets reserves room after each item equal to the divider's intrinsic
 * height or width. onDrawOver then paints the divider into that room, choosing the direction from
 * mOrientation, which setOrientation restricts to the two constants.
 */
package com.samsung.android.visionintelligence.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    /**
     * One-entry attribute array, so obtainStyledAttributes resolves the theme's listDivider
     * drawable at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable mDivider;
    private Context mContext;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        mContext = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray is returned to the pool straight after reading, and mDivider keeps the
        // drawable it produced.
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Each divider spans the parent's padded height and starts just past the child's right margin,
     * one intrinsic width wide; unlike drawVertical, every attached child gets one, the last
     * included.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        Log.d("DividerItemDecoration", "drawHorizontal");

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * Stops at childCount - 1, so the last visible child gets no line under it; each line spans
     * the padded width less the inset on both sides.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        Log.d("DividerItemDecoration", "drawVertical");

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // This is a 5 dp inset on each side in
            // pixels, for example 15 px at density 3.0.
            final int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    mContext.getResources().getDisplayMetrics());

            // For example, a child with bottom 300, bottomMargin 0 and a 2 px divider gets a line
            // from 300 to 302, inside the space getItemOffsets left below it.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left + offset, top, right - offset, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * Every item, the last included, gets space below it in VERTICAL_LIST or to its right
     * otherwise; the else branch can only mean HORIZONTAL_LIST because setOrientation rejects
     * other values.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * onDrawOver runs after the items are drawn, so the dividers are painted on top of them.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Any value but 0 or 1 throws IllegalArgumentException and leaves the previous orientation in
     * place; since the constructor calls this, an invalid orientation fails construction.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }
}
