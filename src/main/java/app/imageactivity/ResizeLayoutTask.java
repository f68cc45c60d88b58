/*
 * Sizes a viImageActivity's image view, reselect layout and, when present, translation GL view to
 * the base size times the display ratio, centred.
 */
package app.imageactivity;

import android.util.Log;
import android.widget.FrameLayout;

import com.samsung.android.visionintelligence.viImageActivity;


/**
 * Resizes the image, reselect and GL views of viImageActivity by the display ratio.
 */
public final class ResizeLayoutTask implements Runnable {

    public final viImageActivity activity;
    public final int baseX;
    public final int baseY;

    public ResizeLayoutTask(viImageActivity imageActivity, int baseX, int baseY) {
        this.activity = imageActivity;
        this.baseX = baseX;
        this.baseY = baseY;
    }

    @Override
    public final void run() {
        viImageActivity activity = this.activity;
        // Stops with an error log when the activity is finishing, destroyed, or has message 1
        // queued on uiHandler.
        if (activity.isFinishing() || activity.isDestroyed() || activity.uiHandler.hasMessages(1)) {
            Log.e("viImageActivity", "resizeLayout(), Application will finish !! ");
            return;
        }
        float baseX = this.baseX;
        int x = (int) (baseX * activity.displayRatio);
        int y = (int) (baseY * activity.displayRatio);
        // Each side grows by one pixel when it still fits the screen. Base 1000 at ratio 1.08
        // gives 1080, which becomes 1081 on a 1440-wide screen but stays 1080 on a 1080-wide one.
        if (x + 1 <= activity.screenWidth) {
            x++;
        }
        if (y + 1 <= activity.screenHeight) {
            y++;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(x, y);
        // 17 is Gravity.CENTER; one params object is shared by all three views.
        params.gravity = 17;
        activity.imageView.setLayoutParams(params);
        activity.reselectLayout.setLayoutParams(params);
        if (activity.translationGlSurfaceView != null) {
            Log.d("viImageActivity", "resizeLayout() mViGLSurfaceView setLayoutParams");
            activity.translationGlSurfaceView.setLayoutParams(params);
        }
    }
}
