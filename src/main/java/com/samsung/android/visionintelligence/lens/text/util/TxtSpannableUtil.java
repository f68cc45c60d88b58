/*
 * Highlights search words inside a row of text. getSpannableString splits the query on spaces and
 * puts a coloured ForegroundColorSpan over each occurrence of each word in the row. Before each
 * search, getPrefixCharForSpan may widen the word to whole character clusters when the word holds
 * Indic, Thai, Khmer, Myanmar, Lao or surrogate characters. It does this by measuring glyph
 * advances with a TextPaint and by following halant joins. The small range predicates feed that
 * check.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.util.StringTokenizer;

public class TxtSpannableUtil {
    private static final String TAG = TxtSpannableUtil.class.getSimpleName();
    public static final String NUM_COLOR_FOREGROUNDCOLORSPAN = "#4297ff";

    /**
     * Returns the source characters that cover the first case-insensitive match of prefix, widened
     * so the match does not split a cluster. It returns null when the source is empty, the prefix
     * is null, the prefix has no combined-script character, or there is no match.
     */
    private static char[] getPrefixCharForSpan(TextPaint textPaint, CharSequence charsource, char[] prefix) {
        int len = charsource.length();
        if (len == 0 || prefix == null) {
            return null;
        }

        int i = 0;
        float[] widths = new float[len];
        char[] srcChars = new char[len];
        // i stops at the first combined-script character, and that character picks the halant
        // rules or the zero-width rules below.
        while (i < prefix.length && !isCombinedCode(prefix[i])) {
            i++;
        }
        if (i == prefix.length) {
            return null;
        }

        int pos = indexOfWordPrefix(charsource, prefix);

        if (pos < 0 || pos >= len) {
            return null;
        }

        TextUtils.getChars(charsource, 0, len, srcChars, 0);
        textPaint.getTextRunAdvances(srcChars, 0, len, 0, len, false, widths, 0);
        int offset = pos;
        int start;
        if (isIndianChar(prefix[i])) {
            // adjust offset if sub string contains combined character
            offset = pos;
            // Each step skips a consonant and its halant. For example, with chars C1, halant, C2
            // and the match at C2 (pos 2), offset moves to 0 and the span starts at C1.
            while ((offset > 0) && isHalant(srcChars[offset - 1])) {
                offset -= 2;
            }
            // A halant at index 0 makes offset reach -1, and then no widened text is returned.
            if (offset < 0) {
                return null;
            }
            start = offset;
            // the end is counted from the match itself
            offset = pos;
        } else {
            // adjust offset if sub string contains combined character
            offset = pos;
            // A match that starts on zero-width marks moves back to their base character. For
            // example, widths 8, 0, 0 with pos 2 end at offset 0.
            while (offset > 0 && widths[offset] == 0) {
                offset--;
            }
            start = offset;
            // the end is counted from the match itself
            offset = pos;
        }

        // find continuous halant chars
        int end = offset + prefix.length;
        // The end takes in trailing zero-width marks. When the last taken character is a halant,
        // the end also takes the character that follows it.
        while (end < len && (widths[end] == 0 || isHalant(srcChars[end - 1]))) {
            end++;
        }
        int resultLen = end - start;
        char[] result = new char[resultLen];

        for (i = 0; i < resultLen; i++) {
            result[i] = srcChars[start + i];
        }
        return result;
    }

    /**
     * An empty or all-space searchText produces no spans.
     */
    public static SpannableString getSpannableString(String rowText, String searchText) {
        int position;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        SpannableString spannableString = new SpannableString(rowText);
        StringTokenizer tokenizer = new StringTokenizer(searchText, " ");

        ForegroundColorSpan[] spans = spannableString.getSpans(0, spannableString.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : spans) {
            spannableString.removeSpan(span);
        }

        while (tokenizer.hasMoreTokens()) {
            int repeatedOffset = 0;
            String token = tokenizer.nextToken();
            int tokenLen;
            String remainStr = rowText;
            do {
                try {
                    char[] chars;
                    // A widened result replaces token, and this replacement is kept for later
                    // matches of the same word. Any exception is logged and the token stays as it
                    // was.
                    if ((chars = getPrefixCharForSpan(textPaint, remainStr, token.toCharArray())) != null) {
                        token = new String(chars);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getSearchKeywordColorSpan:" + e.getMessage());
                }
                // The lowercase search is used only when lowercasing keeps the length, so indices
                // found in the lowered copy still fit the original. Otherwise the search is case
                // sensitive.
                if (remainStr.length() == remainStr.toLowerCase().length()) {
                    position = remainStr.toLowerCase().indexOf(token.toLowerCase());
                } else {
                    position = remainStr.indexOf(token);
                }
                tokenLen = token.length();
                int queryStartPosition = tokenLen + position;
                if (position < 0) {
                    break;
                }
                ForegroundColorSpan searchForegroundColorSpan = new ForegroundColorSpan(Color.parseColor(NUM_COLOR_FOREGROUNDCOLORSPAN));
                // repeatedOffset maps remainStr indices back to rowText. For example, rowText
                // "abcabc" and token "bc" give spans 1 to 3 and 4 to 6, with repeatedOffset 3 and
                // then 6.
                spannableString.setSpan(searchForegroundColorSpan, position + repeatedOffset, queryStartPosition + repeatedOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The loop stops once 200 or more characters have been consumed. If the
                // case-insensitive contains test passes but the case-sensitive search misses, the
                // position check ends the loop.
                repeatedOffset += queryStartPosition;
                remainStr = remainStr.substring(queryStartPosition);
            } while (remainStr.toLowerCase().contains(token.toLowerCase()) && repeatedOffset < 200);
        }
        return spannableString;
    }

    /**
     * Checks if the BMP code point indicates the range of combined script.
     */
    private static boolean isCombinedCode(char ch) {
        return Character.isSurrogate(ch) || isIndianChar(ch) || isThaiChar(ch) || isKhmerChar(ch) ||
                isMyanmarChar(ch) || isLaoChar(ch);
    }

    /**
     * Compares characters through Character.toUpperCase at any index, so text "xAbc" with prefix
     * "ab" gives 1. It returns -1 when there is no match.
     */
    private static int indexOfWordPrefix(CharSequence text, char[] prefix) {
        final int textLength = text.length();
        final int prefixLength = prefix.length;
        // Empty string paths are short-circuit here.
        if (prefixLength == 0 || textLength < prefixLength) {
            return -1;
        }

        for (int i = 0; i < textLength; ++i) {
            if (i + prefixLength > textLength) {
                return -1;
            }

            int j = 0;
            for (; j < prefixLength && Character.toUpperCase(text.charAt(i + j)) == Character.toUpperCase(prefix[j]); ++j) {
            }

            if (j == prefixLength) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Range of the Indic script blocks (Devanagari through Sinhala).
     */
    private static boolean isIndianChar(char ch) {
        return ch >= '\u0900' && ch < '\u0dff';
    }

    /**
     * Thai Unicode character range.
     */
    private static boolean isThaiChar(char ch) {
        return ch >= '\u0e01' && ch < '\u0e5b';
    }

    private static boolean isKhmerChar(char ch) {
        return ch >= '\u1780' && ch <= '\u17f9';
    }

    private static boolean isMyanmarChar(char ch) {
        return ch >= '\u1000' && ch <= '\u1097';
    }

    private static boolean isLaoChar(char ch) {
        return (ch >= '\u0e81' && ch <= '\u0edd'/*Lao */) ||
                (ch >= '\ue001' && ch <= '\ue018'/*Lao Additional but not in Unicode*/);
    }

    private static boolean isHalant(char ch) {
        // 0x94d (Devanagari_Sign_Virama), 0x09cd (Bengali_Sign_Virama),
        // 0x0ACD (Gujarati_Sign_Virama), 0x0C4D (Telugu_Sign_Virama),
        // 0x0CCD (Kannada_Sign_Virama), 0x0B4D (Oriya_Sign_Virama),
        // 0x0DCA (Sinhala_Sign_Virama),
        return ch == 0x0ACD || ch == 0x0DCA || ch == 0x0CCD ||
                ch == 0x0B4D || ch == 0x0C4D || ch == 0x0094D ||
                ch == 0x0D4D || ch == 0x0BCD || ch == 0x09cd ||
                ch == 0x0a4d;
    }
}
