/*
 * Extracts a value from its input by selector. Case 0 parses an HTML string with Html.fromHtml and
 * returns the plain text without markup. Case 1 returns a SelectableWord's word index, case 2 a
 * map entry's key cast to String, and any other value the entry's value cast to Integer.
 */
package com.samsung.android.visionintelligence.lens.text;

import java.util.Map;
import java.util.function.Function;

public final class ValueExtractFunction implements Function {
    public final int selector;

    public ValueExtractFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object input) {
        switch (selector) {
            case 0: {
                return android.text.Html.fromHtml((String) input).toString();
            }
            case 1: {
                return ((SelectableWord) input).getWordIndex();
            }
            case 2: {
                return (String) ((Map.Entry) input).getKey();
            }
            default: {
                return (Integer) ((Map.Entry) input).getValue();
            }
        }
    }
}
