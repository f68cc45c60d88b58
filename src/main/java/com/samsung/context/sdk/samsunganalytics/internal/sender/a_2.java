package com.samsung.context.sdk.samsunganalytics.internal.sender;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers of the usage-log sender, merged into one class by the shrinker. a_3 is the shared log sender
 * state; VIapplication clears it when it tears the tracker down (logging not agreed), so the next tracker starts
 * fresh.
 */
public final class a_2 {
    public static volatile Object a_3;

    private a_2() {
    }

    /** The sender's own preferences: the policy (rint, policy_received_date) and the usage counters. */
    public static SharedPreferences o(Context context) {
        return context.getSharedPreferences("analytics_sender", Context.MODE_PRIVATE);
    }

    /** The name of one of the sender's own preference files, such as the stored agreements ("SATerms"). */
    public static String n(String name) {
        return "analytics_" + name;
    }

    /**
     * The shared log sender (a_3) for the given mode and config; the sender that builds itself keeps itself in a_3.
     * Null until one has been built, or after VIapplication cleared it.
     */
    public static Object f(Context context, int mode, Object config) {
        return a_3;
    }
}
