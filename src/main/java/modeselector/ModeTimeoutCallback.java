package modeselector;

import android.util.Log;

import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;

import io.reactivex.functions.Consumer;

/**
 * The 400 ms timer after a mode change was reported (ModeSelectorView.notifyModeChanged). kind 0 receives the tick
 * and finishes the change if no button is held any more; kind 1 receives the timer's error.
 */
public final class ModeTimeoutCallback implements Consumer<Object> {
    public final ModeSelectorView view;
    public final int kind;

    public ModeTimeoutCallback(ModeSelectorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            ModeSelectorView.callOnFinishIfTimeout(view);
        } else {
            Log.e(view.TAG, "mode change timer failed : " + value);
        }
    }
}
