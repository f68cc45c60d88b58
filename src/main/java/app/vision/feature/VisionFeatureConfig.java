/*
 * Resolves region-dependent vision settings: it picks a country, loads CSC feature data in init3,
 * and maps the loaded feature codes to CP enum values for the bing search, image search, scene
 * describer, text, live translation and text reader features. The static helpers call
 * FloatingSupport.init only when the field they read is still null. Each instance getter first
 * checks its gates, then reuses a cached enum or scans the candidates and stores the outcome. The
 * getters read CscFeatureLoader.data at call time, so they see whatever init3 has loaded by then.
 */
package app.vision.feature;

import android.content.Context;
import android.os.SemSystemProperties;
import android.provider.Settings;
import android.util.Log;

import androidx.activity.StringLogHelpers;

import com.samsung.android.visionintelligence.feature.CountryInfo;
import com.samsung.android.visionintelligence.feature.CscFeatureLoader;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.feature.RegionSettings;
import com.samsung.android.visionintelligence.feature.csc.CscBingSearch;
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch;
import com.samsung.android.visionintelligence.feature.csc.CscSceneDescriber;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.feature.csc.CscTextReader;
import com.samsung.android.visionintelligence.feature.csc.CscUtil;

import feature.floating.FloatingSupport;

public final class VisionFeatureConfig {
    /**
     * The shared instance; its fields cache resolved CP values and are never cleared in this
     * class.
     */
    public static final VisionFeatureConfig INSTANCE = new VisionFeatureConfig();
    public CscBingSearch.CP bingSearchCp;
    public CscSceneDescriber.CP sceneDescriberCp;
    public CscImageSearch.CP imageSearchCp;
    public CscText.CP textCp;
    public CscText.CP textLiveTranslationCp;
    public CscTextReader.CP textReaderCp;

    /**
     * When the region setting uses the CSC country, this returns the CSC ISO code and falls back
     * to the system ISO only if that code is null; otherwise it returns the system ISO directly.
     * Both values are logged at error level under tag "a".
     */
    public static String getCountry() {
        String country;
        if (!RegionSettings.INSTANCE.useCscCountry()) {
            return SemSystemProperties.getCountryIso();
        }
        String cscCountryIso = CscFeatureLoader.data.countryIso;
        String countryIso = SemSystemProperties.getCountryIso();
        if (cscCountryIso == null) {
            Log.e("a", "Cscfeature Country : null, System Country : " + countryIso);
            country = countryIso;
        } else {
            Log.e("a", "Cscfeature Country : " + cscCountryIso + ", System Country : " + countryIso);
            country = cscCountryIso;
        }
        return country;
    }

    /**
     * Reads the device type, running FloatingSupport.init first only if the type has not been set
     * yet.
     */
    public static FloatingSupportBV.DeviceType getDeviceType() {
        if (FloatingSupport.deviceType == null) {
            FloatingSupport.init();
        }
        return FloatingSupport.deviceType;
    }

    /**
     * Reads the OCR type, running FloatingSupport.init first only if it is still unset; several
     * getters below return null when it is NONE.
     */
    public static FloatingSupportBV.OCRType getOcrType() {
        if (FloatingSupport.ocrType == null) {
            FloatingSupport.init();
        }
        return FloatingSupport.ocrType;
    }

    /**
     * Loads CSC feature data for the current region, then initialises FloatingSupport. When the
     * CSC country is in use and the SRM_country global setting exists, that setting is tried
     * first.
     */
    public static void init3(Context context) {
        // The disable preference is only logged here; this method changes no state because of it.
        if (context.getSharedPreferences("pref_disable_cts_feature", Context.MODE_PRIVATE).getBoolean("disable_cts_feature", false)) {
            Log.i("a", "init() forcedDisableCircleToSearchFeature = true");
        }
        if (RegionSettings.INSTANCE.useCscCountry()) {
            String string = Settings.Global.getString(context.getContentResolver(), "SRM_country");
            if (string != null) {
                Log.i("a", "SRM_country : ".concat(string));
                // A true result from loadDefaultCscFeature ends init3 right after
                // FloatingSupport.init and skips the sales-code load below. A false result falls
                // through to it.
                if (CscFeatureLoader.loadDefaultCscFeature(context, RegionSettings.toCountryCode(string))) {
                    FloatingSupport.init();
                    return;
                }
                Log.i("a", "don't Support Country : ".concat(string));
            } else {
                // string is null on this branch, so the helper is given null as the value.
                StringLogHelpers.logDebugText("SRM_country : ", string, "a");
            }
        }

        String salesCode = SemSystemProperties.getSalesCode();
        String countryIso = SemSystemProperties.getCountryIso();
        // Example: sales code SMP with system ISO KR loads with country WW instead of KR.
        if ("SMP".equals(salesCode)) {
            countryIso = "WW";
        }
        // The load runs only while no sales code is stored in the CSC data.
        if (com.samsung.android.visionintelligence.feature.CscFeatureLoader.data.salesCode == null) {
            Log.d("a", "salesCodee : " + salesCode + ", countryCode : " + countryIso);
            com.samsung.android.visionintelligence.feature.CscFeatureLoader.loadCscFeature(context, salesCode, countryIso);
        }
        // Reached both when the load ran and when it was skipped.
        FloatingSupport.init();
    }

