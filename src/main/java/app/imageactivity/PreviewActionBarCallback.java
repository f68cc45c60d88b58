package app.imageactivity;

import android.util.Log;

import com.samsung.android.visionintelligence.viPreviewActivity;

import j8.ActionBarCallback;

/**
 * The camera screen's answers to its action bar and to the mode fragments that drive it: back and home leave the
 * camera, and a window change lays the preview out again.
 */
public final class PreviewActionBarCallback implements ActionBarCallback {
    public final viPreviewActivity activity;

    public PreviewActionBarCallback(viPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked() {
        Log.d("viPreviewActivity", "actionBar : onBackClicked");
        activity.handleBackPressed();
    }

    /** Home closes the camera; a click that arrives while a dialog holds the window is ignored. */
    @Override
    public void onHomeClicked() {
        Log.d("viPreviewActivity", "actionBar : onHomeClicked");
        if (activity.hasWindowFocus()) {
            activity.finish();
        }
    }

    @Override
    public void onWindowChanged() {
        activity.rebuildCameraView();
    }
}
