/*
 * Describes one measurable unit: its id, its type, its ratio to the type's standard unit, the
 * textual expressions that name it and its conversion targets per country. Expression does the
 * text matching. getExpressionMatchedLength walks the expression table in insertion order and
 * reports the first hit, using getMatchedUnitPosition to locate the word and getValidString for
 * its length. getConversionTargetUnit picks the destination unit for a country.
 */
package com.samsung.android.visionintelligence.lens.text.currency;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.currency.UnitManager.UnitAmount.Position;
import com.samsung.android.visionintelligence.lens.text.currency.country.CountryId;
import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitId;
import com.samsung.android.visionintelligence.lens.text.currency.exchange.UnitType;

import java.util.ArrayList;
import java.util.Locale;

public class Unit {

	/**
	 * Pairs a destination unit with the country it applies to. A null country matches every
	 * country in getConversionTargetUnit.
	 */
	public static class ConversionTargetUnit {
		private UnitId mTargetUnitId = null;
		private CountryId mCountryId = null;

		public ConversionTargetUnit(CountryId country, UnitId unit) {
			mCountryId = country;
			mTargetUnitId = unit;
		}

		public CountryId getCountryId() {
			return mCountryId;
		}

		public UnitId getTargetUnitId() {
			return mTargetUnitId;
		}
	}

	/**
	 * Holds either a localized string resource or a literal prefix and suffix. An mStringId of -1
	 * marks the literal form.
	 */
	public static class Expression {
		private int mStringId = -1;
		private String mPrefix = null;
		private String mSuffix = null;

		public Expression(int strId) {
			mStringId = strId;
		}

		public Expression(String prefix, String suffix) {
			mStringId = -1;
			mPrefix = prefix;
			mSuffix = suffix;
		}

		/**
		 * Returns where prefix begins in source when source ends with it, ignoring case and
		 * trailing spaces, and -1 otherwise. For source "Price $ " and prefix "$", the last
		 * non-space index is 6, so the result is 6 - 1 + 1 = 6.
		 */
		private int getEndMatchIndex(String prefix, String source) {

			if (prefix == null || source == null) {
				return -1;
			}

			// find index of last character except whitespace
			int sourceLength = source.length() - 1;
			while (sourceLength > 0) {
				if (source.charAt(sourceLength) != ' ') {
					break;
				}
				sourceLength--;
			}

			prefix = prefix.toUpperCase().trim();
			source = source.toUpperCase().trim();

			if (source.endsWith(prefix)) {
				return sourceLength - prefix.length() + 1;
			}
			return -1;
		}

		/**
		 * Returns the offset in source where input starts after skipping leading spaces and one
		 * leading minus sign, or -1 if it does not start there. For " usd 5" and "USD", one space
		 * is skipped and the trimmed text starts with "USD". The next character is a space, which
		 * counts as a word end, so 1 comes back.
		 */
		private int getStartMatchIndex(String input, String source) {

			if (input == null || source == null) {
				return -1;
			}

			int inputStartIndex = 0;
			while (inputStartIndex < source.length()) {
				if (source.charAt(inputStartIndex) != ' ') {
					break;
				}
				inputStartIndex++;
			}

			input = input.toUpperCase().trim();
			if (source.startsWith("-")) {
				source = source.substring(1);
				inputStartIndex++;
			}
			source = source.toUpperCase().trim();
			if (source.startsWith(input) && isWordCase(source, input.length())) {
				return inputStartIndex;
			}
			return -1;
		}

		/**
		 * Reads the resource string under a copied configuration whose locale comes from language,
		 * given as "lang" or "lang-COUNTRY". An empty language keeps the current locale.
		 */
		private String getStringByLanguage(Context context, int stringId, String language) {
			Configuration origin = context.getResources().getConfiguration();
			Configuration configuration = new Configuration(origin);
			if (!TextUtils.isEmpty(language)) {
				String[] langCountry = language.split("-");
				if (langCountry.length >= 2) {
					Locale locale = new Locale(langCountry[0], langCountry[1]);
					configuration.setLocale(locale);
				} else {
					Locale locale = new Locale(language);
					configuration.setLocale(locale);
				}
			}
			Context newContext = context.createConfigurationContext(configuration);
			return newContext.getResources().getString(stringId);
		}


		/**
		 * True at or past the end of text, or when the character at idx is a separator. This stops
		 * "USD" from matching inside "USDX".
		 */
		private boolean isWordCase(String text, int idx) {
			boolean result = true;
			if (text.length() <= idx) {
				return result;
			}

			char letter = text.charAt(idx);

			boolean isWordEnd;
			switch (letter) {
			case ' ':
			case '.':
			case ',':
			case '\r':
			case '/':
			case '-' :
				isWordEnd = true;
				break;
			default:
				isWordEnd = false;
				break;
			}
			if (!isWordEnd) {
				Log.d(TAG, "isWordEnd == false : " + letter);
			}
			result = isWordEnd;
			return result;
		}

