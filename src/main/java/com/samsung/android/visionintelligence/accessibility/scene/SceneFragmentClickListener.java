/*
 * Click listener for the scene preview capture button. It asks the fragment's sceneListener for a
 * description, at most once per 1000 ms, measured against the fragment's lastClickTime. Action 0,
 * set in onCreateView, logs the "9015" event and an extra "1503" event after calling describe. Any
 * other value, such as 1 from onConfigurationChanged, logs only "9015", and does so before calling
 * describe.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

import android.view.View;


public final class SceneFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final SceneDescriberPreviewFragment fragment;

    public SceneFragmentClickListener(SceneDescriberPreviewFragment sceneDescriberPreviewFragment, int action) {
        this.action = action;
        this.fragment = sceneDescriberPreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                long currentTimeMillis = System.currentTimeMillis();
                SceneDescriberPreviewFragment sceneDescriberPreviewFragment = this.fragment;
                // Example: after an accepted tap at t=1000, a tap at t=1500 differs by 500 and is
                // ignored, and one at t=2000 differs by 1000 and is accepted. The new
                // lastClickTime is read from the clock again.
                if (currentTimeMillis - sceneDescriberPreviewFragment.lastClickTime >= 1000) {
                    sceneDescriberPreviewFragment.lastClickTime = System.currentTimeMillis();
                    sceneDescriberPreviewFragment.sceneListener.describe();
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("902", "9015");
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1503", "Scene describer");
                    return;
                }
                return;
            default:
                long currentTimeMillis2 = System.currentTimeMillis();
                SceneDescriberPreviewFragment sceneDescriberPreviewFragment2 = this.fragment;
                if (currentTimeMillis2 - sceneDescriberPreviewFragment2.lastClickTime >= 1000) {
                    sceneDescriberPreviewFragment2.lastClickTime = System.currentTimeMillis();
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("902", "9015");
                    sceneDescriberPreviewFragment2.sceneListener.describe();
                    return;
                }
                return;
        }
    }
}
