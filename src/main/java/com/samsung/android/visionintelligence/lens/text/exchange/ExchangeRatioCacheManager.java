/*
 * Caches exchange ratios between UnitId pairs in a process-wide map, mirrored to one
 * SharedPreferences string. The map is loaded once, when getInstance first builds the singleton.
 * updateRatio replaces a pair's entry with one expiring at tomorrowTimeMillis and rewrites the
 * stored string. getRatio reads only the map and returns 0 for a missing or expired pair. Stored
 * records are "SOURCE TARGET RATIO EXPIRE" joined by "/", and map keys are "SOURCE^TARGET".
 */
package com.samsung.android.visionintelligence.lens.text.exchange;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;
import com.samsung.android.visionintelligence.lens.text.util.SharedPreferencesUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

public class ExchangeRatioCacheManager {
    private static final String TAG = ExchangeRatioCacheManager.class.getSimpleName();
    private static final String FIELD_EXCHANGE_CACHE = "exchange_cache";
    private static final String ITEM_TOKEN = "/";

    private static volatile ExchangeRatioCacheManager sInstance = null;

    private HashMap<String, ExchangeItem> mCacheMap;
    private Context mContext;

    /**
     * Double-checked locking on the volatile field creates a single instance. The Context from the
     * first call is kept and later ones are ignored.
     */
    static public ExchangeRatioCacheManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ExchangeRatioCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new ExchangeRatioCacheManager(context);
                }
            }
        }
        return sInstance;
    }

    private ExchangeRatioCacheManager(Context context) {
        mContext = context;
        mCacheMap = createExchangeInfoMap();
    }

    /**
     * Uses the same format as ExchangeItem.getKeyString, so USA_DOLLARS and EURO give
     * USA_DOLLARS^EURO and match stored items.
     */
    public String getMapKey(String keyFrom, String keyTo) {
        return String.format("%s^%s", keyFrom, keyTo);
    }

    private void addNewInfo(ExchangeItem newItem) {
        mCacheMap.put(newItem.getKeyString(), newItem);
    }

    private void clearSharedPrefList() {
        SharedPreferencesUtil.savePreferences(mContext, FIELD_EXCHANGE_CACHE, "");
        Log.e(TAG, "clearSharedPrefList");
    }

    /**
     * A malformed record throws inside the loop. The catch then wipes the stored string and
     * returns an empty map, discarding records that were already parsed.
     */
    private HashMap<String, ExchangeItem> createExchangeInfoMap() {
        HashMap<String, ExchangeItem> map = new HashMap<>();

        String tmpBuf = SharedPreferencesUtil.loadPreferences(mContext, FIELD_EXCHANGE_CACHE, "");
        Log.d(TAG, "load PreferenceManager buffer string : " + tmpBuf);

        try {
            if (!TextUtils.isEmpty(tmpBuf)) {
                // The stored string ends with "/", which split drops, so no empty record is
                // parsed.
                String[] tmpArray = tmpBuf.split(ITEM_TOKEN);

                for (int i = 0; i < tmpArray.length; ++i) {
                    ExchangeItem info = new ExchangeItem(tmpArray[i]);
                    map.put(info.getKeyString(), info);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception clearSharedPrefList()" + e.toString());
            clearSharedPrefList();
            map.clear();
        }

        return map;
    }

    /**
     * from and to must be non-null, because toString is called on them outside any handler. A
     * result of 0 means there is no usable cached value.
     */
    public float getRatio(UnitId from, UnitId to) {

        float ret = 0;
        try {
            String refMapKey = getMapKey(from.toString(), to.toString());
            ExchangeItem item = mCacheMap.get(refMapKey);
            if (item != null && !item.isExpired()) {
                float ratio = Float.valueOf(item.getRatio());
                Log.i(TAG, "find out saved map " + from + " -> " + to + " - ratio : " + ratio);
                ret = ratio;
            }
        } catch (NumberFormatException e) {
            // A non-numeric ratio clears the stored string, but the in-memory entry stays until it
            // is replaced.
            clearSharedPrefList();
        }

        return ret;
    }

    public void updateRatio(UnitId from, UnitId to, float ratio) {
        long expireTime = tomorrowTimeMillis();
        final ExchangeItem newItem = new ExchangeItem(from, to, Float.toString(ratio), Long.toString(expireTime));

        // remove saved info if it is exist
        removeSavedInfo(from, to);

        addNewInfo(newItem);

        // Rebuilding from the map also prunes entries that have expired since they were added.
        saveSharedPrefList();
    }

    private void removeSavedInfo(UnitId from, UnitId to) {
        Set<String> keySet = mCacheMap.keySet();
        // Removal goes through the iterator so the key set can shrink while it is being walked.
        for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext(); ) {
            ExchangeItem item = mCacheMap.get(iterator.next());
            if (item.isMatchedItem(from, to)) {
                iterator.remove();
            }
        }
    }

    private void saveSharedPrefList() {
        // Each record ends with "/", for example "USA_DOLLARS EURO 0.9 <expiry>/". Expired entries
        // are left out of storage but stay in the map.
        String tmpBuf = "";
        Set<String> keySet = mCacheMap.keySet();
        for (String key : keySet) {
            ExchangeItem item = mCacheMap.get(key);
            if (item == null || item.isExpired()) {
                continue;
            }

            Log.d(TAG, tmpBuf + item.getStringBuffer() + ITEM_TOKEN);
            tmpBuf += item.getStringBuffer() + ITEM_TOKEN;
        }
        SharedPreferencesUtil.savePreferences(mContext, FIELD_EXCHANGE_CACHE, tmpBuf);
        Log.d(TAG, "saved PreferenceManager result string : " + tmpBuf);
    }

    /**
     * In UTC, clears milliseconds, seconds, minutes and the Calendar.HOUR field (the hour within
     * the AM/PM half), then advances one day. The result is epoch milliseconds.
     */
    public static long tomorrowTimeMillis() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("UTC"));
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR, 0);
        c.add(Calendar.DAY_OF_MONTH, 1);
        long tomorrow = c.getTime().getTime();
        long now = System.currentTimeMillis();
        Log.d(TAG, "tomorrowTimeMillis currentTime : " + now + " / TomorrowTime :" + tomorrow);
        return tomorrow;
    }

    private static class ExchangeItem {
        private UnitId mSource;
        private UnitId mTarget;
        private String mRatio;
        private long mExpireTime;

        public ExchangeItem(UnitId from, UnitId to, String ratio, String expire) {
            mSource = from;
            mTarget = to;
            mRatio = ratio;
            mExpireTime = Long.valueOf(expire);
        }

        /**
         * Splits a record on single spaces. Fewer than four fields, an unknown UnitId name or a
         * non-numeric expiry throws, and createExchangeInfoMap catches it. The ratio stays as text
         * until getRatio parses it.
         */
        public ExchangeItem(String line) {
            String[] tmpBuf = line.split(" ");
            tmpBuf[3] = tmpBuf[3].replace(ITEM_TOKEN, "");

            mSource = UnitId.valueOf(tmpBuf[0]);
            mTarget = UnitId.valueOf(tmpBuf[1]);
            mRatio = tmpBuf[2];
            mExpireTime = Long.valueOf(tmpBuf[3]);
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
         * An entry is still valid at exactly its expiry time and counts as expired one millisecond
         * later.
         */
        public boolean isExpired() {
            long now = System.currentTimeMillis();
            if (now > mExpireTime) {
                return true;
            }
            return false;
        }

        public boolean isMatchedItem(UnitId from, UnitId to) {
            if (mSource.equals(from) && mTarget.equals(to)) {
                return true;
            }
            return false;
        }
    }
}
