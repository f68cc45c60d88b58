/*
 * Wraps a single exchange rate; the constructor accepts source and target units but keeps only the
 * rate.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;

public class ExchangeInfo {

    private float mRate = 0f;

    public ExchangeInfo(UnitId source, UnitId target, float rate) {
        mRate = rate;
    }

    public float getRate() {
        return mRate;
    }
}
