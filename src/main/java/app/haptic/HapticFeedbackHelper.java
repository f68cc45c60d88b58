package app.haptic;

import android.view.View;

import debug.DebugLog;
import com.samsung.android.compat.SemCompat;
import belmevio.listeners.ResultViewPrefix;

public final class HapticFeedbackHelper implements ResultViewPrefix {
    public static final HapticFeedbackHelper instance = new HapticFeedbackHelper();

    /**
     * Maps index through SemCompat.semGetVibrationIndex before passing it to the view; a null view throws
     * NullPointerException.
     */
    public final void performHaptic(int index, View view) {
        DebugLog.log(this, "performHaptic index=" + index);
        view.performHapticFeedback(SemCompat.semGetVibrationIndex(index));
    }

    @Override
    public final String getLogTag() {
        return "HapticFeedbackHelper";
    }
}
