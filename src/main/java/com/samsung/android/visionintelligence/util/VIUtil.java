/*
 * A utility class reached through the eager singleton `getInstance`, with one static helper for
 * accessibility announcements. It covers several device and display tasks: locale punctuation,
 * navigation bar height, network country codes, a stored display density, MIME lookup, window and
 * system-UI flags for activities, and a timed CPU boost. `getNavigationBarHeight` combines
 * `isSoftwareNavigationBar`, `isGestureMode` and `isGestureHintMode` to choose which framework
 * dimension to read. The only state shared between calls is the "lastDensity" preferences file:
 * `setDensityInfo` writes it and `getDensityInfo` reads it. `isDensityChanged` reports a change
 * only after `setDensityInfo` has stored a positive value in an earlier run.
 */
package com.samsung.android.visionintelligence.util;

import com.samsung.android.compat.SemCompat;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.SemSystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.samsung.android.os.SemDvfsManager;
import com.samsung.android.util.SemLog;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.apps.AmazonData;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;

import java.util.Locale;

public class VIUtil {

    /**
     * Codes returned by `getNetworkCountry`. -1 covers both a null context and any country not
     * listed, and 0 means the network country ISO was empty.
     */
    public static final int NETWORK_ETC = -1;
    public static final int NETWORK_NO_NETWORK = 0;
    public static final int NETWORK_KR = 1;
    public static final int NETWORK_CN = 2;
    public static final int NETWORK_INDIA = 3;
    public static final int NETWORK_JP = 4;

    /**
     * Created when the class loads. The private constructor stops other code from making
     * instances, so callers share this one object.
     */
    private static VIUtil instance = new VIUtil();
    /**
     * These three values match the platform's `layoutInDisplayCutoutMode` constants, so they can
     * be written straight into `WindowManager.LayoutParams`.
     */
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT = 0;

    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES = 1;

    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER = 2;

    private static final String TAG = VIUtil.class.getSimpleName();

    /**
     * Serves both as the shared-preferences file name and as the single key stored inside it.
     */
    private static final String PREF_KEY_DENSITY = "lastDensity";

    private VIUtil() {
    }

    public static VIUtil getInstance() {
        return instance;
    }

