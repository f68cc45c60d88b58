package com.samsung.android.visionintelligence.lens.lenscard;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The lens card list's layout manager: a linear list in the given orientation, reversed when asked
 * (phone landscape puts the first card at the bottom).
 */
public class LensCardLinearLayoutManager extends LinearLayoutManager {
    public LensCardLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
