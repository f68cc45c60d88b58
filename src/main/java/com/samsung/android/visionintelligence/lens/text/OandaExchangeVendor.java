/*
 * Supplies currency exchange rates from a map of ExchangeInfo keyed by base/quote unit pair, and
 * fills that map either from a local file or from an OandaExchangeDriverTask download. init()
 * loads the saved file when its stored expiry time has not passed, and otherwise starts a
 * download. getExchangeRatio() also starts a download whenever the map is empty or expired. The
 * task field serves as the in-progress flag: it is set when a download starts and cleared in
 * onDownloadFinished(), which also installs the new map and saves the next expiry time under the
 * "exchange_time" preference.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;
import com.samsung.android.visionintelligence.lens.text.exchange.ExchangeInfo;
import com.samsung.android.visionintelligence.lens.text.exchange.ExchangeVendor;
import com.samsung.android.visionintelligence.lens.text.util.SharedPreferencesUtil;

import java.io.File;
import java.util.Map;

/**
 * Only one download task runs at a time.
 */
public class OandaExchangeVendor extends ExchangeVendor implements OandaExchangeDriverTask.UpdateFinishListener {
    public static final String OANDA_DETAIL_URL = "https://www.oanda.com/currency/converter/";
    private static final String TAG = OandaExchangeVendor.class.getSimpleName();

    private Context mContext;
    private OandaExchangeDriverTask mOandaExchangeDriverTask;
    private Map<String, ExchangeInfo> mExchangeRatioMap;

    public OandaExchangeVendor(Context context) {
        // Keeps the application context, so the vendor does not hold on to the caller's activity
        // or service context.
        mContext = context.getApplicationContext();
    }

    private void downloadExchangeData() {
        mOandaExchangeDriverTask = new OandaExchangeDriverTask(mContext);
        mOandaExchangeDriverTask.setListener(this);
        mOandaExchangeDriverTask.doRxExecute();
    }

    /**
     * A null unit on either side yields a null key; otherwise the call goes to the string overload
     * inherited from ExchangeVendor.
     */
    private String getMapKey(UnitId baseUnitId, UnitId quoteUnitId) {
        if (baseUnitId == null || quoteUnitId == null) return null;

        return getMapKey(baseUnitId.toString(), quoteUnitId.toString());
    }

    private boolean isDownloadingExchangeData() {
        return mOandaExchangeDriverTask != null;
    }

    /**
     * The preference holds an expiry instant in epoch milliseconds. A missing or non-numeric value
     * throws while parsing and is treated as expired, which forces a fresh download.
     */
    private boolean isExchangeDataExpired() {
        String exchangeCreatedTime = SharedPreferencesUtil.loadPreferences(mContext, "exchange_time", "");
        try {
            long data = Long.valueOf(exchangeCreatedTime);

            Log.d(TAG, "isExchangeDataExpired() System.currentTimeMillis() : " + System.currentTimeMillis());
            return System.currentTimeMillis() > data;
        } catch (Exception e) {
            Log.e(TAG, "isExchangeDataExpired: " + e);
            return true;
        }
    }

    private boolean isSavedFileExist() {
        String filePath = mContext.getFilesDir().getAbsolutePath() + "/default_oanda_exchange_data";

        Log.d(TAG, "isSavedFileExist path : " + filePath);
        File file = new File(filePath);
        return file.exists();
    }

    @Override
    public float getExchangeRatio(UnitId baseUnitId, UnitId quoteUnitId) {
        String key = getMapKey(baseUnitId, quoteUnitId);
        Log.d(TAG, "getExchangeRatio : " + key);
        if (mExchangeRatioMap == null || mExchangeRatioMap.isEmpty() || isExchangeDataExpired()) {
            if (!isDownloadingExchangeData()) {
                downloadExchangeData();
            }
        } else {
            ExchangeInfo ratio = mExchangeRatioMap.get(key);
            if (ratio != null) {
                return ratio.getRate();
            }
        }

        return 0;
    }

    @Override
    public void init() {
        try {
            if (isSavedFileExist()) {
                if (!isExchangeDataExpired()) {
                    Log.i(TAG, "find saved Data Load Exchange Map");
                    // This task is used only to read the saved file and is not stored in
                    // mOandaExchangeDriverTask, so it does not count as a download in progress.
                    OandaExchangeDriverTask oandaTask = new OandaExchangeDriverTask(mContext);
                    mExchangeRatioMap = oandaTask.createMapFromLocalFile();
                } else if (!isDownloadingExchangeData()) {
                    downloadExchangeData();
                }
            } else if (!isDownloadingExchangeData()) {
                downloadExchangeData();
            }
        } catch (Exception e) {
            Log.e(TAG, "init : e=" + e);
        }
    }

    @Override
    public void onDownloadFinished(Map<String, ExchangeInfo> result) {
        if (result != null) {
            mExchangeRatioMap = result;
            // The new data stays valid until the instant returned by
            // ExchangeController.getTomorrowTimeMillis().
            Long tomorrow = ExchangeController.getTomorrowTimeMillis();
            SharedPreferencesUtil.savePreferences(mContext, "exchange_time", tomorrow.toString());
        }
        mOandaExchangeDriverTask = null;
        Log.d(TAG, "onDownloadFinished success = " + (result != null));
    }

    @Override
    public void release() {
        if (mExchangeRatioMap != null) {
            mExchangeRatioMap.clear();
        }
    }
}
