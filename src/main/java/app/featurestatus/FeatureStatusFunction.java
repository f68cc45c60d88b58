/*
 * Adapts a two-argument function call to the static FeatureStatusCache.a call, casting the key to
 * String and the value to Integer.
 */
package app.featurestatus;

import com.samsung.android.sdk.scs.base.feature.FeatureStatusCache;

import java.util.function.BiFunction;

public final class FeatureStatusFunction implements BiFunction {
    @Override
    public final Object apply(Object key, Object value) {
        return FeatureStatusCache.a((String) key, (Integer) value);
    }
}
