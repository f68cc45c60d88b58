// Stand-in for the Samsung framework (View.sem*, Configuration.sem*) and SESL library (RecyclerView,
// NestedScrollView, AppBarLayout .sesl*) members that stock Android and AndroidX lack: callers pass the
// object the member belonged to. Stock Android has no pop-over windows and no DeX desktop mode.
package com.samsung.android.compat;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Outline;
import android.util.Pair;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.preference.Preference;

public final class SemCompat {
    /** Corner flags as Samsung's rounded-corner API numbers them (all four: 15). */
    public static final int ROUNDED_CORNER_TOP_LEFT = 1;
    public static final int ROUNDED_CORNER_TOP_RIGHT = 2;
    public static final int ROUNDED_CORNER_BOTTOM_LEFT = 4;
    public static final int ROUNDED_CORNER_BOTTOM_RIGHT = 8;
    private static final float CORNER_RADIUS_DP = 26f;

    private SemCompat() {
    }

    /** What Samsung members set on a view, kept per view: stock View tags take only the app's own ids as keys. */
    private static final java.util.Map<View, java.util.Map<Integer, Object>> KEPT = new java.util.WeakHashMap<>();

    private static void keep(View view, int key, Object value) {
        KEPT.computeIfAbsent(view, v -> new java.util.HashMap<>()).put(key, value);
    }

