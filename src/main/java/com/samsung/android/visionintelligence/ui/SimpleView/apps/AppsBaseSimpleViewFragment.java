/*
 * Base fragment for a bottom-aligned simple view that either expands between a minimum and a
 * maximum height or is shown in full, with the mode read from the arguments in onCreate.
 * onViewCreated captures the view and its parent container, pins the view to the bottom, resolves
 * padding and calls setupExpansion, which hands expansion to the superclass. The superclass then
 * reports through onExpansionStart, onExpansionProgress and onExpansionFinish, and those callbacks
 * switch the background alpha and light system bars and shrink the side and bottom padding as the
 * view grows. onAttach resets both heights, so the height setters belong after attach and before
 * setupExpansion runs.
 */
package com.samsung.android.visionintelligence.ui.SimpleView.apps;

import android.animation.Animator;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.LayoutHelper;
import com.samsung.android.visionintelligence.lens.simpleview.RclExpansionV4Fragment;

import java.util.Objects;

/**
 * Support to control an animated simple view when expansion is begin
 * {@link ViewMode#EXPANDABLE} and {@link ViewMode#FULL} view mode is supported
 * <p>
 * One simple view fragment can be added or removed only in the center of the display.
 * And, the simple view fragment width can also be aligned only at the center of the screen.
 * However, the height of the simple is aligned bottom.
 */
public class AppsBaseSimpleViewFragment extends RclExpansionV4Fragment {

    /**
     * Apps SimpleView supports expandable and full mode as a simple view.
     */
    public enum ViewMode {
        EXPANDABLE, FULL
    }

    /**
     * The argument value must be the exact name of a ViewMode constant, such as FULL, because
     * onCreate converts it with valueOf.
     */
    public static final String BUNDLE_KEY_VIEW_MODE = "ViewMode";
    /**
     * Default maximum height set in onAttach and passed to enableExpansion unchanged unless a
     * setter replaces it.
     */
    public static final int LAYOUT_FULL = -1;
    private static final String TAG = AppsBaseSimpleViewFragment.class.getSimpleName();
    /**
     * Threshold on the progress scale at which onExpansionProgress turns the background opaque and
     * the bars light.
     */
    private static final int BACKGROUND_VISIBLE_PROGRESS = 50;  // 0 ~ 100
    private ViewMode viewMode = ViewMode.EXPANDABLE;
    private int rclMaxHeight;
    private int rclMinHeight;
    private ViewGroup container;
    private View view;
    /**
     * True from onExpansionStart until onExpansionFinish, whichever direction the view is moving,
     * and reported by isExpanding.
     */
    private boolean expanding = false;
    /**
     * Padding values for the collapsed state; setViewPadding scales them down to zero as progress
     * approaches 100, and resolveViewPadding recomputes them.
     */
    private int viewPaddingHorizontal = 0;
    private int expandingViewPaddingBottom = 0;

    /**
     * Uses the default display's width in pixels rather than any view's width, so the padding
     * centers content across the screen.
     */
    private int getDeviceWidth(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        return width;

    }

