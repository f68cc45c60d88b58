/*
 * Finds amount-plus-unit expressions in a text and rewrites the text with each amount converted to
 * the unit chosen for the device's country. getCurrencyConvertedFullString() drives the flow: it
 * stores the language code, has UnitManager parse the text into UnitAmounts, and converts each one
 * through getCurrencyExchageDisplayResult(). It then splices the formatted results back into the
 * original string. The instance is a singleton that holds the first context weakly, and
 * mSrcLangCode is shared state that must be set before getUnitTranslateArray() runs.
 */
package com.samsung.android.visionintelligence.lens.text.currency;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.currency.UnitManager.UnitAmount;
import com.samsung.android.visionintelligence.lens.text.currency.UnitManager.UnitAmount.Position;
import com.samsung.android.visionintelligence.lens.text.currency.UnitManager.UnitAmountArray;
import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

public class CurrencyConverter {
    private static final String TAG = "CurrencyConverter";
    private final WeakReference<Context> mContextRef;
    private static CurrencyConverter sInstance = null;

    private String mSrcString;
    private String mSrcLangCode;

    /**
     * One successful conversion: the source amount and its span in the original string, plus the
     * converted amount and the target unit's display text.
     */
    static public class ConvertedUnit {
        protected String mOrgString;

        protected UnitAmount mUnitAmount;

        protected double mSrcAmount;
        protected String mSrcUnit;

        protected double mDestAmount;
        protected String mDestUnit;

        protected int mSrcStartPos;
        protected int mSrcEndPos;

        public ConvertedUnit(UnitAmount unitAmount, double destAmount, String destUnit) {
            mUnitAmount = unitAmount;
            mOrgString = unitAmount.getOrgString();
            mSrcAmount = unitAmount.getAmount();
            mSrcUnit = unitAmount.getOrgUnitString();
            // When no position info is available the span stays 0..0, so the replacement is
            // inserted at the start of the string instead of replacing anything.
            Position pos = unitAmount.getConcatenatedPositionInfo();
            if (pos != null) {
                mSrcStartPos = pos.mStart;
                mSrcEndPos = pos.mEnd;
            }

            mDestAmount = destAmount;
            mDestUnit = destUnit;
        }
    }

    private CurrencyConverter(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    public static CurrencyConverter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CurrencyConverter(context);
        }
        return sInstance;
    }

    /**
     * Returns null when the context is gone, when UnitManager throws, or when UnitManager returns
     * null; an exception is logged, not rethrown.
     */
    private UnitAmountArray getUnitTranslateArray(String originStr) {
        UnitAmountArray unitAmountArray = null;

        if (mContextRef != null && mContextRef.get() != null) {
            try {
                UnitManager unitManager = UnitManager.getInstance(mContextRef.get());
                if (unitManager != null) {
                    Log.i(TAG, "!@CURRENCY unitManager srcLangCode : " + mSrcLangCode);
                    unitAmountArray = unitManager.parseAmountAndUnits(originStr, mSrcLangCode);
                }
            } catch (Exception e) {
                Log.e(TAG, "getTextToTranslate : Exception, e=" + e, e);
            }
        } else {
            Log.d(TAG, "getUnitTranslateArray fail : mContextRef null or mContextRef.get() is null");
        }

        return unitAmountArray;
    }

    /**
     * For each parsed amount, asks the source unit for its conversion target given the system
     * country and converts through UnitManager. The result is kept only when it is positive and
     * the target Unit exists. Amounts that fail any step are left out, so the returned list can be
     * shorter than the input or empty.
     */
    private ArrayList<CurrencyConverter.ConvertedUnit> getCurrencyExchageDisplayResult(UnitAmountArray orgAmounts, String language) {
        ArrayList<CurrencyConverter.ConvertedUnit> displayResult = new ArrayList<>();

        if (mContextRef == null || mContextRef.get() == null) {
            Log.d(TAG, "getUnitTranslateArray fail : mContextRef null or mContextRef.get() is null");
            return displayResult;
        }

        UnitManager unitManager = UnitManager.getInstance(mContextRef.get());
        CountryManager countryManager = CountryManager.getInstance(mContextRef.get());

        for (UnitAmount orgAmount : orgAmounts) {
            Unit srcUnit = orgAmount.getUnit();
            String msg;
            if (srcUnit != null) {
                UnitId targetUnitId = srcUnit.getConversionTargetUnit(mContextRef.get(), countryManager.getSystemCountryId());
                if (targetUnitId != null) {
                    double orgAmountValue = orgAmount.getAmount();
                    double convertedAmountValue = unitManager.convertUnit(srcUnit.getUnitId(), orgAmountValue, targetUnitId);
                    // A non-positive converted value is dropped without logging, unlike the other
                    // skip cases.
                    if (convertedAmountValue > 0) {
                        Unit destUnit = unitManager.getUnit(targetUnitId);
                        if (destUnit != null) {
                            CurrencyConverter.ConvertedUnit resultUnit = new CurrencyConverter.ConvertedUnit(orgAmount, convertedAmountValue,
                                    destUnit.getStandardExpression(mContextRef.get(), language));

                            displayResult.add(resultUnit);
                        } else {
                            msg = "getCurrencyExchangeDisplayResult : Could not find target unit. " + "i_=" + targetUnitId;
                            Log.e(TAG, msg);
                        }
                    }
                } else {
                    msg = "getCurrencyExchangeDisplayResult : Could not find target unit i_." + " srcUnit=" + srcUnit.getUnitId();
                    Log.e(TAG, msg);
                }
            } else {
                msg = "getCurrencyExchangeDisplayResult : empty unit." + " amount=" + orgAmount.getAmount();
                Log.e(TAG, msg);
            }
        }

        return displayResult;
    }

    public String getCurrencyConvertedFullString(String srcText, String language) {
        mSrcString = srcText;
        mSrcLangCode = language;

        UnitAmountArray units = getUnitTranslateArray(srcText);
        if (units == null || units.size() <= 0) return null;


        // Prints at most two decimals with no grouping: 3.0 prints as "3" and 1234.5 as "1234.5".
        NumberFormat df = new DecimalFormat("0.##");
        ArrayList<ConvertedUnit> resultUnits;
        String convertedString = null;

        resultUnits = getCurrencyExchageDisplayResult(units, mSrcLangCode);
        if (resultUnits == null || resultUnits.size() <= 0) return null;
        // The rewrite starts from the first result's original string, so every result's start/end
        // positions must index into that same string.
        convertedString = resultUnits.get(0).mOrgString;
        ArrayList<ConvertedUnit> orderedUnits = new ArrayList<>(resultUnits);
        Collections.sort(orderedUnits, (a, b) -> Integer.compare(b.mSrcStartPos, a.mSrcStartPos));
        StringBuilder builder = new StringBuilder(convertedString);
        for (CurrencyConverter.ConvertedUnit resultUnit : orderedUnits) {
            // The converted amount and the target unit text are joined with no separator.
            String dest = df.format(resultUnit.mDestAmount);
            // Only the span at the recorded position is replaced; spans are handled from the end
            // so earlier positions stay valid.
            builder.replace(resultUnit.mSrcStartPos, resultUnit.mSrcEndPos, dest + resultUnit.mDestUnit);
        }
        convertedString = builder.toString();

        return convertedString;
    }
}
