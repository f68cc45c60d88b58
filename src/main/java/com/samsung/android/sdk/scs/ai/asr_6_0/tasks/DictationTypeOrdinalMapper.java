/*
 * Maps a DictationType to its enum ordinal as a boxed Integer; any other argument type throws
 * ClassCastException.
 */
package com.samsung.android.sdk.scs.ai.asr_6_0.tasks;

import com.samsung.android.sdk.scs.ai.asr_6_0.DictationType;

import java.util.function.Function;

public final class DictationTypeOrdinalMapper implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object dictationType) {
        return Integer.valueOf(((DictationType) dictationType).ordinal());
    }
}
