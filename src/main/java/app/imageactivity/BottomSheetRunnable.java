/*
 * Runs one of five UI tasks on a viImageActivity, chosen by the kind given at construction. Kind 0
 * shows or hides the gallery button, kind 1 applies the text fragment's default zoom, kind 2
 * switches to mode 65, and kind 3 refreshes zoom on the image, reselect and translation views. Any
 * other kind binds the mode selector view. Each task reads and writes the activity's fields and
 * views directly, so it has to run on the UI thread, as Android view calls require.
 */
package app.imageactivity;

import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;
import com.samsung.android.visionintelligence.lens.text.TextFragment;
import com.samsung.android.visionintelligence.main.image.viImageView;
import com.samsung.android.visionintelligence.main.reselect.ReselectLayout;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;
import com.samsung.android.visionintelligence.viImageActivity;
import app.precondition.PreConditionUtil;


/**
 * Bottom layout, zoom and mode selector runnables for viImageActivity.
 */
public final class BottomSheetRunnable implements Runnable {

    public final int kind;
    public final viImageActivity activity;

    public BottomSheetRunnable(viImageActivity imageActivity, int kind) {
        this.kind = kind;
        this.activity = imageActivity;
    }

    @Override
    public final void run() {
        viImageActivity activity = this.activity;
        // Only case 0 reads visible and visibility; they start as shown and are lowered to GONE
        // when a check fails.
        boolean visible = true;
        int visibility = View.VISIBLE;

        // kind stays fixed for the life of the runnable, so every run of one instance repeats the
        // same task.
        switch(kind){
            case 0:{
                activity.getClass();
                Fragment fragment = UiHelper.findFragmentByTag(activity, "arFragment");
                // With a LensCardFragment, mode 4 without a pending terms agreement keeps the
                // button visible. Otherwise it is visible only while progressLayout is VISIBLE.
                // Without one, it is visible once mode selection is finished.
                if (fragment instanceof LensCardFragment) {
                    if (activity.selectedMode != 4 || PreConditionUtil.isTosAgreeNeeded(activity, 4)) {
                        View findViewById = ((LensCardFragment)fragment).progressLayout;
                        if (findViewById == null || findViewById.getVisibility() != View.VISIBLE) {
                            visible = false;
                        }
                    }
                } else {
                    visible = activity.modeSelectorView.isModeSelectFinished();
                }
                // GONE, so the button also gives up its layout space.
                if (!visible) {
                    visibility = View.GONE;
                }


                viImageActivity.setViewVisibility(visibility, activity.galleryButton);
            break;
            }

            case 1:{
                activity.getClass();
                TextFragment.setDefaultZoom(activity);
            break;
            }

            case 2:{
                // On API level 36 and above, the activity's back-invoked callback is set to false
                // before the mode switch.
                if (Build.VERSION.SDK_INT >= 36) {
                    activity.setOnBackInvokedCallback(false);
                }
                activity.switchMode(65);
            break;
            }

            case 3: {
                // The refresh is skipped with an error log when the activity is finishing or a
                // message with what 1 is queued on uiHandler. The log text names
                // onConfigurationChanged.
                if (activity.isFinishing() || activity.uiHandler.hasMessages(1)) {
                    Log.e("viImageActivity", "onConfigurationChanged(), Application will finish !! ");
                } else {
                    ReselectLayout reselectLayout = activity.reselectLayout;
                    if (reselectLayout != null) {
                        reselectLayout.refreshZoom();
                    }
                    viImageView imageView = activity.imageView;
                    if (imageView != null) {
                        imageView.refreshZoom();
                    }
                    TextFragment.refreshZoom(activity);
                    // The translation GL view is refreshed only when the previous vision mode was
                    // 65 and that view exists. Reselect and image views are each null-checked on
                    // their own.
                    if (activity.previousVisionMode == 65 && activity.translationGlSurfaceView != null) {
                        activity.translationGlSurfaceView.refreshZoom();
                    }
                }
            break;
            }
            default:{
                // The selector view is looked up again from lensLayoutView on each run, replacing
                // any earlier reference. The listener is attached before initMode receives the
                // selected and intent modes.
                activity.modeSelectorView = (ModeSelectorView) activity.lensLayoutView.findViewById(R.id.mode_selector_view);
                activity.modeSelectorView.setModeSelectorListener(activity.modeSelectorListener, activity.intentMode);
                activity.modeSelectorView.initMode(activity.selectedMode, activity.intentMode);
            }
                
        }
    }
}
