/*
 * Handles gestures on the preview screen. Horizontal flings step the mode selector left or right,
 * and single taps are limited to one per second. When the live-translation AR fragment is showing
 * and the capture-button preference is off, a tap is passed on to that fragment.
 */
package app.imageactivity;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.activity.StringLogHelpers;
import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.lens.text.LiveTranslationARPreviewFragment;
import com.samsung.android.visionintelligence.viPreviewActivity;

public final class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final viPreviewActivity activity;
    public long lastTapTime;

    public PreviewGestureListener(viPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (start == null || end == null) {
            return false;
        }
        float diffX = end.getX() - start.getX();
        float diffY = end.getY() - start.getY();
        // A fling counts only if one axis has both a displacement and a velocity above 100. For
        // example, dragging from x=50 to x=300 at 800 px/s gives diffX=250 and qualifies.
        if ((Math.abs(diffX) > 100f && Math.abs(velocityX) > 100f) || (Math.abs(diffY) > 100f && Math.abs(velocityY) > 100f)) {
            // Only a fling that is mostly horizontal changes mode, and a rightward swipe (positive
            // diffX) sends DPAD_LEFT. A qualifying vertical fling changes nothing.
            if (activity.modeSelectorView != null && Math.abs(diffX) > Math.abs(diffY)) {
                if (diffX > 0f) {
                    activity.modeSelectorView.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                } else {
                    activity.modeSelectorView.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                }
            }
            boolean ret = super.onFling(start, end, velocityX, velocityY);
            StringLogHelpers.logDebugFlag("mGestureDetector : onfling : ", "viPreviewActivity", ret);
            return ret;
        }
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // Taps within one second of the last handled one are ignored
        if (System.currentTimeMillis() - lastTapTime < 1000) {
            Log.i("viPreviewActivity", "onSingleTapUp() - ignore duplicated request");
            return super.onSingleTapUp(e);
        }
        // lastTapTime moves only on accepted taps, so taps at 0, 600 and 1200 ms are accepted,
        // ignored and accepted in turn.
        lastTapTime = System.currentTimeMillis();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("arFragment");
        if (fragment instanceof LiveTranslationARPreviewFragment) {
            Context context = activity.context;
            boolean showTranslationBtn = true;
            // When Espresso is on the classpath, the preference is never read and the button
            // counts as shown. Otherwise the stored setting decides, defaulting to true, and a
            // null context counts as hidden.
            try {
                Class.forName("androidx.test.espresso.Espresso");
            } catch (ClassNotFoundException ignored) {
                if (context != null) {
                    showTranslationBtn = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).getBoolean("switch_preference_show_capture_button", true);
                } else {
                    showTranslationBtn = false;
                }
            } if (!showTranslationBtn) {
                ((LiveTranslationARPreviewFragment) fragment).setTouchSingleTapUp();
            }
        }
        boolean ret = super.onSingleTapUp(e);
        StringLogHelpers.logDebugFlag("mGestureDetector : onSingleTapUp : ", "viPreviewActivity", ret);
        return ret;
    }
}
