/*
 * Reads display 0 through DisplayManager and caches size, density, rotation, aspect-ratio flags
 * and lid state in the shared DisplayState info. updateDisplayInfo must run first, because
 * getShortSide, getLongSide, isPortrait, isFoldableWide, isFoldableNotWide and isLidClosed only
 * read info, and its fields stay at 0 or false until then. getDisplayRotation refreshes just the
 * rotation, while getRawRotation and isLargeScreen read the display directly and leave info alone.
 * Device type comes from FloatingSupport.
 */
package app.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.input.InputManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;

import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import feature.floating.FloatingSupport;
import navigation.NavigationBarUtils;

import com.samsung.android.compat.SemCompat;

public abstract class DisplayInfo {
    /**
     * Single shared instance, written in place by updateDisplayInfo and getDisplayRotation rather
     * than replaced.
     */
    public static final DisplayState info = new DisplayState();

    public static int getDisplayRotation(Context context) {
        Display display = ((DisplayManager) context.getSystemService("display")).getDisplay(0);
        DisplayState displayState = info;
        if (display == null) {
            Log.i("DisplayInfo", "updateDeviceOrientation, get display is null");
        } else {
            displayState.rotation = display.getRotation();
        }
        // When the display is missing, the last cached rotation is used. On a landscape tablet the
        // value turns one quarter further, e.g. cached rotation 3 gives (3 + 1) % 4 = 0.
        return displayState.isLandscapeTablet ? (displayState.rotation + 1) % 4 : displayState.rotation;
    }

