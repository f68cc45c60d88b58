/*
 * Abstract source of exchange ratios. Subclasses supply lookup by unit pair plus init and release
 * hooks, and getMapKey builds the same "source^target" key format the cache uses.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;

public abstract class ExchangeVendor {
    public static final String FIELD_EXCHANGE_EXPIRE_TIME = "exchange_time";

    public abstract float getExchangeRatio(UnitId source, UnitId target);

    public abstract void init();

    public abstract void release();

    public static String getMapKey(String source, String target) {
        return String.format("%s^%s", source, target);
    }
}
