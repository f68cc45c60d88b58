package modeselector;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;

/**
 * Touches on the mode list: a drag starts a mode change (the listener hears onModeStarted once), the mode under the
 * centre follows the finger, and on release the list snaps to it (ModeSelectorView.changeModeBySwipe). While the
 * selector is blocked, touches are swallowed.
 */
public final class ModeTouchListener implements View.OnTouchListener {
    public final ModeSelectorView view;

    public ModeTouchListener(ModeSelectorView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (view.mTouchBlocked) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && !view.mModeChanging) {
            view.mModeChanging = true;
            view.modeSelectFinished = false;
            if (view.mModeSelectorListener != null) {
                view.mModeSelectorListener.onModeStarted(view.mLastModeName);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return ModeSelectorView.changeModeBySwipe(view, event);
    }
}
