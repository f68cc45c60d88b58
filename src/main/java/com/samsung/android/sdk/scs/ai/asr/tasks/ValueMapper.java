/*
 * Maps a value to an Integer by a kind fixed at construction: kind 0 gives a DictationType's
 * ordinal, kind 1 an InputStream's hash code, and any other kind a String's length.
 */
package com.samsung.android.sdk.scs.ai.asr.tasks;

import com.samsung.android.sdk.scs.ai.asr.DictationType;

import java.io.InputStream;
import java.util.function.Function;

public final class ValueMapper implements Function {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(((DictationType) value).ordinal());
            case 1:
                return Integer.valueOf(((InputStream) value).hashCode());
            default:
                // For example, "hello" under kind 2 maps to 5.
                return Integer.valueOf(((String) value).length());
        }
    }
}
