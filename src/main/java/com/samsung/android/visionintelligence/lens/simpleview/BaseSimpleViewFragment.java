/*
 * Shared base for the pages shown inside the lens simple view. Each page keeps the view it was
 * given, picks a phone or tablet sizing object by display rotation, and pads itself to that size.
 * onViewCreated and onConfigurationChanged follow the same path in order: they read night mode,
 * choose the sizing with updateDimension, call applyPadding, set light or dark system-bar icons
 * and then let ScreenUiUtils adjust the list width. applyPadding reads the dimension field, so
 * updateDimension has to run before it. The class also turns its superclass's expansion callbacks
 * into OnExpansionListener calls, routes RecyclerView taps and long presses to onItemClick and
 * onItemLongClick, and offers empty hooks that pages may override.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.display.DisplayInfo;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

/**
 * Base Fragment for LensSimpleView
 */
public abstract class BaseSimpleViewFragment<T> extends RclExpansionV4Fragment {
    /**
     * Log tag built from this base class's simple name, so every subclass logs under the same tag.
     */
    public final String TAG = BaseSimpleViewFragment.class.getSimpleName();

    /**
     * The page's view as handed to onViewCreated; getView returns it and applyPadding pads it.
     */
    public View rootView;
    /**
     * Grandparent of rootView, found in onViewCreated; applyPadding looks up simpleview_root
     * inside it, and its parent holds the background view.
     */
    public ViewGroup rootContainer;
    /**
     * Direct parent of rootView, whose width ScreenUiUtils adjusts to the screen size.
     */
    public ViewGroup contentContainer;

    /**
     * Listener that never intercepts; the Bing pages attach this instance to their lists instead
     * of mRecyclerTouchListener.
     */
    public final EmptyTouchListener touchListener = new EmptyTouchListener();

    /**
     * Fixed at true, so each page announces its title for accessibility when its view is built.
     */
    public final boolean accessibilityAnnounce = true;

    /**
     * Progress read by applyPadding; at this fixed value of 100 the padding shrink there is
     * complete.
     */
    public final float maxProgress = 100f;

    /**
     * Sizing object chosen by updateDimension; it is null until that method first runs, and
     * applyPadding needs it.
     */
    public SimpleViewDimension dimension;

    /**
     * Cached night-mode flag, refreshed in onViewCreated and onConfigurationChanged.
     */
    public boolean isNightMode;

    /**
     * Returns rootView, which this class sets in onViewCreated, instead of the framework's own
     * view, so it is null before that.
     */
    @Override
    public final View getView() {
        return rootView;
    }

