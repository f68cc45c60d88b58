/*
 * Abstract source of exchange ratios between UnitId pairs, with init, getExchangeRatio and release
 * hooks. getMapKey builds the same "FROM^TO" keys as ExchangeRatioCacheManager.
 */
package com.samsung.android.visionintelligence.lens.text.exchange;

import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;

public abstract class ExchangeVendor {
    protected static final String FIELD_EXCHANGE_EXPIRE_TIME = "exchange_time";

    public static String getMapKey(String keyFrom, String keyTo) {
        return String.format("%s^%s", keyFrom, keyTo);
    }
    abstract public void init();
    abstract public float getExchangeRatio(UnitId from, UnitId to);
    abstract public void release();
}
