// Stand-in for the vision SDK's session time profile: when a session's steps started.
package com.samsung.android.sdk.bixbyvision.vision.utils;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

public class SbvSessionTimeProfile {
    private final Map<String, Long> mMarks = new LinkedHashMap<>();

    public synchronized void mark(String step) {
        mMarks.put(step, SystemClock.elapsedRealtime());
    }

    @Override
    public synchronized String toString() {
        return "SbvSessionTimeProfile" + mMarks;
    }
}
