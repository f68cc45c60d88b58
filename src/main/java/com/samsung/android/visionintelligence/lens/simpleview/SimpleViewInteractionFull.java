/*
 * Runs the simple view in full mode: it expands as soon as its view is created and turns expansion
 * off once the expansion finishes, so the view stays expanded. The unfoldable field keeps the last
 * fold state, so a configuration change re-expands only when that state flips or the orientation
 * reads 0.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.util.Log;

import com.samsung.android.visionintelligence.display.DisplayInfo;

public class SimpleViewInteractionFull extends SimpleViewInteraction {
    private static final String TAG = SimpleViewInteractionFull.class.getSimpleName();

    /**
     * Set from the unfolded state in onViewCreated, then from the unfolded state on each
     * configuration change.
     */
    private boolean unfoldable;

    @Override
    public void onViewCreated(BaseSimpleViewFragment fragment) {
        //Expand simpleview in FULL mode
        fragment.enableExpansion(fragment.getContainer().getId(), -1, -1);
        fragment.setExpansion(true);
        unfoldable = DisplayInfo.isUnfoldedFoldable(fragment.getContext());

    }

    @Override
    public void onProgress(BaseSimpleViewFragment fragment) {
        setPadding(fragment);
    }

    @Override
    public void onExpansionFinish(BaseSimpleViewFragment fragment) {
        setPadding(fragment);
        //Disable Expansion in FULL mode
        fragment.disableExpansion();
    }

    @Override
    public void onConfigurationChanged(BaseSimpleViewFragment fragment) {
        Log.d(TAG, "FULL mode");
        boolean hasChanged = DisplayInfo.isUnfoldedFoldable(fragment.getContext());

        int getOrientation = DisplayInfo.getDeviceOrientation(fragment.getContext());
        // Unfolding a folded device, for example, makes the two states differ and triggers the
        // re-expansion. The stored state is updated in either case.
        if (unfoldable != hasChanged || getOrientation == 0) {
            fragment.enableExpansion(fragment.getContainer().getId(), -1, -1);
            fragment.setExpansion(true);
        }
        unfoldable = hasChanged;
    }
}
