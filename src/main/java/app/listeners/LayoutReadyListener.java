/*
 * Reacts to global layout passes, with kind fixing the target type and the work done. The work is
 * one of: matching button widths on the about screen, keeping a list popup in step with its
 * anchor, posting follow-up work for a bottom navigation bar or a snackbar, setting a navigation
 * view's inset foregrounds, resetting an onboarding screen's scroll, or laying out floating panes.
 * Kinds 0, 4 and the default remove themselves on their first pass. Kind 5 acts only while its
 * flag is set, and kinds 1 to 3 act on every layout of the tree they are registered on.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.ContextUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.oneui.floatingdock.FloatingPaneLayout;
import com.google.android.material.oneui.floatingdock.FloatingPaneView;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.PermissionActivityForChinaOnBoarding;
import com.samsung.android.visionintelligence.main.setting.view.AboutVisionActivity;

import app.belmevio.PaneBehavior;
import debug.DebugLog;

import java.util.Iterator;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object target;
    public final int kind;

    public LayoutReadyListener(Object activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    // Reacts to the global layout pass of the wrapped view or activity
    @Override
    public final void onGlobalLayout() {
        int width;

        switch (this.kind) {
            case 0:
                AboutVisionActivity activity = (AboutVisionActivity) this.target;

                // The three buttons copy the open-source button's width and margins, which are
                // known only after layout.
                width = activity.mOpenSource.getButtonWidth();
                int leftMargin = activity.mOpenSource.getLeftMarginWidth();
                int rightMargin = activity.mOpenSource.getRightMarginWidth();

                activity.mConfirmButton.setWidth(width, leftMargin, rightMargin);
                activity.mRetryButton.setWidth(width, leftMargin, rightMargin);
                activity.mDeveloperMode.setWidth(width, leftMargin, rightMargin);
                // The listener is removed from mOpenSource's observer, so this runs once only when
                // it was registered there.
                activity.mOpenSource.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;

            case 1:
                ListPopupWindow popup = (ListPopupWindow) this.target;
                // A showing popup is re-shown so it follows its anchor's new position, or
                // dismissed once the anchor is gone or hidden. A popup that is not showing is left
                // alone.
                if (popup.isShowing()) {
                    View anchor = popup.getAnchorView();
                    if (anchor != null && anchor.isShown()) {
                        popup.show();
                    } else {
                        popup.dismiss();
                    }
                }
                break;

            case 2:
                BottomNavigationView bottomNav = (BottomNavigationView) this.target;
                if (bottomNav != null) {
                    // Posting defers the follow-up until after the current layout pass.
                    bottomNav.post(new ActionRunnable(bottomNav, 0x11));
                }
                break;

            case 3:
                NavigationView navigationView = (NavigationView) this.target;
                int[] location = new int[2];
                navigationView.getLocationOnScreen(location);

                // The top inset foreground is drawn only when the view's top sits at screen y 0.
                boolean topInsetShown = location[1] == 0;
                // Material 1.2.1 keeps the menu presenter private: its own layout listener sets the
                // menu's top padding when this state flips.

                navigationView.setDrawTopInsetForeground(topInsetShown);

                Activity attachedActivity = ContextUtils.getActivity(navigationView.getContext());
                // When the context has no Activity, the bottom inset foreground keeps its previous
                // setting.
                if (attachedActivity != null) {
                    Rect screenBounds = ((WindowManager) attachedActivity.getSystemService(Context.WINDOW_SERVICE))
                            .getCurrentWindowMetrics()
                            .getBounds();

                    // The bottom inset counts as shown when the view's bottom meets the window
                    // bounds. For example, a bounds height of 2400, a view height of 2300 and a
                    // top of 100 give 2400 - 2300 == 100, which is true.
                    boolean bottomInsetShown = screenBounds.height() - navigationView.getHeight() == location[1];
                    // A navigation bar colour with alpha 0 turns the bottom foreground off even
                    // when the bottom inset is shown.
                    boolean bottomScrimEnabled = Color.alpha(attachedActivity.getWindow().getNavigationBarColor()) != 0;

                    navigationView.setDrawBottomInsetForeground(bottomInsetShown && bottomScrimEnabled);
                }
                break;

            case 4:
                SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) this.target;
                // Removed before acting so the post below happens at most once.
                snackbarContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The post happens only when both views exist and the action view is visible.
                if (snackbarContentLayout.getMessageView() != null && snackbarContentLayout.getActionView() != null &&
                        snackbarContentLayout.getActionView().getVisibility() == View.VISIBLE) {
                    snackbarContentLayout.getMessageView().post(new ActionRunnable(this, 0x13));
                }
                break;

            case 5:
                PermissionActivityForChinaOnBoarding chinaPermissionActivity =
                        (PermissionActivityForChinaOnBoarding) this.target;

                // The scroll view is moved to the top and the app bar expanded only when a scroll
                // view was flagged and the app bar is attached and the scroll view exists.
                if (chinaPermissionActivity.hasScrollView && chinaPermissionActivity.appBar != null
                        && chinaPermissionActivity.appBar.getParent() != null &&
                        chinaPermissionActivity.scrollView != null) {
                    chinaPermissionActivity.scrollView.scrollTo(0, 0);
                    chinaPermissionActivity.appBar.setExpanded(true);
                    chinaPermissionActivity.updateNextButtonText();
                }

                // The flag is cleared on every pass, so the reset runs at most once each time
                // hasScrollView is set.
                chinaPermissionActivity.hasScrollView = false;
                break;

            default:
                FloatingPaneView floatingPaneView = (FloatingPaneView) this.target;
                FloatingPaneLayout floatingPaneLayout = floatingPaneView.parentView;

                DebugLog.log(floatingPaneLayout, "init parentView(" +
                        floatingPaneLayout.getWidth() + ", " + floatingPaneLayout.getHeight() + ") (" +
                        floatingPaneLayout.getLeft() + ", " + floatingPaneLayout.getTop() + ", " +
                        floatingPaneLayout.getRight() + ", " + floatingPaneLayout.getBottom() + ") ");

                // Every behaviour is told the parent's new layout before the current one's bounds
                // are applied, so those bounds use fresh parent measurements.
                Iterator iterator = ((Iterable<PaneBehavior>) floatingPaneView.behaviors.values()).iterator();
                while (iterator.hasNext()) {
                    PaneBehavior behavior = (PaneBehavior) iterator.next();
                    behavior.onLayoutParent(floatingPaneView.parentView);
                }

                floatingPaneView.applyBehaviorBounds(floatingPaneView.currentBehavior);
                // The listener is removed from the parent's observer, so this runs once only when
                // it was registered there.
                floatingPaneView.parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
        }
    }
}
