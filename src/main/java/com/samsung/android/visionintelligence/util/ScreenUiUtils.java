/*
 * Static helpers that fit the app's screens to the device: side padding for list content by screen
 * width, full-screen and system-bar flags, navigation and task bar heights, pop-over launch
 * options, keyguard and keyboard-cover handling, and a network country lookup. Most take a
 * Context, Window or View and either return a value or change that object directly, logging and
 * returning early on null input. The one piece of instance state is contextHolder on INSTANCE:
 * postToMainThread creates it on its first call and reuses it afterwards. The static flag enabled
 * is written only through setEnabled.
 */
package com.samsung.android.visionintelligence.util;

import com.samsung.android.compat.SemCompat;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.app.SemActivityTaskManager;
import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.window.embedding.ActivityEmbeddingController;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.notice.ui.NoticeArticleActivity;
import com.samsung.android.visionintelligence.main.notice.ui.NoticeListActivity;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.activity.BaseTOSActivity;
import com.samsung.android.visionintelligence.main.setting.view.AboutVisionActivity;
import com.samsung.android.visionintelligence.main.setting.view.AppPermissionActivity;
import com.samsung.android.visionintelligence.main.setting.view.BaseSettingActivity;
import com.samsung.android.visionintelligence.main.setting.view.DeveloperModeActivity;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;
import com.samsung.android.visionintelligence.main.setting.view.SettingsBVAccActivity;
import com.samsung.android.visionintelligence.viBaseActivity;

import java.util.Locale;

import app.display.DisplayInfo;

public final class ScreenUiUtils {
    public static boolean enabled;
    public static final ScreenUiUtils INSTANCE = new ScreenUiUtils();
    /**
     * Created lazily by postToMainThread and then kept, so the context from the first call is the
     * one every later post carries.
     */
    public ContextHolder contextHolder;