    /**
     * On a landscape phone, a tablet or an unfolded device, the side padding is half the leftover
     * width, e.g. (2400 - 1200) / 2 = 600 px. Only the first two also get a bottom inset, and
     * every other device gets no padding. A landscape phone is tested before the tablet check, and
     * requireNonNull throws when the fragment has no context.
     */
    private void resolveViewPadding() {
        Context context = Objects.requireNonNull(getContext());
        final boolean isPhone = LayoutHelper.isPhone();
        if (isPhone && LayoutHelper.isLandscape(context)) {
            int viewWidth = getResources().getDimensionPixelSize(R.dimen.apps_common_simple_view_width);
            viewPaddingHorizontal = Math.round((getDeviceWidth(context) - viewWidth) / 2F);
            expandingViewPaddingBottom = getResources().getDimensionPixelSize(R.dimen.apps_common_simple_view_expanding_padding_bottom);
        } else if (LayoutHelper.isTablet()) {
            int viewWidth = getResources().getDimensionPixelSize(R.dimen.apps_common_simple_view_tablet_width);
            viewPaddingHorizontal = Math.round((getDeviceWidth(context) - viewWidth) / 2F);
            expandingViewPaddingBottom = getResources().getDimensionPixelSize(R.dimen.apps_common_simple_view_expanding_padding_bottom);
        } else if (LayoutHelper.isUnfolded(context)) {
            int viewWidth = getResources().getDimensionPixelSize(R.dimen.apps_common_simple_view_tablet_width);
            viewPaddingHorizontal = Math.round((getDeviceWidth(context) - viewWidth) / 2F);
            expandingViewPaddingBottom = 0;
        } else {
            viewPaddingHorizontal = 0;
            expandingViewPaddingBottom = 0;
        }
    }

    /**
     * Changes the alpha of the container's current background drawable; onViewCreated and
     * onConfigurationChanged set a background color first, so there is a drawable to change.
     */
    private void setBackgroundAlpha(@IntRange(from = 0, to = 255) int alpha) {
        Drawable bg = container.getBackground();
        bg.setAlpha(alpha);
        container.setBackground(bg);
    }