    /**
     * Returns FloatingSupport.initialized, initialising it on first use; the getters that consult
     * it return null while it is true.
     */
    public static boolean isDisabled() {
        if (FloatingSupport.initialized == null) {
            FloatingSupport.init();
        }
        return FloatingSupport.initialized;
    }

    /**
     * Returns null while isDisabled is true. Otherwise the code passed through CscUtil.getFeatureString is compared
     * with each constant in declaration order, and the first match wins.
     */
    public final CscBingSearch.CP getBingSearchCp() {
        if (isDisabled()) {
            return null;
        }
        // Only a non-null result short-circuits. A scan that finds no match stores null, so the
        // next call scans again.
        if (bingSearchCp != null) {
            return bingSearchCp;
        }
        String truncateFeatureCode = CscUtil.getFeatureString(com.samsung.android.visionintelligence.feature.CscFeatureLoader.data.bingSearch);
        CscBingSearch.CP cp = null;
        for (CscBingSearch.CP cscBingSearchCP : CscBingSearch.CP.values()) {
            if (cscBingSearchCP.matches(truncateFeatureCode)) {
                cp = cscBingSearchCP;
                Log.d("CscFeatureBV", "CscBingSearch.CP : " + cscBingSearchCP.getBingSearchCPName());
                break;
            }
        }
        bingSearchCp = cp;
        return cp;
    }

    /**
     * Caches the same way as getBingSearchCp but reads the ptr code. When CountryInfo reports
     * Sudan, no matching runs and null is stored.
     */
    public final CscImageSearch.CP getImageSearchCp() {
        if (isDisabled()) {
            return null;
        }
        if (imageSearchCp != null) {
            return imageSearchCp;
        }
        String imageSearchCode = com.samsung.android.visionintelligence.feature.CscFeatureLoader.data.ptr;
        CscImageSearch.CP cp = null;
        if (!com.samsung.android.visionintelligence.feature.CountryInfo.INSTANCE.isSudan()) {
            String truncateFeatureCode = CscUtil.getFeatureString(imageSearchCode);
            for (CscImageSearch.CP cscImageSearchCP : CscImageSearch.CP.values()) {
                if (cscImageSearchCP.matches(truncateFeatureCode)) {
                    cp = cscImageSearchCP;
                    Log.d("CscFeatureBV", "CscImageSearch.CP : " + cscImageSearchCP.getImageSearchCPName());
                    break;
                }
            }
        }
        imageSearchCp = cp;
        return cp;
    }

    /**
     * Consults neither isDisabled nor the OCR type, so it resolves a value in every state;
     * otherwise it caches like getBingSearchCp, using the sceneDescriber code.
     */
    public final CscSceneDescriber.CP getSceneDescriberCp() {
        if (sceneDescriberCp != null) {
            return sceneDescriberCp;
        }
        String sceneDescriberCode = com.samsung.android.visionintelligence.feature.CscFeatureLoader.data.sceneDescriber;
        String truncateFeatureCode = CscUtil.getFeatureString(sceneDescriberCode);
        CscSceneDescriber.CP cp = null;
        for (CscSceneDescriber.CP cscSceneDescriberCP : CscSceneDescriber.CP.values()) {
            if (cscSceneDescriberCP.matches(truncateFeatureCode)) {
                cp = cscSceneDescriberCP;
                Log.d("CscFeatureBV", "CscSceneDescriber.CP : " + cscSceneDescriberCP.getSceneDescriberCPName());
                break;
            }
        }
        sceneDescriberCp = cp;
        return cp;
    }

