/*
 * Performs one TextReaderImageFragment action, chosen by an integer code; callers schedule it on
 * the main looper or on the main scheduler.
 */
package textreader;

import android.view.View;
import android.widget.Toast;

public final class TextReaderRunnable implements Runnable {
    public final int action;
    public final TextReaderImageFragment fragment;

    public TextReaderRunnable(TextReaderImageFragment textReaderImageFragment, int action) {
        this.action = action;
        this.fragment = textReaderImageFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextReaderImageFragment textReaderImageFragment = this.fragment;
        switch (this.action) {
            case 0:
                TextReaderImageFragment.focusProgressLayout(textReaderImageFragment);
                return;
            case 1:
                TextReaderImageFragment.focusPauseButton(textReaderImageFragment);
                return;
            case 2:
                // Actions 2 and 3 show the same toast; TextReaderMessageHandler uses 2 when there
                // is no TTS manager and 3 when speak fails.
                Toast.makeText(textReaderImageFragment.mContext, "Please check TTS engine set up", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(textReaderImageFragment.mContext, "Please check TTS engine set up", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                View view = textReaderImageFragment.mTextView_info_guide;
                // Does nothing when the view is missing, is already VISIBLE or the fragment is no
                // longer attached (getHost is null), so repeated requests do not reset the text.
                if (view != null && view.getVisibility() != View.VISIBLE && textReaderImageFragment.getHost() != null) {
                    textReaderImageFragment.mTextView_info_guide.setText(textReaderImageFragment.mText);
                    textReaderImageFragment.mTextView_info_guide.setVisibility(View.VISIBLE);
                    textReaderImageFragment.updateOrientation();
                    textReaderImageFragment.updateScrollMargin2();
                    return;
                }
                return;
            case 5:
                // Clearing pendingRead lets onRangeStart scroll again; fullScroll(33) is
                // View.FOCUS_UP and scrolls to the top.
                textReaderImageFragment.pendingRead = false;
                textReaderImageFragment.mScrollView.fullScroll(33);
                return;
            case 6:
                TextReaderImageFragment.focusPlayButton(textReaderImageFragment);
                return;
            default:
                // Any code not listed, such as the 7 posted by PlayClickListener, speaks the last
                // text again with its language code.
                textReaderImageFragment.speakText(textReaderImageFragment.mLastText, textReaderImageFragment.mLastLangCode);
                return;
        }
    }
}
