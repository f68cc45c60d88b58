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
}
