/*
 * Fetches Hexun exchange data in the background and turns its JSON into a map of Exchange entries
 * keyed by currency pair. doRxExecute runs buildExchangeRateMap on the IO scheduler and hands the
 * map, or null, to the UpdateFinishListener on the main thread. createMapFromLocalFile builds the
 * same map synchronously from a file in app storage; that file's name is the one passed to the
 * network fetch. The listener must be set before doRxExecute for the result to be delivered.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.exchange.Connection;
import com.samsung.android.visionintelligence.lens.text.exchange.Exchange;
import com.samsung.android.visionintelligence.lens.text.exchange.ExchangeList;
import com.samsung.android.visionintelligence.lens.text.exchange.ExchangeVendor;
import com.samsung.android.visionintelligence.lens.text.logging.TextSALogHelper;
import com.samsung.android.visionintelligence.lens.text.util.JsonUtil;

import threading.MainThreadScheduler;

import background.IoScheduler;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import reactive.NullValue;
import reactive.Rx;

public class HexunExchangeDriverTask {
    private static final String TAG = HexunExchangeDriverTask.class.getSimpleName();
    public static final String EXCHANGE_RATIO_URL = "http://data.forex.hexun.com/data/mi/breedexch.html";
    public static final String EXCHANGE_RATIO_LOCALFILE_NAME = "default_hexun_exchange_data";

    private Disposable mBackgroundTask;
    private Context mContext;
    /**
     * Package-private. It is set through setListener and read only in onPostExecute, which skips
     * delivery when it is null.
     */
    UpdateFinishListener mUpdateFinishListener;

    public interface UpdateFinishListener {
        void onDownloadFinished(Map<String, Exchange> result);
    }
    public HexunExchangeDriverTask(Context context) {
        mContext = context;
    }

    private Map<String, Exchange> doInBackground(Void... arg0) {
        return buildExchangeRateMap();
    }

    private void onPostExecute(Map<String, Exchange> exchangeRateMap ) {
        if(mUpdateFinishListener != null) {
            mUpdateFinishListener.onDownloadFinished(exchangeRateMap);
        }
    }

    /**
     * Any exception during parsing, such as a missing task list, is caught, and whatever entries
     * were added so far are returned, possibly none. A later entry with the same currency pair
     * replaces an earlier one.
     */
    private Map<String, Exchange> createExchangeRatioMap(String jsonString) {
        Map<String, Exchange> exchangeRateMap = new HashMap<>();
        try {
            ExchangeList exList = JsonUtil.toJSONObject(jsonString, ExchangeList.class);
            ArrayList<Exchange> list = exList.getTaskList();
            int size = list.size();
            Log.d(TAG, "list size=" + size);
            for (int i = 0; i < size; i++) {
                exchangeRateMap.put(ExchangeVendor.getMapKey(list.get(i).getFromCurrency(), list.get(i).getToCurrency()),
                        list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exchangeRateMap;
    }

    /**
     * Returns null when offline, when the fetch throws or yields null, or when parsing gives an
     * empty map, so callers never get an empty map from here.
     */
    public Map<String, Exchange> buildExchangeRateMap() {
        Log.d(TAG, "buildExchangeRateMap");
        String result = null;
        Connection connect = new Connection(mContext);
        if (connect.isNetworkOnline()) {
            try {
                Log.i(TAG, "NetworkOnline try update map");
                result = connect.getDataFromHtml(com.samsung.android.visionintelligence.lens.data.LensServer.rewrite(EXCHANGE_RATIO_URL), EXCHANGE_RATIO_LOCALFILE_NAME);
                // Analytics logging records whether the remote call produced data.
                if(result == null){

                    TextSALogHelper.loggingNoResultFromCP_Hexun();
                }else {
                    TextSALogHelper.loggingResultFromCP_Hexun();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(result != null) {
            Map<String, Exchange> map = createExchangeRatioMap(result);
            if (map != null && map.size() > 0) {
                Log.i(TAG, "result map size : " + map.size());
                return map;
            }
        }

        return null;
    }

    public Map<String, Exchange> createMapFromLocalFile() {
        String localData = readDataFromLocalFile(mContext, EXCHANGE_RATIO_LOCALFILE_NAME);

        Log.d(TAG, "createMapFromLocalFile");
        if(localData != null) {
            return createExchangeRatioMap(localData);
        }
        return null;
    }

    public void doRxExecute() {
        // A null map is swapped for NullValue.instance() so the stream always emits a value. The
        // subscriber turns anything that is not a Map back into null before calling onPostExecute.
        mBackgroundTask = Rx.fromCallable(() -> {
            final Object callbackResult = doInBackground();
            return (null != callbackResult) ? callbackResult : NullValue.instance();
        })
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe((result) -> {
                    onPostExecute((result instanceof Map) ? (Map<String, Exchange>) result : null);
                    if(null != mBackgroundTask) {
                        mBackgroundTask.dispose();
                    }
                }, (throwable) -> {
                    // On error only the message is logged, and the listener is not called.
                    Log.e(TAG, throwable.getMessage());
                });
    }
    /**
     * Lines are joined with no separator, which does not affect JSON parsing. If the file cannot
     * be opened or read, the IOException is caught and whatever was read is returned, possibly an
     * empty string but never null.
     */
    public String readDataFromLocalFile(Context context, String filename) {
        StringBuilder data = new StringBuilder();
        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(context.openFileInput(filename)));

            String line = null;
            while ((line = br.readLine()) != null) {
                data.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.d(TAG, "IOException : " + e.toString());
                }
            }
        }

        return (data.toString());
    }

    public void setListener(UpdateFinishListener listener) {
        mUpdateFinishListener = listener;
    }
}
