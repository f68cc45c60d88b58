/*
 * Keeps one static ScreenInfo for display 0 and answers orientation and device-form questions from
 * it or from fresh metrics. updateScreenInfo fills every field, while updateDeviceOrientation,
 * used by getCorrectedRotation and getDeviceOrientation, refreshes only the rotation, so
 * landscape, wide, width and height keep their values from the last full update. Methods that read
 * cached fields see zero or false until updateScreenInfo has run; isTabletLike and the
 * isWideMetrics checks recompute from the context on every call. "Wide" means a long-to-short side
 * ratio at or below 1.598, with 40dp added to the long side when the navigation bar is hidden.
 */
package com.samsung.android.visionintelligence.display;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;

import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;

import navigation.NavigationBarUtils;

import java.util.List;

public class DisplayInfo {
    private static final String TAG = "DisplayInfo";

    /**
     * One shared instance, changed in place; updateScreenInfo returns this same object, so holders
     * of it see later updates.
     */
    private static ScreenInfo screenInfo = new ScreenInfo();

    public enum ButtonPosition {
        RIGHT("Right"),
        LEFT("Left"),
        BOTTOM("Bottom");

        private final String rawString;

        ButtonPosition(String rawString) {
            this.rawString = rawString;
        }

        public boolean isSame(String position) {
            return rawString.equals(position);
        }
    }

