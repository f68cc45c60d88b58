package app.imageactivity;

import com.samsung.android.visionintelligence.viImageActivity;

/**
 * Work queued on viImageActivity's uiHandler. Kind 0 runs once a mode change has settled: the
 * reselect layout, locked while the selector moved, takes touches again, and the gallery button
 * follows the new mode.
 */
public final class ActivityTask implements Runnable {
    public final viImageActivity activity;
    public final int kind;

    public ActivityTask(viImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && !activity.isFinishing()) {
            if (activity.reselectLayout != null) {
                activity.reselectLayout.setTouchLock(false);
            }
            new BottomSheetRunnable(activity, 0).run();
        }
    }
}
