/*
 * Serves Hexun exchange rates from an in-memory map, loaded either from app storage or by a
 * background HexunExchangeDriverTask. init loads the saved file when it exists and has not
 * expired, and otherwise starts a download. getExchangeRatio returns 0 and starts a download
 * whenever the map is missing, empty or expired. At most one download runs at a time, tracked by
 * mHexunExchangeDriverTask. onDownloadFinished swaps in the new map and stores the next UTC
 * midnight as the expiry in shared preferences.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.currency.CurrencyUnit;
import com.samsung.android.visionintelligence.lens.text.currency.UnitManager;
import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;
import com.samsung.android.visionintelligence.lens.text.exchange.Exchange;
import com.samsung.android.visionintelligence.lens.text.exchange.ExchangeVendor;
import com.samsung.android.visionintelligence.lens.text.util.SharedPreferencesUtil;

import java.io.File;
import java.util.Map;

public class HexunExchangeVendor extends ExchangeVendor implements HexunExchangeDriverTask.UpdateFinishListener {
    private static final String TAG = HexunExchangeVendor.class.getSimpleName();
    private Map<String, Exchange> mExchangeRatioMap;
    private HexunExchangeDriverTask mHexunExchangeDriverTask;
    private Context mContext;

    public HexunExchangeVendor(Context context) {
        mContext = context.getApplicationContext();
    }
    @Override
    public float getExchangeRatio(UnitId fromUnit, UnitId toUnit) {
        float ratio = 0;

        // The key uses the currencies' exchange codes, matching how the driver task keys the
        // parsed entries. A null key from a non-currency unit finds nothing in the map, so 0 is
        // returned.
        String key = getMapKey(fromUnit, toUnit);

        // While a refresh is pending, this call returns 0 rather than expired data.
        if (mExchangeRatioMap == null || mExchangeRatioMap.isEmpty() || isExchangeDataExpired()) {
            if (!isDownloadingExchangeData()) {
                downloadExchangeData();
            }
        } else {
            Exchange exchange = mExchangeRatioMap.get(key);
            if(exchange != null) {
                ratio = exchange.getRate();
            }
        }
        return ratio;
    }

    @Override
    public void init() {
        try {
            if (!isSavedFileExist() || isExchangeDataExpired()) {
                if (!isDownloadingExchangeData()) {
                    downloadExchangeData();
                }
            } else {
                HexunExchangeDriverTask driverTask = new HexunExchangeDriverTask(mContext);
                mExchangeRatioMap = driverTask.createMapFromLocalFile();
            }
        } catch (Exception e) {
            Log.e(TAG, "init : e=" + e);
        }
    }

    @Override
    public void release() {
        if (mExchangeRatioMap != null) {
            mExchangeRatioMap.clear();
        }
    }

    private void downloadExchangeData() {
        mHexunExchangeDriverTask = new HexunExchangeDriverTask(mContext);
        mHexunExchangeDriverTask.setListener(this);
        mHexunExchangeDriverTask.doRxExecute();
    }

    @Override
    public void onDownloadFinished(Map<String, Exchange> result) {
        // A null result keeps the old map and the old expiry. The task reference is still cleared,
        // so a later call can retry.
        if(result != null) {
            mExchangeRatioMap = result;
            Long tomorrowTime = ExchangeController.getTomorrowTimeMillis();
            SharedPreferencesUtil.savePreferences(mContext,
                    "exchange_time" ,tomorrowTime.toString());
        }
        mHexunExchangeDriverTask = null;
        Log.d(TAG, "onDownloadFinished success = " + (result != null));
    }

    private String getMapKey(UnitId fromUnit, UnitId toUnit) {
        UnitManager unitManager = UnitManager.getInstance(mContext);
        CurrencyUnit cFromUnit = (CurrencyUnit) unitManager.getUnit(fromUnit);
        CurrencyUnit cToUnit = (CurrencyUnit) unitManager.getUnit(toUnit);
        String key = null;
        if (null != cFromUnit && null != cToUnit) {
            key = ExchangeVendor.getMapKey(cFromUnit.getExchangeCode(), cToUnit.getExchangeCode());
        }

        return key;
    }

    private boolean isSavedFileExist() {

        File file;
        // This is the same name the driver task reads through openFileInput, which resolves to the
        // app files directory.
        String strFile = mContext.getFilesDir().getAbsolutePath() + "/" + HexunExchangeDriverTask.EXCHANGE_RATIO_LOCALFILE_NAME;
        Log.d(TAG, "isSavedFileExist path : " + strFile);

        file = new File(strFile);
        return file.exists();
    }
    private boolean isDownloadingExchangeData() {
        return mHexunExchangeDriverTask != null;
    }
    /**
     * A missing preference loads the default, which Long.valueOf cannot parse. The exception path
     * then treats the data as expired, as it does any other bad value.
     */
    private boolean isExchangeDataExpired() {
        String tomorrowTimeStr = null;
        tomorrowTimeStr = SharedPreferencesUtil.loadPreferences(mContext,
                    "exchange_time", "");

        try {
            Long TomorrowTimeLong = Long.valueOf(tomorrowTimeStr);
            return System.currentTimeMillis() > TomorrowTimeLong;
        } catch (Exception e) {
            Log.e(TAG, "isExchangeDataExpired: " + e);
            return true;
        }
    }
}
