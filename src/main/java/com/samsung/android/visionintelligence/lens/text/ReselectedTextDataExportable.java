package com.samsung.android.visionintelligence.lens.text;

import org.apache.commons.lang3.tuple.Triple;

/**
 * Returns the exported data as one Triple of two strings and a double.
 */
public interface ReselectedTextDataExportable {
    /**
     * Exports the reselected text data.
     */
    Triple<String, String, Double> exportReselectedTextData();
}
