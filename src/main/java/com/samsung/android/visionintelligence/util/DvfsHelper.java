/*
 * Requests a temporary performance hint through SemDvfsManager and releases it later. The static
 * acquireBoost builds the helper's manager lazily from its context, and release acts only once a
 * manager exists.
 */
package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.util.Log;

import com.samsung.android.os.SemDvfsManager;

import java.util.Optional;

/**
 * Utility class to support the DVFS hint
 */
public final class DvfsHelper {
    public Context context;
    public SemDvfsManager dvfsManager;

    public static void acquireBoost(DvfsHelper helper) {
        // Built once and then reused, so context must be set before the first call. If
        // createInstance gives null, the Optional below makes the rest a no-op.
        if (helper.dvfsManager == null) {
            helper.dvfsManager =
                    SemDvfsManager.createInstance(
                            helper.context,
                            "com.sec.android.app.camera");
        }

        Optional.ofNullable(helper.dvfsManager).ifPresent(dvfsManager -> {
            // The hint is set and acquired only when the device reports support for it. Otherwise
            // nothing is held and only a log line is written.
            if (dvfsManager.checkHintSupported(1050)) {
                dvfsManager.setHint(1050);
                dvfsManager.acquire(3000);
                Log.v("DvfsManager", "DVFS acquire : 3000");
            } else {
                Log.v("DvfsManager", "DVFS cannot find hint");
            }
        });
    }

    public final void release() {
        Log.v("DvfsManager", "release");

        if (dvfsManager != null) {
            dvfsManager.release();
        }
    }
}
