/*
 * Builds, looks up and stores the languages used for text recognition (OCR) and translation,
 * switching its tables on the configured text provider (CscText.CP.BAIDU or any other) and on the
 * OCR type. getLanguageList pairs raw string-array resources with localized display names and
 * English logging names by index, producing sorted TxtLangInfo lists. The find methods scan those
 * lists by code. The load methods read a stored code through SharedPreferencesUtil, fall back to a
 * default derived from the device or provider, and write the result back along with a
 * "*"-separated history of at most five codes. Usage 200 selects OCR; any other value, such as
 * 201, selects translation.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.vision.feature.VisionFeatureConfig;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.feature.csc.CscText;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * All members are static helpers. The only shared state is the two code maps and the preference
 * keys txt_lang_ocr, txt_lang_trans, their _history variants and txt_lang_auto_switch.
 */
public class TxtLangUtil {
    private static final String TAG = "TxtLangUtil";

    /**
     * Sentinel placed in every field except the display name of the entry built by
     * TxtLangInfo.createAuto, so a code of auto marks automatic source detection.
     */
    public static final String LANG_AUTO = "auto";

    /** It is used for comparison when it is the source */
    public static final int COMPARABLE_AS_SRC = 0;
    /** It is used for comparison when it is the destination */
    public static final int COMPARABLE_AS_DST = 1;
    public static final boolean IS_ON_DEVICE_OCR_NOT_SUPPORT_MANUAL = true;

    // device language codes mapped to the codes used by Baidu
    private static HashMap<String, String> deviceLangCodeMappingExceptZhForBaidu = new HashMap<>();

    static {
        // Read only by getDeviceLangCode, and only when the provider is CscText.CP.BAIDU and the
        // device language is not zh. A language missing from this map, such as de, is returned
        // unchanged. For example, ja becomes jp, which convertToSystemLocale later turns into jpn.
        deviceLangCodeMappingExceptZhForBaidu.put("ko", "kor");
        deviceLangCodeMappingExceptZhForBaidu.put("ro", "rom");
        deviceLangCodeMappingExceptZhForBaidu.put("et", "est");
        deviceLangCodeMappingExceptZhForBaidu.put("ar", "ara");
        deviceLangCodeMappingExceptZhForBaidu.put("bg", "bul");
        deviceLangCodeMappingExceptZhForBaidu.put("da", "dan");
        deviceLangCodeMappingExceptZhForBaidu.put("fi", "fin");
        deviceLangCodeMappingExceptZhForBaidu.put("fr", "fra");
        deviceLangCodeMappingExceptZhForBaidu.put("ja", "jp");
        deviceLangCodeMappingExceptZhForBaidu.put("sl", "slo");
        deviceLangCodeMappingExceptZhForBaidu.put("es", "spa");
        deviceLangCodeMappingExceptZhForBaidu.put("sv", "swe");
    }

    private static final String LANG_STR_TOKEN_1 = "|";
    /**
     * Separator of the stored history strings. Readers split on the escaped pattern because a bare
     * * is a regex quantifier.
     */
    private static final String LANG_HISTORY_TOKEN = "*";

    private static HashMap<String, String> deviceLangCodeMappingExceptZhForGoogle = new HashMap<>();

    static {
        // Read by getDeviceLangCode for every provider other than CscText.CP.BAIDU, again only for
        // languages other than zh. Both nb and nn collapse to no, so either Norwegian locale
        // resolves to the same list entry.
        deviceLangCodeMappingExceptZhForGoogle.put("nb", "no");
        deviceLangCodeMappingExceptZhForGoogle.put("nn", "no");
        deviceLangCodeMappingExceptZhForGoogle.put("fil", "tl");
        deviceLangCodeMappingExceptZhForGoogle.put("in", "id");
        deviceLangCodeMappingExceptZhForGoogle.put("ckb", "ku");
        deviceLangCodeMappingExceptZhForGoogle.put("ji", "yi");
    }

    /**
     * Rejects a whole insertion when any of its chars is a UTF-16 surrogate, which is how
     * characters above U+FFFF, such as most emoji, are stored. Text without surrogates passes
     * through unchanged.
     */
    @Nullable
    public static InputFilter EMOJI_FILTER = TxtLangUtil::rejectSurrogates;

    @NonNull
    public static Locale convertToSystemLocale(@NonNull String langCode) {
        // Maps the two codes whose Locale form differs from the stored code: no becomes nob and jp
        // becomes jpn. Any other code is passed to the Locale constructor unchanged as its
        // language.
        if (langCode.equals("no")) { // no -> nob (Norwegian Bokmal)
            Log.d(TAG, "convertToSystemLocale:no->nob");
            return new Locale("nob");
        } else if (langCode.equals("jp")) { // jp -> jpn (Japanese)
            Log.d(TAG, "convertToSystemLocale:jp->jpn");
            return new Locale("jpn");
        }
        return new Locale(langCode);
    }

    /**
     * Linear scan of the current OCR list with a case-insensitive code match, so EN finds the en
     * entry. Null input, an empty list (as with on-device OCR) or an unknown code returns null.
     * The list is rebuilt from resources on every call.
     */
    public static TxtLangInfo findOcrTxtLangInfoFromCode(Context context, String langCode) {
        if (langCode == null) {
            return null;
        }
        ArrayList<TxtLangInfo> ocrLanguageList = loadOcrLanguageList(context);
        if (ocrLanguageList != null) {
            for (TxtLangInfo lang : ocrLanguageList) {
                if (lang.getLangCode().equalsIgnoreCase(langCode)) {
                    return lang;
                }
            }
        }
        Log.d(TAG, "invalid langCode: " + langCode);
        return null;
    }

    /**
     * Same scan as findOcrTxtLangInfoFromCode, but over the translation list and without logging
     * misses. Returns null for null or unknown codes.
     */
    public static TxtLangInfo findTransTxtLangInfoFromCode(Context context, String langCode) {
        if (langCode == null) {
            return null;
        }
        ArrayList<TxtLangInfo> transLanguageList = loadTransLanguageList(context);
        if (transLanguageList != null) {
            for (TxtLangInfo lang : transLanguageList) {
                if (lang.getLangCode().equalsIgnoreCase(langCode)) {
                    return lang;
                }
            }
        }
        return null;
    }

