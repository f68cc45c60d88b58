/*
 * When the center background animation ends, sets the background view's width to the target width
 * passed in, so its final size does not rest on the last animated frame.
 */
package modeselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;

/** When the center background animation ends, the background keeps the target width. */
public final class CenterAnimatorListener extends AnimatorListenerAdapter {
    public final ScrollAnimatorUpdateListener listener;
    public final int width;

    public CenterAnimatorListener(ScrollAnimatorUpdateListener listener, int width) {
        this.listener = listener;
        this.width = width;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The selector view is reached through the update listener; with no background view there
        // is nothing to size.
        ModeSelectorView view = listener.view;
        if (view.mCenterBackgroundView == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.mCenterBackgroundView.getLayoutParams();
        params.width = width;
        view.mCenterBackgroundView.setLayoutParams(params);
    }
}
