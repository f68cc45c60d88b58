/*
 * Two-phase runnable that LiveTranslationThread posts to the UI thread after processImage
 * succeeds; it ends with the thread's overlay being made visible.
 */
package app.imageactivity;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public final class ImageReadyTask implements Runnable {
    public final int phase;
    public final LiveTranslationThread owner;

    @Override
    public final void run() {
        // phase 0 schedules phase 1 after a short delay; phase 1 shows the overlay
        switch (this.phase) {
            case 0:
                ImageReadyTask task1 = new ImageReadyTask(owner, 1);
                // Posting through the overlay view queues phase 1 on the UI thread about 50 ms
                // later, instead of showing the overlay right away.
                owner.overlay.postDelayed(task1, 50);
                break;
            default:
                Log.d("LTT-Test", "processImage_postDelayed");
                Activity activity = owner.activity;
                // When the activity is null or finishing, the overlay is left untouched and only a
                // warning is logged.
                if (activity == null || activity.isFinishing()) {
                    Log.w("LTT-Test", "LTT_Thread runOnUiThread run() failed. mActivity:" + activity + " runThread:" + owner.running);
                } else {
                    Log.i("LTT-Test", "LTT_Thread runOnUiThread run() done.  runThread:" + owner.running);
                    owner.overlay.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

public ImageReadyTask(LiveTranslationThread liveTranslationThread, int phase){
        this.phase = phase;
        this.owner = liveTranslationThread;
    }
}
