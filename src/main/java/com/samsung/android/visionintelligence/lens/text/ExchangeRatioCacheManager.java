/*
 * Caches currency exchange ratios in memory and persists them to shared preferences as one string.
 * The singleton loads the string once at construction, parsing "/"-separated items of the form
 * "source target ratio expireTime" into a map keyed "source^target". updateRatio replaces any
 * entry for the pair and rewrites the whole string, leaving out expired items. getRatio reads only
 * from the in-memory map and returns 0 for missing or expired pairs.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.samsung.android.visionintelligence.lens.text.util.SharedPreferencesUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;

import java.util.HashMap;

/* Class for exchange ratio info management */
public class ExchangeRatioCacheManager {

    private static final String TAG = ExchangeRatioCacheManager.class.getSimpleName();
    /**
     * Separates items in the persisted string, so no field of an item may contain "/".
     */
    private static final String ITEM_TOKEN = "/";
    private static final String FIELD_EXCHANGE_CACHE = "exchange_cache";
    private static ExchangeRatioCacheManager sInstance = null;

    private HashMap<String, ExchangeItem> mCacheMap;
    private Context mContext;

    /**
     * Example: "A B 1.5 123/C D 2.0 456/" yields two items keyed "A^B" and "C^D". Splitting drops
     * the trailing empty piece. A later item with the same key replaces an earlier one.
     */
    private HashMap<String, ExchangeItem> createExchangeInfoMap() {
        HashMap<String, ExchangeItem>  newCacheMap = new HashMap<String, ExchangeItem>();
        ExchangeItem exchangeInfo;

        String loadBuffer = SharedPreferencesUtil.loadPreferences(mContext, FIELD_EXCHANGE_CACHE, "");

        Log.d(TAG, "load PreferenceManager buffer string : " + loadBuffer);

        try {
            if (!TextUtils.isEmpty(loadBuffer)) {
                String[] infoLines = loadBuffer.split(ITEM_TOKEN);

                for (int i = 0; i < infoLines.length; i++) {
                    exchangeInfo = new ExchangeItem(infoLines[i]);
                    newCacheMap.put(exchangeInfo.getKeyString(), exchangeInfo);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception clearSharedPrefList()" + e.toString());
            clearSharedPrefList();
            newCacheMap.clear();
        }

        return newCacheMap;
    }

    /**
     * Rebuilds the full string from scratch on every call, so expired items are pruned from
     * storage but stay in mCacheMap.
     */
    private void saveSharedPrefList() {
        String saveBuffer = "";

        for (String key : mCacheMap.keySet()) {
            ExchangeItem newExchangeInfo = mCacheMap.get(key);
            if (!newExchangeInfo.isExpired()) {
                Log.d(TAG, saveBuffer + newExchangeInfo.getStringBuffer() + ITEM_TOKEN);
                saveBuffer += (newExchangeInfo.getStringBuffer() + ITEM_TOKEN);
            }
        }

        SharedPreferencesUtil.savePreferences(mContext, FIELD_EXCHANGE_CACHE, saveBuffer);
        Log.d(TAG, "saved PreferenceManager result string : " + saveBuffer);
    }

    private void clearSharedPrefList() {
        String buffer = "";
        SharedPreferencesUtil.savePreferences(mContext, FIELD_EXCHANGE_CACHE, buffer);
        Log.e(TAG, "clearSharedPrefList");
    }

    private void addNewInfo(ExchangeItem newExchangeInfo) {
        mCacheMap.put(newExchangeInfo.getKeyString(), newExchangeInfo);
    }

    /**
     * Removing and then breaking at once keeps the keySet iteration from continuing over a
     * modified map.
     */
    private void removeSavedInfo(UnitId source, UnitId target) {
        ExchangeItem exchangeInfo;
        for (String key : mCacheMap.keySet()) {
            exchangeInfo = mCacheMap.get(key);
            if (exchangeInfo.isMatchedItem(source, target)) {
                mCacheMap.remove(exchangeInfo.getKeyString());
                // Only one item can match a source/target pair; stop before iterating a modified map
                break;
            }
        }
    }

    private ExchangeRatioCacheManager(Context context) {
        mContext = context;
        mCacheMap = createExchangeInfoMap();
    }

    /**
     * Created on the first call only; later calls ignore their context, so the first context is
     * kept for the process lifetime.
     */
    public static ExchangeRatioCacheManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ExchangeRatioCacheManager(context);
        }
        return sInstance;
    }

