package app.precondition;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.feature.csc.CscTextReader;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.TipsMap;

/**
 * The checks a screen makes before it runs a mode: whether the user must first agree to the terms of the mode's
 * provider, whether the launch needs the camera, and the first-run settings.
 */
public final class PreConditionUtil {
    private static final String TAG = "PreCondtionUtil";

    private PreConditionUtil() {
    }

    /**
     * True while the provider of the mode has terms the user has not agreed to. The text modes (4 extract text, 65
     * and 9018 translate, 9020 text reader) need the Baidu terms when Baidu reads the text; the other modes follow
     * the provider checks of the precondition screen.
     */
    public static boolean isTosAgreeNeeded(Context context, int mode) {
        switch (mode) {
            case 4:
            case 65:
            case 9018:
                return viCscUtil.getInstance().getFeatureTextCP() == CscText.CP.BAIDU && !isBaiduAgreed(context);
            case 9020:
                return viCscUtil.getInstance().getFeatureTextReaderCP() == CscTextReader.CP.BAIDU
                        && !isBaiduAgreed(context);
            default:
                return com.samsung.android.visionintelligence.main.precondition.PreConditionUtil.checkTOSAgreeNeed(context,
                        mode);
        }
    }

    private static boolean isBaiduAgreed(Context context) {
        return visionSettingPreference.getInstance().getTOSAgreePref(context, "Baidu");
    }

    public static boolean needsTermsAgreement(Context context, int mode) {
        return isTosAgreeNeeded(context, mode);
    }

    /** A launch that opens the camera needs the camera permission. */
    public static boolean isCameraPermissionNeeded(int launchMode) {
        return visionCameraDefine.startedCamera(launchMode);
    }

    /** Shown unless the user switched it off; hidden without a context. Always shown under Espresso tests. */
    public static boolean shouldShowCaptureButton(Context context) {
        try {
            Class.forName("androidx.test.espresso.Espresso");
            return true;
        } catch (ClassNotFoundException e) {
            return context != null && context.getSharedPreferences("com.samsung.android.visionintelligence_preferences",
                    Context.MODE_PRIVATE).getBoolean("switch_preference_show_capture_button", true);
        }
    }

    /** The title of a vision mode, or the text of a string resource when given one. */
    public static String getModeTitle(Context context, int modeOrTitleResId) {
        if (context != null && (modeOrTitleResId >>> 24) == 0x7f) {
            return context.getString(modeOrTitleResId);
        }
        // The mode selector's modes (the accessibility ones too) have their titles there; TipsMap names the lens modes.
        String title = app.imageactivity.UiHelper.getModeTitle(context, modeOrTitleResId);
        return title != null ? title : TipsMap.getModeName(context, modeOrTitleResId);
    }

    /** Turns on each mode that this device's providers support (see the precondition screen). */
    public static boolean initSettingPreference(Context context) {
        return com.samsung.android.visionintelligence.main.precondition.PreConditionUtil.initSettingPreference(context);
    }

    /** After the welcome pages, the camera screen greets the user once. */
    public static void initWelcomePreferenceSettings(Context context) {
        Log.d(TAG, "initWelcomePreferenceSettings");
        context.getSharedPreferences("WelcomePage", Context.MODE_PRIVATE).edit().putBoolean("WelcomeMsgNeed", true)
                .apply();
    }
}
