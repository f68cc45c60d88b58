/*
 * Builds an int array, indexed by PositionType ordinal, that gives START_FIRST 1, START_SECOND 2
 * and END_FIRST 3, with every other constant left at 0.
 */
package com.google.android.material.oneui.floatingactioncontainer;

/**
 * Switch lookup table for {@link FloatingAware.PositionType} constants.
 */
public abstract class PositionTypeMap {
    public static final int[] $SwitchMap$com$google$android$material$oneui$floatingactioncontainer$FloatingAware$PositionType;

    static {
        int[] ordinals = new int[FloatingAware.PositionType.values().length];
        // A NoSuchFieldError on one constant is caught locally, so the remaining entries are still
        // filled.
        try {
            ordinals[FloatingAware.PositionType.START_FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[FloatingAware.PositionType.START_SECOND.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[FloatingAware.PositionType.END_FIRST.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$google$android$material$oneui$floatingactioncontainer$FloatingAware$PositionType = ordinals;
    }
}
