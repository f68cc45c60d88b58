/*
 * Runs the first placement of the selected mode. It records the index, jumps the scroll view so
 * the button is centred, shows its name large, and sizes the centre background to the button. The
 * background is then either animated or set at once, depending on animateBackground.
 */
package modeselector;

import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeButtonView;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;

/**
 * Puts the selected mode button in the centre without scrolling animation (ModeSelectorView.changeModeForInit),
 * shows its name large, and fits the centre background to it.
 */
public final class ModeInitRunnable implements Runnable {
    public final ModeSelectorView view;
    public final ModeButtonView button;
    public final int modeIndex;
    public final boolean animateBackground;
    public final int kind;

    public ModeInitRunnable(ModeSelectorView view, ModeButtonView button, int modeIndex, boolean animateBackground, int kind) {
        this.view = view;
        this.button = button;
        this.modeIndex = modeIndex;
        this.animateBackground = animateBackground;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.updateSelectedMode(modeIndex);
        if (view.mScrollView != null) {
            // scrollTo jumps straight to the offset that centres the button, with no scrolling
            // animation.
            view.mScrollView.scrollTo(view.calculateCenteredScrollX(button), 0);
        }
        button.setModeNameSize(true);
        // The button width plus 10 dp turned into pixels. For example, a 200 px button at density
        // 3 gives 230 px.
        int width = button.getWidth() + (int) (10 * view.getResources().getDisplayMetrics().density);
        if (animateBackground) {
            // Any running centre animation is cancelled before it is replaced, so two animators
            // never change the width together.
            if (view.mCenterAnimator != null) {
                view.mCenterAnimator.cancel();
            }
            view.mCenterAnimator = view.createCenterAnimator(width);
            if (view.mCenterAnimator != null) {
                view.mCenterAnimator.start();
            }
        } else if (view.mCenterBackgroundView != null) {
            // Without animation the width is written into the layout params, and requestLayout
            // makes it take effect.
            view.mCenterBackgroundView.getLayoutParams().width = width;
            view.mCenterBackgroundView.requestLayout();
        }
    }
}
