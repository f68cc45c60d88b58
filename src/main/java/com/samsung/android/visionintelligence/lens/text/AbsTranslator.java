/*
 * Base class for translators. translate() checks the request, answers at once when every pair is
 * same-language or when a cached result exists, and otherwise sets mTransPossible to true only
 * when the network is online, so that a subclass knows it may send. setTranslationResult stores
 * results in a static map shared by all instances, keyed by the joined request strings. That map
 * holds at most 25 entries and drops the earliest-inserted key when it is full. Both methods build
 * the key from the current parameters, so they must run before release().
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.lens.text.util.TxtUtil;

import app.vision.feature.VisionFeatureConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbsTranslator {
    private static final String TAG = AbsTranslator.class.getSimpleName();

    /**
     * Capacity of the shared result cache; reaching it evicts the oldest insertion before a new
     * put.
     */
    private static final int MAX_TRANSLATE_MAP_SIZE = 25;
    /**
     * Keys of this length or longer are never cached.
     */
    private static final int MAX_TRANSLATE_KEY_SIZE = 15006;

    protected AtomicReference<Context> mContextContainer = new AtomicReference<>();
    protected AtomicReference<TranslatorManager.TransParams> mParamsContainer = new AtomicReference<>();
    protected AtomicReference<OnTranslatorListener> mOnTranslatorListenerContainer = new AtomicReference<>();
    protected static List<TranslateRequestDTO> mPreRequestList;
    /**
     * Holds the latest list passed to setTranslationResult, whether or not it was cached.
     */
    protected static List<TranslateResponseDTO> mPreResultList;

    /**
     * Static and unsynchronized, and in insertion order, so eviction removes the key put first,
     * not the one used least.
     */
    private static LinkedHashMap<String, List<TranslateResponseDTO>> sTranslateMap = new LinkedHashMap<String, List<TranslateResponseDTO>>();
    /**
     * Set to true by translate() only when the request passed every check, had no immediate answer
     * and the network is online.
     */
    protected AtomicBoolean mTransPossible = new AtomicBoolean(false);

    public static class CP {
        public static final int GOOGLE = 0;
        public static final int BAIDU = 1;
        public static final int UTRANS = 2;
        public static final int VISIONCLOUD = 3;
        /**
         * Marks the echoed responses built for same-language requests.
         */
        public static final int NO_CP = 999;
    }

    public static class ERR {
        public static final int NO_ERROR = 0;
        public static final int FAIL_INIT = 100;
        public static final int MISMATCH_API_KEY = 101;
        public static final int SERVER_ERROR = 102;
        public static final int OFFLINE_NETWORK = 103;
        public static final int HTTP_TIME_OUT = 104;
        public static final int NULL_REQ_STRING = 105;
        public static final int NULL_SRC_LANG = 106;
        public static final int NULL_DST_LANG = 107;
    }

    public interface OnTranslatorListener {
        void onTransSuccess(List<TranslateResponseDTO> resultsArr);
        void onTransError(final int errCode);
    }

    public AbsTranslator(TranslatorManager.TransParams params) {
        Log.d(TAG, "Construct");
        mContextContainer.set(params.getContext());
        mParamsContainer.set(params);
        mOnTranslatorListenerContainer.set(params.getTranslatorListener());
    }

    private static boolean isNotBlankText(String strText) {
        if (strText == null || strText.trim().length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Joins each request's toString with a trailing '$'; two requests A and B give "A$B$". It
     * returns null when the parameters were released, the list is empty, or the key reaches
     * MAX_TRANSLATE_KEY_SIZE. A null key misses the cache and is never stored.
     */
    private String getKey() {
        TranslatorManager.TransParams params = mParamsContainer.get();
        if (params == null) {
            return null;
        }
        List<TranslateRequestDTO> translateRequestDTOS = params.getTranslateRequestDTO();
        StringBuilder key = new StringBuilder();
        for (TranslateRequestDTO translateRequestDTO : translateRequestDTOS) {
            key.append(translateRequestDTO.toString()).append('$');
        }
        Log.d(TAG, "key.length():" + key.length());
        if (key.length() >= MAX_TRANSLATE_KEY_SIZE || key.length() <= 0) {
            return null;
        }
        return key.toString();
    }

    public void release() {
        Log.d(TAG, "release");
        mTransPossible.set(false);
        mOnTranslatorListenerContainer.set(null);
        mParamsContainer.set(null);
        mContextContainer.set(null);
    }


    public static boolean isNotBlank(String requestStr) {
        return isNotBlankText(requestStr);
    }

    /**
     * Returns true only when every request needs no translation: its source equals its target, or,
     * under the Google CP, zh-Hans goes to zh-CN or zh-Hant goes to zh-TW. Any other zh-Hans or
     * zh-Hant target returns false at once. [en→en, ko→ko] gives true, [en→en, en→fr] gives false,
     * and an empty list gives true.
     */
    private boolean isBadLangPair(List<TranslateRequestDTO> translateRequestDTOS) {
        for (TranslateRequestDTO translateRequestDTO : translateRequestDTOS) {
            boolean hasAsked = false;
            if (CscText.CP.GOOGLE == VisionFeatureConfig.INSTANCE.getTextCp()) {
                if ("zh-Hans".equals(translateRequestDTO.srcLang)) {
                    if (!"zh-CN".equals(translateRequestDTO.dstLang)) {
                        return false;
                    } else {
                        hasAsked = true;
                    }
                } else if ("zh-Hant".equals(translateRequestDTO.srcLang)) {
                    if (!"zh-TW".equals(translateRequestDTO.dstLang)) {
                        return false;
                    } else {
                        hasAsked = true;
                    }
                }
            }
            if (!hasAsked && !translateRequestDTO.srcLang.equals(translateRequestDTO.dstLang)) {
                return false;
            }
        }
        return true;
    }

    public void translate() {
        // Cleared first, so every early return leaves it false.
        mTransPossible.set(false);
        TranslatorManager.TransParams params = mParamsContainer.get();
        if (params == null) {
            Log.w(TAG, "skip_translate_params==null");
            return;
        }
        // Each request hands over the listener its builder was given last.
        mOnTranslatorListenerContainer.set(params.getTranslatorListener());
        OnTranslatorListener listener = mOnTranslatorListenerContainer.get();
        if (listener == null) {
            Log.w(TAG, "skip_translate_listener==null");
            return;
        }
        List<TranslateRequestDTO> translateRequestDTOS = params.getTranslateRequestDTO();
        // Set before validation; each failing branch below puts it back to false.
        mTransPossible.set(true);
        for (TranslateRequestDTO translateRequestDTO : translateRequestDTOS) {
            List<String> reqStrList = translateRequestDTO.strList;
            String srcLang = translateRequestDTO.srcLang;
            String dstLang = translateRequestDTO.dstLang;
            // A request fails only when all of its strings are blank; a single non-blank string
            // lets it through.
            if (reqStrList == null || reqStrList.isEmpty() || reqStrList.stream().noneMatch(AbsTranslator::isNotBlank)) {
                Log.e(TAG, "reqStr is null_or_empty_or_whitespaceOnly");
                listener.onTransError(ERR.NULL_REQ_STRING);
                mTransPossible.set(false);
                return;
            }
            if (srcLang == null) {
                Log.e(TAG, "srcLang is null");
                listener.onTransError(ERR.NULL_SRC_LANG);
                mTransPossible.set(false);
                return;
            }
            if (dstLang == null) {
                Log.e(TAG, "dstLang is null");
                listener.onTransError(ERR.NULL_DST_LANG);
                mTransPossible.set(false);
                return;
            }
        }
        // Same-language requests are answered with their own strings, tagged NO_CP, with no cache
        // or network use.
        if (isBadLangPair(translateRequestDTOS)) {
            Log.v(TAG, "Bad language pair All (srcLang == dstLang)");
            ArrayList<TranslateResponseDTO> resultsArr = new ArrayList<>();
            for (TranslateRequestDTO translateRequestDTO : translateRequestDTOS) {
                resultsArr.add(new TranslateResponseDTO(translateRequestDTO.srcLang, translateRequestDTO.dstLang, translateRequestDTO.strList, CP.NO_CP));
            }
            listener.onTransSuccess(resultsArr);
            mTransPossible.set(false);
            return;
        }
        // On a hit, the listener gets the same list object that was stored.
        List<TranslateResponseDTO> cachedResult = sTranslateMap.get(getKey());
        Log.i(TAG, "translate() sTranslateMap.size():" + sTranslateMap.size() + " result:" + cachedResult);
        if (cachedResult != null) {
            Log.i(TAG, "translate() cache hit..... ");
            listener.onTransSuccess(cachedResult);
            mTransPossible.set(false);
            return;
        }
        TxtUtil.NetworkStatus networkStatus = TxtUtil.isNetworkOnline(mContextContainer.get());
        // Any status other than ONLINE leaves mTransPossible false, but only OFFLINE also reports
        // an error to the listener.
        mTransPossible.set(networkStatus == TxtUtil.NetworkStatus.ONLINE);
        if (networkStatus == TxtUtil.NetworkStatus.OFFLINE) {
            Log.e(TAG, "The network is disconnected");
            listener.onTransError(ERR.OFFLINE_NETWORK);
        }
    }

    /**
     * Evicts the earliest-inserted key when the map already holds 25 entries, then stores the
     * list. The size check runs before the put, so it also evicts when the key is already present.
     */
    public void setTranslationResult(List<TranslateResponseDTO> list) {
        String key = getKey();
        if (key != null) {
            if (sTranslateMap.size() >= MAX_TRANSLATE_MAP_SIZE) {
                String firstKey = sTranslateMap.keySet().iterator().next();
                sTranslateMap.remove(firstKey);
                androidx.activity.StringLogHelpers.logDebugText("setTranslationResult() firstKey", firstKey, TAG);
            }
            Log.d(TAG, "setTranslationResult() " + key + " sTranslateMap.size:" + sTranslateMap.size());
            sTranslateMap.put(key, list);
        }
        mPreResultList = list;
    }
}