    /**
     * Three columns on a tablet, a wide foldable or in landscape, otherwise two; with no context
     * yet the result is two.
     */
    public final int getColumnCount() {
        int columns;
        if (this.getContext() != null
                && (DisplayInfo.isTablet()
                || DisplayInfo.isFoldableWide()
                || getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            columns = 3;
        } else {
            columns = 2;
        }

        return columns;
    }

    /**
     * Picks one of four sizing objects: tablet or wide foldable versus phone, and landscape versus
     * portrait. Landscape is any rotation other than ROTATION_0 or ROTATION_180, that is 90 or 270
     * degrees. A null context takes the phone branch, and every call creates a new object.
     */
    public final void updateDimension(Context context) {
        Log.d(TAG, "setDeviceAndOrientation");

        if (context != null && (DisplayInfo.isTablet() || DisplayInfo.isFoldableWide())) {
            if (DisplayInfo.getDisplayRotation(context) != Surface.ROTATION_0
                    && DisplayInfo.getDisplayRotation(context) != Surface.ROTATION_180) {
                Log.d(TAG, "TabletSimpleViewDimensionLandscape");
                dimension = new TabletSimpleViewDimensionLandscape();
            } else {
                Log.d(TAG, "TabletSimpleViewDimensionPortrait");
                dimension = new TabletSimpleViewDimensionPortrait();
            }

        } else {
            if (DisplayInfo.getDisplayRotation(context) != Surface.ROTATION_0
                    && DisplayInfo.getDisplayRotation(context) != Surface.ROTATION_180) {
                Log.d(TAG, "PhoneSimpleViewDimensionLandscape");
                dimension = new PhoneSimpleViewDimensionLandscape();
            } else {
                Log.d(TAG, "PhoneSimpleViewDimensionPortrait");
                dimension = new PhoneSimpleViewDimensionPortrait();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
    }

    /**
     * updateDimension has to come before applyPadding here, because applyPadding reads the
     * dimension it sets.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        // The night bits of the new uiMode decide which of the two system-bar branches below runs.
        isNightMode = ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);

        updateDimension(getContext());
        applyPadding(this);

        // The background view sits in the parent of rootContainer. An unset rootContainer, a
        // missing parent or a parent that is not a RelativeLayout throws, and the catch then
        // leaves the background unchanged.
        try {
            RelativeLayout background = ((RelativeLayout) rootContainer.getParent()).findViewById(
                    R.id.background_view);
            if (background != null) {
                background.setBackgroundColor(getContext().getColor(
                        R.color.cornerLightColor));
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // In night mode the light-status-bar and light-navigation-bar flags are cleared, so the
        // bar icons draw light; the view is written only when the flags actually change.
        if (isNightMode) {
            int uiOptions = rootView.getSystemUiVisibility();
            int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            int newUiOptions = uiOptions & ~flags;
            if (uiOptions != newUiOptions) {
                rootView.setSystemUiVisibility(newUiOptions);
            }
        }

        // Outside night mode both flags are set so the bar icons draw dark, again writing only on
        // a change.
        if (!isNightMode) {
            int uiOptions = rootView.getSystemUiVisibility();
            int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            int newUiOptions = uiOptions | flags;
            if (uiOptions != newUiOptions) {
                rootView.setSystemUiVisibility(newUiOptions);
            }
        }

        ScreenUiUtils.adjustListWidthByScreenSize2(getContext(), contentContainer);
    }

    /**
     * The view and its containers are stored first, because updateDimension, applyPadding and the
     * bar flags below all use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "Base onViewCreated");
        Log.d(TAG, "isTAblet: " + DisplayInfo.isTablet());
        isNightMode = ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        rootView = view;

        // The page's direct parent is the content container; its grandparent, found next, is
        // rootContainer.
        contentContainer = (ViewGroup) view.getParent();

        // The lens parent is three levels above the page, and its background view starts fully
        // transparent. If a level is missing or of another type, the exception is logged and
        // rootContainer may be left unset, which applyPadding then dereferences.
        try {
            rootContainer = (ViewGroup) rootView.getParent().getParent();
            RelativeLayout lensParentContainer = (RelativeLayout) rootContainer.getParent();
            RelativeLayout background = lensParentContainer.findViewById(R.id.background_view);
            background.setAlpha(0);
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

        updateDimension(getContext());

        // Only IllegalArgumentException from applyPadding is caught and printed here.
        try {
            applyPadding(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Only the light-icon flags are set here; unlike onConfigurationChanged, this method does
        // not clear them in night mode.
        if (!isNightMode) {
            int uiOptions = rootView.getSystemUiVisibility();
            int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            int newUiOptions = uiOptions | flags;
            if (uiOptions != newUiOptions) {
                rootView.setSystemUiVisibility(newUiOptions);
            }
        }

        ScreenUiUtils.adjustListWidthByScreenSize2(getContext(), contentContainer);
    }

    // Shrinks the side and bottom padding by the given fragment's progress
    public final void applyPadding(BaseSimpleViewFragment baseSimpleViewFragment) {
        // view, progress and rootContainer come from the argument while dimension is this
        // fragment's own; every call in this class passes this. A null view returns before
        // dimension is touched.
        View view = baseSimpleViewFragment.rootView;
        float progress = baseSimpleViewFragment.maxProgress;
        Log.d(TAG, "progress: " + progress);
        if (view == null) {
            return;
        }

        int bottomPadding = dimension.getBottomPadding(view.getContext());
        // Bottom padding shrinks in proportion to progress out of 100: 40 px at progress 50
        // becomes 40 - 20 = 20, and at the fixed maxProgress of 100 it becomes 40 - 40 = 0.
        bottomPadding -= (int) (bottomPadding * (progress / 100f));

        final Context context = view.getContext();

        final int simpleViewWidth = dimension.getContentWidth(context);
        androidx.activity.StringLogHelpers.logDebug(simpleViewWidth, "simpleview width: ", TAG);

        // Side padding centres the content: a 1080 px wide display and a 720 px content width give
        // (1080 - 720) / 2 = 180 on each side. A content wider than the display clamps to 0, and a
        // negative content width or a missing display leaves 0.
        int paddingSide = 0;
        if (simpleViewWidth >= 0) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            // Display id 0 is Display.DEFAULT_DISPLAY, the built-in screen.
            Display display = dm.getDisplay(0);
            if (display == null) {
                Log.i(TAG, "getPaddingSide, get display is null");
            } else {
                Point point = new Point();
                display.getSize(point);
                int deviceWidth = point.x;
                String debugMessage = "device width: " + deviceWidth;
                Log.d(TAG, debugMessage);

                paddingSide = (deviceWidth - simpleViewWidth) / 2;
                if (paddingSide < 0) {
                    paddingSide = 0;
                }
            }
        }

        // The same progress rule as the bottom padding applies, so at 100 the side padding also
        // ends at 0.
        paddingSide -= (int) (paddingSide * (progress / 100f));
        String paddingSideMessage = "padding side: " + paddingSide;
        Log.d(TAG, paddingSideMessage);

        String paddingButtonMessage = "padding bottom: " + bottomPadding;
        Log.d(TAG, paddingButtonMessage);

        // The page's top padding stays 0; the action-bar gap is put on simpleview_root instead.
        view.setPadding(paddingSide, 0, paddingSide, bottomPadding);
        // The argument's rootContainer must be set, because findViewById is called on it directly.
        RelativeLayout layout = baseSimpleViewFragment.rootContainer.findViewById(R.id.simpleview_root);
        if (layout != null) {
            int actionbarHeight = layout.getResources().getDimensionPixelSize(R.dimen.actionbar_default_height);
            int actionbarTopMargin = layout.getResources().getDimensionPixelSize(R.dimen.actionbar_portrait_top_margin);

            // At ROTATION_0 the layout leaves room for the action bar plus its portrait top
            // margin; at any other rotation it leaves only the action-bar height.
            if (DisplayInfo.getDisplayRotation(layout.getContext()) == Surface.ROTATION_0) {
                layout.setPadding(0, actionbarHeight + actionbarTopMargin, 0, 0);
            } else {
                layout.setPadding(0, actionbarHeight, 0, 0);
            }
        }
    }

    /** How the page is shown: over the whole screen, or in a panel that can be expanded. */
    public enum ViewMode {
        FULL,
        EXPANDABLE
    }

    /** Told when the page has finished expanding (full), collapsing (middle) or closing (small). */
    public interface OnExpansionListener {
        void OnExpansionFull();

        void OnExpansionMiddle();

        void OnExpansionSmall();
    }

    /**
     * Optional; onExpansionFinish and onExpansionClose skip it when null, and
     * setOnExpansionListener replaces it.
     */
    private OnExpansionListener expansionListener;

    public void setOnExpansionListener(OnExpansionListener listener) {
        expansionListener = listener;
    }

    /**
     * super runs first; then a finished expansion reports OnExpansionFull and a finished collapse
     * reports OnExpansionMiddle.
     */
    @Override
    public void onExpansionFinish(boolean expanded) {
        super.onExpansionFinish(expanded);
        if (expansionListener != null) {
            if (expanded) {
                expansionListener.OnExpansionFull();
            } else {
                expansionListener.OnExpansionMiddle();
            }
        }
    }

    /**
     * Closing is reported as OnExpansionSmall after the superclass has handled it.
     */
    @Override
    public void onExpansionClose() {
        super.onExpansionClose();
        if (expansionListener != null) {
            expansionListener.OnExpansionSmall();
        }
    }

    /** How this page is shown; a page that covers the whole screen sets FULL. */
    private ViewMode viewMode = ViewMode.EXPANDABLE;

    /**
     * Stores the mode returned by getViewMode; until this is called it is EXPANDABLE.
     */
    public void setMode(ViewMode mode) {
        Log.d(TAG, "setMode " + mode);
        viewMode = mode;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    /** True when the page shows a saved (history) result rather than a new search. */
    public boolean mHistoryMode = false;
    /**
     * Set by onPageSelected and read back by isFragmentSelected; it is false until the pager first
     * reports.
     */
    private boolean mFragmentSelected = false;
    /**
     * Created lazily by mRecyclerTouchListener on the first touch, using the list's context.
     */
    private GestureDetector mItemGestureDetector;

    /**
     * Put on a page's RecyclerView: a tap on a row calls onItemClick, a long press onItemLongClick,
     * with the row's view and adapter position. Scrolling is left to the list.
     */
    public final RecyclerView.OnItemTouchListener mRecyclerTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        // Every event goes to the detector. It returns true for the up event that ends a single
        // tap, because onSingleTapUp returns true, and that tap calls onItemClick.
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mItemGestureDetector == null) {
                mItemGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent event) {
                        return true;
                    }
                });
            }
            // Touches that land between rows are ignored.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child == null) {
                return false;
            }
            int position = rv.getChildAdapterPosition(child);
            // A row with NO_POSITION, such as one being removed, gets no click.
            if (mItemGestureDetector.onTouchEvent(e) && position != RecyclerView.NO_POSITION) {
                onItemClick(child, position);
            } else if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                child.setOnLongClickListener(v -> {
                    onItemLongClick(v, rv.getChildAdapterPosition(v));
                    return true;
                });
            }
            // Always false, so the RecyclerView keeps the gesture and scrolling still works.
            return false;
        }
    };

    /**
     * Hands creation to onCreateView2, which returns null unless overridden; the Bing pages
     * override onCreateView itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView2(inflater, container, savedInstanceState);
    }

    /** The page's own view; pages that build their view here instead of in onCreateView. */
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Called when the page first has its data. */
    protected void onInitialUpdate() {
    }

    /** Called when the page's lists must be redrawn (data or configuration changed). */
    protected void refreshAdapters() {
    }

    /** Gives the page its result (a mode data object) before its view is created. */
    public void setDataForInitializing(Object data) {
    }

    /** The picture the search was made from. */
    public void setCapturedBitmap(Bitmap bitmap) {
    }

    /** The pager tells the page whether it is the one in front. */
    public void onPageSelected(boolean selected) {
        mFragmentSelected = selected;
    }

    public boolean isFragmentSelected() {
        return mFragmentSelected;
    }

    /** Back key: an expanded panel collapses (true: handled); otherwise the caller goes on. */
    public boolean onBackPressed() {
        // With no container, or a panel that is already collapsed, the back key is left to the
        // caller.
        if (getContainer() != null && isExpanded()) {
            setExpansion(false);
            return true;
        }
        return false;
    }

    /** Action bar buttons of the page: none unless the page says otherwise (0 / null). */
    public int getActionBarDrawableLeft() {
        return 0;
    }

    public int getActionBarDrawableRight() {
        return 0;
    }

    public int getActionBarDescriptionLeft() {
        return 0;
    }

    public int getActionBarDescriptionRight() {
        return 0;
    }

    public View.OnClickListener getActionBarClickListener() {
        return null;
    }

    /** Expansion steps of the panel as the page sees them. */
    public void OnExpansionFull() {
    }

    /**
     * These hooks share names with OnExpansionListener's methods, but this class does not
     * implement that interface, and onExpansionFinish and onExpansionClose notify only the
     * registered listener.
     */
    public void OnExpansionMiddle() {
    }

    public void OnExpansionSmall() {
    }

    /** Hides the page's "no result" bars. */
    public void hideNoResultBars() {
    }

    public void onItemClick(View view, int position) {
    }

    public void onItemLongClick(View view, int position) {
    }

    /** Sizes the page's action bar to the standard action bar height. */
    public void setActionBarLayoutHeight(RelativeLayout actionBarLayout) {
        // Leaves the bar unchanged when the bar or its layout params are missing.
        if (actionBarLayout == null || actionBarLayout.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = actionBarLayout.getLayoutParams();
        lp.height = actionBarLayout.getResources().getDimensionPixelSize(R.dimen.actionbar_default_height);
        actionBarLayout.setLayoutParams(lp);
    }

    /** The layout that holds the simple view pages, or null before the view exists. */
    public RelativeLayout getSimpleViewRoot() {
        return rootContainer != null ? rootContainer.findViewById(R.id.simpleview_root) : null;
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    /**
     * Tests the given configuration without touching the cached isNightMode field.
     */
    public boolean isNightMode(Configuration configuration) {
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
