/*
 * Integer codes for the row kinds that BaseTerms renders: link, plain text and clickable span.
 */
package com.samsung.android.visionintelligence.util.terms.common;

public class TermsViewType {
    public static final int MODE_LINK = 0;
    public static final int MODE_TEXT = 1;
    public static final int MODE_CLICKABLE_SPAN = 2;
}