    /* Returns 0 if not saved or expired */
    public float getRatio(UnitId source, UnitId target) {
        // Lookup uses the same "source^target" key that ExchangeItem.getKeyString builds.
        float ratio = 0.0f;
        try {
            String key = getMapKey(source.toString(), target.toString());
            ExchangeItem exchangeInfo = mCacheMap.get(key);
            if (exchangeInfo != null) {
                if (!exchangeInfo.isExpired()) {
                    ratio = Float.valueOf(exchangeInfo.getRatio());
                    Log.i(TAG, "find out saved map " + source + " -> " + target + " - ratio : " + ratio);
                }
            }

        } catch (NumberFormatException e) {
            // A stored ratio that is not a number clears persisted storage but leaves the
            // in-memory entry, and 0 is returned.
            clearSharedPrefList();
        }
        return ratio;
    }

    /* Save data to runtime cache */
    public void updateRatio(UnitId source, UnitId target, float ratio) {
        // The new entry's expiry time comes from ExchangeController.getTomorrowTimeMillis(). The
        // order matters: removing, then adding, then saving ensures the persisted string reflects
        // the replacement.
        ExchangeItem newExchangeInfo = new ExchangeItem(source, target, Float.toString(ratio), Long.toString(ExchangeController.getTomorrowTimeMillis()));

        removeSavedInfo(source, target);
        addNewInfo(newExchangeInfo);
        saveSharedPrefList();
    }

    /**
     * Must produce the same format as ExchangeItem.getKeyString, for example "A^B", or lookups
     * miss.
     */
    public String getMapKey(String source, String target) {
        return String.format("%s^%s", source, target);
    }

    /**
     * One cached ratio. The ratio is kept as a string and parsed only on read; the expiry is in
     * epoch milliseconds.
     */
    public static class ExchangeItem {

        private UnitId mSource;
        private UnitId mTarget;
        private String mRatio;
        private long mExpireTime;

        public ExchangeItem(UnitId source, UnitId target, String ratio, String expireTime) {
            mSource = source;
            mTarget = target;
            mRatio = ratio;
            mExpireTime = Long.valueOf(expireTime);
        }

        /**
         * Parses the format written by getStringBuffer, split on single spaces into exactly four
         * fields. Any stray "/" in the last field is stripped. Bad input throws, which
         * createExchangeInfoMap catches.
         */
        public ExchangeItem(String tokenizedInfo) {
            String[] elements = tokenizedInfo.split(" ");

            elements[3] = elements[3].replace(ITEM_TOKEN, "");

            mSource = UnitId.valueOf(elements[0]);
            mTarget = UnitId.valueOf(elements[1]);
            mRatio = elements[2];
            mExpireTime = Long.valueOf(elements[3]);
        }


        public String getKeyString() {
            return String.format("%s^%s", mSource, mTarget);
        }

        public String getRatio() {
            return mRatio;
        }

        public String getStringBuffer() {
            return String.format("%s %s %s %s", mSource, mTarget, mRatio, mExpireTime);
        }

        /**
         * Expires strictly after mExpireTime; at exactly that millisecond the item is still valid.
         */
        public boolean isExpired() {
            return System.currentTimeMillis() > mExpireTime;
        }

        public boolean isMatchedItem(UnitId source, UnitId target) {
            return mSource.equals(source) && mTarget.equals(target);
        }
    }
}