    // usage: 200 for OCR, otherwise translation
    public static TxtLangInfo findTxtLangInfoForWelnetix(Context context, @Usage int usage, String selectedLang) {
        // selectedLang is compared with display names loaded in an English locale, so it must be a
        // language name in English. Null or empty input is logged and yields null before any list
        // is loaded.
        if (TextUtils.isEmpty(selectedLang)) {
            Log.e(TAG, "getLanguageForWelnetix selectedLang is empty!!!");
            return null;
        }
        // Chinese aliases are rewritten to the names matched below. With the BAIDU provider and
        // OCR usage, both aliases become the single name Chinese. Otherwise Chinese_smpl becomes
        // Simplified Chinese and Chinese_trd becomes Traditional Chinese. Other names pass through
        // untouched.
        if (CscText.CP.BAIDU.equals(VisionFeatureConfig.INSTANCE.getTextCp())
                && usage == 200) {
            if (selectedLang.equalsIgnoreCase("Chinese_smpl") || selectedLang.equalsIgnoreCase("Chinese_trd")) {
                selectedLang = "Chinese";
            }
        } else {
            if (selectedLang.equalsIgnoreCase("Chinese_smpl")) {
                selectedLang = "Simplified Chinese";
            } else if (selectedLang.equalsIgnoreCase("Chinese_trd")) {
                selectedLang = "Traditional Chinese";
            }
        }
        // Both sides are lowercased before comparing, so French matches french.
        final String selectedLangLowerCase = selectedLang.toLowerCase();
        List<TxtLangInfo> langInfoList = findTxtLangInfoListForWelnetix(context, usage);
        if (langInfoList != null) {
            for (TxtLangInfo langInfo : langInfoList) {
                if (selectedLangLowerCase.equals(langInfo.getDisplayName().toLowerCase())) {
                    // The hit comes from the English-locale list, so its code is looked up again
                    // in the list for the caller's context. The returned entry therefore carries
                    // the display name in that context's own language, and it is null if the code
                    // is missing there.
                    return usage == 200 ? findOcrTxtLangInfoFromCode(context, langInfo.langCode)
                            : findTransTxtLangInfoFromCode(context, langInfo.langCode);
                }
            }
        }
        return null;
    }

    public static List<TxtLangInfo> findTxtLangInfoListForWelnetix(Context context, @Usage int usage) {
        // Copies the context's configuration and forces the en locale, so display names in the
        // returned list resolve in English whatever the device language. The caller's
        // configuration object is copied, not modified. Any usage other than 200 selects the
        // translation list.
        Configuration conf = context.getResources().getConfiguration();
        Configuration newConf = new Configuration(conf);
        newConf.setLocale(new Locale("en"));
        return usage == 200 ? loadOcrLanguageList(context.createConfigurationContext(newConf))
                : loadTransLanguageList(context.createConfigurationContext(newConf));
    }

    /**
     * getLanguageList pairs these names with R.array.txt_ocr_baidu_lang_raw_list by index, so
     * adding a language means adding it at the same position in both. A count mismatch empties the
     * whole list.
     */
    private static String[] getBaiduOcrLangDisplayNameList(Context context) {
        return new String[]{
                context.getString(R.string.vision_text_language_chinese),
                context.getString(R.string.vision_text_language_english),
                context.getString(R.string.vision_text_language_japanese),
                context.getString(R.string.vision_text_language_korean),
                context.getString(R.string.vision_text_language_portuguese),
                context.getString(R.string.vision_text_language_french),
                context.getString(R.string.vision_text_language_spanish),
                context.getString(R.string.vision_text_language_russian),
                context.getString(R.string.vision_text_language_german),
                context.getString(R.string.vision_text_language_italian),
        };
    }

    /**
     * Resolves the same names through getEnglishContext, giving the English logging name for each
     * index.
     */
    private static String[] getBaiduOcrLangSALoggingNameList(Context context) {
        return getBaiduOcrLangDisplayNameList(getEnglishContext(context));
    }

    /**
     * Paired by index with R.array.txt_trans_baidu_lang_raw_list; the order and count must match
     * that array.
     */
    private static String[] getBaiduTransLangDisplayNameList(Context context) {
        return new String[]{
                context.getString(R.string.vision_text_language_arabic),
                context.getString(R.string.vision_text_language_bulgarian),
                context.getString(R.string.vision_text_language_cantonese),
                context.getString(R.string.vision_text_language_classical_chinese),
                context.getString(R.string.vision_text_language_simplified_chinese),
                context.getString(R.string.vision_text_language_traditional_chinese),
                context.getString(R.string.vision_text_language_czech),
                context.getString(R.string.vision_text_language_danish),
                context.getString(R.string.vision_text_language_dutch),
                context.getString(R.string.vision_text_language_english),
                context.getString(R.string.vision_text_language_estonian),
                context.getString(R.string.vision_text_language_finnish),
                context.getString(R.string.vision_text_language_french),
                context.getString(R.string.vision_text_language_german),
                context.getString(R.string.vision_text_language_greek),
                context.getString(R.string.vision_text_language_hungarian),
                context.getString(R.string.vision_text_language_italian),
                context.getString(R.string.vision_text_language_japanese),
                context.getString(R.string.vision_text_language_korean),
                context.getString(R.string.vision_text_language_polish),
                context.getString(R.string.vision_text_language_portuguese),
                context.getString(R.string.vision_text_language_romanian),
                context.getString(R.string.vision_text_language_russian),
                context.getString(R.string.vision_text_language_slovenian),
                context.getString(R.string.vision_text_language_spanish),
                context.getString(R.string.vision_text_language_swedish),
                context.getString(R.string.vision_text_language_thai),
                context.getString(R.string.vision_text_language_vietnamese),
        };
    }

    /**
     * English logging names for the BAIDU translation list, index-aligned with the display names
     * above.
     */
    private static String[] getBaiduTransLangSALoggingNameList(Context context) {
        return getBaiduTransLangDisplayNameList(getEnglishContext(context));
    }

