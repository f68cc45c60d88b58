package modeselector;

import android.animation.ValueAnimator;

import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeButtonView;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;

/** While the list scrolls to a mode, each name moves towards its place for the selected index. */
public final class ScrollAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ModeSelectorView view;

    public ScrollAnimatorUpdateListener(ModeSelectorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        for (int i = 1; i <= view.mModeCount; i++) {
            ModeButtonView button = view.getModeButtonView(i);
            if (button == null) {
                return;
            }
            button.setModeNamePosition(view.mSelectedIndex);
        }
    }
}
