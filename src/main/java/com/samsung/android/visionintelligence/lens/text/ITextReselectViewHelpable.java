/*
 * Contract for a reselect view: whether all or none is selected, selecting all, and reading
 * reselected text and its dominant language code.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.util.Pair;

public interface ITextReselectViewHelpable {
    boolean isAllSelected();

    boolean isAllNotSelected();

    void selectAllSelectedPaint();

    String getReselectedTextData();

    Pair<String, Double> getReselectedTextDataDominantLangCode();
}
