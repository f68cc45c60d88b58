package app.haptic;

import android.view.View;

import debug.DebugLog;
import feedback.HapticFeedbackMapper;
import belmevio.listeners.ResultViewPrefix;

public final class HapticFeedbackHelper implements ResultViewPrefix {
    public static final HapticFeedbackHelper instance = new HapticFeedbackHelper();

    /**
     * Maps index through HapticFeedbackMapper before passing it to the view; a null view throws
     * NullPointerException.
     */
    public final void performHaptic(int index, View view) {
        DebugLog.log(this, "performHaptic index=" + index);
        view.performHapticFeedback(HapticFeedbackMapper.toFeedbackConstant(index));
    }

    @Override
    public final String getLogTag() {
        return "HapticFeedbackHelper";
    }
}
