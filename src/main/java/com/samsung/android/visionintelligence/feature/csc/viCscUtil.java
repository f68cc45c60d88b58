package com.samsung.android.visionintelligence.feature.csc;

import android.content.Context;
import android.os.SemSystemProperties;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.CountryInfo;
import com.samsung.android.visionintelligence.feature.CscFeatureJSON;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.feature.data.modeData;

/**
 * The content providers of each mode for this device's country and sales code. init reads the country's entry of
 * the CSC feature file (CscFeatureJSON) and resolves each mode's code to its provider; a mode whose code names no
 * provider (or "NLL") has none and reads null. Flags for modes without providers read CscDiscover.Enable.TRUE or
 * null in the same way.
 */
public class viCscUtil {
    private static final String TAG = "CscFeatureBV";
    private static final viCscUtil instance = new viCscUtil();

    private String countryISO = "";
    private String salesCode = "";
    private CscBingSearch.CP bingSearchCP;
    private CscImageSearch.CP imageSearchCP;
    private CscSceneDescriber.CP sceneDescriberCP;
    private CscShopping.CP shoppingCP;
    private CscShopping.Server shoppingServer;
    private CscText.CP textCP;
    private CscText.CP textLiveTranslationCP;
    private CscTextReader.CP textReaderCP;
    private CscWine.CP wineCP;
    private CscFood.CP foodCP;
    private CscFood.CP foodRecipe;
    private CscFood.CP foodVideo;
    private CscMedia.CP mediaCP;
    private CscDiscover.Enable makeupCP;
    private CscDiscover.Enable fittingCP;

    private viCscUtil() {
    }

    public static viCscUtil getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        CountryInfo countryInfo = CountryInfo.INSTANCE;
        countryInfo.loadTelephonyInfo(context);
        salesCode = countryInfo.salesCode != null ? countryInfo.salesCode : SemSystemProperties.getSalesCode();
        countryISO = countryInfo.countryIso != null ? countryInfo.countryIso : SemSystemProperties.getCountryIso();
        try {
            CscFeatureJSON.createCscFeature(context, salesCode, countryISO);
        } catch (RuntimeException e) {
            // No feature file, or one without this country: every mode keeps no provider.
            Log.e(TAG, "cannot read the CSC feature file : " + e);
        }
        modeData data = CscFeatureJSON.getData();
        bingSearchCP = CscBingSearch.findCp(data.BING_SEARCH);
        imageSearchCP = CscImageSearch.findCp(data.IMAGE_SEARCH);
        sceneDescriberCP = CscSceneDescriber.findCp(data.SCENE_DESCRIBER);
        shoppingCP = CscShopping.findCp(data.SHOPPING);
        shoppingServer = CscShopping.findServer(data.SHOPPING);
        textCP = CscText.findCp(data.TEXT);
        textLiveTranslationCP = CscText.findLiveTranslationCp(data.TEXT_LIVE_TRANSLATION);
        textReaderCP = CscTextReader.findCp(data.TEXT_READER);
        wineCP = CscWine.findCp(data.WINE);
        foodCP = CscFood.findCp(data.FOOD);
        foodRecipe = CscFood.findCp(data.FOOD_RECIPE);
        foodVideo = CscFood.findCp(data.FOOD_VIDEO);
        mediaCP = CscMedia.findCp(data.MEDIA);
        makeupCP = enable(data.MAKEUP);
        fittingCP = enable(data.FITTING);
        Log.d(TAG, "init salesCode : " + salesCode + ", countryISO : " + countryISO);
    }

    /** TRUE when code names a provider: three letters other than "NLL". */
    private static CscDiscover.Enable enable(String code) {
        String cp = CscUtil.getFeatureString(code);
        return cp != null && !cp.equals("NLL") ? CscDiscover.Enable.TRUE : null;
    }

    /** Never null ("" when the device names no country). */
    public String getCountryISO() {
        return countryISO != null ? countryISO : "";
    }

    public FloatingSupportBV.DeviceType getFloatingFeatureDeviceType() {
        return FloatingSupportBV.getDeviceType();
    }

    public CscBingSearch.CP getFeatureBingSearchCP() {
        return bingSearchCP;
    }

    public CscImageSearch.CP getFeatureImageSearchCP() {
        return imageSearchCP;
    }

    public CscSceneDescriber.CP getFeatureSceneDescriberCP() {
        return sceneDescriberCP;
    }

    public CscShopping.CP getFeatureShoppingCP() {
        return shoppingCP;
    }

    public CscShopping.Server getFeatureShoppingServer() {
        return shoppingServer;
    }

    public CscText.CP getFeatureTextCP() {
        return textCP;
    }

    public CscText.CP getFeatureTextLiveTranslationCP() {
        return textLiveTranslationCP;
    }

    public CscTextReader.CP getFeatureTextReaderCP() {
        return textReaderCP;
    }

    public CscWine.CP getFeatureWineCP() {
        return wineCP;
    }

    public CscFood.CP getFeatureFoodCP() {
        return foodCP;
    }

    public CscFood.CP getFeatureFoodRECIPE() {
        return foodRecipe;
    }

    public CscFood.CP getFeatureFoodVIDEO() {
        return foodVideo;
    }

    public CscMedia.CP getFeatureMediaCP() {
        return mediaCP;
    }

    public CscDiscover.Enable getFeatureMakeupCP() {
        return makeupCP;
    }

    public CscDiscover.Enable getFeatureFittingCP() {
        return fittingCP;
    }

    /** The lens mode searches the web for what it sees, so it is on when an image or Bing search provider is. */
    public CscDiscover.Enable getFeatureLensCP() {
        return imageSearchCP != null || bingSearchCP != null ? CscDiscover.Enable.TRUE : null;
    }

    /** Third-party apps need no provider of their own; they are off only where providers are blocked. */
    public CscDiscover.Enable getFeatureAppsCP() {
        return com.samsung.android.visionintelligence.feature.viCountryUtil.getInstance().isCpBlockedRegion()
                ? null : CscDiscover.Enable.TRUE;
    }

    /** QR codes are read on the device, so the mode needs no provider. */
    public CscDiscover.Enable getFeatureQRcode() {
        return CscDiscover.Enable.TRUE;
    }

    /** Documents are scanned on the device; the caller also checks that the device can scan. */
    public boolean getFeatureScannerEnable() {
        return true;
    }

    /** Countries where the ViSenze shopping provider serves results. */
    public boolean isViSenzeSupportedCountry() {
        switch (getCountryISO()) {
            case "GB":
            case "DE":
            case "FR":
            case "ES":
            case "IT":
                return true;
            default:
                return false;
        }
    }
}
