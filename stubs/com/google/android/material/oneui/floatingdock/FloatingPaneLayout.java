/*
 * Stand-in for the device maker's One UI Material FloatingPaneLayout (floating dock), which no registry serves:
 * the parent that hosts floating panes. It draws a scrim over its children whose strength, corner rounding and
 * reveal progress the app animates, and holds the scrim view that the open/close animations show and hide.
 */
package com.google.android.material.oneui.floatingdock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FloatingPaneLayout extends FrameLayout {
    /** Scrim strength, 0 (none) to 1 (full), animated while a pane opens or closes. */
    public float scrimStrength;
    /** Corner radius of the scrim's clear area, in pixels. */
    public float scrimCornerRadius;
    /** Reveal progress of the pane area, 0 to 1; 1 leaves the whole layout clear of the scrim. */
    public float revealProgress = 1f;
    /** The scrim view laid over the content, shown when an animation starts and hidden (GONE) when it ends. */
    public View scrimView;

    private final Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingPaneLayout(Context context) {
        this(context, null);
    }

    public FloatingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        scrimView = new View(context);
        scrimView.setBackgroundColor(Color.TRANSPARENT);
        scrimView.setVisibility(View.GONE);
        addView(scrimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float strength = Math.max(0f, Math.min(1f, scrimStrength)) * (1f - Math.max(0f, Math.min(1f, revealProgress)));
        if (strength <= 0f) return;
        scrimPaint.setColor(Color.argb(Math.round(strength * 153), 0, 0, 0));
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), scrimCornerRadius, scrimCornerRadius, scrimPaint);
    }
}