    /** Clips the view to a rounded rectangle when all four corners are asked for; no flag clears it. */
    public static void semSetRoundedCorners(View view, int corners) {
        if (corners == 0) {
            view.setClipToOutline(false);
            return;
        }
        final float radius = CORNER_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        final boolean top = (corners & (ROUNDED_CORNER_TOP_LEFT | ROUNDED_CORNER_TOP_RIGHT)) != 0;
        final boolean bottom = (corners & (ROUNDED_CORNER_BOTTOM_LEFT | ROUNDED_CORNER_BOTTOM_RIGHT)) != 0;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // A corner left square is pushed outside the view by the radius, so only the asked ones show.
                int extraTop = top ? 0 : (int) radius;
                int extraBottom = bottom ? 0 : (int) radius;
                outline.setRoundRect(0, -extraTop, v.getWidth(), v.getHeight() + extraBottom, radius);
            }
        });
        view.setClipToOutline(true);
    }

    /** The inset pair (left and right margins of the corners) is not kept. */
    public static void semSetRoundedCorners(View view, int corners, Pair<Integer, Integer> insets) {
        semSetRoundedCorners(view, corners);
    }

    /** The colour outside the rounded corners is the window background here, so none is painted. */
    public static void semSetRoundedCornerColor(View view, int corners, int color) {
        keep(view, android.R.id.background, color);
    }

    /** InputManager.semGetLidState: -1 no lid, 0 closed, 1 open. Stock devices have no lid switch. */
    public static int semGetLidState(android.hardware.input.InputManager inputManager) {
        return -1;
    }

    public static boolean semIsPopOver(Configuration configuration) {
        return false;
    }

    /** 1 while the device is in DeX desktop mode; always 0 here. */
    public static int semDesktopModeEnabled(Configuration configuration) {
        return 0;
    }

    public static void seslSetFadingEdgeEnabled(View view, boolean enabled) {
        view.setVerticalFadingEdgeEnabled(enabled);
    }

    /** Stock fading edges take the view's own colour. */
    public static void seslSetFadingEdgeColor(View view, int color) {
        keep(view, android.R.id.hint, color);
    }

    /** Whether the last item's bottom corners are rounded; rounding is left to the items here. */
    public static void seslSetLastRoundedCorner(View list, boolean rounded) {
        keep(list, android.R.id.summary, rounded);
    }

    /** Paints the space below the last item of a list in the given colour. */
    public static void seslSetFillBottomEnabled(View list, boolean enabled) {
        if (!enabled) {
            list.setBackground(null);
        }
    }

    public static void seslSetFillBottomColor(View list, int color) {
        list.setBackgroundColor(color);
    }

    /** Whether a collapsing app bar may hide entirely; stock AppBarLayout always may. */
    public static void seslSetAllowStateToHide(View appBar, boolean allow) {
        keep(appBar, android.R.id.toggle, allow);
    }

    /**
     * SESL preferences draw their row on a background rounded at the given corners (3: top, 12:
     * bottom); here the corners are kept in the preference's extras for the row's binder.
     */
    public static void seslSetRoundedBg(Preference preference, int corners) {
        preference.getExtras().putInt("sesl_rounded_corners", corners);
    }

    /** Whether a screen reader (touch exploration) is on. */
    public static boolean semIsScreenReaderEnabled(android.view.accessibility.AccessibilityManager manager) {
        return manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** 1 while a keyboard cover is on the phone; stock Android has none, so 0. */
    public static int semMobileKeyboardCovered(Configuration configuration) {
        return 0;
    }

    /** Stock Android has no pop-over windows, so the options stay as they are. */
    public static void semSetPopOverOptions(android.app.ActivityOptions options, int[] widths, int[] heights,
            android.graphics.Point[] margins, int[] positions) {
    }

    /** The user this process runs as. */
    public static int semGetCurrentUser() {
        return android.os.Process.myUserHandle().hashCode();
    }

    /** Stock views show no hover popups: the type is kept on the view, and no popup window exists. */
    public static void semSetHoverPopupType(View view, int type) {
        keep(view, android.R.id.hint, type);
    }

    public static com.samsung.android.widget.SemHoverPopupWindow semGetHoverPopup(View view, boolean create) {
        return null;
    }

    /** Samsung's extra window flags have no stock counterpart; they are only kept per parameters object. */
    private static final java.util.Map<android.view.WindowManager.LayoutParams, Integer> EXTENSION_FLAGS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    public static void semAddExtensionFlags(android.view.WindowManager.LayoutParams params, int flags) {
        EXTENSION_FLAGS.merge(params, flags, (old, added) -> old | added);
    }

    public static void semClearExtensionFlags(android.view.WindowManager.LayoutParams params, int flags) {
        EXTENSION_FLAGS.computeIfPresent(params, (key, old) -> old & ~flags);
    }

    /**
     * Sizes, anchors and gravities of the activity's pop-over window (portrait and landscape);
     * stock Android shows no pop-over windows, so the activity keeps its normal window.
     */
    public static boolean semAdjustPopOverOptions(Activity activity, int[] widths, int[] heights, Point[] anchors, int[] gravities) {
        return false;
    }

    /**
     * HapticFeedbackConstants.semGetVibrationIndex: the feedback constant of one of Samsung's vibration patterns.
     * Stock Android has none of them; each becomes the light stock tick (CLOCK_TICK), so view.performHapticFeedback
     * still gives the short tick that mode changes and selections play (an index below 1, no pattern, gives the
     * key-press feedback).
     */
    public static int semGetVibrationIndex(int index) {
        return index > 0 ? android.view.HapticFeedbackConstants.CLOCK_TICK : android.view.HapticFeedbackConstants.VIRTUAL_KEY;
    }

    /**
     * View.semRequestAccessibilityFocus: moves the screen reader's focus to the view, which stock Android does
     * through the accessibility-focus action.
     */
    public static boolean semRequestAccessibilityFocus(View view) {
        return view.performAccessibilityAction(
                android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    /**
     * TextView.semSetButtonShapeEnabled: lets a text button show its shape when the user turned on the system's
     * "show button shapes" setting (Settings.System show_button_background); the shape here is an underline.
     */
    public static void semSetButtonShapeEnabled(android.widget.TextView view, boolean enabled) {
        boolean shapes = android.provider.Settings.System.getInt(view.getContext().getContentResolver(),
                "show_button_background", 0) == 1;
        int flags = view.getPaintFlags();
        view.setPaintFlags(enabled && shapes ? flags | android.graphics.Paint.UNDERLINE_TEXT_FLAG
                : flags & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * InputMethodManager.semIsInputMethodShown: whether the soft keyboard is up; stock Android tells only whether
     * an input method is active and a view takes its text, which is what is answered.
     */
    public static boolean semIsInputMethodShown(android.view.inputmethod.InputMethodManager imm) {
        return imm.isActive() && imm.isAcceptingText();
    }

    /**
     * TextView.semSetDirectPenInputEnabled: lets a pen write straight into the field; stock Android's nearest is
     * stylus handwriting (API 33 and later).
     */
    public static void semSetDirectPenInputEnabled(View view, boolean enabled) {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            view.setAutoHandwritingEnabled(enabled);
        }
    }

    /**
     * TextView.semHideCursorControllers: hides the selection handles and the insertion cursor's controls, which
     * stock Android does by collapsing the selection to its end.
     */
    public static void semHideCursorControllers(android.widget.TextView view) {
        CharSequence text = view.getText();
        if (text instanceof android.text.Spannable && view.hasSelection()) {
            android.text.Selection.setSelection((android.text.Spannable) text, view.getSelectionEnd());
        }
    }

    /**
     * InputMethodManager.semForceHideSoftInput: hides the keyboard whatever view opened it; stock Android needs a
     * window token, taken from a view of that window.
     */
    public static boolean semForceHideSoftInput(android.view.inputmethod.InputMethodManager imm, View anyView) {
        return anyView != null && imm.hideSoftInputFromWindow(anyView.getWindowToken(), 0);
    }

    /**
     * InputMethodManager.semShowSoftInput(flags, receiver): shows the keyboard for the focused field; stock
     * Android needs that view, found under the given root.
     */
    public static boolean semShowSoftInput(android.view.inputmethod.InputMethodManager imm, View root, int flags,
            android.os.ResultReceiver receiver) {
        if (root == null) {
            return false;
        }
        View focused = root.findFocus();
        return imm.showSoftInput(focused != null ? focused : root, flags, receiver);
    }

    /**
     * Configuration.semDisplayDeviceType: which panel of a foldable shows the app (0 main, 5 cover). A stock
     * device has one panel, the main one.
     */
    public static int semDisplayDeviceType(Configuration configuration) {
        return 0;
    }
}
