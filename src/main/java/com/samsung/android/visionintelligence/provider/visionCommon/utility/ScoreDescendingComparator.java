/*
 * Orders String-to-Double map entries by score, highest first, by comparing the second entry's
 * value against the first's. For example, 0.9 sorts before 0.4.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.utility;

import java.util.Comparator;
import java.util.Map;

public final class ScoreDescendingComparator implements Comparator<Map.Entry<String, Double>> {
    @Override
    public int compare(Map.Entry<String, Double> o1, Map.Entry<String, Double> o2) {
        return (o2.getValue()).compareTo(o1.getValue());
    }
}