    /**
     * Both gates are checked before the cache is read, so a cached value is not returned while
     * either gate holds.
     */
    public final CscText.CP getTextCp() {
        if (isDisabled()) {
            return null;
        }
        if (getOcrType() == FloatingSupportBV.OCRType.NONE) {
            return null;
        }
        if (textCp != null) {
            return textCp;
        }
        String textCode = com.samsung.android.visionintelligence.feature.CscFeatureLoader.data.text;
        CscText.CP cp = null;
        if (!com.samsung.android.visionintelligence.feature.CountryInfo.INSTANCE.isSudan()) {
            String fixedFeatureCode = CscUtil.getFeatureString(textCode);
            // Only GOOGLE and BAIDU are tried, GOOGLE first: a code matching both yields GOOGLE,
            // and any other code leaves null, as does Sudan.
            if (CscText.CP.GOOGLE.matches(fixedFeatureCode)) {
                cp = CscText.CP.GOOGLE;
                Log.d("CscFeatureBV", "CscText.CP : " + cp.getTextCPName());
            } else if (CscText.CP.BAIDU.matches(fixedFeatureCode)) {
                cp = CscText.CP.BAIDU;
                Log.d("CscFeatureBV", "CscText.CP : " + cp.getTextCPName());
            }
        }
        textCp = cp;

        return cp;
    }

    /**
     * Adds a third gate to getTextCp's rules: FloatingSupport.functions must be LIVE_TRANSLATION,
     * and FloatingSupport is initialised first if that field is unset.
     */
    public final CscText.CP getTextLiveTranslationCp() {
        if (isDisabled()) {
            return null;
        }
        if (getOcrType() == FloatingSupportBV.OCRType.NONE) {
            return null;
        }
        if (FloatingSupport.functions == null) {
            FloatingSupport.init();
        }
        if (FloatingSupport.functions != FloatingSupportBV.Functions.LIVE_TRANSLATION) {
            return null;
        }
        if (textLiveTranslationCp != null) {
            return textLiveTranslationCp;
        }
        // Reads the separate textLiveTranslation code, so the result can differ from getTextCp
        // even though both return CscText.CP.
        String textLiveTranslationCode = CscFeatureLoader.data.textLiveTranslation;
        CscText.CP cp = null;
        if (!CountryInfo.INSTANCE.isSudan()) {
            String truncateFeatureCode = CscUtil.getFeatureString(textLiveTranslationCode);
            if (CscText.CP.GOOGLE.matches(truncateFeatureCode)) {
                cp = CscText.CP.GOOGLE;
                Log.d("CscFeatureBV", "CscTextLiveTranslation.CP : " + cp.getTextCPName());
            } else if (CscText.CP.BAIDU.matches(truncateFeatureCode)) {
                cp = CscText.CP.BAIDU;
                Log.d("CscFeatureBV", "CscTextLiveTranslation.CP : " + cp.getTextCPName());
            }
        }
        textLiveTranslationCp = cp;
        return cp;
    }

    /**
     * Gated only by the OCR type, not by isDisabled; otherwise it resolves like getTextCp, using
     * the textReader code and the CscTextReader candidates.
     */
    public final CscTextReader.CP getTextReaderCp() {
        if (getOcrType() == FloatingSupportBV.OCRType.NONE) {
            return null;
        }
        if (textReaderCp != null) {
            return textReaderCp;
        }
        String textReaderCode = com.samsung.android.visionintelligence.feature.CscFeatureLoader.data.textReader;
        CscTextReader.CP cp = null;
        if (!com.samsung.android.visionintelligence.feature.CountryInfo.INSTANCE.isSudan()) {
            String truncateFeatureCode = CscUtil.getFeatureString(textReaderCode);
            if (CscTextReader.CP.GOOGLE.matches(truncateFeatureCode)) {
                cp = CscTextReader.CP.GOOGLE;
                Log.d("CscFeatureBV", "CscTextReader.CP : " + cp.getTextCPName());
            } else if (CscTextReader.CP.BAIDU.matches(truncateFeatureCode)) {
                cp = CscTextReader.CP.BAIDU;
                Log.d("CscFeatureBV", "CscTextReader.CP : " + cp.getTextCPName());
            }
        }
        // Null is stored for Sudan or an unmatched code, so those cases are recomputed on each
        // call.
        textReaderCp = cp;
        return cp;
    }
}
