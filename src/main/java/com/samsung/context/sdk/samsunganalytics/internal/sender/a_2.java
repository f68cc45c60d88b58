package com.samsung.context.sdk.samsunganalytics.internal.sender;

/**
 * Static helpers of the usage-log sender, merged into one class by the shrinker. a_3 is the shared log sender
 * state; VIapplication clears it when it tears the tracker down (logging not agreed), so the next tracker starts
 * fresh.
 */
public final class a_2 {
    public static volatile Object a_3;

    private a_2() {
    }
}
