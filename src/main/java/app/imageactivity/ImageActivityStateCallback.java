/*
 * Answers a Bixby app-state request by collecting the activity's intent mode, selected mode and
 * lens mode list, plus the name of the mode on the simple view's current page, and handing them
 * all to WelnetixVisionActionHandler.buildContextJson. The page mode is read only when the simple
 * view fragment exists and ScreenUiUtils.enabled is set.
 */
package app.imageactivity;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import welnetix.WelnetixVisionActionHandler;
import app.mode.BaseMode;

import com.samsung.android.sdk.bixby2.state.StateHandler;
import com.samsung.android.visionintelligence.lens.simpleview.LensSimpleViewFragment;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.viImageActivity;

public final class ImageActivityStateCallback extends StateHandler.Callback {

    public final viImageActivity activity;

    public ImageActivityStateCallback(viImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public String onAppStateRequested() {
        Log.d("viImageActivity", "onAppStateRequested");
        viImageActivity imageActivity = this.activity;
        viImageActivity root = imageActivity.activityContext;
        int mode = imageActivity.intentMode;
        int selectedMode = imageActivity.selectedMode;

        // The empty string is what gets passed on when there is no simple view fragment or
        // ScreenUiUtils.enabled is false.
        String lensState = "";
        LensSimpleViewFragment simpleView = imageActivity.simpleViewFragment;
        if (simpleView != null && ScreenUiUtils.enabled) {
            ViewPager viewPager = simpleView.viewPager;
            int currentMode;
            if (viewPager != null && simpleView.pagerAdapter != null) {
                int currentItem = viewPager.getCurrentItem();
                // The pager's current index picks the BaseMode from the adapter's item list, so
                // the index must be in range for that list.
                currentMode = ((BaseMode) simpleView.pagerAdapter.items.get(currentItem)).getVisionMode();
                androidx.activity.StringLogHelpers.logDebug(currentMode, "getCurrentMode: ", "f");
            } else {
                // With no pager or adapter, mode 0 is still converted to a string, so lensState is
                // never left empty on this path.
                currentMode = 0;
            }

            lensState = com.samsung.android.visionintelligence.define.viConstant.getStringOfMode(currentMode);
        }
        return WelnetixVisionActionHandler.buildContextJson(root, mode, selectedMode, lensState, imageActivity.lensModeList);
    }
}
