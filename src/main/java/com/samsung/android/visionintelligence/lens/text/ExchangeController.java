/*
 * Gives the app one process-wide source of currency conversion ratios. getInstance creates the
 * single controller on first use. init then picks a vendor from the CP value that
 * CscFeatureManager reports, starts it and gets the ratio cache. getExchangeRatio reads the cache
 * first and falls back to the vendor, writing any nonzero vendor answer back into the cache.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.feature.csc.CscFeatureManager;
import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;
import com.samsung.android.visionintelligence.lens.text.exchange.ExchangeRatioCacheManager;
import com.samsung.android.visionintelligence.lens.text.exchange.ExchangeVendor;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ExchangeController {
    private static final String TAG = ExchangeController.class.getSimpleName();
    private final WeakReference<Context> mContextRef;
    private ExchangeRatioCacheManager mExchangeRateCacheManager;
    private ExchangeVendor mExchangeVendor;

    private static ExchangeController sInstance = null;

    public enum VendorID {
        OANDA,
        HEXUN,
    }

    private ExchangeController(Context context) {
        mContextRef = new WeakReference<>(context);
        init();
    }

    /**
     * Lazy singleton: once the first controller exists, the context passed on later calls is
     * ignored.
     */
    public static ExchangeController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ExchangeController(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Clears milliseconds, seconds, minutes and hour under the UTC zone, then adds one day. For
     * calendar fields reading day D, the result is the instant of D+1 at 00:00:00.000. The Hexun
     * vendor saves this as the moment its downloaded rates expire.
     */
    public static long getTomorrowTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(("UTC")));
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.add(Calendar.DATE, 1);

        Date AfterTomorrow = calendar.getTime();
        long currentTime = System.currentTimeMillis();
        long TomorrowTime = AfterTomorrow.getTime();
        Log.d(TAG, "getTomorrowTimeMillis currentTime : " + currentTime + " / TomorrowTime :" + TomorrowTime);
        return TomorrowTime;
    }

    private void init() {
        if(CscText.CP.HEXUN == CscFeatureManager.getInstance().getCp()) {
            mExchangeVendor = new HexunExchangeVendor(mContextRef.get());
        } else if(CscText.CP.OANDA == CscFeatureManager.getInstance().getCp()) {
            mExchangeVendor = new OandaExchangeVendor(mContextRef.get());
        }
        // With no matching CP, both fields stay null, so getExchangeRatio ends in its catch and
        // returns 0.
        if(mExchangeVendor != null) {
            mExchangeVendor.init();
            mExchangeRateCacheManager = ExchangeRatioCacheManager.getInstance(mContextRef.get());
        }
    }

    public float getExchangeRatio(UnitId fromUnit, UnitId toUnit) {
        float ratio = 0;
        try {
            ratio = mExchangeRateCacheManager.getRatio(fromUnit, toUnit);
            // A cached ratio of zero or less counts as a miss. The vendor returns 0 while its
            // download is pending, and that 0 is not cached.
            if(ratio <= 0) {
                ratio = mExchangeVendor.getExchangeRatio(fromUnit, toUnit);
                if(ratio != 0) {
                    mExchangeRateCacheManager.updateRatio(fromUnit, toUnit, ratio);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ratio;
    }
}
