/*
 * Formats numeric strings as locale-aware currency or as plain numbers, then strips space
 * characters from both ends. Both formatters use the default locale when none is given and parse
 * the text as a BigDecimal. If parsing fails, they return the input unchanged; otherwise they
 * return the formatted text after trimAllSpacesFrom.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.yandex;

import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class ConvertToLocale {
    private static final String TAG = "ConvertToLocale";

    private ConvertToLocale(){

    }

    public static String Currency(String input, Locale locale){
        return Currency(input, locale, Boolean.FALSE);
    }

    /**
     * Null or empty input returns null here, unlike Number, which returns the input itself.
     */
    public static String Currency(String input, Locale locale, Boolean isCurrencySymbolBlank){
        if(input == null || input.equals("")) {
            Log.e(TAG, "input variable is null");
            return null;

        }
        else
        {
            Log.i(TAG, "src : "+ input);
        }

        if (locale == null) {
            locale = Locale.getDefault();
        }

        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(locale);
        // With the symbol blanked, the locale's spacing next to where the symbol sat is still
        // there. trimAllSpacesFrom removes it when it falls at either end.
        if(isCurrencySymbolBlank){
            DecimalFormat symbolFormat = (DecimalFormat)numberFormat;
            DecimalFormatSymbols symbols = symbolFormat.getDecimalFormatSymbols();
            symbols.setCurrencySymbol("");
            symbolFormat.setDecimalFormatSymbols(symbols);
        }

        try {
            // Commas are removed as grouping separators, so the input must use '.' for decimals.
            // "1,234.5" with Locale.US becomes "$1,234.50", but "1,5" is read as 15.
            BigDecimal price = new BigDecimal(input.replaceAll(",", ""));
            input = numberFormat.format(price);
            return trimAllSpacesFrom(input);
        }

        catch (Exception e) {
            e.printStackTrace();
            return input;
        }
    }

    public static String Number(String input, Locale locale){
        if(input == null || input.equals("")) {
            Log.e(TAG, "input variable is null");
            return input;
        }

        if (locale == null) {
            locale = Locale.getDefault();
        }

        NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);

        try {
            // Commas are not removed here, so "1,000" fails to parse and is returned unchanged.
            BigDecimal price = new BigDecimal(input);
            input = numberFormat.format(price);
            return trimAllSpacesFrom(input);
        }

        catch (Exception e) {
            e.printStackTrace();
            return input;
        }
    }

    /**
     * Strips ASCII space, no-break space (U+00A0), figure space (U+2007) and narrow no-break space
     * (U+202F) from both ends, keeping any inside the text. An empty or all-space string gives "",
     * because the end index never moves below the start index.
     */
    public static String trimAllSpacesFrom(String input){
        int startSpaceSize = 0;
        int endSpaceSize = 0;

        for(startSpaceSize = 0; startSpaceSize < input.length() ; startSpaceSize++) {
            if(input.charAt(startSpaceSize) != ' ' && input.charAt(startSpaceSize) != (char)0x00A0
                    && input.charAt(startSpaceSize) != (char)0x2007
                    && input.charAt(startSpaceSize) != (char)0x202F) {
                break;
            }
        }

        for(endSpaceSize= input.length() - 1; endSpaceSize > startSpaceSize ; endSpaceSize--) {
            if(input.charAt(endSpaceSize) != ' ' && input.charAt(endSpaceSize) != (char)0x00A0
                    && input.charAt(endSpaceSize) != (char)0x2007
                    && input.charAt(endSpaceSize) != (char)0x202F) {
                break;
            }
        }

        return input.substring(startSpaceSize,endSpaceSize+1);
    }
}