    /**
     * Both early returns give null and leave info untouched, so callers must check the result.
     */
    public static DisplayState updateDisplayInfo(Context context) {
        if (context == null) {
            Log.e("DisplayInfo", "Context null");
            return null;
        }
        Context applicationContext;
        if (context.getApplicationContext() != null) {
            applicationContext = context.getApplicationContext();
        } else {
            Log.w("DisplayInfo", "getDisplayMetric, application context is not available.");
            applicationContext = context;
        }
        Display display = ((DisplayManager) applicationContext.getSystemService("display")).getDisplay(0);
        if (display == null) {
            Log.i("DisplayInfo", "getDisplayMetric, get display is null");
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        boolean isHidden = NavigationBarUtils.isHidden(context);
        DisplayState displayState = info;
        // Rounds the scale factor to one decimal: 2.625 becomes round(26.25) = 26, then 2.6.
        displayState.density = Math.round(displayMetrics.density * 10.0f) / 10.0f;
        displayState.width = displayMetrics.widthPixels;
        displayState.height = displayMetrics.heightPixels;
        displayState.densityDpi = displayMetrics.density;
        // Screen diagonal estimate; the result is discarded.
        float widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        float dpiRatio = displayMetrics.xdpi / displayMetrics.xdpi;
        Math.round(Math.sqrt((dpiRatio * dpiRatio) + (widthInches * widthInches)) * 1000.0d);
        displayState.rotation = display.getRotation();
        // Sets isLandscapeTablet for a tablet whose sides contradict the rotation parity: rotation
        // 0 with 2560x1600 is true, and so is rotation 1 with 1600x2560.
        if (displayState.rotation % 2 == 0) {
            displayState.isLandscapeTablet = isTablet() && displayState.width > displayState.height;
        } else {
            displayState.isLandscapeTablet = isTablet() && displayState.width < displayState.height;
        }
        int min = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        int max = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        // With the navigation bar hidden, 40 dp is added to the long side before the ratio is
        // taken; at density 3 that is 120 px, so 1080x2340 becomes 1080x2460 and gives a ratio
        // near 2.28.
        if (isHidden) {
            max += (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        }
        // The ratio is never below 1; a zero short side gives Infinity, which does not count as
        // narrow.
        float aspectRatio = (float) Math.max(max, min) / Math.min(max, min);
        displayState.aspectRatio = aspectRatio;
        // Narrow means close to square, e.g. 1768x2208 gives about 1.25.
        displayState.isNarrow = aspectRatio <= 1.598;
        // isFoldableWide reads the isNarrow value just stored, so this must follow the line above.
        // By operator precedence the second clause, odd rotation with width below height, holds
        // for any device type.
        displayState.isSuperWide = (isFoldableWide() && displayState.rotation % 2 == 0 && displayState.width > displayState.height) || (displayState.rotation % 2 != 0 && displayState.width < displayState.height);
        // lidState is -1 when no InputManager is available; isLidClosed treats only 0 as closed.
        InputManager inputManager = applicationContext.getSystemService(InputManager.class);
        if (inputManager != null) {
            displayState.lidState = SemCompat.semGetLidState(inputManager);
        } else {
            displayState.lidState = -1;
        }
        Log.d("DisplayInfo", String.format("Screen (%dx%d) DP(%f) rotation (%d) isLandTab(%b) wide(%b) superWide(%b) hidden(%b) lid(%d)", Integer.valueOf(displayState.width), Integer.valueOf(displayState.height), Float.valueOf(displayState.density), Integer.valueOf(displayState.rotation), Boolean.valueOf(displayState.isLandscapeTablet), Boolean.valueOf(displayState.isNarrow), Boolean.valueOf(displayState.isSuperWide), Boolean.valueOf(isHidden), Integer.valueOf(displayState.lidState)));
        return displayState;
    }

    /**
     * Plain rotation without the tablet adjustment, and 0 when the display is missing; info is not
     * changed.
     */
    public static int getRawRotation(Context context) {
        Display display = ((DisplayManager) context.getSystemService("display")).getDisplay(0);
        if (display == null) {
            Log.i("DisplayInfo", "getRawOrientation, get display is null");
            return 0;
        }
        return display.getRotation();
    }

    public static int getShortSide() {
        DisplayState displayState = info;
        // Portrait gives the smaller side; otherwise a tablet or a narrow foldable gets the larger
        // side, and any other device gets the cached height.
        return isPortrait() ? Math.min(displayState.width, displayState.height) : isTablet() || isFoldableWide() ? Math.max(displayState.width, displayState.height) : displayState.height;
    }

    public static int getLongSide() {
        DisplayState displayState = info;
        return isPortrait() ? Math.max(displayState.width, displayState.height) : isTablet() || isFoldableWide() ? Math.min(displayState.width, displayState.height) : displayState.width;
    }

    public static boolean isFoldable() {
        return FloatingSupport.getDeviceType() == FloatingSupportBV.DeviceType.FOLDABLE;
    }

    public static boolean isFoldableNotWide() {
        FloatingSupportBV.DeviceType deviceType = FloatingSupport.getDeviceType();
        DisplayState displayState = info;
        boolean notNarrow = !displayState.isNarrow;
        return deviceType == FloatingSupportBV.DeviceType.FOLDABLE && notNarrow;
    }

    public static boolean isPortrait() {
        DisplayState displayState = info;
        // What each rotation parity means flips for displays flagged isLandscapeTablet or
        // isSuperWide, so both flags must be current.
        return (displayState.isLandscapeTablet || displayState.isSuperWide) ? displayState.rotation % 2 == 0 : displayState.rotation % 2 == 1;
    }

    /**
     * Measures the display live instead of reading info, using the same 40 dp and 1.598 rules as
     * updateDisplayInfo; pop-over configurations are never large, tablets always are, and
     * foldables are only when narrow.
     */
    public static boolean isLargeScreen(Context context) {
        if (SemCompat.semIsPopOver(context.getResources().getConfiguration())) {
            return false;
        }
        boolean isHidden = NavigationBarUtils.isHidden(context);
        Display display = ((DisplayManager) context.getSystemService("display")).getDisplay(0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        int min = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        int max = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        if (isHidden) {
            max += (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        }
        FloatingSupportBV.DeviceType deviceType = FloatingSupport.getDeviceType();
        float aspectRatio = (float) Math.max(max, min) / Math.min(max, min);
        boolean isNarrow = aspectRatio <= 1.598;
        return deviceType == FloatingSupportBV.DeviceType.TABLET || (deviceType == FloatingSupportBV.DeviceType.FOLDABLE && isNarrow);
    }

    public static boolean isLidClosed() {
        // A lid state of -1 never counts as closed, and neither does a narrow foldable.
        return info.lidState == 0 && isFoldableNotWide();
    }

    public static boolean isTablet() {
        return FloatingSupport.getDeviceType() == FloatingSupportBV.DeviceType.TABLET;
    }

    public static boolean isFoldableWide() {
        FloatingSupportBV.DeviceType deviceType = FloatingSupport.getDeviceType();
        DisplayState displayState = info;
        boolean isNarrow = displayState.isNarrow;
        return deviceType == FloatingSupportBV.DeviceType.FOLDABLE && isNarrow;
    }
}
