/*
 * Drives the expandable simple view. When the view is created, expansion is enabled with the
 * simple view height as its collapsed size, and the view starts collapsed. While it expands and
 * when it settles, the side padding and the foreground's outside-touch margins are recomputed from
 * the fragment's progress. setPadding and simpleViewDimension come from SimpleViewInteraction. A
 * configuration change re-enables expansion with the new height and then reapplies the expanded
 * state that was read beforehand.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class SimpleViewInteractionExpandable extends SimpleViewInteraction {
    private static final String TAG = SimpleViewInteractionExpandable.class.getSimpleName();

    /**
     * Moves the foreground's margins with progress, read as a percentage. Side margins shrink
     * linearly: padding 40 at progress 50 gives 40 - 20 = 20, and 0 at progress 100. The top
     * margin is the screen height minus the view's current height, or minus the collapsed height
     * at progress 0; for example, 2000 - 600 = 1400.
     */
    private void setMarginOutsideTouch(BaseSimpleViewFragment baseFragment){
        View mainView = baseFragment.getView();
        // With no view there is nothing to measure, so the margins are left as they are.
        if (mainView == null) {
            return;
        }

        float progress = baseFragment.getProgress();
        int side_margin = getPaddingSide(mainView.getContext());
        int side_margin_new = side_margin - (int)(side_margin * (progress/100));

        Display mDisplay= ((WindowManager) mainView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        mDisplay.getMetrics(metrics);

        float height = metrics.heightPixels;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baseFragment.foreground().getLayoutParams();
        int height_new;

        if (progress != 0) {
           height_new = (int)height - mainView.getHeight();
        } else {
            height_new = (int)height - simpleViewDimension.getSimpleViewHeight(baseFragment.getContext());
        }

        params.setMargins(side_margin_new, height_new,
                side_margin_new, 0);


    }

    public SimpleViewInteractionExpandable(){
    }

    @Override
    public void onProgress(BaseSimpleViewFragment fragment) {
        Log.d(TAG,"onProgress");
        setPadding(fragment);
        setMarginOutsideTouch(fragment);

    }

    @Override
    public void onExpansionFinish(BaseSimpleViewFragment fragment){
        Log.d(TAG,"onExpansionFinish");
        setPadding(fragment);
        setMarginOutsideTouch(fragment);
    }

    @Override
    public void onViewCreated(BaseSimpleViewFragment fragment){
        Log.d(TAG,"onViewCreated");
        setPadding(fragment);
        // The collapsed height comes from the dimension set, and the view then starts collapsed.
        // The background listener returns false, so touches on the background are not consumed by
        // it.
        fragment.enableExpansion(fragment.getContainer().getId(), simpleViewDimension.getSimpleViewHeight(fragment.getContext()), -1);
        fragment.setExpansion(false);
        fragment.setExpansionMode(1);
        fragment.background().setOnTouchListener((v, event) -> false);
    }


    @Override
    public void onConfigurationChanged(BaseSimpleViewFragment fragment){
        Log.d(TAG, "onConfigurationChanged");
        // Read before enableExpansion so that the state from before the change can be reapplied
        // under the new collapsed height.
        boolean needToExpand = fragment.isExpanded();
        fragment.enableExpansion(fragment.getContainer().getId(), simpleViewDimension.getSimpleViewHeight(fragment.getContext()), -1);
        if (needToExpand) {
            fragment.setExpansion(true);
        } else {
            fragment.setExpansion(false);
        }
        setPadding(fragment);
    }

}
