/*
 * Lists vision modes 8, 81 and 9012, the ones the view-holder factory builds holders for, and logs
 * each membership check against them.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder.shopping;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class VisualShoppingMode {

    public static final List<Integer> map = Arrays.asList(8, 81, 9012);

    private static final String TAG = VisualShoppingMode.class.getSimpleName();

    public static boolean has(int mode) {
        Log.d(TAG, "has: " + mode);
        return map.contains(mode);
    }

}
