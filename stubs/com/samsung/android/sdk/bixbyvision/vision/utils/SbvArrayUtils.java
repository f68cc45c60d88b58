// Stand-in for the vision SDK's array helpers: sorting of camera sizes.
package com.samsung.android.sdk.bixbyvision.vision.utils;

import android.util.Size;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SbvArrayUtils {
    private SbvArrayUtils() {
    }

    /**
     * Sorts by area, largest first for order 0 and smallest first otherwise.
     */
    public static void sortSizeList(List<Size> sizes, final int order) {
        Collections.sort(sizes, new Comparator<Size>() {
            @Override
            public int compare(Size a, Size b) {
                long areaA = (long) a.getWidth() * a.getHeight();
                long areaB = (long) b.getWidth() * b.getHeight();
                return order == 0 ? Long.compare(areaB, areaA) : Long.compare(areaA, areaB);
            }
        });
    }
}