    /**
     * Converts the default locale's language into the code the active provider's lists use. BAIDU
     * maps through its table and turns zh into zh or cht; other providers map through the second
     * table and turn zh into zh-CN or zh-TW. The zh choice depends on whether the English display
     * name of the locale contains Simplified or Traditional. When no mapping applies, for example
     * de, or zh with neither word, the plain language code is returned. For example, nb under a
     * non-BAIDU provider gives no.
     */
    public static String getDeviceLangCode() {
        String langCode = Locale.getDefault().getLanguage();
        String resultLangCode = null;
        if (CscText.CP.BAIDU.equals(VisionFeatureConfig.INSTANCE.getTextCp())) {
            if (!langCode.equals("zh")) {
                resultLangCode = deviceLangCodeMappingExceptZhForBaidu.get(langCode);
            } else {
                String englishLocaleName = Locale.getDefault().getDisplayName(Locale.ENGLISH);
                if (englishLocaleName.contains("Simplified")) {
                    resultLangCode = "zh";
                } else if (englishLocaleName.contains("Traditional")) {
                    resultLangCode = "cht";
                }
            }
        } else {
            if (!langCode.equals("zh")) {
                resultLangCode = deviceLangCodeMappingExceptZhForGoogle.get(langCode);
            } else {
                String englishLocaleName = Locale.getDefault().getDisplayName(Locale.ENGLISH);
                if (englishLocaleName.contains("Simplified")) {
                    resultLangCode = "zh-CN";
                } else if (englishLocaleName.contains("Traditional")) {
                    resultLangCode = "zh-TW";
                }
            }
        }

        // A null result means no mapping applied, so the plain language from Locale is kept.
        if (resultLangCode != null) {
            langCode = resultLangCode;
        }

        Log.v(TAG, "DeviceLangCode : " + langCode);

        return langCode;
    }

    @NonNull
    private static Context getEnglishContext(@NonNull Context context) {
        // Builds a context whose resources resolve in Locale.US so logging names stay in English
        // whatever the device language. The caller's configuration is copied first, not changed.
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(Locale.US);
        return context.createConfigurationContext(conf);
    }

    /**
     * Paired by index with R.array.txt_ocr_google_lang_raw_list; the order and count must match
     * that array or getLanguageList returns an empty list.
     */
    private static String[] getGoogleOcrLangDisplayNameList(Context context) {
        return new String[]{
                context.getString(R.string.vision_text_language_afrikaans),
                context.getString(R.string.vision_text_language_azerbaijani),
                context.getString(R.string.vision_text_language_belarusian),
                context.getString(R.string.vision_text_language_bulgarian),
                context.getString(R.string.vision_text_language_catalan),
                context.getString(R.string.vision_text_language_simplified_chinese),
                context.getString(R.string.vision_text_language_traditional_chinese),
                context.getString(R.string.vision_text_language_croatian),
                context.getString(R.string.vision_text_language_czech),
                context.getString(R.string.vision_text_language_danish),
                context.getString(R.string.vision_text_language_dutch),
                context.getString(R.string.vision_text_language_english),
                context.getString(R.string.vision_text_language_estonian),
                context.getString(R.string.vision_text_language_finnish),
                context.getString(R.string.vision_text_language_french),
                context.getString(R.string.vision_text_language_german),
                context.getString(R.string.vision_text_language_greek),
                context.getString(R.string.vision_text_language_hungarian),
                context.getString(R.string.vision_text_language_icelandic),
                context.getString(R.string.vision_text_language_indonesian),
                context.getString(R.string.vision_text_language_italian),
                context.getString(R.string.vision_text_language_japanese),
                context.getString(R.string.vision_text_language_korean),
                context.getString(R.string.vision_text_language_latvian),
                context.getString(R.string.vision_text_language_lithuanian),
                context.getString(R.string.vision_text_language_macedonian),
                context.getString(R.string.vision_text_language_norwegian),
                context.getString(R.string.vision_text_language_polish),
                context.getString(R.string.vision_text_language_portuguese),
                context.getString(R.string.vision_text_language_romanian),
                context.getString(R.string.vision_text_language_russian),
                context.getString(R.string.vision_text_language_serbian),
                context.getString(R.string.vision_text_language_slovak),
                context.getString(R.string.vision_text_language_slovenian),
                context.getString(R.string.vision_text_language_spanish),
                context.getString(R.string.vision_text_language_swedish),
                context.getString(R.string.vision_text_language_filipino),
                context.getString(R.string.vision_text_language_turkiye_turkish),
                context.getString(R.string.vision_text_language_ukrainian),
                context.getString(R.string.vision_text_language_vietnamese),
                context.getString(R.string.vision_text_language_arabic),
                context.getString(R.string.vision_text_language_bengali),
                context.getString(R.string.vision_text_language_persian),
                context.getString(R.string.vision_text_language_hebrew),
                context.getString(R.string.vision_text_language_hindi),
                context.getString(R.string.vision_text_language_kazakh),
                context.getString(R.string.vision_text_language_kyrgyz),
                context.getString(R.string.vision_text_language_mongolian),
                context.getString(R.string.vision_text_language_marathi),
                context.getString(R.string.vision_text_language_nepali),
                context.getString(R.string.vision_text_language_pashto),
                context.getString(R.string.vision_text_language_tamil),
                context.getString(R.string.vision_text_language_thai),
                context.getString(R.string.vision_text_language_urdu),
                context.getString(R.string.vision_text_language_uzbek)};
    }

    /**
     * English logging names for the non-BAIDU OCR list, index-aligned with the display names
     * above.
     */
    private static String[] getGoogleOcrLangSALoggingNameList(Context context) {
        return getGoogleOcrLangDisplayNameList(getEnglishContext(context));
    }

