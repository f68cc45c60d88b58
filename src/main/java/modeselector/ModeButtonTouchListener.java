package modeselector;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeButtonView;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;

/**
 * A tap on a mode name that is not the selected one changes to that mode. While the finger is down the button
 * counts as touched, so the change timer does not finish a change under it.
 */
public final class ModeButtonTouchListener implements View.OnTouchListener {
    public final ModeSelectorView view;
    public final ModeButtonView button;

    public ModeButtonTouchListener(ModeSelectorView view, ModeButtonView button) {
        this.view = view;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (view.mTouchBlocked || !button.isClickable()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.setIsTouching(true);
                return true;
            case MotionEvent.ACTION_UP:
                button.setIsTouching(false);
                if (button.getIndex() != view.mSelectedIndex && view.canChangeMode()) {
                    if (view.mModeSelectorListener != null) {
                        view.mModeSelectorListener.onModeStarted(view.mLastModeName);
                    }
                    view.modeSelectFinished = false;
                    view.changeMode(button.getIndex());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                button.setIsTouching(false);
                return false;
            default:
                return true;
        }
    }
}
