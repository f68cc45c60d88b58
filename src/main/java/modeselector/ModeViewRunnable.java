package modeselector;

import android.content.Context;

import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;

/**
 * Layout work that ModeSelectorView posts once its views have sizes. kind 0: the side spaces are sized again
 * (refreshSideSpaceWidth); 1: the window insets changed; 2: the first mode is reported after the welcome message
 * (callOnFinishInFirstEntry); 3: the modes were (re)built by initMode, so the list is centred on the selected mode
 * and, unless the welcome message still waits for the user, that mode is reported.
 */
public final class ModeViewRunnable implements Runnable {
    public final ModeSelectorView view;
    public final int kind;

    public ModeViewRunnable(ModeSelectorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1:
                view.adjustSideSpaceWidth(true);
                return;
            case 2:
                view.finishModeSelect();
                return;
            default:
                view.adjustSideSpaceWidth(false);
                boolean welcomeShown = view.getContext().getSharedPreferences("WelcomePage", Context.MODE_PRIVATE)
                        .getBoolean("WelcomeMsgNeed", false);
                if (!welcomeShown) {
                    view.finishModeSelect();
                }
                return;
        }
    }
}
