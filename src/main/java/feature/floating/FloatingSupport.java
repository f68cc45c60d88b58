/*
 * Works out which floating translation features the device supports, from system properties and
 * floating feature flags, and caches the answers in static fields. init() sets the device type,
 * the function set, the OCR type and overlay translation support, in that order. Each getter calls
 * init() when its own field is still null. Device type and functions are set only once. OCR type
 * and overlay support are worked out again on every init() call.
 */
package feature.floating;

import android.os.Build;
import android.os.SemSystemProperties;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.visionintelligence.feature.CountryInfo;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;

public abstract class FloatingSupport {
    public static FloatingSupportBV.Functions functions = null;
    public static FloatingSupportBV.OCRType ocrType = null;
    public static FloatingSupportBV.DeviceType deviceType = null;
    public static Boolean initialized = null;
    public static Boolean overlayTranslationSupported = null;
    /**
     * Matched as substrings of ro.product.model, so any model string containing A315 anywhere
     * counts as unsupported.
     */
    public static final String[] unsupportedModels = {"A315", "A415"};

    /**
     * Synchronized so that two init() calls cannot interleave their writes to the shared static
     * fields.
     */
    public static synchronized void init() {
        Log.d("a", "Start init() Build.VERSION.SDK_INT : " + Build.VERSION.SDK_INT);
        detectDeviceType();
        initialized = Boolean.FALSE;
        detectFunctions();
        // Older platforms outside this check fall back to cloud OCR; otherwise OCR runs on device when supported
        if (!CountryInfo.INSTANCE.isChina() && (SemSystemProperties.getInt("ro.product.first_api_level", 0) < 34 || SemSystemProperties.getInt("ro.build.version.oneui", 0) < 60100)) {
            ocrType = FloatingSupportBV.OCRType.CLOUD_BASED_ON_CSC_FEATURE;
        } else if (isStrideOcrSupported()) {
            ocrType = FloatingSupportBV.OCRType.ON_DEVICE;
        } else {
            ocrType = FloatingSupportBV.OCRType.NONE;
        }
        initOverlayTranslation();
    }

    public static boolean isStrideOcrSupported() {
        String version = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_STRIDE_OCR_VERSION");
        // Only the exact strings V1 and V2 qualify; a null version gives false because equals is
        // called on the literal.
        boolean supported = "V1".equals(version) || "V2".equals(version);
        if (!supported) {
            // concat throws on null, so a missing version is logged as the text "null".
            Log.w("a", "isSupportStrideOCR() false : ".concat(version == null ? "null" : version));
        }
        return supported;
    }

    public static void detectDeviceType() {
        if (deviceType == null) {
            String characteristics = SemSystemProperties.get("ro.build.characteristics");
            // The tablet check comes first, so a tablet that also sets the foldable flags is still
            // TABLET.
            if (characteristics != null && characteristics.contains("tablet")) {
                deviceType = FloatingSupportBV.DeviceType.TABLET;
            } else if (SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD") || SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_WM_CONTROLS_DISPLAY_SWITCH")) {
                deviceType = FloatingSupportBV.DeviceType.FOLDABLE;
            } else {
                deviceType = FloatingSupportBV.DeviceType.PHONE;
            }
        }
    }

    public static void detectFunctions() {
        String model = SemSystemProperties.get("ro.product.model");
        // When the model property is null, functions stays null and the next init() tries again.
        if (functions != null || model == null) {
            return;
        }
        for (String unsupportedModel : unsupportedModels) {
            if (model.contains(unsupportedModel)) {
                Log.d("a", "Functions LiveTranslation : Null");
                functions = FloatingSupportBV.Functions.NULL;
                return;
            }
        }
        Log.d("a", "Functions LiveTranslation : Enable");
        functions = FloatingSupportBV.Functions.LIVE_TRANSLATION;
    }

    public static FloatingSupportBV.DeviceType getDeviceType() {
        // Triggers a full init(), which also recomputes ocrType and the overlay flag.
        if (deviceType == null) {
            init();
        }
        return deviceType;
    }

    public static void initOverlayTranslation() {
        boolean disableNativeAi = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_COMMON_DISABLE_NATIVE_AI");
        // Needs native AI not disabled, oneui at least 60100, and stride OCR V1 or V2. Unlike
        // ocrType, the China check plays no part here.
        boolean supported = !disableNativeAi && SemSystemProperties.getInt("ro.build.version.oneui", 0) >= 60100 && isStrideOcrSupported();
        overlayTranslationSupported = Boolean.valueOf(supported);
        Log.i("a", "setOverlayTranslationFeature() disable_native_ai : " + disableNativeAi + " isSupportOverlayTranslation : " + supported);
    }

    /** Runs init() on first use, like getDeviceType. */
    public static FloatingSupportBV.OCRType getOcrType() {
        if (ocrType == null) {
            init();
        }
        return ocrType;
    }

    public static boolean isOverlayTranslationSupported() {
        if (overlayTranslationSupported == null) {
            init();
        }
        // Unboxing cannot hit null here, because initOverlayTranslation always assigns a value
        // during init().
        return overlayTranslationSupported;
    }
}
