/*
 * Stand-in for the device maker's One UI Material FloatingPaneView (floating dock), which no registry serves:
 * a pane that floats inside a FloatingPaneLayout, takes its bounds from the PaneBehavior of its current layout
 * mode (bottom, side, floating), can be minimized, and offers a popup to switch modes. Only the members the app
 * calls.
 */
package com.google.android.material.oneui.floatingdock;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.belmevio.PaneBehavior;
import belmevio.FloatingPaneState;
import belmevio.listeners.PaneAlphaScaleUpdater;
import belmevio.listeners.PaneModeClickListener;
import belmevio.listeners.PopupDismissListener;

public class FloatingPaneView extends FrameLayout {
    /** Linear interpolation between two bounds, used while the pane moves. */
    public static final BoundsInterpolator BOUNDS_INTERPOLATOR = new BoundsInterpolator();
    /** How long the open mode popup stays up without a choice, in ms. */
    private static final long POPUP_TIMEOUT_MS = 3000L;
    /** The mode popup that is open, or null. */
    public static PopupWindow modePopup;

    /** The layout that hosts this pane. */
    public FloatingPaneLayout parentView;
    /** The bounds transition that is running, or null. */
    public Animator boundsAnimator;
    /** Applies bounds to this pane within its parent. */
    public final Bounds boundsUpdater = new Bounds();
    /** The behavior of the current layout mode. */
    public FloatingPaneState currentBehavior;
    /** The pane's current bounds in the parent. */
    public final Rect currentBounds = new Rect();
    /** Main-thread handler for delayed pane work. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Dismisses the mode popup when it has been left open too long. */
    public final Runnable dismissPopupRunnable = () -> {
        if (modePopup != null) modePopup.dismiss();
    };
    /** Hint shown over the bottom drop area, faded in and out while dragging. */
    public final View bottomHint;
    /** Hint shown over the side drop area, faded in and out while dragging. */
    public final View sideHint;
    /** The behaviors of this pane, by layout mode. */
    public final Map<Integer, PaneBehavior> behaviors = new LinkedHashMap<>();

    private int layoutMode = -1;
    private boolean minimized;

    public FloatingPaneView(Context context) {
        this(context, null);
    }

    public FloatingPaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomHint = new View(context);
        sideHint = new View(context);
        bottomHint.setVisibility(GONE);
        sideHint.setVisibility(GONE);
    }

    /** Whether the pane is on screen. */
    public boolean isShowing() {
        return getVisibility() == VISIBLE && getParent() != null;
    }

    /** Brings the pane up once its opening animation is under way. */
    public void onOpenStarted() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** The pane finished opening: it takes its final bounds. */
    public void onOpenFinished() {
        boundsAnimator = null;
        boundsUpdater.updateBounds(currentBounds);
    }

    /** The pane finished closing: it leaves the screen and its behavior lets go of the parent. */
    public void onCloseFinished() {
        boundsAnimator = null;
        setVisibility(GONE);
        if (currentBehavior != null && parentView != null) currentBehavior.onParentDetached(parentView);
    }

    /** Lays the pane out to the bounds that behavior gives for its expanded state. */
    public void applyBehaviorBounds(PaneBehavior behavior) {
        if (behavior == null) return;
        boundsUpdater.updateBounds(behavior.getBounds(this, behavior.expanded));
    }

    public void changePaneLayoutMode(int mode, boolean immediate, boolean keepExpanded, boolean relayout) {
        changePaneLayoutMode(mode, immediate, keepExpanded, relayout, false);
    }

    /**
     * Switches the pane to layout mode (1 bottom, 2 side, 4 floating): the behavior of that mode becomes the current behavior and the
     * pane takes its bounds. keepExpanded carries the expanded state over; the rest is unchanged when the mode is the
     * same and relayout is false.
     */
    public void changePaneLayoutMode(int mode, boolean immediate, boolean keepExpanded, boolean relayout,
            boolean fromUser) {
        if (mode == layoutMode && !relayout) return;
        PaneBehavior next = behaviors.get(mode);
        layoutMode = mode;
        if (!(next instanceof FloatingPaneState)) return;
        boolean expanded = keepExpanded && currentBehavior != null && currentBehavior.expanded;
        if (immediate && boundsAnimator != null) boundsAnimator.cancel();
        currentBehavior = (FloatingPaneState) next;
        if (keepExpanded) currentBehavior.expanded = expanded;
        minimized = false;
        setScaleX(1f);
        setScaleY(1f);
        applyBehaviorBounds(currentBehavior);
    }

    /** Shrinks the pane to its minimized size, animated or at once. */
    public void enterMinimizeView(boolean animate) {
        if (minimized) return;
        minimized = true;
        if (!animate) {
            setScaleX(0.5f);
            setScaleY(0.5f);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(getScaleX(), 0.5f);
        animator.addUpdateListener(new PaneAlphaScaleUpdater(this, 4));
        animator.start();
    }

    /** Opens the popup that lets the user choose the pane's layout mode. */
    public static void showModePopup(FloatingPaneView view) {
        if (modePopup != null) modePopup.dismiss();
        Context context = view.getContext();
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        int[] ids = {com.samsung.android.visionintelligence.R.id.bottom_view,
                com.samsung.android.visionintelligence.R.id.side_view,
                com.samsung.android.visionintelligence.R.id.float_view};
        String[] labels = {"Bottom", "Side", "Floating"};
        for (int i = 0; i < ids.length; i++) {
            TextView item = new TextView(context);
            item.setId(ids[i]);
            item.setText(labels[i]);
            item.setOnClickListener(new PaneModeClickListener(view, 0));
            menu.addView(item);
        }
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOnDismissListener(new PopupDismissListener(view));
        modePopup = popup;
        popup.showAsDropDown(view, 0, 0, Gravity.END);
        view.mainHandler.postDelayed(view.dismissPopupRunnable, POPUP_TIMEOUT_MS);
    }

    /** Applies bounds to the pane by its layout parameters within the parent. */
    public final class Bounds {
        /** Sets the bounds the pane starts a transition from. */
        public void prepareBounds(Rect from) {
            apply(from);
        }

        /** Moves the pane to bounds and keeps them as its current ones. */
        public void updateBounds(Rect to) {
            if (to != currentBounds) currentBounds.set(to);
            apply(currentBounds);
        }

        private void apply(Rect bounds) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) params;
                margins.leftMargin = bounds.left;
                margins.topMargin = bounds.top;
                margins.width = bounds.width();
                margins.height = bounds.height();
                setLayoutParams(margins);
            } else {
                layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
        }
    }

    /** Linear interpolation between two rectangles. */
    public static final class BoundsInterpolator {
        public Rect interpolate(Rect from, Rect to, float fraction) {
            return new Rect(
                    Math.round(from.left + (to.left - from.left) * fraction),
                    Math.round(from.top + (to.top - from.top) * fraction),
                    Math.round(from.right + (to.right - from.right) * fraction),
                    Math.round(from.bottom + (to.bottom - from.bottom) * fraction));
        }
    }
}