    /**
     * Sets equal left and right padding on the view and keeps its top and bottom padding. Sizes
     * start from the real metrics of display 0, converted to dp with rounding; for example, 2400
     * px at density 2.625 gives 914 dp.
     */
    public static void adjustListWidthByScreenSize2(Context context, View view) {
        if (context == null || view == null) {
            Log.w("l", "adjustListWidthByScreenSize() context:" + context);
            return;
        }
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        Display display = displayManager.getDisplay(0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        int heightDp = (int) ((heightPixels / density) + 0.5f);
        int widthDp = (int) ((widthPixels / density) + 0.5f);
        int dpToPx = FileUtil.dpToPx(10);
        // SettingsActivity, SettingsBVAccActivity, DeveloperModeActivity and the two notice
        // screens start with 10 dp of padding, and every other context starts with none. Screens
        // that match no size rule below keep this default.
        int padding = (context instanceof SettingsActivity) || (context instanceof SettingsBVAccActivity) || (context instanceof DeveloperModeActivity) || (context instanceof NoticeListActivity) || (context instanceof NoticeArticleActivity) ? dpToPx : 0;
        // When a settings or notice screen is embedded next to another activity, the activity's
        // own configuration width and height replace the display's.
        if (isSettingsOrNoticeActivity(context) && ActivityEmbeddingController.getInstance(context).isActivityEmbedded((AppCompatActivity) context)) {
            widthDp = context.getResources().getConfiguration().screenWidthDp;
            heightDp = context.getResources().getConfiguration().screenHeightDp;
            if (widthDp > 588 && widthDp < 960 && heightDp > 411) {
                // Medium widths spread 14% of the width across both sides. For widthDp 700 at
                // density 2.5 that is 98 dp, then 245 px, then 122 px per side.
                padding = (int) ((int) ((widthDp * 0.14f) + 0.5f) * density + 0.5f) / 2;
            } else if (widthDp > 959) {
                // From 960 dp up, content is held to 840 dp and each side takes half of the rest;
                // for example, (1000 - 840) / 2 = 80 dp.
                padding = FileUtil.dpToPx((widthDp - 840) / 2);
            }
        } else if (!SemCompat.semIsPopOver(context.getResources().getConfiguration())) {
            if (widthDp > 588 && widthDp < 960 && heightDp > 411) {
                padding = (int) ((int) ((widthDp * 0.14f) + 0.5f) * density + 0.5f) / 2;
            } else if (widthDp > 959 && heightDp > 411) {
                // Here the rest is taken in pixels from the full display width, and heights of 411
                // dp or less keep the default.
                padding = (widthPixels - FileUtil.dpToPx(840)) / 2;
            }
        }
        Log.d("l", "adjustListWidthByScreenSize, w=" + widthPixels + ", h=" + heightPixels + ", dpw=" + widthDp + ", dph=" + heightDp + ", density=" + density + ", padding=" + padding);
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }

    /**
     * Fits an activity's content to its window when it resumes, with the same side padding by
     * screen size as the settings lists.
     */
    public static void updateWindowLayout(Activity activity) {
        adjustListWidthByScreenSize2(activity, activity.findViewById(android.R.id.content));
    }

    public static void showKeyboardCoverPopup(final viBaseActivity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        // Acts only when the configuration reports the keyboard-cover value 1. The %s in the
        // message becomes the app name, the toast is shown, and then the activity finishes.
        if (configuration == null || SemCompat.semMobileKeyboardCovered(configuration) != 1) {
            return;
        }
        Log.d("l", "Set keyBoard Cover");
        Toast.makeText(activity, activity.getString(R.string.keyborad_cover_popup).replace("%s", activity.getString(R.string.app_name)), Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public static void expandTouchArea(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            Log.i("l", "expandTouchArea, targetView is null.");
            return;
        }
        // The work is handed to a TouchAreaExpander posted on the parent, so it runs later on the
        // UI thread. A view with no parent gets nothing.
        View parent = (View) view.getParent();
        if (parent == null) {
            Log.i("l", "expandTouchArea, parent is null.");
        } else {
            parent.post(new TouchAreaExpander(view, left, top, right, bottom));
        }
    }

    public static ActivityOptions makePopOverOptions() {
        // Every array has two entries holding the same values, so both slots get the same size,
        // margin and position.
        int[] widths = {360, 360};
        int[] heights = {731, 731};
        Point margin = new Point(5, 5);
        Point[] margins = {margin, margin};
        int[] positions = {33, 33};
        ActivityOptions makeBasic = ActivityOptions.makeBasic();
        SemCompat.semSetPopOverOptions(makeBasic, widths, heights, margins, positions);
        return makeBasic;
    }

    public static boolean isRightToLeftLocale() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    public static void updateStatusBarVisibility(Window window, Configuration configuration) {
        if (window == null || configuration == null) {
            Log.e("l", "setStatusBarVisibility" + (window == null ? ", window is null" : "") + (configuration == null ? ", configuration is null." : "."));
            return;
        }
        // Nothing changes when the window has no insets controller. Display info is refreshed
        // first so the device checks see current values. Foldable-wide and tablet devices have
        // FLAG_FULLSCREEN cleared, and other devices set it only in landscape.
        if (window.getInsetsController() != null) {
            DisplayInfo.updateDisplayInfo(window.getContext());
            if (DisplayInfo.isFoldableWide() || DisplayInfo.isTablet()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public static boolean isCameraCutoutEnabled(Context context) {
        try {
            // True only when the stored cutout setting for this user and package equals 2. Any
            // exception, or a NoSuchMethodError when the platform lacks the call, gives false.
            return SemActivityTaskManager.getInstance().getCameraCutoutSetting(SemCompat.semGetCurrentUser(), context.getPackageName()) == 2;
        } catch (NoSuchMethodError | Exception e) {
            Log.w("l", "isCameraCutoutEnabled, " + e);
            return false;
        }
    }

    public static void applyKeyguardFlags(viBaseActivity activity) {
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService("keyguard");
        // The keyguard flag is added only when the device is both locked and secure. With no
        // KeyguardManager, or on an unlocked or unsecured device, nothing changes.
        if (keyguardManager == null || !keyguardManager.isKeyguardLocked() || !keyguardManager.isKeyguardSecure()) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        Log.d("l", "kgm.isKeyguardLocked() : " + keyguardManager.isKeyguardLocked());
        Log.d("l", "kgm.isKeyguardSecure() : " + keyguardManager.isKeyguardSecure());
    }

    public static boolean isSettingsOrNoticeActivity(Context context) {
        // This set of classes is separate from the five that get default padding in
        // adjustListWidthByScreenSize2, so a class can be in one set and not the other.
        return (context instanceof BaseSettingActivity) || (context instanceof BaseTOSActivity) || (context instanceof AppPermissionActivity) || (context instanceof AboutVisionActivity) || (context instanceof NoticeListActivity) || (context instanceof NoticeArticleActivity);
    }

    public static int getNavigationBarHeight(Context context, boolean ignoreButtonNavigation) {
        if (context == null) {
            Log.e("l", "Application context is null. Navigation bar height will be 0");
            return 0;
        }
        int identifier = Resources.getSystem().getIdentifier("config_showNavigationBar", "bool", "android");
        int height = 0;
        // The height stays 0 unless the system resource says the device shows a navigation bar at
        // all.
        if (Resources.getSystem().getBoolean(identifier)) {
            ContentResolver contentResolver = context.getContentResolver();
            // In gesture mode the hint setting decides, and it is taken as 1 when unset. With
            // hints off the height stays 0, and ignoreButtonNavigation has no effect in this
            // branch.
            if (isGestureWhileHiddenEnabled(contentResolver)) {
                Log.d("l", "navigationBarHeight : isGestureMode true");
                if (Settings.Global.getInt(contentResolver, "navigation_bar_gesture_hint", 1) == 1) {
                    Log.d("l", "navigationBarHeight : isGestureHintMode true");
                    int gestureHintHeightId = context.getResources().getIdentifier("navigation_bar_height_for_gesture_hint", "dimen", "android");
                    // The gesture-hint height is tried first. The regular bar dimension is used
                    // only when the gesture-hint one does not exist.
                    if (gestureHintHeightId > 0) {
                        height = context.getResources().getDimensionPixelSize(gestureHintHeightId);
                    } else {
                        int barHeightId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                        if (barHeightId > 0) {
                            height = context.getResources().getDimensionPixelSize(barHeightId);
                        }
                    }
                }
            } else if (!ignoreButtonNavigation) {
                int barHeightId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if (barHeightId > 0) {
                    height = context.getResources().getDimensionPixelSize(barHeightId);
                }
            }
        }
        Log.i("l", "navigationBarHeight = " + height);
        return height;
    }

    public static boolean isGestureWhileHiddenEnabled(ContentResolver contentResolver) {
        // An unset setting reads as 0, so gesture mode counts as off.
        return Settings.Global.getInt(contentResolver, "navigation_bar_gesture_while_hidden", 0) == 1;
    }

    /**
     * Returns true only when the activity is in multi-window mode and not embedded (activity embedding). A
     * null application context counts as that check being false.
     */
    public static boolean isInEmbeddedMultiWindow(Activity activity) {
        // A single-window activity returns false before the embedding check.
        if (!activity.isInMultiWindowMode()) {
            return false;
        }
        Context applicationContext = activity.getApplicationContext();
        boolean embedded = applicationContext != null && ActivityEmbeddingController.getInstance(applicationContext).isActivityEmbedded(activity);
        Log.i("l", "in multi window" + (embedded ? ", and activity embedded." : "."));
        return !embedded;
    }

    public static int getTaskBarHeight(Context context) {
        // The bar counts as on when either the system or the global task_bar setting is above 0.
        // If both are 0 or unset, or the task_bar_height dimension is absent, the height is 0.
        if (Settings.System.getInt(context.getContentResolver(), "task_bar", 0) <= 0 && Settings.Global.getInt(context.getContentResolver(), "task_bar", 0) <= 0) {
            return 0;
        }
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("task_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static int getNetworkCountryCode(Context context) {
        if (context == null) {
            Log.e("l", "getNetworkCountry::context is null");
            return -1;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String networkCountryIso = telephonyManager.getNetworkCountryIso();
        Log.i("l", "getNetworkCountry::" + networkCountryIso + ", " + telephonyManager.getNetworkOperator() + ", " + telephonyManager.getNetworkOperatorName());
        // Codes are matched without regard to case: empty ISO gives 0, kr 1, cn 2, in 3, jp 4. Any
        // other country, like a null context, gives -1.
        if (TextUtils.isEmpty(networkCountryIso)) {
            return 0;
        }
        if (networkCountryIso.equalsIgnoreCase("kr")) {
            return 1;
        }
        if (networkCountryIso.equalsIgnoreCase("cn")) {
            return 2;
        }
        if (networkCountryIso.equalsIgnoreCase("in")) {
            return 3;
        }
        return networkCountryIso.equalsIgnoreCase("jp") ? 4 : -1;
    }

    public static void enableDisplayCutoutMode(Window window) {
        Log.d("l", "setDisplayCutoutModeIfNeeded");
        // The attributes are read, changed and written back, because the change takes effect only
        // through setAttributes.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.layoutInDisplayCutoutMode = 1;
        window.setAttributes(attributes);
    }

    public static void applySystemUiVisibility(Context context, View view, boolean lightBars) {
        if (view == null) {
            Log.w("l", "setSystemUi, view is null");
            return;
        }
        int systemUiVisibility = view.getSystemUiVisibility();
        UiModeManager uiModeManager = context != null ? (UiModeManager) context.getSystemService("uimode") : null;
        // A missing context or UiModeManager counts as not night mode.
        boolean nightMode = uiModeManager != null && uiModeManager.getNightMode() == 2;
        int newVisibility;
        if (lightBars && !nightMode) {
            // Light bars set the bits of 8208 only outside night mode. Otherwise -8209, the
            // complement of 8208, clears exactly those bits and keeps every other flag.
            newVisibility = systemUiVisibility | 8208;
        } else {
            newVisibility = systemUiVisibility & -8209;
        }
        // The view is updated only when the value actually changes.
        if (systemUiVisibility != newVisibility) {
            view.setSystemUiVisibility(newVisibility);
        }
    }

    public static void showNavigationBars(viBaseActivity activity) {
        Window window = activity.getWindow();
        // Rounded corners are set to 0 on the decor view first. Without an insets controller, only
        // that corner change happens.
        SemCompat.semSetRoundedCorners(window.getDecorView(), 0);
        WindowInsetsController insetsController = window.getInsetsController();
        if (insetsController != null) {
            insetsController.show(WindowInsets.Type.navigationBars());
        }
    }

    public static void setHighContrastFloatingButton(AppCompatActivity appCompatActivity) {
        // Continues only in night mode with a non-zero theme contrast level.
        if ((appCompatActivity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES || FileUtil.getThemeContrastLevel(appCompatActivity) == 0) {
            return;
        }
        int backgroundRes = R.drawable.sesl_floating_appbar_round_background_dark;
        try {
            // The drawable is loaded only to test that it exists; when it is not found, the
            // alternative background is used. SettingsBVAccActivity then gets its own background
            // whatever this test found.
            appCompatActivity.getResources().getDrawable(R.drawable.sesl_floating_appbar_round_background_dark, null);
        } catch (Resources.NotFoundException e) {
            Log.i("l", "setHighContrastFloatingButton, resource not found, use alternative resource");
            backgroundRes = R.drawable.floating_appbar_round_background_dark;
        }
        if (appCompatActivity instanceof SettingsBVAccActivity) {
            backgroundRes = R.drawable.floating_appbar_round_background_dark_acc_setting;
        }
        View startBackground = appCompatActivity.findViewById(R.id.floating_toolbar_item_background_start_first);
        // Either toolbar background may be absent from the layout, and a missing one is skipped.
        if (startBackground != null) {
            startBackground.setBackgroundResource(backgroundRes);
        }
        View endBackground = appCompatActivity.findViewById(R.id.floating_toolbar_item_background_end_first);
        if (endBackground != null) {
            endBackground.setBackgroundResource(backgroundRes);
        }
    }

    public static void setEnabled(boolean enabled) {
        ScreenUiUtils.enabled = enabled;
    }

    // Creates the holder on first use and runs its task on the main thread.
    public final void postToMainThread(Context context) {
        // The holder is built only once. Later calls ignore their context argument and post the
        // same holder again, through a new main-looper Handler each time.
        if (this.contextHolder == null) {
            ContextHolder holder = new ContextHolder();
            holder.pending = null;
            holder.context = context;
            this.contextHolder = holder;
        }
        ContextHolder holder = this.contextHolder;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new androidx.activity.PostedTask(holder, 22));
    }
}
