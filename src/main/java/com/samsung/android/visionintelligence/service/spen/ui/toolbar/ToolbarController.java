/*
 * Creates a draggable ToolbarView and sizes it to its measured width and a dimension-based height.
 * It adds the view to the given window's content, places it at the top end of the default display
 * just below the status bar, and leaves it hidden. The controller shows and hides the toolbar,
 * optionally with a scale-and-fade entrance, and recomputes its position on configuration changes.
 * Its toolbarListener passes button clicks to the ToolbarControllerListener, and after a drag it
 * reports the toolbar's center and its parent's size.
 */
package com.samsung.android.visionintelligence.service.spen.ui.toolbar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.service.spen.util.DeviceUtil;

import animation.EaseInterpolator;

public class ToolbarController {
    private static final String TAG = ToolbarController.class.getSimpleName();

    private Context context;
    private ToolbarControllerListener listener;

    private ToolbarView toolbarView;
    private int topInset;
    private int toolbarWidth;
    private int toolbarHeight;
    private int layoutDirection;

    public ToolbarController(Context context, Window window, ToolbarControllerListener listener) {
        Log.d(TAG, "create ToolbarController");

        this.context = context;
        this.layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
        // toolbarListener is an instance field initializer, so it runs before this constructor
        // body and is already non-null here. Its methods read the listener field when called, so
        // assigning listener afterwards is enough.
        this.toolbarView = new ToolbarView(this.context, toolbarListener);
        this.listener = listener;
        this.topInset = DeviceUtil.getStatusBarHeight(context);

        // Must follow the view's creation, because measuring uses toolbarView. The width must be
        // known before the position is computed.
        this.toolbarWidth = measureToolbarWidth();
        this.toolbarHeight = (int) this.context.getResources().getDimension(R.dimen.vision_toolbar_height);
        RelativeLayout.LayoutParams params = new
            RelativeLayout.LayoutParams(this.toolbarWidth, this.toolbarHeight);
        window.addContentView(this.toolbarView, params);

        initToolbarPosition();

        // A new view starts out VISIBLE, so this call switches it to INVISIBLE. hideToolbar only
        // acts on a visible view.
        hideToolbar();
    }

    private int measureToolbarWidth() {
        int maxWidth = (int) context.getResources().getDimension(R.dimen.airview_top_menu_max_width);
        // Both dimensions are bounded by the same AT_MOST maximum. The view reports a width no
        // larger than that maximum, and the constructor keeps that width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        toolbarView.measure(widthSpec, heightSpec);

        int expectedWidth = toolbarView.getMeasuredWidth();
        Log.d(TAG, "getExpectedToolbarWidth : expectedWidth=" + expectedWidth);

        return expectedWidth;
    }

    private void initToolbarPosition() {
        if (toolbarView == null) {
            Log.i(TAG, "initToolbarPosition, mToolbarView is null.");
            return;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        // Uses the default display's metrics rather than the window's size.
        Display d = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
        if (d == null) {
            Log.i(TAG, "initToolbarPosition, get display is null");
            return;
        }

        d.getMetrics(metrics);

        // Worked example: widthPixels 1080, toolbarWidth 300 and a margin of 24 give x = 756, so
        // the toolbar's right edge sits 24 px from the display's right edge. y is the status bar
        // height.
        int x = metrics.widthPixels - this.toolbarWidth - (int) context.getResources().getDimension(R.dimen.vision_toolbar_margin_end);
        int y = topInset;
        setToolbarPosition(x, y);
    }

    private void setToolbarPosition(int x, int y) {
        Log.d(TAG, "Position => x : " + x + ", y : " + y);

        // In RTL layouts the horizontal translation is negated, so x 756 becomes -756. The RTL
        // decision comes from DeviceUtil.isRtlLayout, not from the layoutDirection field.
        this.toolbarView.setTranslationX(DeviceUtil.isRtlLayout(context) ? -x : x);
        this.toolbarView.setTranslationY(y);
    }

    public Rect getVisibleRect() {
        Rect rect = new Rect();
        // The rectangle is filled in global coordinates by the view itself. The boolean result of
        // the call is ignored.
        toolbarView.getGlobalVisibleRect(rect);

        return rect;
    }

    public View getToolbarView() {
        return toolbarView;
    }

    public int getVisibility() {
        return toolbarView.getVisibility();
    }

    public void hideToolbar() {
        if (toolbarView != null && toolbarView.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "hideToolbar");
            toolbarView.setVisibility(View.INVISIBLE);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged()");

        int newLayoutDirection = newConfig.getLayoutDirection();
        // The stored direction is only kept up to date. Repositioning below happens whether or not
        // the direction changed.
        if (layoutDirection != newLayoutDirection) {
            Log.d(TAG, "onConfigurationChanged : Layout direction changed");
            layoutDirection = newLayoutDirection;
        }

        // The status bar height is read again because initToolbarPosition uses it as y.
        // toolbarWidth is not re-measured, so the width from construction is still used.
        topInset = DeviceUtil.getStatusBarHeight(toolbarView.getContext());
        initToolbarPosition();
    }

    public void showToolbar() {
        if (toolbarView != null && toolbarView.getVisibility() != View.VISIBLE) {
            Log.d(TAG, "showToolbar");
            toolbarView.setVisibility(View.VISIBLE);
        }
    }

    public void showToolbarWithAnimation() {
        Log.d(TAG, "showToolbarWithAnimation");
        // Guarding on visibility means repeated calls on a visible toolbar neither restart the
        // animation nor reset its properties.
        if (toolbarView != null && toolbarView.getVisibility() != View.VISIBLE) {
            toolbarView.setVisibility(View.VISIBLE);

            // Over 300 ms the toolbar grows from 80% to full size and fades in from fully
            // transparent.
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

            ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(toolbarView, scaleX, scaleY, alpha);
            animation.setInterpolator(new EaseInterpolator());
            animation.setDuration(300);
            animation.start();
            animation.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    showToolbar();
                }
                @Override
                public void onAnimationEnd(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
        }
    }

    public ToolbarView.ToolbarViewListener toolbarListener = new ToolbarView.ToolbarViewListener() {

        @Override
        public void onButtonClick(ToolbarButtonType type) {
            if (listener == null) {
                return;
            }
            listener.onToolbarButtonClick(type);
        }

        @Override
        public void onDragFinished() {
            // getX and getY include the translation set by setToolbarPosition. For example, x 756
            // with width 300 gives a center of 906.
            int cx = (int) toolbarView.getX() + (toolbarView.getWidth() / 2);
            int cy = (int) toolbarView.getY() + (toolbarView.getHeight() / 2);
            View parent = (View) toolbarView.getParent();
            listener.onToolbarDragEnded(cx, cy, parent.getWidth(), parent.getHeight());
        }
    };

    public interface ToolbarControllerListener {
        void onToolbarButtonClick(ToolbarButtonType type);
        void onToolbarDragEnded(int centerX, int centerY, int parentWidth, int parentHeight);
    }

    public enum ToolbarButtonType {
        SETTINGS,
        CLOSE
    }
}
