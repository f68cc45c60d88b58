/*
 * Maps one input string to a key character by passing the stored key, the stored mode and the
 * input to TokenGenerator.getKeyCharacter. The key and mode are fixed when the object is built,
 * and the input must be a String or the cast fails.
 */
package com.samsung.android.visionintelligence.lens.text.visioncloud;

import java.util.function.Function;

/* Lambda */ public final class TokenFunction implements Function {
    public final String key;

    public final int mode;

    public TokenFunction(String key, int mode) {
        this.key = key;
        this.mode = mode;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        String digit = (String) input;
        String key = this.key;
        return TokenGenerator.getKeyCharacter(mode, key, digit);
    }
}
