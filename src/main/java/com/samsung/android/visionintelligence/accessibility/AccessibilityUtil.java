/*
 * Reports whether a TalkBack screen reader is active and repositions a RelativeLayout for the
 * current orientation and device class. applyLayout edits the view's existing layout params in
 * place, and only applies a vertical translation for IMAGE.
 */
package com.samsung.android.visionintelligence.accessibility;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import android.widget.RelativeLayout;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.DisplayInfo;

/**
 * Stateless helpers; every method is static.
 */
public class AccessibilityUtil {
    /**
     * Selects whether applyLayout stops after the rules and margins (PREVIEW) or also sets
     * translationY (IMAGE).
     */
    public enum ActionType {
        PREVIEW,
        IMAGE,
    }

    /**
     * Check if a screen reader (TalkBack) is enabled.
     *
     * @return true if the screen reader is on, or false otherwise.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        // A null context is treated as no screen reader rather than failing.
        if (context == null) {
            return false;
        }

        // Before Android R, the enabled-services setting string is matched case-insensitively
        // against two TalkBack service names.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            String enabledServices = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            return (enabledServices != null) && (enabledServices.matches("(?i).*com.samsung.android.app.talkback.TalkBackService.*")
                    || enabledServices.matches("(?i).*com.google.android.marvin.talkback.TalkBackService.*"));
        } else {
            // From R on, the check is touch exploration, so any service that turns it on counts,
            // not just TalkBack.
            AccessibilityManager sam = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            return sam.isTouchExplorationEnabled();
        }
    }

    /**
     * Change camera preview layout.
     *
     * @param cameraUILayout A layout for camera preview
     * @param isLandscape    true if the device is in landscape rotation, or false otherwise.
     */
    public static void applyPreviewLayout(RelativeLayout cameraUILayout, boolean isLandscape) {
        applyLayout(cameraUILayout, isLandscape, ActionType.PREVIEW);
    }

    /**
     * Change layout.
     *
     * @param relativeLayout A layout for hosting views that we want to position correctly.
     * @param isLandscape    true if the device is in landscape rotation, or false otherwise.
     * @param actionType     the translation is only applied for IMAGE.
     */
    public static void applyLayout(RelativeLayout relativeLayout, boolean isLandscape, ActionType actionType) {
        // Mutates the existing params object instead of building new ones, so the layout must
        // already have RelativeLayout params.
        Context context = relativeLayout.getContext();
        RelativeLayout.LayoutParams parm = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();

        int modeSelectorBottomHeight = context.getResources().getDimensionPixelSize(R.dimen.mode_selector_bottom_height);
        int modeSelectorBottomMargin = context.getResources().getDimensionPixelSize(R.dimen.mode_selector_bottom_margin);
        float ty;

        // Wide foldables and tablets always get the bottom-centred layout. Phones get it only in
        // portrait; in landscape they get the right-side layout.
        if ((DisplayInfo.isFoldableWide(context) || DisplayInfo.isTablet()) || !isLandscape) {
            // Clears the other branch's rules so a rotation does not leave conflicting alignments.
            parm.removeRule(RelativeLayout.CENTER_VERTICAL);
            parm.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            parm.removeRule(RelativeLayout.LEFT_OF);
            parm.rightMargin = 0;

            parm.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            parm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            if (DisplayInfo.isFoldableWide(context) || DisplayInfo.isTablet()) {
                parm.bottomMargin = isLandscape ? context.getResources().getDimensionPixelSize(R.dimen.object_identifier_button_margin_bottom_land_tablet)
                        : context.getResources().getDimensionPixelSize(R.dimen.object_identifier_button_margin_bottom_tablet);

                // PREVIEW returns here, so any earlier translationY on the view stays unchanged.
                if (actionType == ActionType.IMAGE) {
                    // With bar height 100 px and margin 20 px, ty = 120.
                    ty = (modeSelectorBottomHeight + modeSelectorBottomMargin);
                } else {
                    return;
                }
            } else {
                parm.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.object_identifier_button_margin_bottom);

                if (actionType == ActionType.IMAGE) {
                    // Phone portrait clears only the bar height, without its margin; with 100 px,
                    // ty = 100.
                    ty = modeSelectorBottomHeight;
                } else {
                    return;
                }
            }
        } else {
            // Right-side layout for landscape phones, which drops the bottom rules and margin.
            parm.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            parm.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parm.bottomMargin = 0;

            parm.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            parm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            parm.addRule(RelativeLayout.LEFT_OF, RelativeLayout.TRUE);
            parm.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.object_identifier_button_margin_right_land);

            if (actionType == ActionType.IMAGE) {
                // The view is vertically centred, so it is offset by half the bar space; with 100
                // and 20 px, ty = 60.
                ty = (modeSelectorBottomHeight + modeSelectorBottomMargin) / 2f;
            } else {
                return;
            }
        }

        // Reached only for IMAGE; every PREVIEW path returns earlier.
        relativeLayout.setTranslationY(ty);
    }
}
