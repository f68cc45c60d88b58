/*
 * Turns reselect-arrow callbacks into region updates on the image activity held weakly. The two
 * ROI callbacks divide each edge of the view-space RectF by displayRatio, cast each result to int
 * and hand the four values to roiSelector.setRepresentRoi for the given index; a valid change also
 * makes that index the selected number. onStartReselect first collapses an open lens card, then,
 * for a non-down touch while no result is awaited and the selector is still shown, hides the
 * selector, removes the mode fragments and switches the activity into reselect mode.
 */
package app.imageactivity;

import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;
import com.samsung.android.visionintelligence.main.reselect.ReselectCallback;
import com.samsung.android.visionintelligence.viImageActivity;
import app.layout.BottomSheetHelper;

import java.lang.ref.WeakReference;

/**
 * This is called when ReselectArrow is touched,
 * onStartReselect is called first, onChangedSelectedROI is called next.
 * If not available ROI is selected, onInvalidReselectROI() is called.
 */
public final class ROIChangeListenerForImageActivity implements ReselectCallback {

    /**
     * Each callback casts get() to viImageActivity and uses it directly, so the activity must
     * still be held when a callback arrives.
     */
    public WeakReference activityRef;

    public final void onInvalidReselectROI(int arrowIndex, RectF modified) {
        // A null rectangle is only logged and the region is left as it was.
        if (modified == null) {
            Log.d("ROIChangeListenerForImageActivity", "mOnROIChangeListener : invalidReselectROI " + arrowIndex + ", rect is null");
            return;
        }
        // Conversion example: with displayRatio 2.0, a left edge of 101.0 becomes 50.5 and the int
        // cast truncates it to 50.
        Log.d("ROIChangeListenerForImageActivity", "mOnROIChangeListener : invalidReselectROI " + arrowIndex + ", Modified::" + modified);
        ((viImageActivity) activityRef.get()).roiSelector.setRepresentRoi(arrowIndex, (int) (modified.left / ((viImageActivity) activityRef.get()).displayRatio), (int) (modified.top / ((viImageActivity) activityRef.get()).displayRatio), (int) (modified.right / ((viImageActivity) activityRef.get()).displayRatio), (int) (modified.bottom / ((viImageActivity) activityRef.get()).displayRatio));
    }

    /**
     * Updates the ROI in image coordinates, then marks that index as the selected one.
     */
    public final void onChangedSelectedROI(int index, RectF rectF) {
        // Unlike the invalid case, the rectangle is used without a null check, and the selected
        // number is set after the region so both refer to the same index.
        Log.d("ROIChangeListenerForImageActivity", "mOnROIChangeListener : onChangedSelectedROI " + index + " : " + rectF);
        ((viImageActivity) activityRef.get()).roiSelector.setRepresentRoi(index, (int) (rectF.left / ((viImageActivity) activityRef.get()).displayRatio), (int) (rectF.top / ((viImageActivity) activityRef.get()).displayRatio), (int) (rectF.right / ((viImageActivity) activityRef.get()).displayRatio), (int) (rectF.bottom / ((viImageActivity) activityRef.get()).displayRatio));
        ((viImageActivity) activityRef.get()).roiSelector.number = index;
    }

    public final void onStartReselect(MotionEvent motionEvent, int arrowIndex) {
        Log.d("ROIChangeListenerForImageActivity", "mOnROIChangeListener : onStartReselect " + arrowIndex);
        // 4 is BottomSheetBehavior.STATE_COLLAPSED; a visible card whose helper state is not
        // collapsed gets collapsed before reselection.
        if (BottomSheetHelper.getInstance().isCardVisible() && BottomSheetHelper.getInstance().expansionState != 4) {
            Fragment arFragment = UiHelper.findFragmentByTag((FragmentActivity) activityRef.get(), "arFragment");
            if (arFragment instanceof LensCardFragment) {
                LensCardFragment lensCardFragment = (LensCardFragment) arFragment;
                BottomSheetBehavior behavior = lensCardFragment.bottomSheetBehavior;
                // A card with no behavior is treated as state 0, so setCardExpansionState(4) is
                // still called for it.
                if ((behavior == null ? 0 : behavior.getState()) != 4) {
                    lensCardFragment.setCardExpansionState(4);
                }
            }
        }
        // Action 0 is MotionEvent.ACTION_DOWN, so down events never enter reselect mode;
        // isSelectorHidden is set first, so repeat events skip this block until it is reset.
        if (motionEvent.getAction() != 0 && !((viImageActivity) activityRef.get()).waitingResult && !((viImageActivity) activityRef.get()).isSelectorHidden) {
            ((viImageActivity) activityRef.get()).isSelectorHidden = true;
            ((viImageActivity) activityRef.get()).removeModeFragments();
            ((viImageActivity) activityRef.get()).callOnReselectMode();
        }
    }
}
