/*
 * Adapts TTS manager events for TextReaderImageFragment: it shows a settings snackbar when the
 * default voice is not supported, and as a predicate it reports whether the manager is ready to
 * start speaking.
 */
package textreader;

import android.util.Log;

import app.functions.TtsPredicate;

import com.samsung.android.visionintelligence.util.tts.TtsCallback;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

public final class TextReaderTtsListener implements TtsCallback, TtsPredicate {
    public final int type;
    public final TextReaderImageFragment fragment;

    public TextReaderTtsListener(TextReaderImageFragment textReaderImageFragment, int type) {
        this.type = type;
        this.fragment = textReaderImageFragment;
    }

    @Override // com.samsung.android.visionintelligence.util.tts.TtsCallback
    public void onDefaultVoiceNotSupported() {
        TextReaderImageFragment textReaderImageFragment = this.fragment;
        Log.w("TextReaderImageFragment", "Error: Default voice Not support");
        TtsManager ttsManager = textReaderImageFragment.mTtsManager;
        // The snackbar is skipped when there is no manager, its settings screen is unavailable or
        // the fragment has no context.
        if (ttsManager == null || !ttsManager.isSettingsAvailable() || textReaderImageFragment.mContext == null) {
            return;
        }
        textReaderImageFragment.mTaggedHolder.showTtsSettingSnackbar(textReaderImageFragment.mContext);
    }

    @Override // app.functions.TtsPredicate
    public boolean test(Object tick) {
        // Both branches give the same answer for every type: true only when a manager exists, has
        // finished initializing and is not speaking. The tick value is ignored.
        switch (this.type) {
            case 1:
                TtsManager ttsManager = this.fragment.mTtsManager;
                return ttsManager != null && ttsManager.isInitialized() && !ttsManager.isPlaying();
            default:
                TtsManager ttsManager2 = this.fragment.mTtsManager;
                return ttsManager2 != null && ttsManager2.isInitialized() && !ttsManager2.isPlaying();
        }
    }
}
