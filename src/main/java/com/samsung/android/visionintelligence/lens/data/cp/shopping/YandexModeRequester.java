/*
 * Runs a Yandex Market search on a background worker and maps the returned items into the shopping
 * mode data. It searches by barcode when a code was read and otherwise by a cropped image.
 * startDataUpdate resets the per-call barcode and image state and fills it from airInfo. It then
 * configures and starts a new YandexMarketSearchMain that shares rinfo with this class. The
 * listener acts only on callbacks from the latest worker and then reports complete or no result.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.yandex.Result;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.yandex.YandexMarketInfo;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.yandex.YandexMarketSearchMain;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexMarketData;

import barcode.BarcodeAirInfo;
import barcode.BarcodeData;

import java.util.ArrayList;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexModeData;
import analytics.AnalyticsLogger;

public class YandexModeRequester extends ShoppingModeRequester {
    private final static String TAG = YandexModeRequester.class.getSimpleName();
    private static final int MAX_ITEMS_NUMBER = 100;

    private volatile YandexMarketSearchMain yandexThread;
    /**
     * Id of the latest worker, -1 before any start; the listener matches callbacks against it.
     */
    private long mYandexTID = -1;
    public Result result;
    /**
     * Shared with every worker; updateComplete reads from it the result the worker stored.
     */
    private YandexMarketInfo rinfo = new YandexMarketInfo();

    private String imgPath = null;
    /**
     * Set only when the barcode content is non-empty, and reset at the start of each call.
     */
    private String mBarcodeContent = null;
    private String mBarcodeType = null;

    public YandexModeRequester(Context context, ShoppingModeData modeData) {
        super(context, modeData);
    }

    /**
     * Maps at most MAX_ITEMS_NUMBER items in order. Every item gets its own review count and the
     * shared result.url.
     */
    private ArrayList<YandexMarketData> makeData(Result result) {
        Log.d(TAG, "makeData");
        ArrayList<YandexMarketData> mlist = new ArrayList<>();

        // For example, 250 items give 100 entries and 7 items give 7.
        int count = Math.min(result.items.length, MAX_ITEMS_NUMBER);
        Log.d(TAG, "Max: result.PRODUCT_ITEM.length: " + count);
        for (int i = 0; i < count; i++) {
            YandexMarketData data = new YandexMarketData();
            data.setTitle(result.items[i].title);
            data.setBrand(result.items[i].byLine);
            data.setPrice(result.items[i].price);
            data.setImageUrl(result.items[i].thumbnailUrl);
            data.setCurrency(result.items[i].thumbnailUrl);
            data.setDiscount(result.items[i].reviewCount);
            data.setRating(result.items[i].starRating);
            data.setReviewCount(result.items[i].reviewCount);
            data.setUrl(result.url);

            mlist.add(data);
        }

        return mlist;
    }

    /**
     * Success path of the listener; the cast needs the mode data to be a YandexModeData.
     */
    private void updateComplete() {
        Log.d(TAG, "updateComplete");
        this.result = rinfo.getYandexResult();
        ArrayList<YandexMarketData> list = makeData(result);

        YandexModeData mData = (YandexModeData) this.mData;
        Log.d(TAG, "set data :" + list.get(0).getTitle());
        mData.setResults(list);

        AnalyticsLogger.sendEvent("9502", "Shopping," + CscShopping.CP.YANDEX.getShoppingCPName());
        onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
    }

    private void updateNoResult() {
        AnalyticsLogger.sendEvent("9503", "Shopping," + CscShopping.CP.YANDEX.getShoppingCPName());
        onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
    }

    @Override
    public void startDataUpdate(final Bitmap bm, BarcodeAirInfo airInfo) {
        super.startDataUpdate(bm, airInfo);
        Log.d(TAG, "startDataUpdate");

        BarcodeData bdata = null;
        // Cleared first so that a barcode or crop path from an earlier call never carries over
        // into this search.
        mBarcodeContent = null;
        mBarcodeType = null;
        imgPath = null;

        if (airInfo != null) {
            Log.d(TAG, "airInfo is not null");

            bdata = airInfo.getBarcodeData();
            // Null or empty content leaves the barcode unset, so that region falls back to an
            // image search of its crop.
            if (!TextUtils.isEmpty(bdata.content)) {
                mBarcodeContent = bdata.content;
                mBarcodeType = bdata.type;
            }

            YandexModeData mData = (YandexModeData) this.mData;
            // airInfo is stored on the mode data whenever one is given, whether or not its content
            // is empty.
            mData.setAirInfo(airInfo);
        } else {
            Log.d(TAG, "airInfo is null");
        }

        yandexThread = new YandexMarketSearchMain(mContext.getApplicationContext(), rinfo);

        // A crop is made only when airInfo is given. Without it, neither a barcode nor an image
        // path is set, and the worker still starts.
        if (airInfo != null) {
            Rect mROI = airInfo.getRect();
            // A failed crop is only logged, and imgPath stays null.
            try {
                imgPath = YandexImgUtil.saveCropImage(mContext, bm, mROI);
            } catch (Exception e) {
                Log.e(TAG, "saveCropImage failed", e);
            }
        }

        if (yandexThread != null) {
            // The barcode takes precedence: when both a code and a crop path exist, only the code
            // is sent.
            if (mBarcodeContent != null) {
                Log.d(TAG, "Barcode Search: " + (bdata != null ? bdata.content : ""));
                yandexThread.setBarcodeInfo(mBarcodeContent, mBarcodeType);
            } else if (imgPath != null) {
                Log.d(TAG, "Image Search: " + imgPath);
                yandexThread.setImagePath(imgPath);
            }

            yandexThread.setDaemon(true);
            yandexThread.setOnMarketSearchResultListener(mOnYandexListener);

            // Stored before start() so that the worker's own callback already matches it.
            mYandexTID = yandexThread.getId();
            yandexThread.start();
        }
    }

    private YandexMarketSearchMain.OnMarketSearchResultListener mOnYandexListener = (isValid, threadID) -> {
        Log.d(TAG, "mOnYandexListener");
        // Callbacks from workers of earlier starts are dropped.
        if (threadID == mYandexTID) {
            if (isValid) {
                updateComplete();
            } else {
                updateNoResult();
            }
        }
    };

    @Override
    public void stopDataUpdate() {
        Log.d(TAG, "StopDataUpdate");
        // Interrupts only the latest worker.
        if (yandexThread != null) {
            yandexThread.interrupt();
        }
    }
}