    /**
     * Sets the light status and navigation bar flags only when active and UiModeManager does not
     * report night mode, and clears them otherwise. Without a context or manager, night mode
     * counts as off. The flags are written only when they differ, so repeated progress callbacks
     * leave them alone.
     */
    private void setSystemUi(boolean active) {
        int uiVisibility = view.getSystemUiVisibility();
        int newUiOptions = uiVisibility;
        int nightMode = UiModeManager.MODE_NIGHT_NO;
        Context c = getContext();
        if (c != null) {
            UiModeManager uiManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
            if (uiManager != null) {
                nightMode = uiManager.getNightMode();
            }
        }
        if (active && nightMode != UiModeManager.MODE_NIGHT_YES) {
            newUiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            newUiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            newUiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            newUiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        if (uiVisibility != newUiOptions) {
            view.setSystemUiVisibility(newUiOptions);
        }
    }

    /**
     * Scales both paddings by (100 - progress) / 100: full at 0 and zero at 100, so 600 px at
     * progress 25 becomes 450. Side padding goes on the fragment view and bottom padding on the
     * view to expand, and both calls overwrite the other edges with 0.
     */
    private void setViewPadding(float progress) {
        float propertionalProgress = (100 - progress) / 100;
        int scaledPaddingHorizontal = Math.round(viewPaddingHorizontal * propertionalProgress);
        int scaledPaddingBottom = Math.round(expandingViewPaddingBottom * propertionalProgress);
        view.setPadding(scaledPaddingHorizontal, 0, scaledPaddingHorizontal, 0);
        view.findViewById(getViewIdToExpand()).setPadding(0, 0, 0, scaledPaddingBottom);
    }

    /**
     * Subclasses may return a child's id instead; by default it is the root view's id, which
     * onViewCreated assigns with generateViewId.
     */
    @SuppressWarnings("WeakerAccess")
    public int getViewIdToExpand() {
        return view.getId();
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public boolean isExpanding() {
        return expanding;
    }

    public boolean isNightMode() {
        return isNightMode(getResources().getConfiguration());
    }

    /**
     * Reads the night bits of uiMode under UI_MODE_NIGHT_MASK, unlike setSystemUi, which asks
     * UiModeManager.
     */
    public boolean isNightMode(Configuration configuration) {
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Runs on every attach, so heights set before this are overwritten: the minimum comes from a
     * dimension resource and the maximum goes back to LAYOUT_FULL.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");

        // Initiate dimension
        rclMinHeight = getResources().getDimensionPixelSize(R.dimen.rcl_expansion_min_height);
        rclMaxHeight = LAYOUT_FULL;
    }

    /**
     * Returns true only when it collapses an expanded view. FULL mode returns false at once. When
     * collapsed, the view slides down by its own height over 500 ms and the fragment removes
     * itself at the end, but false is returned immediately, so the caller also sees the press as
     * unhandled.
     */
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        if (viewMode == ViewMode.FULL) {
            return false;
        }

        if (isExpanded()) {
            // Try to return simple view
            setExpansion(false);
            return true;
        } else {
            // slide down simple view
            if (view != null) {
                view.animate()
                        .setInterpolator(new AccelerateInterpolator())
                        .translationY(view.getHeight())
                        .setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        Log.d(TAG, "onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Log.d(TAG, "onAnimationEnd");

                        // The manager is null once the fragment is detached, and then nothing is
                        // removed; commitAllowingStateLoss lets the removal go through even if
                        // state was saved during the animation.
                        FragmentManager fm = getFragmentManager();
                        if (fm != null) {
                            fm.beginTransaction()
                                    .remove(AppsBaseSimpleViewFragment.this)
                                    .commitAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
            }

            return false;
        }
    }

    /**
     * Recomputes padding for the new screen, reapplies the bars and sets the background color
     * again; a collapsed expandable view then has its alpha put back to 0.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v(TAG, "onConfigurationChanged(newConfig=" + newConfig + ")");
        resolveViewPadding();
        setSystemUi(isExpanded());
        container.setBackgroundColor(getResources().getColor(R.color.active_list_background_color, null));
        if (viewMode == ViewMode.EXPANDABLE && !isExpanded()) {
            setBackgroundAlpha(0);
        }
    }

    /**
     * A missing name leaves the default EXPANDABLE, and an unknown one makes valueOf throw, which
     * is caught and logged with the mode unchanged.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            try {
                String modeName = args.getString(BUNDLE_KEY_VIEW_MODE);
                if (modeName != null) {
                    viewMode = ViewMode.valueOf(modeName);
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to get argument", e);
            }
        }
    }

    /**
     * Settles the end state: light bars and zero padding when expanded, cleared light flags and
     * full padding when collapsed. The background alpha stays as the last progress left it.
     */
    @Override
    public void onExpansionFinish(boolean expanded) {
        super.onExpansionFinish(expanded);

        Log.d(TAG, "onExpansionFinish: " + expanded);
        setSystemUi(expanded);
        setViewPadding(expanded ? 100 : 0);
        this.expanding = false;
    }

    /**
     * Background and bars switch in one step at the threshold while padding follows progress
     * smoothly; for example, 49 gives a transparent background and 50 an opaque one.
     */
    @Override
    public void onExpansionProgress(float progress) {
        super.onExpansionProgress(progress);
        Log.d(TAG, "onExpansionProgress: " + progress);
        // Above the threshold the background is made opaque again and the system bars turn
        // light.
        if (progress >= BACKGROUND_VISIBLE_PROGRESS) {
            setBackgroundAlpha(255);
            setSystemUi(true);
        } else {
            setBackgroundAlpha(0);
            setSystemUi(false);
        }
        setViewPadding(progress);
    }

    /**
     * The parameter gives the direction: padding starts from its collapsed value when expanding
     * and from zero when collapsing, while the field only records that a change is under way.
     */
    @Override
    public void onExpansionStart(boolean expanding) {
        super.onExpansionStart(expanding);
        Log.d(TAG, "onExpansionStart: " + expanding);
        setSystemUi(false);
        setViewPadding(expanding ? 0 : 100);
        this.expanding = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The parent becomes the container whose background is faded, and the cast needs
     * RelativeLayout layout params. A fresh id gives getViewIdToExpand a value for
     * enableExpansion, and padding is resolved before setupExpansion uses it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "Base onViewCreated(view=" + view + ")");
        Log.d(TAG, "parent view=" + view.getParent());
        this.view = view;
        container = (ViewGroup) view.getParent();

        view.setId(View.generateViewId());
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        view.setLayoutParams(param);
        resolveViewPadding();
        container.setBackgroundColor(getResources().getColor(R.color.active_list_background_color, null));
        setupExpansion();
    }

    /**
     * Converts dp to rounded pixels, e.g. 200 dp at density 2.75 gives 550 px; values of 0 or less
     * are ignored, so only setMaxRclHeightPixel can set LAYOUT_FULL again.
     */
    public void setMaxRclHeightDp(int dp) {
        if (dp > 0) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
            setMaxRclHeightPixel(Math.round(px));
        }
    }

    public void setMaxRclHeightPixel(int px) {
        rclMaxHeight = px;
    }

    /**
     * Same rounded conversion for the minimum; values of 0 or less leave the current minimum in
     * place.
     */
    public void setMinRclHeightDp(int dp) {
        if (dp > 0) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
            setMinRclHeightPixel(Math.round(px));
        }
    }

