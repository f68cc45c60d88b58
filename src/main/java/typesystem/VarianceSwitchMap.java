/*
 * Maps each Variance ordinal to a small switch label: INVARIANT to 1, IN_VARIANCE to 2,
 * OUT_VARIANCE to 3. Every other slot stays 0.
 */
package typesystem;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class VarianceSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance;

    static {
        int[] map = new int[Variance.values().length];
        // Each NoSuchFieldError catch lets the class still load when that constant is absent at
        // runtime, and that constant's slot stays 0.
        try {
            map[Variance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[Variance.IN_VARIANCE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[Variance.OUT_VARIANCE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance = map;
    }
}
