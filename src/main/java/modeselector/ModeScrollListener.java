/*
 * Keeps the selector's scroll position in step with the list. On each scroll change, every mode
 * button is told whether it sits in the centre, so its name size can follow.
 */
package modeselector;

import android.view.View;

import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeButtonView;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;

/** Follows the list's scroll position: the name under the centre is shown large while the list moves. */
public final class ModeScrollListener implements View.OnScrollChangeListener {
    public final ModeSelectorView view;

    public ModeScrollListener(ModeSelectorView view) {
        this.view = view;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Stored before the buttons are updated.
        view.mScrollPosition = scrollX;
        for (int i = 1; i <= view.mModeCount; i++) {
            ModeButtonView button = view.getModeButtonView(i);
            // A missing button ends the loop, so the buttons after it are not updated for this
            // scroll.
            if (button == null) {
                return;
            }
            button.setModeNameSizeOnScrollChanged(view.isButtonCentered(button), button.getIsTouching());
        }
    }
}
