/*
 * Runs main-thread UI work for TextReaderUtteranceListener, chosen by an action code: a network
 * toast, stopping reading while keeping the place where it stopped, restoring the unhighlighted
 * text after speech ends, and a no-text toast that hides the controls.
 */
package textreader;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import io.reactivex.disposables.Disposable;

public final class TextReaderUiRunnable implements Runnable {
    public final int action;
    public final TextReaderUtteranceListener listener;

    public TextReaderUiRunnable(TextReaderUtteranceListener textReaderUtteranceListener, int action) {
        this.action = action;
        this.listener = textReaderUtteranceListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                Toast.makeText(this.listener.owner.mContext, R.string.check_network_connetion, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                final TextReaderImageFragment textReaderImageFragment2 = this.listener.owner;
                if (textReaderImageFragment2.getActivity() != null && textReaderImageFragment2.getActivity().getWindow() != null) {
                    textReaderImageFragment2.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                // Checked before stopSpeaking below, so the offset advances only while speech is
                // still playing. mTtsTotalLength holds the start of the last spoken range,
                // relative to the previous start. Example: a start of 42 and a last range at 10
                // make the next read begin at 52.
                TtsManager ttsManager = textReaderImageFragment2.mTtsManager;
                if (ttsManager != null && ttsManager.isPlaying()) {
                    textReaderImageFragment2.mTtsStartPosition += textReaderImageFragment2.mTtsTotalLength;
                }
                // Both the OCR and TTS subscriptions are disposed, so neither delivers results
                // after the stop.
                Disposable disposable2 = textReaderImageFragment2.mOcrDisposable;
                if (disposable2 != null && !disposable2.isDisposed()) {
                    textReaderImageFragment2.mOcrDisposable.dispose();
                }
                Disposable disposable3 = textReaderImageFragment2.mTtsDisposable;
                if (disposable3 != null && !disposable3.isDisposed()) {
                    textReaderImageFragment2.mTtsDisposable.dispose();
                }
                // 0 is VISIBLE and 8 is GONE, the reverse of the pair PlayClickListener sets.
                textReaderImageFragment2.setButtonVisibility(0, 8);
                TtsManager ttsManager2 = textReaderImageFragment2.mTtsManager;
                if (ttsManager2 != null) {
                    ttsManager2.stopSpeaking();
                    return;
                }
                return;
            case 2:
                final TextReaderImageFragment textReaderImageFragment3 = this.listener.owner;
                TextView resultTextView = textReaderImageFragment3.mTextView_info_guide;
                if (resultTextView != null) {
                    // Setting the plain mText drops the highlight spans added in onRangeStart.
                    resultTextView.setText(textReaderImageFragment3.mText);
                }
                textReaderImageFragment3.pauseTts();
                return;
            default:
                final TextReaderImageFragment textReaderImageFragment4 = this.listener.owner;
                Toast.makeText(textReaderImageFragment4.mContext, textReaderImageFragment4.getString(R.string.no_text_recognized), Toast.LENGTH_SHORT).show();
                View view = textReaderImageFragment4.mButtonLayout;
                if (view != null) {
                    // INVISIBLE hides the views but keeps their space in the layout.
                    view.setVisibility(View.INVISIBLE);
                }
                View view2 = textReaderImageFragment4.mProgressLayout;
                if (view2 != null) {
                    view2.setVisibility(View.INVISIBLE);
                }
                return;
        }
    }
}