		/**
		 * Writes the matched word's span in orgString into pos and returns whether anything
		 * matched. Literal expressions try the prefix at the end of the text before the number,
		 * then the suffix at the start of the text after it. When both match, the suffix span
		 * overwrites the prefix span. Resource expressions are matched only as suffixes.
		 */
		public boolean getMatchedUnitPosition(Context context, String language, String orgString, Position front, Position back,
											  Position pos) {
			int front_index = -1;
			int back_index = -1;
			String frontString = orgString.substring(front.mStart, front.mEnd);
			String backString = orgString.substring(back.mStart, back.mEnd);

			if (mStringId == -1) {
				front_index = getEndMatchIndex(mPrefix, frontString);
				if (front_index != -1) {
					pos.mStart = front_index;
					pos.mEnd = front_index + mPrefix.length();
				}
				back_index = getStartMatchIndex(mSuffix, backString);
				if (back_index != -1) {
					pos.mStart = back.mStart + back_index;
					pos.mEnd = back.mStart + mSuffix.length() + back_index;
				}
			} else {
				String currentExpression = getStringByLanguage(context, mStringId, language);
				back_index = getStartMatchIndex(currentExpression, backString);
				if (back_index != -1) {
					pos.mStart = back.mStart + back_index;
					pos.mEnd = back.mStart + currentExpression.length() + back_index;
				}
			}
			if (front_index != -1 || back_index != -1) {
				return true;
			}
			return false;
		}

		/**
		 * Returns the text whose length counts as this expression's match length: the suffix if
		 * present, else the prefix, else the localized string. An expression with both parts
		 * reports the suffix length even when only its prefix matched.
		 */
		public String getValidString(Context context, String language) {
			String wordString = null;
			if (!TextUtils.isEmpty(mSuffix)) {

				wordString = mSuffix;
			} else if (!TextUtils.isEmpty(mPrefix)) {

				wordString = mPrefix;
			} else if (mStringId != -1) {

				wordString = getStringByLanguage(context, mStringId, language);
			}
			return wordString;
		}

		@Override
		public String toString() {
			return "P:" + mPrefix + " S:" + mSuffix + " ID:" + mStringId;
		}
	}

	private UnitId mUnitId = null;
	private UnitType mUnitType = null;
	private Expression mStandardExpression = null;
	private ArrayList<Expression> mExpressionTable = new ArrayList<>();
	private double mRatioToStandardUnit = 0;

	private ArrayList<ConversionTargetUnit> mConversionTargetUnitTable = new ArrayList<>();

	private static final String TAG = Unit.class.getSimpleName();

	public Unit(UnitId unitId, UnitType unitType, double ratio) {
		mUnitId = unitId;
		mUnitType = unitType;
		mRatioToStandardUnit = ratio;
	}

	public void addConversionTargetUnit(ConversionTargetUnit unit) {
		mConversionTargetUnitTable.add(unit);
	}

	/**
	 * At most one expression per unit may be standard; a second one fails the assertion.
	 */
	public void addExpression(Expression expression, boolean isStandard) {
		mExpressionTable.add(expression);
		if (isStandard) {
			Assert.assertCondition(mStandardExpression == null,
					"Standard expression is already defined. Unit=" + mUnitId + " expression=" + expression);
			mStandardExpression = expression;
		}
	}

	public String applyStandardExpression(String inputString) {
		Assert.fail();
		return null;
	}

	/**
	 * Currency units follow the country's currency and fall back to USA_DOLLARS. Other units take
	 * the first entry, in insertion order, whose country is null or equals countryId. An empty
	 * table or no match gives null, and TextAnalysis then drops the unit.
	 */
	public UnitId getConversionTargetUnit(Context context, CountryId countryId) {
		if (getUnitType() == UnitType.CURRENCY) {
			UnitId currencyUnitId = CountryManager.getInstance(context).getCurrencyUnitId(countryId);
			if (currencyUnitId != null) {
				return currencyUnitId;
			} else {
				Log.d(TAG, "currency i_ == null, return default dollars ");
				return UnitId.USA_DOLLARS;
			}

		} else {
			if (mConversionTargetUnitTable.size() == 0) {
				return null;
			}
			for (ConversionTargetUnit idx : mConversionTargetUnitTable) {
				if (idx.getCountryId() == null) {
					return idx.getTargetUnitId();
				}
				if (idx.getCountryId() == countryId) {
					return idx.getTargetUnitId();
				}
			}
			return null;
		}
	}

	/**
	 * Returns the length of the first expression that matches, not the longest, and leaves its
	 * span in pos. 0 means no expression matched, and pos is then left unchanged.
	 */
	public int getExpressionMatchedLength(Context context, String language, String orgString, Position front, Position back,
										  Position pos) {

		for (Expression idx : mExpressionTable) {
			if (idx.getMatchedUnitPosition(context, language, orgString, front, back, pos)) {
				String validString = idx.getValidString(context, language);
				return validString.length();
			}
		}
		return 0;
	}

	public double getRatioToStandardUnit() {
		return mRatioToStandardUnit;
	}

	public String getStandardExpression(Context context, String language) {
		return mStandardExpression.getValidString(context, language);
	}

	public UnitId getUnitId() {
		return mUnitId;
	}

	public UnitType getUnitType() {
		return mUnitType;
	}
}
