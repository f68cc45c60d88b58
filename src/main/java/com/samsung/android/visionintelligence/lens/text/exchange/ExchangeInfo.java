/*
 * Holds one exchange rate. The constructor takes a currency pair but keeps only the rate.
 */
package com.samsung.android.visionintelligence.lens.text.exchange;

import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;

public class ExchangeInfo {

    private float mRate;

    public ExchangeInfo(UnitId fromUnitId, UnitId toUnitId, float rate) {
        mRate = rate;
    }

    public float getRate() {
        return mRate;
    }
}
