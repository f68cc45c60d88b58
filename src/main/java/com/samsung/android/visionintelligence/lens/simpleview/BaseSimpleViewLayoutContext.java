/*
 * Chooses a SimpleViewInteraction for full or expandable mode and gives it a dimension object
 * picked by device class and rotation. It then forwards fragment events such as view creation,
 * expansion finish, configuration change and progress to that interaction. setDeviceAndOrientation
 * must run before any forwarding method, because the interaction is null until then and a
 * forwarded call would throw NullPointerException.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.util.Log;
import android.view.Surface;

import com.samsung.android.visionintelligence.display.DisplayInfo;

public class BaseSimpleViewLayoutContext {
    private static final  String TAG = BaseSimpleViewLayoutContext.class.getSimpleName();

    private SimpleViewInteraction simpleViewInteraction;

    public boolean isTablet(Context context) {
        // A null context counts as not a tablet, so the phone dimensions are chosen.
        if(context == null){
            return false;
        }
        return DisplayInfo.isTablet() || DisplayInfo.isUnfoldedFoldable(context);
    }

    public void onVeiwCreated(BaseSimpleViewFragment simpleViewFragment){
        simpleViewInteraction.onViewCreated(simpleViewFragment);
    }

    public void onExpansionFinish(BaseSimpleViewFragment simpleViewFragment){
        simpleViewInteraction.onExpansionFinish(simpleViewFragment);
    }

    public void onConfigurationChanged(BaseSimpleViewFragment simpleViewFragment){
        simpleViewInteraction.onConfigurationChanged(simpleViewFragment);
    }

    public void onProgresss(BaseSimpleViewFragment simpleViewFragment){
        simpleViewInteraction.onProgress(simpleViewFragment);
    }

    public void setDeviceAndOrientation(Context context, BaseSimpleViewFragment.ViewMode mode) {

        Log.d(TAG, "setDeviceAndOrientation");
        if(mode == BaseSimpleViewFragment.ViewMode.FULL) {
            // full mode
            Log.d(TAG, "full");
            // The interaction is created only on the first call. A later call with a different
            // mode keeps the first interaction and only replaces its dimension.
            if (simpleViewInteraction == null) {
                simpleViewInteraction = new SimpleViewInteractionFull();
            }
        } else {
            // expandable mode
            Log.d(TAG, "expandable");
            if (simpleViewInteraction == null) {
                simpleViewInteraction = new SimpleViewInteractionExpandable();
            }
        }

        if (isTablet(context)) {
            // Rotation 0 or 180 counts as portrait and anything else as landscape. For example, a
            // phone at ROTATION_90 gets PhoneSimpleViewDimensionLandscape.
            if (DisplayInfo.getDeviceOrientation(context) == Surface.ROTATION_0 ||
                        DisplayInfo.getDeviceOrientation(context) == Surface.ROTATION_180) {
                Log.d(TAG, "TabletSimpleViewDimensionPortrait");
                simpleViewInteraction.setDimension(new TabletSimpleViewDimensionPortrait());
            } else {
                // tablet
                Log.d(TAG, "TabletSimpleViewDimensionLandscape");
                simpleViewInteraction.setDimension(new TabletSimpleViewDimensionLandscape());
            }
        } else {
            if (DisplayInfo.getDeviceOrientation(context) == Surface.ROTATION_0 ||
                        DisplayInfo.getDeviceOrientation(context) == Surface.ROTATION_180) {
                // phone
                Log.d(TAG, "PhoneSimpleViewDimensionPortrait");
                simpleViewInteraction.setDimension(new PhoneSimpleViewDimensionPortrait());
            } else {
                // phone
                Log.d(TAG, "PhoneSimpleViewDimensionLandscape");
                simpleViewInteraction.setDimension(new PhoneSimpleViewDimensionLandscape());
            }
        }
    }

}
