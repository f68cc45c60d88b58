/*
 * A media-scan completion callback for a saved scene image. It shows a short "saved" toast on the
 * fragment's activity, but not when the Espresso test library is on the classpath, and not when
 * the activity is null, finishing or destroyed.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.R;

public final class SaveCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    public final SceneDescriberImageFragment fragment;

    public SaveCompletionListener(SceneDescriberImageFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Fragment sceneFragment = this.fragment;
        try {
            // If the Espresso class loads, the method ends with no toast. Only the
            // ClassNotFoundException branch, the normal app case, goes on to show it.
            Class.forName("androidx.test.espresso.Espresso");
        } catch (ClassNotFoundException e) {
            if (!(sceneFragment.getActivity() == null || sceneFragment.getActivity().isFinishing() || sceneFragment.getActivity().isDestroyed())) {
                // The scan reports on a thread without a looper, so the toast is made on the main thread.
                Activity activity = sceneFragment.getActivity();
                activity.runOnUiThread(() -> Toast.makeText(activity, R.string.scene_image_saved, Toast.LENGTH_SHORT).show());
            }
        }
    }
}
