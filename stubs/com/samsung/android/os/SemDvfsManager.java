/*
 * Stand-in for the device maker's com.samsung.android.os.SemDvfsManager (requests for CPU frequency, core count
 * and power hints). A plain device offers no such control: the tables and hints a manager supports come from the
 * setting "sem.dvfs.<name>" (comma-separated numbers; read through com.samsung.android.feature.PlatformValues),
 * and none are set by default. A manager records what it was asked and how long its request holds.
 */
package com.samsung.android.os;

import android.content.Context;
import android.os.SystemClock;

import com.samsung.android.feature.PlatformValues;

public class SemDvfsManager {
    private final String name;
    private final int type;
    private int value;
    private int hint;
    private long heldUntil;

    private SemDvfsManager(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public static SemDvfsManager createInstance(Context context, String name) {
        return new SemDvfsManager(name, 0);
    }

    public static SemDvfsManager createInstance(Context context, String name, int type) {
        return new SemDvfsManager(name, type);
    }

    private int[] table() {
        String value = PlatformValues.lookup("sem.dvfs." + name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        int[] table = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            table[i] = PlatformValues.toInt(parts[i], 0);
        }
        return table;
    }

    public int[] getSupportedFrequency() {
        return table();
    }

    public int[] getSupportedFrequencyForSsrm() {
        return table();
    }

    public void setDvfsValue(int value) {
        this.value = value;
    }

    public boolean checkHintSupported(int hint) {
        int[] table = table();
        if (table != null) {
            for (int supported : table) {
                if (supported == hint) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }

    /** Holds the request for timeoutMs milliseconds. */
    public void acquire(int timeoutMs) {
        heldUntil = SystemClock.uptimeMillis() + timeoutMs;
    }

    public void release() {
        heldUntil = 0;
    }
}
