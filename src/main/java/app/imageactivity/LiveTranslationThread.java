/*
 * Background worker that keeps asking the translation fragment to process one image buffer until
 * it succeeds or is stopped. Each pass sleeps 100 ms and then calls processImage. The first true
 * result posts ImageReadyTask phase 0 to the activity's UI thread and ends the thread. Setting
 * running to false from another thread ends the loop at its next check, and then no result is
 * posted.
 */
package app.imageactivity;

import android.util.Log;
import android.widget.FrameLayout;

import com.samsung.android.visionintelligence.lens.text.LiveTranslationARImageFragment;
import com.samsung.android.visionintelligence.lens.text.data.ImageBuffer;
import com.samsung.android.visionintelligence.viImageActivity;

public final class LiveTranslationThread extends Thread {
    public final viImageActivity activity;
    public final LiveTranslationARImageFragment fragment;
    public final ImageBuffer imageBuffer;
    public final FrameLayout overlay;
    /**
     * Volatile so that a stop set from another thread is seen by the loop; the constructor starts
     * it as true.
     */
    public volatile boolean running;

    @Override
    public final void run() {
        while (true) {
            if (running) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.d("LTT-Test", "processImage before");
                boolean result = fragment.processImage(imageBuffer);
                if (result) {
                    Log.d("LTT-Test", "processImage after");
                    ImageReadyTask task1 = new ImageReadyTask(this, 0);
                    activity.runOnUiThread(task1);
                    break;
                }
            } else {
                break;
            }
        }
        return;
    }

public LiveTranslationThread(LiveTranslationARImageFragment liveTranslationARImageFragment, com.samsung.android.visionintelligence.lens.text.data.ImageBuffer imageBuffer, FrameLayout frameLayout, viImageActivity imageActivity){
        this.running = true;
        this.fragment = liveTranslationARImageFragment;
        this.imageBuffer = imageBuffer;
        this.overlay = frameLayout;
        this.activity = imageActivity;
    }
}