    public void setMinRclHeightPixel(int px) {
        rclMinHeight = px;
    }

    /**
     * Changes only the field; setupExpansion must run again before expansion, background and bars
     * follow the new mode.
     */
    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * FULL disables expansion and shows an opaque background with light bars. Otherwise the
     * expanded state read before enableExpansion is applied again afterwards with setExpansion,
     * and the bars follow that state.
     */
    public void setupExpansion() {
        Log.d(TAG, "setupExpansion: viewMode: " + viewMode);
        if (viewMode == ViewMode.FULL) {
            Log.d(TAG, "visibleFullView");
            disableExpansion();
            setBackgroundAlpha(255);
            setSystemUi(true);
        } else {
            boolean expand = isExpanded();
            enableExpansion(getViewIdToExpand(), rclMinHeight, rclMaxHeight);
            setExpansionMode(1);
            setExpansion(expand);
            setSystemUi(expand);
        }
    }

    /**
     * Watches drags on a RecyclerView and never intercepts them. On a move it compares against the
     * DOWN point. If the list is at its top and the vertical move exceeds the threshold, a
     * downward drag (say y 100 to 130) lets ancestors intercept. In other cases, an expanded view
     * asks them not to, so the list keeps the gesture.
     */
    public final RecyclerView.OnItemTouchListener recyclerTouchListener = new RecyclerView.OnItemTouchListener() {
        // Measured in raw touch pixels, not dp.
        private static final int MIN_DISTANCE_SWIPE_DOWN = 20;
        private float x_1, y_1;
        private float x_2, y_2;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
            // Masking strips the pointer index bits; secondary-pointer actions keep their own
            // codes and fall through unhandled.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        x_1 = event.getX();
                        y_1 = event.getY();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "ACTION_MOVE");
                    float deltaX;
                    float deltaY;
                    try {
                        x_2 = event.getX();
                        y_2 = event.getY();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    deltaX = x_2 - x_1;
                    deltaY = y_2 - y_1;

                    Log.d(TAG, "isExpanded: " + isExpanded());
                    Log.d(TAG, "!rv.canScrollVertically(-1): " + !rv.canScrollVertically(-1));

                    if (Math.abs(deltaY) > MIN_DISTANCE_SWIPE_DOWN && !rv.canScrollVertically(-1)) {

                        if (y_2 > y_1) {
                            Log.d(TAG, "Top to Bottom swipe");
                            rv.requestDisallowInterceptTouchEvent(false);
                        }

                    } else if (isExpanded()) {
                        Log.d(TAG, "recyclerview can be scrolled");
                        rv.requestDisallowInterceptTouchEvent(true);
                    }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
    };

    /**
     * Calls onBackPressed through normal dispatch, so a subclass override of onBackPressed runs
     * here as well.
     */
    public boolean superOnBackPressed() {
        return onBackPressed();
    }
}
