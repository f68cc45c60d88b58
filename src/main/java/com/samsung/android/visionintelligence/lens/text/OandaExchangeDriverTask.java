/*
 * Downloads Oanda exchange rates as comma-separated text and turns them into ExchangeInfo entries
 * keyed by pairs of currency unit ids. doRxExecute runs buildExchangeRateMap on the IO scheduler
 * and passes the map, or null, to the UpdateFinishListener on the main thread. The request address
 * is rebuilt on each call from the current UTC date and an encoded access key.
 * createMapFromLocalFile synchronously parses a stored file of the same format, whose name matches
 * the one handed to the network fetch.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.currency.UnitManager;
import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;
import com.samsung.android.visionintelligence.lens.text.exchange.Connection;
import com.samsung.android.visionintelligence.lens.text.exchange.ExchangeInfo;
import com.samsung.android.visionintelligence.lens.text.exchange.ExchangeVendor;
import com.samsung.android.visionintelligence.lens.text.logging.TextSALogHelper;

import encoding.StringEncoder;

import threading.MainThreadScheduler;

import background.IoScheduler;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import reactive.NullValue;
import reactive.Rx;

public class OandaExchangeDriverTask {
    private static final String TAG = OandaExchangeDriverTask.class.getSimpleName();
    public static final String EXCHANGE_RATIO_LOCAL_FILE_NAME = "default_oanda_exchange_data";

    private Disposable mBackgroundTask;
    private Context mContext;
    private UpdateFinishListener mUpdateFinishListener;
    public interface UpdateFinishListener {
        void onDownloadFinished(Map<String, ExchangeInfo> result);
    }
    public OandaExchangeDriverTask(Context context) {
        mContext = context;
    }

    private Map<String, ExchangeInfo> doInBackground(Void... arg0) {
        return buildExchangeRateMap();
    }

    private void onPostExecute(Map<String, ExchangeInfo> exchangeRateMap ) {
        if(mUpdateFinishListener != null) {
            mUpdateFinishListener.onDownloadFinished(exchangeRateMap);
        }
    }

    /**
     * Rows are skipped without logging if they have fewer than three fields, a rate that does not
     * parse or is zero or negative, or a currency code UnitManager does not know. For example, a
     * row with two known codes and 0.5 yields one entry with rate 0.5, while the same row ending
     * in 0 or a word adds nothing. A later row for the same pair overwrites the earlier one.
     */
    private Map<String, ExchangeInfo> createExchangeRatioMap(String inputString) {
        Map<String, ExchangeInfo> exchangeRatioMap = new HashMap<String, ExchangeInfo>();
        // getBytes uses the platform default charset, and readLine splits the text back into rows.
        InputStream is = new ByteArrayInputStream(inputString.getBytes());
        BufferedReader in = new BufferedReader( new InputStreamReader(is));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                // Each line holds: from currency, to currency, rate
                String temp[] = line.split(",");
                if (temp.length >= 3) {
                    try {
                        float ratio = Float.valueOf(temp[2]);
                        if (ratio > 0) {
                            UnitManager unitManager = UnitManager.getInstance(mContext);
                            UnitId fromUnitId = unitManager.getCurrencyUnitId(temp[0]);
                            UnitId toUnitId = unitManager.getCurrencyUnitId(temp[1]);
                            if (null != fromUnitId && null != toUnitId) {
                                // Keyed by UnitId.toString, whereas the Hexun map is keyed by
                                // exchange code strings.
                                String key = ExchangeVendor.getMapKey(fromUnitId.toString(), toUnitId.toString());
                                ExchangeInfo exchangeInfo = new ExchangeInfo(fromUnitId, toUnitId, ratio);
                                exchangeRatioMap.put(key, exchangeInfo);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (IOException e) {
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return exchangeRatioMap;
    }

    /**
     * The template's two slots receive the yyyyMMdd date in UTC and the encoded key built from
     * that same date followed by the value of Jni.od, so the address changes each UTC day. The
     * result then passes through LensServer.rewrite.
     */
    private String getOdandaUrl() {
        String url = "https://www.oanda.com/samsung/%s_%s.csv";
        DateFormat df = new SimpleDateFormat( "yyyyMMdd");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = df.format(new Date());
        String accessKey = date + Jni.od(mContext);
        accessKey = StringEncoder.encode(accessKey);
        url = String.format(url, date, accessKey);
        return com.samsung.android.visionintelligence.lens.data.LensServer.rewrite(url);
    }

    /**
     * Returns null when offline, when the fetch fails or returns null, or when no row survives
     * parsing.
     */
    public Map<String, ExchangeInfo> buildExchangeRateMap() {

        Log.d(TAG, "buildExchangeRateMap");
        String result = null;
        Connection connect = new Connection(mContext);
        if (connect.isNetworkOnline()) {
            try {
                Log.i(TAG, "NetworkOnline try update map");
                result = connect.getDataFromHtml(getOdandaUrl(), EXCHANGE_RATIO_LOCAL_FILE_NAME);
                if(result == null){
                    TextSALogHelper.loggingNoResultFromCP_Oanda();
                }else {
                    TextSALogHelper.loggingResultFromCP_Oanda();
                }
            } catch (Exception e) {
                Log.e(TAG, "buildExchangeRateMap Exception : " + e.getClass().getSimpleName());
            }
        } else {
            Log.e(TAG, "Utils.isNetworkOnline(mContext) == false");
        }

        if(result != null) {
            Map<String, ExchangeInfo> map = createExchangeRatioMap(result);
            if (map != null && map.size() > 0) {
                Log.i(TAG, "result map size : " + map.size());
                return map;
            }
        }

        return null;
    }

    public Map<String, ExchangeInfo> createMapFromLocalFile() {
        Log.d(TAG, "readDataFromLocalFile");
        return readDataFromLocalFile(mContext, EXCHANGE_RATIO_LOCAL_FILE_NAME);
    }

    public void doRxExecute() {
        // A null map becomes NullValue.instance() so the stream emits a value. The subscriber maps
        // any non-Map back to null, and errors are only logged without calling the listener.
        mBackgroundTask = Rx.fromCallable(() -> {
            final Object callbackResult = doInBackground();
            return (null != callbackResult) ? callbackResult : NullValue.instance();
        })
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe((result) -> {
                    onPostExecute((result instanceof Map) ? (Map<String, ExchangeInfo>) result : null);
                    if(null != mBackgroundTask) {
                        mBackgroundTask.dispose();
                    }
                }, (throwable) -> {
                    Log.e(TAG, throwable.getMessage());
                });
    }

    /**
     * Each line gets its newline back because createExchangeRatioMap parses row by row. If the
     * file cannot be read, the empty string yields an empty map rather than null.
     */
    public Map<String, ExchangeInfo> readDataFromLocalFile(Context context, String filename) {
        String data = "";

        try (BufferedReader br  = new BufferedReader(new InputStreamReader(context.openFileInput(filename)))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append('\n');
            }
            data = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return createExchangeRatioMap(data);
    }

    public void setListener(UpdateFinishListener listener) {
        mUpdateFinishListener = listener;
    }
}