    /**
     * Paired by index with R.array.txt_trans_google_lang_raw_list. Inserting a name anywhere but
     * the matching position shifts every later name onto the wrong code.
     */
    private static String[] getGoogleTransLangDisplayNameList(Context context) {
        return new String[]{
                context.getString(R.string.vision_text_language_afrikaans),
                context.getString(R.string.vision_text_language_albanian),
                context.getString(R.string.vision_text_language_amharic),
                context.getString(R.string.vision_text_language_arabic),
                context.getString(R.string.vision_text_language_armenian),
                context.getString(R.string.vision_text_language_azerbaijani),
                context.getString(R.string.vision_text_language_basque),
                context.getString(R.string.vision_text_language_belarusian),
                context.getString(R.string.vision_text_language_bengali),
                context.getString(R.string.vision_text_language_bosnian),
                context.getString(R.string.vision_text_language_bulgarian),
                context.getString(R.string.vision_text_language_catalan),
                context.getString(R.string.vision_text_language_cebuano),
                context.getString(R.string.vision_text_language_chichewa),
                context.getString(R.string.vision_text_language_simplified_chinese),
                context.getString(R.string.vision_text_language_traditional_chinese),
                context.getString(R.string.vision_text_language_corsican),
                context.getString(R.string.vision_text_language_croatian),
                context.getString(R.string.vision_text_language_czech),
                context.getString(R.string.vision_text_language_danish),
                context.getString(R.string.vision_text_language_dutch),
                context.getString(R.string.vision_text_language_english),
                context.getString(R.string.vision_text_language_esperanto),
                context.getString(R.string.vision_text_language_estonian),
                context.getString(R.string.vision_text_language_filipino),
                context.getString(R.string.vision_text_language_finnish),
                context.getString(R.string.vision_text_language_french),
                context.getString(R.string.vision_text_language_frisian),
                context.getString(R.string.vision_text_language_galician),
                context.getString(R.string.vision_text_language_georgian),
                context.getString(R.string.vision_text_language_german),
                context.getString(R.string.vision_text_language_greek),
                context.getString(R.string.vision_text_language_gujarati),
                context.getString(R.string.vision_text_language_haitian_creole),
                context.getString(R.string.vision_text_language_hausa),
                context.getString(R.string.vision_text_language_hawaiian),
                context.getString(R.string.vision_text_language_hebrew),
                context.getString(R.string.vision_text_language_hindi),
                context.getString(R.string.vision_text_language_hmong),
                context.getString(R.string.vision_text_language_hungarian),
                context.getString(R.string.vision_text_language_icelandic),
                context.getString(R.string.vision_text_language_igbo),
                context.getString(R.string.vision_text_language_indonesian),
                context.getString(R.string.vision_text_language_irish),
                context.getString(R.string.vision_text_language_italian),
                context.getString(R.string.vision_text_language_japanese),
                context.getString(R.string.vision_text_language_javanese),
                context.getString(R.string.vision_text_language_kannada),
                context.getString(R.string.vision_text_language_kazakh),
                context.getString(R.string.vision_text_language_khmer),
                context.getString(R.string.vision_text_language_korean),
                context.getString(R.string.vision_text_language_kurdish),
                context.getString(R.string.vision_text_language_kyrgyz),
                context.getString(R.string.vision_text_language_lao),
                context.getString(R.string.vision_text_language_latin),
                context.getString(R.string.vision_text_language_latvian),
                context.getString(R.string.vision_text_language_lithuanian),
                context.getString(R.string.vision_text_language_luxembourgish),
                context.getString(R.string.vision_text_language_macedonian),
                context.getString(R.string.vision_text_language_malagasy),
                context.getString(R.string.vision_text_language_malay),
                context.getString(R.string.vision_text_language_malayalam),
                context.getString(R.string.vision_text_language_maltese),
                context.getString(R.string.vision_text_language_maori),
                context.getString(R.string.vision_text_language_marathi),
                context.getString(R.string.vision_text_language_mongolian),
                context.getString(R.string.vision_text_language_burmese),
                context.getString(R.string.vision_text_language_nepali),
                context.getString(R.string.vision_text_language_norwegian),
                context.getString(R.string.vision_text_language_pashto),
                context.getString(R.string.vision_text_language_persian),
                context.getString(R.string.vision_text_language_polish),
                context.getString(R.string.vision_text_language_portuguese),
                context.getString(R.string.vision_text_language_punjabi),
                context.getString(R.string.vision_text_language_romanian),
                context.getString(R.string.vision_text_language_russian),
                context.getString(R.string.vision_text_language_samoan),
                context.getString(R.string.vision_text_language_scots_gaelic),
                context.getString(R.string.vision_text_language_serbian),
                context.getString(R.string.vision_text_language_sesotho),
                context.getString(R.string.vision_text_language_shona),
                context.getString(R.string.vision_text_language_sindhi),
                context.getString(R.string.vision_text_language_sinhala),
                context.getString(R.string.vision_text_language_slovak),
                context.getString(R.string.vision_text_language_slovenian),
                context.getString(R.string.vision_text_language_somali),
                context.getString(R.string.vision_text_language_spanish),
                context.getString(R.string.vision_text_language_sundanese),
                context.getString(R.string.vision_text_language_swahili),
                context.getString(R.string.vision_text_language_swedish),
                context.getString(R.string.vision_text_language_tajik),
                context.getString(R.string.vision_text_language_tamil),
                context.getString(R.string.vision_text_language_telugu),
                context.getString(R.string.vision_text_language_thai),
                context.getString(R.string.vision_text_language_turkiye_turkish),
                context.getString(R.string.vision_text_language_ukrainian),
                context.getString(R.string.vision_text_language_urdu),
                context.getString(R.string.vision_text_language_uzbek),
                context.getString(R.string.vision_text_language_vietnamese),
                context.getString(R.string.vision_text_language_welsh),
                context.getString(R.string.vision_text_language_xhosa),
                context.getString(R.string.vision_text_language_yiddish),
                context.getString(R.string.vision_text_language_yoruba),
                context.getString(R.string.vision_text_language_zulu),};
    }

    /**
     * English logging names for the non-BAIDU translation list, index-aligned with the display
     * names above.
     */
    private static String[] getGoogleTransLangSALoggingNameList(Context context) {
        return getGoogleTransLangDisplayNameList(getEnglishContext(context));
    }

    @NonNull
    private static ArrayList<TxtLangInfo> getLanguageList(@Nullable String[] langRawLists, @Nullable String[] displayNameLists, @Nullable String[] saLoggingNameLists) {
        // A missing raw list or display list yields an empty list rather than null, matching the
        // @NonNull contract.
        if (langRawLists == null) {
            Log.e(TAG, "langRawLists is null.");
            return new ArrayList<>();
        }

        if (displayNameLists == null) {
            Log.e(TAG, "displayNameLists is null.");
            return new ArrayList<>();
        }

        int len = langRawLists.length;
        // Entries are paired by index, so a length mismatch would attach names to the wrong codes;
        // the whole list is dropped instead. For example, 20 raw entries and 19 names produce an
        // empty list, and every find lookup then returns null.
        if (len != displayNameLists.length) {
            Log.e(TAG, "Must be same length -> langRawLists vs displayNameLists");
            return new ArrayList<>();
        }

        // After the loop the list is sorted by DisplayNameAscCompare, so its order follows the
        // collation of the default locale rather than the resource order. Index alignment with the
        // arrays no longer holds after that point.
        ArrayList<TxtLangInfo> ocrLanList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            // raw entry: "rawName|langCode" or "rawName|langId|langCode"
            String[] split = langRawLists[i].split("\\|");
            ocrLanList.add(new TxtLangInfo(
                    split.length == 2 ? split[0] : split[0],
                    displayNameLists[i],
                    split.length == 2 ? "" : split[1],
                    split.length == 2 ? split[1] : split[2],
                    saLoggingNameLists[i]));
        }
        // sort
        Collections.sort(ocrLanList, new DisplayNameAscCompare());

