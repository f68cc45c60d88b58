package csc;

import android.content.Context;

/**
 * One country entry of the CSC feature file as CscFeatureLoader reads it: the provider code of each mode, the
 * file's version and date. Also used to hold the JSON key names (keys).
 */
public class FeatureConfig {
    public String version;
    public String date;
    public String salesCode;
    public String countryIso;
    public String bingSearch;
    public String ptr;
    public String sceneDescriber;
    public String text;
    public String textExchangeRate;
    public String textLiveTranslation;
    public String textReader;

    /** The key names of the CSC feature file (assets/csc_feature), the same as cscFeatureJsonData's. */
    public static FeatureConfig keys(Context context) {
        FeatureConfig keys = new FeatureConfig();
        keys.version = "VERSION";
        keys.date = "DATE";
        keys.salesCode = "SALES_CODE";
        keys.countryIso = "COUNTRY_ISO";
        keys.bingSearch = "BING_SEARCH";
        keys.ptr = "IMAGE_SEARCH";
        keys.sceneDescriber = "SCENE_DESCRIBER";
        keys.text = "TEXT";
        keys.textExchangeRate = "TEXT_EXCHANGE_RATE";
        keys.textLiveTranslation = "TEXT_LIVE_TRANSLATION";
        keys.textReader = "TEXT_READER";
        return keys;
    }
}
