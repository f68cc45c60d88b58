/*
 * Holds one shared table of units loaded from XML resources and uses it to find amounts with units
 * in text and to convert amounts between units. The constructor builds the table through
 * loadUnitTableFromXml. parseAmountAndUnits hands the text to a new TextAnalysis. convertUnit
 * looks units up by id and applies a ratio, a temperature formula or an exchange rate. The context
 * is held weakly, so parsing returns null and conversion returns 0 once the context is gone.
 */
package com.samsung.android.visionintelligence.lens.text.currency;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.text.ExchangeController;
import com.samsung.android.visionintelligence.lens.text.currency.country.CountryId;
import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;
import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UnitManager {
	private final WeakReference<Context> mContextRef;
	/**
	 * Created by the first getInstance call with that caller's context; contexts passed in later
	 * calls are ignored.
	 */
	private static UnitManager sInstance = null;
	private ArrayList<Unit> mUnitTable = null;

	private static final String TAG = UnitManager.class.getSimpleName();
	private static final int INVALID_VALUE = -1;
	private static final int INVALID_ID = -1;

	/**
	 * Holds one number found in mOrgString, the unit matched next to it and the spans of both
	 * words.
	 */
	public static class UnitAmount {

		private String mOrgString = null;
		private Unit mUnit = null;
		private double mAmount = 0;
		private Position mUnitWord;
		private Position mNumberWord;


		/**
		 * A half-open character span [mStart, mEnd), as used with substring. -1 in both fields
		 * means no span was set.
		 */
		public static class Position {
			public Position() {
				mStart = -1;
				mEnd = -1;
			}

			public Position(int s, int e) {
				mStart = s;
				mEnd = e;
			}

			public void set(Position newPos) {
				mStart = newPos.mStart;
				mEnd = newPos.mEnd;
			}

			public int mStart;
			public int mEnd;
		}

		public UnitAmount(String orgString, double amount, Unit unit) {
			mOrgString = orgString;
			mAmount = amount;
			mUnit = unit;
		}

		public double getAmount() {
			return mAmount;
		}

		/**
		 * Returns the smallest span covering both the unit word and the number, or null when
		 * neither is set. For "$120", the unit span (0,1) and the number span (1,4) give (0,4).
		 */
		public Position getConcatenatedPositionInfo() {
			if (mUnitWord == null && mNumberWord == null) {
				return null;
			}
			Position concat = new Position(Integer.MAX_VALUE, Integer.MIN_VALUE);
			if (mUnitWord != null) {
				concat.mStart = Math.min(concat.mStart, mUnitWord.mStart);
				concat.mEnd = Math.max(concat.mEnd, mUnitWord.mEnd);
			}
			if (mNumberWord != null) {
				concat.mStart = Math.min(concat.mStart, mNumberWord.mStart);
				concat.mEnd = Math.max(concat.mEnd, mNumberWord.mEnd);
			}
			return concat;
		}

		public String getOrgString() {
			return mOrgString;
		}

		/**
		 * Requires setPositionInfo to have been called with a unit span.
		 */
		public String getOrgUnitString() {
			return mOrgString.substring(mUnitWord.mStart, mUnitWord.mEnd);
		}

		public Unit getUnit() {
			return mUnit;
		}

		public void setPositionInfo(Position unitPos, Position numberPos) {
			mUnitWord = unitPos;
			mNumberWord = numberPos;
		}
	}

	public static class UnitAmountArray extends ArrayList<UnitAmount> {
	}

	private UnitManager(Context context) {
		mContextRef = new WeakReference<>(context);
		mUnitTable = loadUnitTableFromXml(context);
	}

	/**
	 * Handles a conversion tag by attaching a target unit to its source unit. The source unit must
	 * already be in the table, so its unit tag must come earlier in the XML.
	 */
	private void addConversionTargetUnit(XmlResourceParser parser, ArrayList<Unit> unitTable) {
		String srcUnitId = parser.getAttributeValue(null, "source_unit");
		String targetUnitId = parser.getAttributeValue(null, "target_unit");
		String countryStr = parser.getAttributeValue(null, "country");
		UnitId srcUnitID = UnitId.getUnitId(srcUnitId);
		UnitId targetUnitID = UnitId.getUnitId(targetUnitId);
		CountryId coutnry = CountryId.getCountryId(countryStr);
		Unit.ConversionTargetUnit conversionTarget = new Unit.ConversionTargetUnit(coutnry, targetUnitID);

		Unit unit = getUnit(unitTable, srcUnitID);
		if (unit != null) {
			unit.addConversionTargetUnit(conversionTarget);
		}
	}

	/**
	 * Only CURRENCY is mapped to an XML resource; other types get no parser and add nothing. Tags
	 * are read in document order, so each expression and conversion tag must follow the unit tag
	 * it refers to. An IO or parse error stops reading and keeps the units loaded so far, and the
	 * parser is closed either way.
	 */
	private void addUnitList(Context context, ArrayList<Unit> unitTable, UnitType unitType) {

		XmlResourceParser parser;
		switch (unitType.name()) {
			case "CURRENCY":
				parser = context.getResources().getXml(R.xml.currency);
				break;
			default:
				parser = null;
				break;
		}
		if (parser != null) {
			try {
				for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
						.next()) {
					switch (eventType) {
						case XmlPullParser.START_TAG: {
							String name = parser.getName();
							if ("unit".equals(name)) {
								Unit unit = createUnit(parser, unitType);
								if (unit != null) {
									unitTable.add(unit);
								}
							} else if ("expression".equals(name)) {
								String id = parser.getAttributeValue(null, "unit_id");
								UnitId unit_id = UnitId.getUnitId(id);
								Unit unit = getUnit(unitTable, unit_id);

								Unit.Expression expression = createExpression(context, parser);

								String standard = parser.getAttributeValue(null, "standard");
								boolean isStandard = "true".equals(standard);
								if (unit != null && expression != null) {
									unit.addExpression(expression, isStandard);
								}
							} else if ("conversion".equals(name)) {
								addConversionTargetUnit(parser, unitTable);
							}
						}
						break;
						case XmlPullParser.END_TAG:
							break;
					}
				}

			} catch (IOException | XmlPullParserException e) {
			} finally {
				parser.close();
			}
		}
	}

	/**
	 * Celsius to Fahrenheit uses C * 1.8 + 32, so 100 gives 212; the reverse uses (F - 32) / 1.8,
	 * so 212 gives 100. Any other pair fails the assertion and yields 0.
	 */
	private double convertTemperature(Unit srcUnit, Unit destUnit, double amount) {
		double convertedAmount = 0;
		if (srcUnit.getUnitId() == UnitId.CELSIUS && destUnit.getUnitId() == UnitId.FAHRENHEIT) {
			convertedAmount = amount * 1.8 + 32;
		} else if (srcUnit.getUnitId() == UnitId.FAHRENHEIT && destUnit.getUnitId() == UnitId.CELSIUS) {
			convertedAmount = (amount - 32) / 1.8;
		} else {
			Log.e(TAG, "Fail : convertTemperature Has occurred");
			Assert.fail();
		}
		return convertedAmount;
	}

	/**
	 * A string_id that names an existing string resource wins. Otherwise, including when that name
	 * is not found, the literal prefix and suffix attributes are used.
	 */
	private Unit.Expression createExpression(Context context, XmlResourceParser parser) {
		String stringId = parser.getAttributeValue(null, "string_id");
		String prefix = parser.getAttributeValue(null, "prefix");
		String suffix = parser.getAttributeValue(null, "suffix");

		int resource = INVALID_ID;
		if (!TextUtils.isEmpty(stringId)) {
			resource = getStringResourceByName(context, stringId);
		}
		if (resource != INVALID_ID) {
			return new Unit.Expression(resource);
		} else {
			return new Unit.Expression(prefix, suffix);
		}
	}

	private UnitAmountArray createParsedAmountArray(String orgString, String language) {
		if (mContextRef == null || mContextRef.get() == null) {
			Log.d(TAG, "createParsedAmountArray fail : mContextRef null or mContextRef.get() is null");
			return null;
		}

		// A new analyzer is built for each call, and setString has to run before getUnitArray.
		TextAnalysis analysis = new TextAnalysis(mContextRef.get());
		analysis.setString(orgString);
		UnitAmountArray unitArray = analysis.getUnitArray(mUnitTable, language);
		return unitArray;
	}

	/**
	 * Currency units carry their exchange code. Other types read the type and ratio attributes and
	 * build a plain Unit.
	 */
	private Unit createUnit(XmlResourceParser parser, UnitType unitType) {
		String id = parser.getAttributeValue(null, "id");
		String code = parser.getAttributeValue(null, "code");
		UnitId unit_id = UnitId.getUnitId(id);

		if (unitType == UnitType.CURRENCY) {
			return new CurrencyUnit(unit_id, code);
		} else {
			String type = parser.getAttributeValue(null, "type");
			UnitType unit_type = UnitType.valueOf(type);

			String ratio = parser.getAttributeValue(null, "ratio");
			Double ratio_value = Double.valueOf(ratio);
			return new Unit(unit_id, unit_type, ratio_value);
		}
	}

	public static UnitManager getInstance(Context handle) {
		if (sInstance == null) {
			sInstance = new UnitManager(handle);
		}
		return sInstance;
	}

	private int getStringResourceByName(Context context, String aString) {

		Log.d(TAG, "getStringResourceByName : " + aString);
		String packageName = context.getPackageName();
		// getIdentifier returns 0 when no string resource has that name, and this method maps 0 to
		// INVALID_ID.
		int resId = context.getResources().getIdentifier(aString, "string", packageName);
		if (resId == 0) {
			return INVALID_ID;
		} else {
			return resId;
		}
	}

	/**
	 * Finds a unit by id identity in the table being loaded. An unknown id fails the assertion and
	 * returns null, which the callers check.
	 */
	private Unit getUnit(ArrayList<Unit> unitTable, UnitId unitId) {
		for (Unit idx : unitTable) {
			if (idx.getUnitId() == unitId) {
				return idx;
			}
		}
		Assert.fail("Should not reach here. UnitId=" + unitId.name());
		return null;
	}

	private ArrayList<Unit> loadUnitTableFromXml(Context context) {
		ArrayList<Unit> unitTable = new ArrayList<>();

		// load unit table from XML
		UnitType[] list = UnitType.values();

		// Every UnitType is offered to addUnitList in declaration order.
		for (int i = 0; i < list.length; i++) {
			addUnitList(context, unitTable, list[i]);
		}
		return unitTable;
	}

	/**
	 * Returns 0 when the context is gone, when either id is null or when both ids are equal, so 0
	 * also serves as the failure result. Unit lookups go through the shared instance.
	 */
	public double convertUnit(UnitId srcUnitId, double amount, UnitId destUnitId) {
		if (mContextRef == null || mContextRef.get() == null) {
			Log.d(TAG, "convertUnit fail : mContextRef null or mContextRef.get() is null");
			return 0;
		}

		if (srcUnitId == null || destUnitId == null) {
			Log.d(TAG, "conver fail : srcUnitId : " + srcUnitId + " / destUnitId : " + destUnitId);
			return 0;
		}

		if (srcUnitId == destUnitId) {
			Log.d(TAG, "conver fail : srcUnit / destUnit same I_ : " + srcUnitId);
			return 0;
		}

		double convertedAmount = 0;
		UnitManager unitManager = UnitManager.getInstance(mContextRef.get());
		Unit srcUnit = unitManager.getUnit(srcUnitId);
		Unit destUnit = unitManager.getUnit(destUnitId);
		if (srcUnit == null || destUnit == null) {
			return convertedAmount;
		} else {
			switch (srcUnit.getUnitType()) {
				case AREA:
				case VOLUME:
				case WEIGHT:
				case SPEED:
				case LENGTH:
					// Linear types convert through the standard unit. With a source ratio of 1000
					// and a destination ratio of 1, an amount of 2 becomes 2 * 1000 / 1 = 2000.
					convertedAmount = amount * srcUnit.getRatioToStandardUnit() / destUnit.getRatioToStandardUnit();
					break;
				case TEMPERATURE:
					convertedAmount = convertTemperature(srcUnit, destUnit, amount);
					break;
				case CURRENCY:
					if (srcUnit instanceof CurrencyUnit && destUnit instanceof CurrencyUnit) {
						// The rate from ExchangeController is applied as a plain multiplier.
						double exchangeRatio = ExchangeController.getInstance(mContextRef.get()).getExchangeRatio(srcUnitId, destUnitId);
						convertedAmount = amount * exchangeRatio;
					} else {
						Log.e(TAG,
								"CURRENCY failed : srcUnit " + srcUnit + " /  destUnit : " + srcUnit);
						Assert.fail();
					}
					break;
			}

		}
		return convertedAmount;
	}

	/**
	 * Returns the first currency unit whose exchange code equals exchangeCode, or null if none
	 * does.
	 */
	public UnitId getCurrencyUnitId(String exchangeCode) {
		for (Unit unit : mUnitTable) {
			if (unit instanceof CurrencyUnit) {
				if (exchangeCode.equals(((CurrencyUnit) unit).getExchangeCode())) {
					return unit.getUnitId();
				}
			}
		}
		return null;
	}

	/**
	 * Does the same lookup as the loading helper, but over the loaded table. An unknown id fails
	 * the assertion and returns null.
	 */
	public Unit getUnit(UnitId unitId) {
		for (Unit idx : mUnitTable) {
			if (idx.getUnitId() == unitId) {
				return idx;
			}
		}
		Assert.fail("Should not reach here. UnitId=" + unitId.name());
		return null;
	}

	/**
	 * Returns null when the context is no longer available.
	 */
	public UnitAmountArray parseAmountAndUnits(String query, String myLanguage) {
		return createParsedAmountArray(query, myLanguage);
	}
}
