/*
 * A text view for one intro paragraph, made full width and wrap height for a LinearLayout parent.
 * Small setters adjust its alignment, margins, weight and link handling.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A paragraph of the intro page's scrolling content.
 */
public class IntroScrollContentTextView extends AppCompatTextView {
    public IntroScrollContentTextView(Context context) {
        this(context, null);
    }

    public IntroScrollContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setContentCenter(boolean center) {
        setGravity(center ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    /**
     * Margins from dimension resources: sideMarginRes at start and end, topMarginRes above; 0 means
     * no margin.
     */
    public void setMargins(int sideMarginRes, int topMarginRes) {
        // 0 is never a valid resource id, so it means no margin and is not looked up. For example,
        // setMargins(someDimen, 0) gives side margins and no top margin.
        int side = sideMarginRes == 0 ? 0 : getResources().getDimensionPixelSize(sideMarginRes);
        int top = topMarginRes == 0 ? 0 : getResources().getDimensionPixelSize(topMarginRes);
        // Fresh params replace any earlier ones. Each call therefore resets the width, height and
        // every margin, and leaves the bottom margin at 0.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginStart(side);
        lp.setMarginEnd(side);
        lp.topMargin = top;
        setLayoutParams(lp);
    }

    public void setBold() {
        // Keeps the current font family and adds bold. A null current typeface is accepted by this
        // overload.
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    /** Makes links (clickable spans) in the text respond to touches. */
    public void setMovementMethod() {
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
