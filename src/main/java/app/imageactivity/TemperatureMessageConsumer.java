/*
 * Shows a camera temperature warning on behalf of a CameraTemperatureReceiver, and which
 * constructor built it decides the behaviour. The (receiver, context, message) overload sets mode
 * 0: a long toast, the lens fragment's camera released, and the preview activity exited. The
 * (receiver, message, context) overload sets mode 1, which only notifies the user and prefers a
 * snackbar on the activity's root view.
 */
package app.imageactivity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.samsung.android.visionintelligence.CameraTemperatureReceiver;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.viPreviewActivity;

import callback.ActivityCallback;

public final class TemperatureMessageConsumer implements ActivityCallback {
    public final int mode;

    public final CameraTemperatureReceiver receiver;
    public final Context context;
    public final String message;

    @Override
    public final void accept(Object value) {
        // mode 0 shows a long toast and closes the camera; otherwise a short snackbar or toasts
        switch (mode) {
            case 0:
                int tag2 = CameraTemperatureReceiver.defaultValue;
                android.content.Context context = this.context;
                String msg = this.message;
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                viPreviewActivity activity = receiver.activity;
                Fragment fragment = activity.getSupportFragmentManager()
                        .findFragmentByTag("fwFragment");
                // The camera is released only when the fragment tagged "fwFragment" is a
                // viLensFragment. onMultiWindowExit is called even when that fragment is absent or
                // of another type.
                if (fragment instanceof viLensFragment) {
                    viLensFragment lensFragment = (viLensFragment) fragment;
                    lensFragment.releaseCamera();
                }
                activity.onMultiWindowExit();
                break;
            default:
                Activity frag = receiver.activity;
                // Each step of the window chain is checked because the snackbar needs a root view
                // to attach to. If any step is missing, the message falls back to toasts on the
                // stored context.
                if (frag == null || frag.getWindow() == null || frag.getWindow().getDecorView() == null
                        || frag.getWindow().getDecorView().getRootView() == null) {
                    Log.e("CameraTemperatureReceiver",
                            "onReceive : mFragmentActivity..... == nmull");
                    String mes = message;
                    Context cont = this.context;
                    // Three short toasts with the same text are queued one after another, so the
                    // message is shown three times in a row.
                    for (int i = 0; i < 3; i++) {
                        Toast.makeText(cont, mes, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String mes2 = message;
                    View root = frag.getWindow().getDecorView().getRootView();
                    View decorView = root;
                    Snackbar snackBar = Snackbar.make(decorView, (CharSequence) mes2, Snackbar.LENGTH_SHORT);
                    snackBar.show();
                }
                break;
        }
    }

public TemperatureMessageConsumer(CameraTemperatureReceiver cameraTemperatureReceiver, android.content.Context context, String message){
        mode = 0;
        this.receiver = cameraTemperatureReceiver;
        this.context = context;
        this.message = message;
    }

/**
 * The argument order, message before context, is what selects mode 1; swapping the two calls the
 * other constructor and gives mode 0.
 */
public TemperatureMessageConsumer(CameraTemperatureReceiver cameraTemperatureReceiver, String message, Context context){
        mode = 1;
        this.receiver = cameraTemperatureReceiver;
        this.message = message;
        this.context = context;
    }
}