    /**
     * Speaks text as an accessibility announcement. Nothing is sent when the manager is missing or
     * accessibility is off, so callers need no check of their own.
     */
    public static void RunVoiceAssistant(String text, Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        Log.d("viVoiceAssistant", "mAccessibilityManager: " + accessibilityManager);

        if (accessibilityManager != null) {
            Log.d("viVoiceAssistant", "mAccessibilityManager Enable: " + accessibilityManager.isEnabled());
        }
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            Log.i("viVoiceAssistant", "str: " + text);
            AccessibilityEvent obtain = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            // Clearing first makes sure the event carries only text, even if obtain hands back a
            // recycled event.
            obtain.getText().clear();
            obtain.getText().add(text);
            obtain.setPackageName(context.getPackageName());
            accessibilityManager.sendAccessibilityEvent(obtain);
        }

    }

    public String getPunctuationMark() {
        String language = Locale.getDefault().getLanguage();
        String mark;
        mark = ".";
        if (language.equals("zh") || language.equals("ja")) {
            mark = "\u3002";
        } else if (language.equals("as") || language.equals("bn") || language.equals("hi")
                || language.equals("ne") || language.equals("or") || language.equals("pa")) {
            mark = "\u0964";
        } else if (language.equals("bo")) {
            mark = "\u0f0d";
        } else if (language.equals("hy")) {
            mark = ":";
        } else if (language.equals("km")) {
            mark = "\u17d4";
        } else if (language.equals("my")) {
            mark = "\u104b";
        } else if (language.equals("ur")) {
            mark = "\u06d4";
        }
        return mark;
    }

    /**
     * Returns true only when the system setting is positive. A missing setting reads as 0, so it
     * gives false.
     */
    public boolean checkShowButtonBackground(Context context) {
        boolean ret = false;
        if (Settings.System.getInt(context.getContentResolver(),
                "show_button_background", 0) > 0)
            ret = true;
        return ret;
    }

    /**
     * A missing key defaults to 1, so hint mode counts as on unless the setting is stored with
     * some other value.
     */
    public boolean isGestureHintMode(ContentResolver resolver) {
        return (Settings.Global.getInt(resolver, "navigation_bar_gesture_hint", 1) == 1);
    }


    /**
     * Reads the framework's own resource table through `Resources.getSystem()`, not the app's. The
     * answer therefore reflects the device configuration, whatever the app's resources or theme.
     */
    public boolean isSoftwareNavigationBar() {
        // determine if the device has a software navigation bar
        int id = Resources.getSystem().getIdentifier("config_showNavigationBar", "bool", "android");
        return Resources.getSystem().getBoolean(id);
    }

    public boolean isRTL() {
        boolean rtl = false;
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            rtl = true;
        }
        return rtl;
    }

    /**
     * A missing key defaults to 0, so gesture mode counts as off unless the setting is exactly 1.
     */
    public boolean isGestureMode(ContentResolver resolver) {
        return (Settings.Global.getInt(resolver, "navigation_bar_gesture_while_hidden", 0) == 1);
    }

    /**
     * Returns 0 in three cases: a null context, no software navigation bar, or gesture mode with
     * the hint turned off. Gesture mode with the hint on uses the gesture-hint dimension, falling
     * back to the plain bar height. Button navigation uses the plain bar height.
     */
    public int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;

        if (context == null) {
            Log.e(TAG, "Application context is null. Navigation bar height will be 0");
            return 0;
        }

        if (isSoftwareNavigationBar()) {
            ContentResolver resolver = context.getContentResolver();
            boolean isGestureMode = isGestureMode(resolver);
            // With gesture mode on but the hint off, nothing is assigned, so the height stays 0
            // because no bar is drawn.
            if (isGestureMode) {
                Log.d(TAG, "navigationBarHeight : isGestureMode true");
                if (isGestureHintMode(resolver)) {
                    Log.d(TAG, "navigationBarHeight : isGestureHintMode true");
                    int resourceId = context.getResources()
                            .getIdentifier("navigation_bar_height_for_gesture_hint", "dimen", "android");
                    // `getIdentifier` returns 0 when the dimension name does not exist, so the
                    // positive check guards the pixel lookup.
                    if (resourceId > 0) {
                        navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                    } else {
                        // This name is tried only when the gesture-hint dimension is not defined.
                        resourceId = context.getResources()
                                .getIdentifier("navigation_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                        }
                    }
                }
            } else {
                int resourceId = context.getResources()
                        .getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        }
        Log.d(TAG, "navigationBarHeight = " + navigationBarHeight);
        return navigationBarHeight;
    }

    /**
     * Maps the registered network's country, not the SIM's, to one of the NETWORK_* codes. The
     * comparison ignores case.
     */
    public int getNetworkCountry(Context context) {
        String num;
        if (context == null) {
            Log.e(TAG, "getNetworkCountry::context is null");
            return NETWORK_ETC;
        }

        TelephonyManager telMgr =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // This is empty when the device is not registered on a network, which leads to
        // `NETWORK_NO_NETWORK`.
        num = telMgr.getNetworkCountryIso();
        // The operator and its name are read only for the log line below and do not affect the
        // result.
        String operator = telMgr.getNetworkOperator();
        String name = telMgr.getNetworkOperatorName();
        Log.i(TAG, "getNetworkCountry::" + num + ", " + operator + ", " + name);

        // For example, "KR" or "kr" returns `NETWORK_KR` (1), "IN" returns `NETWORK_INDIA` (3),
        // and "us" returns `NETWORK_ETC` (-1).
        if (TextUtils.isEmpty(num)) {
            return NETWORK_NO_NETWORK;
        } else if (num.equalsIgnoreCase("kr")) {
            return NETWORK_KR;
        } else if (num.equalsIgnoreCase("cn")) {
            return NETWORK_CN;
        } else if (num.equalsIgnoreCase("in")) {
            return NETWORK_INDIA;
        } else if (num.equalsIgnoreCase("jp")) {
            return NETWORK_JP;
        } else
            return NETWORK_ETC;
    }

    /**
     * Returns 0 when no density has been saved yet. `isDensityChanged` treats 0 as "unknown".
     */
    public float getDensityInfo(Context context) {
        return context.getSharedPreferences(PREF_KEY_DENSITY, Context.MODE_PRIVATE).getFloat(PREF_KEY_DENSITY, 0);
    }

    public void setDensityInfo(Context context, float density) {
        context.getSharedPreferences(PREF_KEY_DENSITY, Context.MODE_PRIVATE).edit().putFloat(PREF_KEY_DENSITY, density).apply();
    }

    /**
     * The stored value must be positive, so a first run with nothing saved never reports a change.
     * The floats are compared exactly: a stored 2.0 with `dm.density` 3.0 returns true, while a
     * stored 3.0 with 3.0 returns false. This method does not store the new density; callers use
     * `setDensityInfo` for that.
     */
    public boolean isDensityChanged(Context context, DisplayInfo.ScreenInfo dm) {
        final float lastDensity = getDensityInfo(context);
        if (lastDensity > 0 && lastDensity != dm.density) {
            Log.i(TAG, "old: " + lastDensity + ", new: " + dm.density);
            return true;
        }
        return false;
    }

    /**
     * Returns "" when the package lookup fails. Otherwise it returns the manifest's `versionName`.
     */
    public String getAppVersion(Context context)
    {
        String version = "";

        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Log.d(TAG, "Welnetix Vision Version : " + packageInfo.versionName);
            version = packageInfo.versionName;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * For `content:` URIs, the content provider is asked directly. For any other scheme, the type
     * is guessed from the extension in the URI text, lowercased because `MimeTypeMap` keys are
     * lowercase. Both paths can yield null when the type is unknown.
     */
    public String getMimeType(@NonNull Context context, @NonNull Uri uri) {
        String mimeType;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * Logs only. Each missing enum is printed as the text "null", and the server appears in
     * parentheses only when a CP value exists.
     */
    public void printShoppingCPInfo(Context context) {
        Enum shoppingServerInfo = viCscUtil.getInstance().getFeatureShoppingServer();
        Enum shoppingCPInfo = viCscUtil.getInstance().getFeatureShoppingCP();
        String serverStr = shoppingServerInfo != null ? shoppingServerInfo.toString() : "null";
        String cpStr;
        if (shoppingCPInfo != null) {
            cpStr = shoppingCPInfo.toString() + "(" + serverStr + ")";
        } else {
            cpStr = "null";
        }
        Log.i(TAG, "Shopping, CP: " + cpStr + ", AA: " + AmazonData.getInstance().isAApported(context) + ", SC: "
                + SemSystemProperties.getSalesCode());
    }

    /**
     * When `SemCompat` reports 1 for the current configuration, the activity shows a long toast
     * and then finishes itself. The toast text is `vi_show_keyboard_cover_message` with the
     * `ai_vision` string put in place of "%s". In any other case the method does nothing.
     */
    public void checkCoveredKeyboard(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        if (config != null && SemCompat.semMobileKeyboardCovered(config) == 1) {
            Log.d(TAG, "Set keyBoard Cover");
            Toast.makeText(activity, activity.getString(R.string.vi_show_keyboard_cover_message)
                            .replace("%s", activity.getString(R.string.ai_vision)),
                    Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    /**
     * Despite the name, it sets short-edges mode unconditionally and returns the mode it applied.
     * Writing the attributes back through `setAttributes` is what makes the window apply the
     * change.
     */
    public int setDisplayCutoutModeIfNeeded(Window window) {
        Log.d(TAG, "setDisplayCutoutModeIfNeeded");
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
        return LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    /**
     * Hides the status bar and lays the content out as if full screen, with stable insets. Plain
     * `IMMERSIVE`, unlike the sticky variant, lets a user swipe clear these flags, after which
     * they stay cleared until this method runs again.
     */
    public void hideSystemUI(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);
        SemCompat.semSetRoundedCorners(decorView, 0);
    }

    /**
     * The flag is added only while a secure lock screen is showing. Showing this window then asks
     * the system to dismiss the keyguard, which for a secure keyguard means prompting for
     * credentials. With an insecure or unlocked keyguard, the window is left untouched.
     */
    public void checkKeyGuardLock(Activity activity) {
        KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null && km.isKeyguardLocked() && km.isKeyguardSecure()) {
            Window win = activity.getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD); // WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            Log.d(TAG, "kgm.isKeyguardLocked() : " + km.isKeyguardLocked());
            Log.d(TAG, "kgm.isKeyguardSecure() : " + km.isKeyguardSecure());
        }
    }

    /**
     * On M and later, any lock-task state other than NONE counts, including screen pinning. From
     * LOLLIPOP up to M, the older boolean query is used. Earlier releases always return false.
     */
    public boolean isAppInLockTaskMode(Activity activity) {
        boolean result = false;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = (am.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result = am.isInLockTaskMode();
        }
        return result;
    }

    /**
     * The rotation animation is read from the window's attributes, so they are fetched, modified
     * and written back for the change to take effect.
     */
    public void setWindowAttributesCrossFade(Activity activity) {
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Night mode is taken from `UiModeManager` only. Light status and navigation bars are set only
     * when `lightStatusBar` is requested and night mode is not on; every other case clears both
     * flags. For example, `lightStatusBar` true with night mode YES clears them.
     */
    public void setSystemUi(Context context, View view, boolean lightStatusBar) {
        int vis = view.getSystemUiVisibility();
        boolean darkMode = false;
        if (context != null) {
            UiModeManager uiModeMgr = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeMgr != null && uiModeMgr.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                darkMode = true;
            }
        }

        if (lightStatusBar && !darkMode) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        // The view is written to only when the flags actually change, which avoids a needless
        // system-UI update.
        if (vis != view.getSystemUiVisibility()) {
            view.setSystemUiVisibility(vis);
        }
    }

    /**
     * Creates three `SemDvfsManager` instances and acquires each one for `duration`. The first two
     * are pinned to entry [0] of their supported tables before acquiring; the third is acquired
     * with no value set.
     */
    public void doBoostCPU(Context context, int duration) {
        SemDvfsManager mDvfsFreqManagerForMax = SemDvfsManager.createInstance(context, "TEMP_CPU_FREQ_MIN", 12);
        int[] supportedCPUFreqTable = mDvfsFreqManagerForMax.getSupportedFrequencyForSsrm();
        if (supportedCPUFreqTable != null) {
            mDvfsFreqManagerForMax.setDvfsValue(supportedCPUFreqTable[0]);
            SemLog.secV(TAG, "supportedCPUFreqTable is : "+supportedCPUFreqTable[0]);
        } else {
            SemLog.secE(TAG, "supportedCPUFreqTable is null");
        }

        SemDvfsManager mDvfsCoreManager = SemDvfsManager.createInstance(context, "TEMP_CORE_NUM_MIN", 14);
        int[] supportedCPUCoreTable = mDvfsCoreManager.getSupportedFrequency();
        if (supportedCPUCoreTable != null) {
            mDvfsCoreManager.setDvfsValue(supportedCPUCoreTable[0]);
            SemLog.secV(TAG, "supportedCPUCoreTable is : "+supportedCPUCoreTable[0]);
        } else {
            SemLog.secE(TAG, "supportedCPUCoreTable is null");
        }

        SemDvfsManager mCstateDisableManager = SemDvfsManager.createInstance(context, "com.sec.android.app.camera", 23);
        // All three acquisitions run even when a table was null. In that case the matching manager
        // is acquired without `setDvfsValue` having been called.
        mDvfsFreqManagerForMax.acquire(duration);
        SemLog.secV(TAG, "mDvfsFreqManagerForMax.acquire : " + duration);

        mDvfsCoreManager.acquire(duration);
        SemLog.secV(TAG, "mDvfsCoreManager.acquire : " + duration);

        mCstateDisableManager.acquire(duration);
        SemLog.secV(TAG, "mCstateDisableManager.acquire : " + duration);
    }
}