    /**
     * Returns 0 for a null context; the int cast truncates, so 40dp at density 2.625 gives 105.
     */
    public static int dpToPx(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    /**
     * Only logs. Tests run in order, so a rect with left 0 and right 0 whose right edge is not at
     * screenWidth logs nothing.
     */
    public static void logHoleType(Rect boundRect, int screenWidth) {
        String hole = null;
        if (boundRect.left == 0 && boundRect.right > 0) {
            hole = "left hole";
        } else if (boundRect.right == screenWidth) {
            hole = "right hole";
        } else if (boundRect.left != 0) {
            hole = "U cut, V cut";
        }

        if (hole != null) {
            Log.d(TAG, hole);
        }
    }

    /**
     * Returns null for a null cutout; dispatchDisplayState accepts null as no cutouts.
     */
    public static List<Rect> getCutoutRects(DisplayCutout cutout) {
        List<Rect> boundingRects = null;
        if (cutout != null) {
            boundingRects = cutout.getBoundingRects();
            for (Rect rect : boundingRects) {
                Log.d(TAG, "Bound rect : " + rect);
            }
        }
        return boundingRects;
    }

    /**
     * Refreshes the rotation, then adds one quarter turn modulo 4 when the cached landscape flag
     * is set. Example: rotation 3 with landscape true gives 0; with landscape false the rotation
     * is unchanged.
     */
    public static int getCorrectedRotation(Context context) {
        updateDeviceOrientation(context);
        int refinedRotation =
                screenInfo.landscape ? (1 + screenInfo.rotation) % 4 : screenInfo.rotation;
        return refinedRotation;
    }

    public static ScreenInfo updateScreenInfo(Context context) {
        if (context == null) {
            Log.e(TAG, "Context null");
            return null;
        }
        DisplayManager displayService =
                (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // Display id 0 is Display.DEFAULT_DISPLAY.
        Display display = displayService.getDisplay(0);
        if (display == null) {
            Log.i(TAG, "getDisplayMetric, get display is null");
            return null;
        }
        DisplayMetrics metric = new DisplayMetrics();
        display.getRealMetrics(metric);
        boolean hasPunchHole = NavigationBarUtils.isHidden(context);

        // Rounds to one decimal: 2.625 becomes 26.25, then 26, then 2.6.
        screenInfo.roundedDensity = (float) Math.round(metric.density * 10) / 10.0f;
        screenInfo.width = metric.widthPixels;
        screenInfo.height = metric.heightPixels;
        screenInfo.density = metric.density;
        screenInfo.xdpi = metric.xdpi;
        screenInfo.ydpi = metric.ydpi;

        // dpiRatio holds the height divided by ydpi; the diagonal built from both is rounded to
        // three decimals.
        screenInfo.widthInches = screenInfo.width / screenInfo.xdpi;
        screenInfo.dpiRatio = screenInfo.height / screenInfo.ydpi;
        screenInfo.diagonalInches = Math.sqrt(screenInfo.widthInches * screenInfo.widthInches
                + screenInfo.dpiRatio * screenInfo.dpiRatio);
        screenInfo.diagonalInches = Math.round(screenInfo.diagonalInches * 1000) / 1000.0f;

        screenInfo.rotation = display.getRotation();
        screenInfo.initialized = true;
        // At rotation 0 or 2 the flag is true when width exceeds height; at 1 or 3 it is true when
        // width is less than height. Example: 1080x2400 at rotation 1 gives true, 2400x1080 at
        // rotation 1 gives false.
        screenInfo.landscape = screenInfo.rotation % 2 == 0
                ? screenInfo.width > screenInfo.height
                : screenInfo.width < screenInfo.height;

        int shortLength = Math.min(metric.heightPixels, metric.widthPixels);
        int longLength = Math.max(metric.heightPixels, metric.widthPixels);
        if (hasPunchHole) {
            longLength += dpToPx(context, 40);
        }
        screenInfo.aspectRatio = (float) longLength / shortLength;
        // Example: 2208x1768 gives about 1.249 and is wide, while 2400x1080 gives about 2.22 and
        // is not.
        screenInfo.wide = screenInfo.aspectRatio <= 1.598d;

        Log.d(TAG, String.format("Screen (%dx%d) DP(%f) rotation (%d) isLandTab(%b) wide(%b) hidden(%b)",
                screenInfo.width,
                screenInfo.height,
                screenInfo.roundedDensity,
                screenInfo.rotation,
                screenInfo.landscape,
                screenInfo.wide,
                hasPunchHole));
        return screenInfo;
    }

    /**
     * Reads the rotation directly without touching the cache; returns 0 when the display is null.
     */
    public static int getRawRotation(Context context) {
        DisplayManager displayService =
                (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayService.getDisplay(0);
        if (display == null) {
            Log.i(TAG, "getRawOrientation, get display is null");
            return 0;
        }
        int rotation = display.getRotation();
        return rotation;
    }

    /**
     * Reads only cached fields: it returns the smaller side when isLandscape is true and the
     * larger otherwise; getLongSide mirrors this.
     */
    public static int getShortSide() {
        return isLandscape()
                ? Math.min(screenInfo.width, screenInfo.height)
                : Math.max(screenInfo.width, screenInfo.height);
    }

    public static int getLongSide() {
        return isLandscape()
                ? Math.max(screenInfo.width, screenInfo.height)
                : Math.min(screenInfo.width, screenInfo.height);
    }

    public static boolean isFoldable() {
        return FloatingSupportBV.getDeviceType() == FloatingSupportBV.DeviceType.FOLDABLE;
    }

    public static boolean isFoldableNarrow(Context context) {
        boolean wide = screenInfo.wide;
        return FloatingSupportBV.getDeviceType() == FloatingSupportBV.DeviceType.FOLDABLE
                && !wide;
    }

    /**
     * Cached landscape flag combined with the rotation parity. Example: landscape false at
     * rotation 1 gives true; landscape true at rotation 0 also gives true.
     */
    private static boolean isLandscape() {
        return screenInfo.landscape
                ? screenInfo.rotation % 2 == 0
                : screenInfo.rotation % 2 == 1;
    }

    /**
     * When shortLength is 0 the float division gives Infinity or NaN, the ratio test fails, and
     * only a TABLET device type returns true.
     */
    public static boolean isTabletLike(Context context) {
        boolean isFull;
        boolean hasPunchHole = NavigationBarUtils.isHidden(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int shortLength = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        int longLength = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        if (hasPunchHole) {
            longLength += dpToPx(context, 40);
        }

        FloatingSupportBV.DeviceType deviceType = FloatingSupportBV.getDeviceType();
        float aspectRatio = (float) longLength / (float) shortLength;
        isFull = aspectRatio <= 1.598d;

        return deviceType == FloatingSupportBV.DeviceType.TABLET
                || (deviceType == FloatingSupportBV.DeviceType.FOLDABLE && isFull);
    }

    /**
     * Where the capture button sits: below the preview in portrait, on the side of the display
     * bottom in landscape (right for rotation 90, left for rotation 270).
     */
    public static ButtonPosition getButtonPosition(Context context) {
        // A null context skips the refresh and uses the cached rotation, which is 0 before any
        // update.
        int rotation = getDeviceOrientation(context);
        if (rotation == 1) {
            return ButtonPosition.RIGHT;
        }
        return rotation == 3 ? ButtonPosition.LEFT : ButtonPosition.BOTTOM;
    }

    public static boolean isLargeScreen(Context context) {
        // Fully qualified because it delegates to another class with the same simple name.
        return app.display.DisplayInfo.isLargeScreen(context);
    }

    public static boolean isTablet() {
        return FloatingSupportBV.getDeviceType() == FloatingSupportBV.DeviceType.TABLET;
    }

    /**
     * A foldable whose current display is near square (aspect ratio at or below 1.598), that is,
     * opened to its large screen. Computed from the context's metrics, not the cached flag.
     */
    public static boolean isUnfoldedFoldable(Context context) {
        return FloatingSupportBV.getDeviceType() == FloatingSupportBV.DeviceType.FOLDABLE
                && context != null && isWideMetrics(context);
    }

    /** A foldable showing its narrow cover screen. */
    public static boolean isFoldedFoldable(Context context) {
        return FloatingSupportBV.getDeviceType() == FloatingSupportBV.DeviceType.FOLDABLE
                && context != null && !isWideMetrics(context);
    }

    private static boolean isWideMetrics(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int shortLength = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        int longLength = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        if (NavigationBarUtils.isHidden(context)) {
            longLength += dpToPx(context, 40);
        }
        // The shortLength check keeps a zero side from reaching the division, so an empty metric
        // counts as not wide.
        return shortLength > 0 && (float) longLength / shortLength <= 1.598d;
    }

    /** The current display rotation (Surface.ROTATION_0..ROTATION_270); 1 and 3 are landscape. */
    public static int getDeviceOrientation(Context context) {
        if (context != null) {
            updateDeviceOrientation(context);
        }
        return screenInfo.rotation;
    }

    /** Width in pixels of the display as last measured, or of the system metrics before that. */
    public static int getScreenWidth() {
        return screenInfo.initialized
                ? screenInfo.width
                : android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Pixels to density-independent pixels; the int cast truncates. */
    public static int convertPXtoDIP(Context context, int px) {
        if (context == null) {
            return px;
        }
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Reads the cached wide flag, so this is false until updateScreenInfo has run.
     */
    public static boolean isFoldableWide(Context context) {
        boolean wide = screenInfo.wide;
        return FloatingSupportBV.getDeviceType() == FloatingSupportBV.DeviceType.FOLDABLE
                && wide;
    }

    /**
     * A null display leaves the previous cached rotation in place.
     */
    public static void updateDeviceOrientation(Context context) {
        DisplayManager displayService =
                (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayService.getDisplay(0);
        if (display == null) {
            Log.i(TAG, "updateDeviceOrientation, get display is null");
        } else {
            screenInfo.rotation = display.getRotation();
        }
    }

    /**
     * Public mutable fields, all zero or false until updateScreenInfo fills them; initialized
     * marks that a full update has happened.
     */
    public static class ScreenInfo {
        public float density;
        public float roundedDensity;
        public int width;
        public int height;
        public float xdpi;
        public float ydpi;
        public int rotation;
        public boolean landscape;
        public boolean wide;
        public boolean initialized;
        public float aspectRatio;

        public double diagonalInches;
        public float dpiRatio;
        public float widthInches;
    }
}
