/*
 * Abstract simple-view fragment that supplies an observer for showing an install prompt and leaves
 * RecyclerView touch interception to its subclasses.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;

public abstract class ImageSimpleViewFragment extends BaseSimpleViewFragment {

    /**
     * When the value is true, the observer builds and shows a dialog: OK opens an external url
     * with ACTION_VIEW, and cancel dismisses it. When the value is false, it does nothing.
     */
    public Observer<Boolean> installCheckObserver = (isNeedToInstall) -> {
        if (isNeedToInstall) {
            AlertDialog.Builder materialAlertDialogBuilder = new AlertDialog.Builder(getActivity());
            // The %s in the title is filled by plain string replacement with the build name
            // string.
            materialAlertDialogBuilder.setTitle(getString(R.string.download_title).replace("%s", getString(R.string.internal_build_name)));
            materialAlertDialogBuilder.setMessage(getString(R.string.download_body));
            materialAlertDialogBuilder.setPositiveButton(getString(R.string.dialog_ok), (dialog, which) -> {
                        // The isAdded check stops startActivity from running if the fragment was
                        // detached while the dialog was open.
                        if (isAdded()) {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://download.example/camera_app"));
                            startActivity(marketIntent);
                        }
                    }
            );
            materialAlertDialogBuilder.setNegativeButton(getString(R.string.face_filter_cancel), ((dialog, which) -> {
                dialog.dismiss();
            }));
            materialAlertDialogBuilder.show();
        }
    };

    public abstract boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);
}
