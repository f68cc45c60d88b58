/*
 * Unit of type CURRENCY that also carries the exchange code given at construction, passing 1 as
 * the Unit constructor's third argument; getExchangeCode() returns that code.
 */
package com.samsung.android.visionintelligence.lens.text.currency;

import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;
import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitType;

public class CurrencyUnit extends Unit {
	private String mCurrencyCode;

	public CurrencyUnit(UnitId unitId, String exchangeCode) {
		super(unitId, UnitType.CURRENCY, 1);

		mCurrencyCode = exchangeCode;
	}
	
	public String getExchangeCode() {
		return mCurrencyCode;
	}

}
