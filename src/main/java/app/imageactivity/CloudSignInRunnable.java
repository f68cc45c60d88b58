/*
 * Runnable that shows NetworkUtil's alert dialog over the activity in a PreviewFrameCallback's
 * weak reference, passing null as the second argument.
 */
package app.imageactivity;

import android.app.Activity;

import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;

public final class CloudSignInRunnable implements Runnable {

    public final int kind;
    public final PreviewFrameCallback holder;

    public CloudSignInRunnable(PreviewFrameCallback callbackHolder, int kind) {
        this.kind = kind;
        this.holder = callbackHolder;
    }

    @Override
    public final void run() {
        // Every kind makes the same call; the reference must still hold the activity when run
        // executes.
        switch (kind) {
            case 0:
                NetworkUtil.popupAlertDialog((Activity) holder.activityRef.get(), null);
                return;
            default:
                NetworkUtil.popupAlertDialog((Activity) holder.activityRef.get(), null);
                return;
        }
    }
}
