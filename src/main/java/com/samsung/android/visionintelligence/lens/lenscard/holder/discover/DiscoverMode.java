/*
 * Holds a fixed list of six vision-mode numbers and answers membership queries against it.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.discover;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class DiscoverMode {
    private static final String TAG = "DiscoverMode";
    public static final List<Integer> map = Arrays.asList(
            256,
            9015,
            9003,
            512,
            9010,
            1000);

    public static boolean has(int key) {
        Log.d(TAG, "has: " + key);
        // The int is boxed, so contains compares by Integer value.
        return map.contains(key);
    }
}
