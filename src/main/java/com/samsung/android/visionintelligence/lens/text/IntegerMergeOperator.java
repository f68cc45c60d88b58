/*
 * Combines two values by casting both to Integer and delegating to SceneTextUtils.mergeValues; an
 * argument of another type throws ClassCastException.
 */
package com.samsung.android.visionintelligence.lens.text;

import java.util.function.BinaryOperator;

public final class IntegerMergeOperator implements BinaryOperator {
    public IntegerMergeOperator() {
    }

    @Override
    public final Object apply(Object value, Object other) {
        return SceneTextUtils.mergeValues((Integer) value, (Integer) other);
    }
}
