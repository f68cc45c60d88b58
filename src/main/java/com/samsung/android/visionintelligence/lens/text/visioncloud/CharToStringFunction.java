/*
 * Converts a boxed Character to its one-character String, so 'a' becomes "a"; any other input
 * fails the cast.
 */
package com.samsung.android.visionintelligence.lens.text.visioncloud;

import java.util.function.Function;

/* Lambda */ public final class CharToStringFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object character) {
        return String.valueOf((Character) character);
    }
}
