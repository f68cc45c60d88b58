/*
 * Finds numbers in a text and pairs each with the unit named right before or after it. setString
 * must be called before getUnitArray, which scans the stored text for runs of digits, commas and
 * dots and parses each run. For each run it asks findUnitTable for the best unit around it. It
 * keeps only units that have a conversion target for the system country.
 */
package com.samsung.android.visionintelligence.lens.text.currency;

import android.content.Context;

import com.samsung.android.visionintelligence.lens.text.currency.UnitManager.UnitAmount;
import com.samsung.android.visionintelligence.lens.text.currency.UnitManager.UnitAmount.Position;
import com.samsung.android.visionintelligence.lens.text.currency.UnitManager.UnitAmountArray;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextAnalysis {
	private Context mContext = null;
	private String mConvertString = null;
	public static final String ONLY_NUMBER_REGEX = "[0-9,.]+";

	public TextAnalysis(Context context) {
		mContext = context;
	}

	/**
	 * Returns 0 for anything that is not a usable number, so callers treat 0 as no amount. Commas
	 * are dropped as thousands separators before parsing, so "1,234.5" gives 1234.5. "1.2.3" fails
	 * to parse, and the swallowed exception leaves 0.
	 */
	private double convertTextToNumber(String input) {
		double output = 0;
		input = input.replace(" ", "");
		if (input.length() != 0 && !input.equals(",") && !input.equals(".")
				&& input.matches(ONLY_NUMBER_REGEX)) {
			try {
				input = input.replace(",", "");
				output = Double.valueOf(input);
			} catch (Exception e) {

			}
		}
		return output;
	}

	/**
	 * Returns the unit whose first matching expression is longest and copies that match's span
	 * into positionInfo. A later unit must be strictly longer to win a tie, and null comes back
	 * when no unit matched.
	 */
	private Unit findUnitTable(String orgStr, Position front, Position back, ArrayList<Unit> UnitTable, Position positionInfo,
							   String language) {
		int tempMaxCnt = 0;
		Unit tempUnit = null;

		// pick the unit whose matched expression is the longest
		for (Unit idx : UnitTable) {
			Position tempPositionInfo = new Position();
			int matchedLen = idx.getExpressionMatchedLength(mContext, language, orgStr,
					front, back, tempPositionInfo);
			if (matchedLen > tempMaxCnt) {
				tempMaxCnt = matchedLen;
				tempUnit = idx;
				positionInfo.set(tempPositionInfo);
			}
		}
		return tempUnit;
	}

	public UnitAmountArray getUnitArray(ArrayList<Unit> unitTable, String language) {
		UnitAmountArray resultArray = new UnitAmountArray();

		Pattern pattern = Pattern.compile(ONLY_NUMBER_REGEX);
		Matcher matcher = pattern.matcher(mConvertString);
		CountryManager country = CountryManager.getInstance(mContext);

		while (matcher.find()) {
			double amount = convertTextToNumber(matcher.group());
			// Zero and unparsable runs are skipped. The front span covers all text before the
			// number and the back span all text after it, so the unit word may sit on either side.
			if (amount > 0) {
				Position front = new Position(0,matcher.start());
				Position back = new Position(matcher.end(), mConvertString.length());
				Position positionInfo = new Position();

				Unit unit = findUnitTable(mConvertString, front, back, unitTable, positionInfo, language);
				if (unit != null
						&& unit.getConversionTargetUnit(mContext, country.getSystemCountryId()) != null) {
					UnitAmount unitAmount = new UnitAmount(mConvertString, amount, unit);
					unitAmount.setPositionInfo(positionInfo,
							new Position(matcher.start(), matcher.end()));
					resultArray.add(unitAmount);
				}
			}
		}
		return resultArray;
	}

	public void setString(String text) {
		mConvertString = text;
	}
}
