/*
 * Builds an array indexed by PositionType ordinal in which START_FIRST maps to 1 and every other
 * constant stays 0. If START_FIRST is missing at run time, the error is caught and all entries
 * stay 0.
 */
package com.google.android.material.oneui.floatingactioncontainer;

/**
 * Switch lookup table for {@link FloatingAware.PositionType} constants.
 */
public abstract class StartFirstPositionMap {
    public static final int[] $SwitchMap$com$google$android$material$oneui$floatingactioncontainer$FloatingAware$PositionType;

    static {
        int[] ordinals = new int[FloatingAware.PositionType.values().length];
        try {
            ordinals[FloatingAware.PositionType.START_FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$google$android$material$oneui$floatingactioncontainer$FloatingAware$PositionType = ordinals;
    }
}
