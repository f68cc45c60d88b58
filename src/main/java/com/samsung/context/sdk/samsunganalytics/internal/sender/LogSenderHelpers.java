package com.samsung.context.sdk.samsunganalytics.internal.sender;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers of the usage-log sender, merged into one class by the shrinker. sharedSender is the shared log sender
 * state; VIapplication clears it when it tears the tracker down (logging not agreed), so the next tracker starts
 * fresh.
 */
public final class LogSenderHelpers {
    public static volatile Object sharedSender;

    private LogSenderHelpers() {
    }

    /** The sender's own preferences: the policy (rint, policy_received_date) and the usage counters. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("analytics_sender", Context.MODE_PRIVATE);
    }

    /** The name of one of the sender's own preference files, such as the stored agreements ("SATerms"). */
    public static String preferenceName(String name) {
        return "analytics_" + name;
    }

    /**
     * The shared log sender (sharedSender) for the given mode and config; the sender that builds itself keeps itself in sharedSender.
     * Null until one has been built, or after VIapplication cleared it.
     */
    public static Object getSharedSender(Context context, int mode, Object config) {
        return sharedSender;
    }
}