        return ocrLanList;
    }

    private static String[] getOnDeviceOcrDeepSkyLangDisplayNameList(Context context) {
        return new String[]{
                context.getString(R.string.vision_text_language_english),
                context.getString(R.string.vision_text_language_french),
                context.getString(R.string.vision_text_language_italian),
                context.getString(R.string.vision_text_language_german),
                context.getString(R.string.vision_text_language_portuguese),
                context.getString(R.string.vision_text_language_spanish),
                context.getString(R.string.vision_text_language_simplified_chinese),
                context.getString(R.string.vision_text_language_traditional_chinese),
                context.getString(R.string.vision_text_language_korean),
                context.getString(R.string.vision_text_language_japanese),
                context.getString(R.string.vision_text_language_russian),
                context.getString(R.string.vision_text_language_vietnamese),
                context.getString(R.string.vision_text_language_arabic),
                context.getString(R.string.vision_text_language_turkiye_turkish),
                context.getString(R.string.vision_text_language_ukrainian),
                context.getString(R.string.vision_text_language_thai),
                context.getString(R.string.vision_text_language_hindi),
                context.getString(R.string.vision_text_language_polish),
        };
    }

    private static String[] getOnDeviceOcrDeepSkyLangSALoggingNameList(Context context) {
        return getOnDeviceOcrDeepSkyLangDisplayNameList(getEnglishContext(context));
    }

    /**
     * Returns the auto entry whenever isLangAutoDetection is true. Otherwise it calls
     * loadOcrLanguage, which also rewrites the stored OCR code and its history as a side effect.
     */
    public static TxtLangInfo getSrcLangInfo(Context context) {
        return isLangAutoDetection(context) ? TxtLangInfo.createAuto(context.getResources())
                : TxtLangUtil.loadOcrLanguage(context);
    }

    /**
     * On-device OCR forces auto detection and the BAIDU provider disables it. The checks run in
     * that order, so an on-device BAIDU setup still returns true. Only other setups read
     * txt_lang_auto_switch, which defaults to true when nothing is saved.
     */
    public static boolean isLangAutoDetection(Context context) {
        if (VisionFeatureConfig.getOcrType() == FloatingSupportBV.OCRType.ON_DEVICE) {
            return true;
        } else if (CscText.CP.BAIDU.equals(VisionFeatureConfig.INSTANCE.getTextCp())) {
            return false;
        }
        return SharedPreferencesUtil.loadPreferences(context, "txt_lang_auto_switch", true);
    }

    /**
     * InputFilter contract: returning "" replaces the inserted range with nothing, and returning
     * null keeps it as typed. Only source[start, end) is scanned, so surrogates already in dest
     * are left alone.
     */
    private static CharSequence rejectSurrogates(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int pos = start; pos < end; pos++) {
            int type = Character.getType(source.charAt(pos));
            if (type == Character.SURROGATE) {
                return "";
            }
        }

        return null;
    }

    @NonNull
    public static TxtLangInfo loadOcrLanguage(Context context) {
        // Reads txt_lang_ocr (null when unset) and resolves it with saving enabled. Even a plain
        // read therefore rewrites the stored code and moves it to the newest history slot.
        return loadOcrLanguageLogic(context, false, SharedPreferencesUtil.loadPreferences(context, "txt_lang_ocr", null));
    }

    /**
     * Stored history is oldest-first, so iterating from the end returns the newest first. Codes
     * missing from the current OCR list are skipped. For example, a stored en*fr*de yields de, fr,
     * en. With no stored history the result is empty.
     */
    public static ArrayList<TxtLangInfo> loadOcrLanguageHistory(Context context) {
        String ocrHistoryLangCode = SharedPreferencesUtil.loadPreferences(context, "txt_lang_ocr_history", null);
        ArrayList<TxtLangInfo> ocrHistoryLangCodeLangInfo = new ArrayList<>();

        if (ocrHistoryLangCode != null) {
            String[] ocrpreHistoryLangLists = ocrHistoryLangCode.split("\\*");
            for (int i = ocrpreHistoryLangLists.length - 1; i >= 0; i--) {
                TxtLangInfo txtLoadHistoryLang = findOcrTxtLangInfoFromCode(context, ocrpreHistoryLangLists[i]);
                if (txtLoadHistoryLang != null) {
                    ocrHistoryLangCodeLangInfo.add(txtLoadHistoryLang);
                }
            }
        }
        return ocrHistoryLangCodeLangInfo;
    }

    @NonNull
    public static ArrayList<TxtLangInfo> loadOcrLanguageList(Context context) {
        String[] langLowerLevelRawList = null;
        String[] displayNameLowerLevelList = null;
        String[] saLoggingLowerLevelList = null;
        // On-device OCR leaves all three arrays null, which getLanguageList turns into an empty
        // list. This check comes before the provider check, so it wins even under BAIDU.
        if (VisionFeatureConfig.getOcrType() == FloatingSupportBV.OCRType.ON_DEVICE) {
            langLowerLevelRawList = null;
            displayNameLowerLevelList = null;
            saLoggingLowerLevelList = null;
        } else if (CscText.CP.BAIDU.equals(VisionFeatureConfig.INSTANCE.getTextCp())) {
            // Each provider branch loads raw entries, localized names and English logging names,
            // which getLanguageList pairs by index.
            langLowerLevelRawList = context.getResources().getStringArray(R.array.txt_ocr_baidu_lang_raw_list);
            displayNameLowerLevelList = getBaiduOcrLangDisplayNameList(context);
            saLoggingLowerLevelList = getBaiduOcrLangSALoggingNameList(context);
        } else {
            langLowerLevelRawList = context.getResources().getStringArray(R.array.txt_ocr_google_lang_raw_list);
            displayNameLowerLevelList = getGoogleOcrLangDisplayNameList(context);
            saLoggingLowerLevelList = getGoogleOcrLangSALoggingNameList(context);
        }

        return getLanguageList(langLowerLevelRawList, displayNameLowerLevelList, saLoggingLowerLevelList);
    }

    /**
     * noSave only skips writing txt_lang_ocr; the history update below always runs. The only
     * caller here passes false.
     */
    private static TxtLangInfo loadOcrLanguageLogic(Context context, boolean noSave, String strLangCode) {
        TxtLangInfo langInfo = null;
        if (strLangCode != null) {
            langInfo = findOcrTxtLangInfoFromCode(context, strLangCode);
        }
        // The fallback runs both when nothing is stored and when the stored code is absent from
        // the current list. The latter always happens with on-device OCR, whose list is empty.
        if (langInfo == null) {
            String rawName, displayName, langId, langCode, saLoggingName;
            if (CscText.CP.BAIDU.equals(VisionFeatureConfig.INSTANCE.getTextCp())) {
                String deviceLangCode = Locale.getDefault().getLanguage();

                // JPN
                if (deviceLangCode.equalsIgnoreCase("ja")) {
                    rawName = "Japanese";
                    displayName = context.getResources().getString(R.string.vision_text_language_japanese);
                    langCode = "jp";
                    langId = "22";
                    saLoggingName = rawName;

                } else {
                    rawName = "";
                    displayName = "";
                    langCode = "";
                    langId = "";
                    saLoggingName = "";
                    // Takes the first entry in sorted order whose code contains the device
                    // language as a substring, not an exact match. A code such as kor would
                    // therefore match device language ko.
                    ArrayList<TxtLangInfo> ocrLanguageList = loadOcrLanguageList(context);
                    if (ocrLanguageList != null) {
                        for (TxtLangInfo lang : ocrLanguageList) {
                            if (lang.getLangCode().contains(deviceLangCode)) {
                                rawName = lang.getRawName();
                                displayName = lang.getDisplayName();
                                langId = lang.getLangId();
                                langCode = lang.getLangCode();
                                saLoggingName = lang.getSaLoggingName();
                                break;
                            }
                        }
                    }

                    // CHN
                    if ("".equals(rawName)) {
                        rawName = "Chinese";
                        displayName = context.getResources().getString(R.string.vision_text_language_chinese);
                        langCode = "zh";
                        langId = "5,6";
                        saLoggingName = rawName;
                    }
                }
            } else {
                // Providers other than BAIDU always default OCR to English, regardless of the
                // device language.
                rawName = "English";
                displayName = context.getResources().getString(R.string.vision_text_language_english);
                langCode = "en";
                langId = "11";
                saLoggingName = rawName;
            }
            // The fallback entry is built from the fixed values above, not copied from the list.
            langInfo = new TxtLangInfo(rawName, displayName, langId, langCode, saLoggingName);
        }
        if (!noSave) {
            TxtLangUtil.saveOcrLanguage(context, langInfo);
        }
        // Runs even when noSave is true, so every load pushes the resolved code to the newest
        // history slot.
        TxtLangUtil.saveOcrLanguageHistory(context, langInfo);
        return langInfo;
    }

    public static TxtLangInfo loadTransLanguage(Context context) {
        // Same flow as loadOcrLanguage, keyed by txt_lang_trans; reading also saves the code and
        // updates the translation history.
        return loadTransLanguageLogic(context, false, SharedPreferencesUtil.loadPreferences(context, "txt_lang_trans", null));
    }

    /**
     * Same newest-first reversal as loadOcrLanguageHistory, resolved against the translation list;
     * codes no longer in that list are dropped from the result.
     */
    public static ArrayList<TxtLangInfo> loadTransLanguageHistory(Context context) {
        String transHistoryLangCode = SharedPreferencesUtil.loadPreferences(context, "txt_lang_trans_history", null);
        ArrayList<TxtLangInfo> transHistoryLangCodeLangInfo = new ArrayList<>();
        if (transHistoryLangCode != null) {
            String[] transHistoryLangLists = transHistoryLangCode.split("\\*");
            for (int i = transHistoryLangLists.length - 1; i >= 0; i--) {
                TxtLangInfo txtLoadHistoryLang = findTransTxtLangInfoFromCode(context, transHistoryLangLists[i]);
                if (txtLoadHistoryLang != null) {
                    transHistoryLangCodeLangInfo.add(txtLoadHistoryLang);
                }
            }
        }
        return transHistoryLangCodeLangInfo;
    }

    @NonNull
    public static ArrayList<TxtLangInfo> loadTransLanguageList(Context context) {
        String[] langRawList = null;
        String[] displayNamelList = null;
        String[] saLoggingNameList = null;
        // Non-BAIDU providers load the same translation arrays whatever the OCR type, so the
        // translation list stays populated with on-device OCR, unlike the OCR list.
        if (CscText.CP.BAIDU.equals(VisionFeatureConfig.INSTANCE.getTextCp())) {
            langRawList = context.getResources().getStringArray(R.array.txt_trans_baidu_lang_raw_list);
            displayNamelList = getBaiduTransLangDisplayNameList(context);
            saLoggingNameList = getBaiduTransLangSALoggingNameList(context);
        } else {
            if (VisionFeatureConfig.getOcrType() == FloatingSupportBV.OCRType.ON_DEVICE) {
                langRawList = context.getResources().getStringArray(R.array.txt_trans_google_lang_raw_list);
                displayNamelList = getGoogleTransLangDisplayNameList(context);
                saLoggingNameList = getGoogleTransLangSALoggingNameList(context);
            } else {
                langRawList = context.getResources().getStringArray(R.array.txt_trans_google_lang_raw_list);
                displayNamelList = getGoogleTransLangDisplayNameList(context);
                saLoggingNameList = getGoogleTransLangSALoggingNameList(context);
            }
        }

        return getLanguageList(langRawList, displayNamelList, saLoggingNameList);
    }

    /**
     * Resolution order: the stored code, then, for non-BAIDU providers only, getDeviceLangCode
     * matched exactly ignoring case, then English. For example, a zh locale whose English name
     * contains Traditional gives zh-TW, which is chosen if the list holds that code.
     */
    private static TxtLangInfo loadTransLanguageLogic(Context context, boolean noSave, String strLangCode) {
        TxtLangInfo langInfo = null;
        if (strLangCode != null) {
            langInfo = findTransTxtLangInfoFromCode(context, strLangCode);
        }
        if (langInfo == null) {
            if (!CscText.CP.BAIDU.equals(VisionFeatureConfig.INSTANCE.getTextCp())) {
                String deviceLangCode = TxtLangUtil.getDeviceLangCode();
                ArrayList<TxtLangInfo> baiduOcrLanguageList = TxtLangUtil.loadTransLanguageList(context);
                if (baiduOcrLanguageList != null) {
                    for (TxtLangInfo lang : baiduOcrLanguageList) {
                        if (lang.getLangCode().equalsIgnoreCase(deviceLangCode)) {
                            langInfo = new TxtLangInfo(lang.getRawName(), lang.getDisplayName(), lang.getLangId(), lang.getLangCode(), lang.getSaLoggingName());
                            // The device-match branch saves and returns on its own, so it
                            // duplicates the save steps at the end of the method instead of
                            // falling through to them.
                            if (!noSave) {
                                TxtLangUtil.saveTransLanguage(context, langInfo);
                            }
                            TxtLangUtil.saveTransLanguageHistory(context, langInfo);
                            return langInfo;
                        }
                    }
                }
            }
            // BAIDU providers skip device matching and arrive here directly, as do device codes
            // absent from the list. The English fallback uses langId 0, which differs from the OCR
            // fallback.
            String rawName = "English";
            String displayName = context.getResources().getString(R.string.vision_text_language_english);
            String langCode = "en";
            String langId = "0";
            String saLoggingName = rawName;
            langInfo = new TxtLangInfo(rawName, displayName, langId, langCode, saLoggingName);
        }
        if (!noSave) {
            TxtLangUtil.saveTransLanguage(context, langInfo);
        }
        TxtLangUtil.saveTransLanguageHistory(context, langInfo);
        return langInfo;
    }

    /**
     * Only affects isLangAutoDetection for setups that are neither on-device OCR nor BAIDU,
     * because those return before the preference is read.
     */
    public static void saveLangAutoDetection(Context context, boolean onoff) {
        SharedPreferencesUtil.savePreferences(context, "txt_lang_auto_switch", onoff);
    }

    /**
     * Both names go through findTxtLangInfoForWelnetix, so they must be English display names. An
     * unmatched name leaves that side's preferences untouched. For each side, the history is
     * written before the current code.
     */
    public static void saveLanguagePreference(Context context, String ocrLang, String transLang) {
        TxtLangInfo ocrLangInfo = findTxtLangInfoForWelnetix(context, 200, ocrLang);
        if (ocrLangInfo != null) {
            saveOcrLanguageHistory(context, ocrLangInfo);
            saveOcrLanguage(context, ocrLangInfo);
        }
        TxtLangInfo transLangInfo = findTxtLangInfoForWelnetix(context, 201, transLang);
        if (transLangInfo != null) {
            saveTransLanguageHistory(context, transLangInfo);
            saveTransLanguage(context, transLangInfo);
        }
    }

    /**
     * Stores only the language code. A reload rebuilds the rest of the entry from the current
     * list, so a code that later disappears from that list falls back to the default. Null input
     * is only logged.
     */
    public static void saveOcrLanguage(Context context, TxtLangInfo info) {
        if (info != null) {
            SharedPreferencesUtil.savePreferences(context, "txt_lang_ocr", info.getLangCode());
        } else {
            Log.e(TAG, "saveOcrLanguage: info is null");
        }
    }

    /**
     * Keeps txt_lang_ocr_history as up to five codes joined by *, oldest first. A code already
     * present is moved to the end. A new code is appended after the oldest is dropped once five
     * are stored. For example, a*b*c*d*e plus f gives b*c*d*e*f, and a*b*c plus a gives b*c*a.
     */
    public static void saveOcrLanguageHistory(Context context, TxtLangInfo langInfo) {
        if (langInfo == null) {
            Log.e(TAG, "saveOcrLanguageHistory: langInfo is null");
            return;
        }
        String langCode = langInfo.getLangCode();
        String preHistoryLangCode = SharedPreferencesUtil.loadPreferences(context, "txt_lang_ocr_history", null);

        if (preHistoryLangCode != null) {
            ArrayList<String> preHistoryLangLists = new ArrayList<>(Arrays.asList(preHistoryLangCode.split("\\*")));
            if (preHistoryLangLists.contains(langCode)) {
                preHistoryLangLists.remove(langCode);
                preHistoryLangLists.add(langCode);
            } else {
                if (preHistoryLangLists.size() >= 5) {
                    preHistoryLangLists.remove(0);
                }
                preHistoryLangLists.add(langCode);
            }
            StringBuilder updateHistoryLang = new StringBuilder();
            int maxHistoryIdx = 5;
            int tokenizeSize = preHistoryLangLists.size();
            for (int i = 0; i < tokenizeSize; i++) {
                if (i >= maxHistoryIdx) {
                    return;
                }
                updateHistoryLang.append(preHistoryLangLists.get(i));
                // The separator goes only between items, so no trailing * is written.
                if (i < (tokenizeSize - 1)) {
                    updateHistoryLang.append(LANG_HISTORY_TOKEN);
                }
            }
            SharedPreferencesUtil.savePreferences(context, "txt_lang_ocr_history", updateHistoryLang.toString());
        } else {
            // The first save stores the bare code, which splits back into a one-element list on
            // the next call.
            SharedPreferencesUtil.savePreferences(context, "txt_lang_ocr_history", langCode);
        }
    }

    /**
     * Translation counterpart of saveOcrLanguage: only the code is stored, under txt_lang_trans,
     * and null input is only logged.
     */
    public static void saveTransLanguage(Context context, TxtLangInfo info) {
        if (info != null) {
            SharedPreferencesUtil.savePreferences(context, "txt_lang_trans", info.getLangCode());
        } else {
            Log.e(TAG, "saveTransLanguage: info is null");
        }
    }

    /**
     * Same five-entry, newest-last history as saveOcrLanguageHistory, kept under
     * txt_lang_trans_history. Re-saving an existing code moves it to the end instead of
     * duplicating it.
     */
    public static void saveTransLanguageHistory(Context context, TxtLangInfo langInfo) {
        if (langInfo == null) {
            Log.e(TAG, "saveTransLanguageHistory: langInfo is null");
            return;
        }
        String strLangCode = langInfo.getLangCode();
        String preTransHistorLangCode = SharedPreferencesUtil.loadPreferences(context, "txt_lang_trans_history", null);

        if (preTransHistorLangCode != null) {
            ArrayList<String> preHistoryLangLists = new ArrayList<>(Arrays.asList(preTransHistorLangCode.split("\\*")));
            if (!preHistoryLangLists.contains(strLangCode)) {
                if (preHistoryLangLists.size() >= 5) {
                    preHistoryLangLists.remove(0);
                }
                preHistoryLangLists.add(strLangCode);
            } else {
                preHistoryLangLists.remove(strLangCode);
                preHistoryLangLists.add(strLangCode);
            }
            StringBuilder updateHistoryLang = new StringBuilder();
            int maxHistoryIdx = 5;
            int tokenizeSize = preHistoryLangLists.size();
            for (int i = 0; i < tokenizeSize; i++) {
                if (i >= maxHistoryIdx) {
                    return;
                }
                updateHistoryLang.append(preHistoryLangLists.get(i));
                if (i < (tokenizeSize - 1)) {
                    updateHistoryLang.append(LANG_HISTORY_TOKEN);
                }
            }
            SharedPreferencesUtil.savePreferences(context, "txt_lang_trans_history", updateHistoryLang.toString());
        } else {
            SharedPreferencesUtil.savePreferences(context, "txt_lang_trans_history", strLangCode);
        }
    }

    /**
     * Source-retained marker for usage ints. Callers here pass 200 for OCR and 201 for
     * translation, and the code treats any value other than 200 as translation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Usage {}

    /** Language entry used for OCR and translation */
    public static class TxtLangInfo implements Parcelable {

        /**
         * Fields are only assigned in the constructors. langCode is the key that every lookup,
         * saved preference and history entry uses.
         */
        private String langRawName;
        private String langDisplayName;
        private String langCode;
        private String langId;
        private String saLoggingName;

        /**
         * Argument order is raw name, display name, langId, langCode, logging name. langId comes
         * before langCode here even though the fields are declared the other way round, so
         * swapping the two arguments silently breaks lookups.
         */
        public TxtLangInfo(String langRawName, String langDisplayName, String langId, String langCode, String saLoggingName) {
            this.langRawName = langRawName;
            this.langDisplayName = langDisplayName;
            this.langCode = langCode;
            this.langId = langId;
            this.saLoggingName = saLoggingName;
        }

        /**
         * Reads in exactly the order writeToParcel writes, so the two methods must change
         * together.
         */
        public TxtLangInfo(Parcel in) {
            langRawName = in.readString();
            langDisplayName = in.readString();
            langId = in.readString();
            langCode = in.readString();
            saLoggingName = in.readString();
        }

        @NonNull
        public static TxtLangInfo createAuto(@NonNull Resources res) {
            return new TxtLangInfo(TxtLangUtil.LANG_AUTO,
                    res.getString(R.string.default_language_auto),
                    TxtLangUtil.LANG_AUTO,
                    TxtLangUtil.LANG_AUTO,
                    TxtLangUtil.LANG_AUTO);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getDisplayName() {
            return langDisplayName;
        }

        public String getLangCode() {
            return langCode;
        }

        /**
         * Applies only under the GOOGLE provider. Source usage converts region forms to script
         * forms (zh-CN to zh-Hans, zh-TW to zh-Hant), and destination usage converts them back.
         * Any other code, usage or provider returns langCode unchanged. For example, zh-TW with
         * COMPARABLE_AS_SRC gives zh-Hant.
         */
        public String getLangCode(int usage) {
            String reLangCode = langCode;
            if (CscText.CP.GOOGLE == VisionFeatureConfig.INSTANCE.getTextCp()) {
                if (usage == TxtLangUtil.COMPARABLE_AS_SRC) {
                    if (reLangCode.equals("zh-CN")) {
                        reLangCode = "zh-Hans";
                    } else if (reLangCode.equals("zh-TW")) {
                        reLangCode = "zh-Hant";
                    }
                } else if (usage == TxtLangUtil.COMPARABLE_AS_DST) {
                    if (reLangCode.equals("zh-Hans")) {
                        reLangCode = "zh-CN";
                    } else if (reLangCode.equals("zh-Hant")) {
                        reLangCode = "zh-TW";
                    }
                }
            }
            return reLangCode;

        }

        public String getLangId() {
            return langId;
        }

        public String getRawName() {
            return langRawName;
        }

        public String getSaLoggingName() {
            return saLoggingName;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints the five fields in parcel order inside braces:
            // {rawName,displayName,langId,langCode,saLoggingName}.
            StringBuilder str = new StringBuilder();
            str.append('{').append(langRawName).append(',')
                    .append(langDisplayName).append(',')
                    .append(langId).append(',')
                    .append(langCode).append(',')
                    .append(saLoggingName).append('}');
            return str.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must mirror the Parcel constructor: raw name, display name, langId,
            // langCode, logging name.
            dest.writeString(langRawName);
            dest.writeString(langDisplayName);
            dest.writeString(langId);
            dest.writeString(langCode);
            dest.writeString(saLoggingName);
        }

        /**
         * Parcelable factory that rebuilds entries through the Parcel constructor.
         */
        public static final Creator<TxtLangInfo> CREATOR = new Creator<TxtLangInfo>() {
            @Override
            public TxtLangInfo createFromParcel(Parcel in) {
                return new TxtLangInfo(in);
            }

            @Override
            public TxtLangInfo[] newArray(int size) {
                return new TxtLangInfo[size];
            }
        };
    }

    public static class DisplayNameAscCompare implements Comparator<TxtLangInfo> {
        /**
         * The Collator is bound to the default locale when the comparator is created.
         * getLanguageList makes a new comparator per call, so a locale change takes effect on the
         * next list load.
         */
        private final Collator COLLATOR = Collator.getInstance(Locale.getDefault());

        @Override
        public int compare(TxtLangInfo o1, TxtLangInfo o2) {
            // Compares display names only. Entries the collator treats as equal keep their input
            // order because Collections.sort is stable.
            return COLLATOR.compare(o1.getDisplayName(), o2.getDisplayName());
        }
    }
}
