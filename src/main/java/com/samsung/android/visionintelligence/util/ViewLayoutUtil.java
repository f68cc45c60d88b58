/*
 * Layout helpers that pick the action bar height from device type and rotation, check whether the
 * screen reader is on, and place a button relative to the bottom navigation. getActionBarHeight
 * returns 0 and isScreenReaderEnabled returns false for a null context. applyLayoutForType expects
 * the view to carry RelativeLayout parameters.
 */
package com.samsung.android.visionintelligence.util;

import com.samsung.android.compat.SemCompat;
import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.RelativeLayout;

import com.samsung.android.visionintelligence.R;

import app.display.DisplayInfo;

/**
 * Utility class for view layout
 */
public abstract class ViewLayoutUtil {

    public static int getActionBarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        int rotation = DisplayInfo.getDisplayRotation(context);
        boolean isLandscape = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;

        int actionBarHeight;
        // Tablets and wide foldables use the landscape height only above 480 dpi, while other
        // devices use it in any landscape rotation. Example: a tablet at 420 dpi in ROTATION_90
        // gets actionbar_default_height.
        if (DisplayInfo.isTablet() || DisplayInfo.isFoldableWide()) {
            if (isLandscape) {
                if(context.getResources().getConfiguration().densityDpi > 480) {
                    actionBarHeight = context.getResources().getDimensionPixelSize(R.dimen.actionbar_default_height_land);
                } else {
                    actionBarHeight = context.getResources().getDimensionPixelSize(R.dimen.actionbar_default_height);
                }
            } else {
                actionBarHeight = context.getResources().getDimensionPixelSize(R.dimen.actionbar_default_height);
            }
        } else {
            if (isLandscape) {
                actionBarHeight = context.getResources().getDimensionPixelSize(R.dimen.actionbar_default_height_land);
            } else {
                actionBarHeight = context.getResources().getDimensionPixelSize(R.dimen.actionbar_default_height);
            }
        }

        // Accessibility top margin only applies in portrait mode.
        if (!isLandscape) {
            int accessibilityOffset = context.getResources().getDimensionPixelOffset(R.dimen.accessibility_top_margin_offset);
            actionBarHeight += accessibilityOffset;
        }
        return actionBarHeight;
    }

    /**
     * Check whether the screen reader is enabled or not.
     *
     * @return true if screen reader is enabled
     */
    public static boolean isScreenReaderEnabled(Context context) {
        if (context == null) {
            return false;
        }

        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return SemCompat.semIsScreenReaderEnabled(am);
    }

    /**
     * Applies the layout for the preview.
     */
    public static void applyPreviewLayout(View view) {
        // The PREVIEW type only sets the bottom margin and leaves any earlier translation in
        // place.
        applyLayoutForType(view, AccessibilityUtil$ActionType.PREVIEW);
    }

    /**
     * Sets the bottom margin of the view and, for images, moves it down by the bottom navigation height.
     */
    public static void applyLayoutForType(View objectIdentifierView, AccessibilityUtil$ActionType actionType) {
        Context context = objectIdentifierView.getContext();
        // The cast throws ClassCastException if the view's layout parameters are not
        // RelativeLayout ones.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) objectIdentifierView.getLayoutParams();
        int bottomNavigationViewHeight = context.getResources().getDimensionPixelSize
                (R.dimen.mode_selector_bottom_height);
        int objectIdentifierBtnViewMargin = context.getResources().getDimensionPixelSize
                (R.dimen.object_identifier_button_margin_bottom);

        params.bottomMargin = objectIdentifierBtnViewMargin;

        // Only IMAGE moves the view down by the bottom navigation height. Other types leave
        // translationY as it was.
        if (actionType == AccessibilityUtil$ActionType.IMAGE) {
            objectIdentifierView.setTranslationY(bottomNavigationViewHeight);
        }
    }
}
