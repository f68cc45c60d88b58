/*
 * Receives TextToSpeech progress for a TextReaderImageFragment and shows it on screen. Each spoken
 * range is highlighted in the full text, and the scroll view follows the spoken line unless the
 * user has dragged it away. Completion resets the reading offsets and restores plain text, a stop
 * with a screen reader on ends reading through TextReaderUiRunnable, and errors become toasts.
 * Engine offsets are relative to the substring that began at mTtsStartPosition, so they are
 * shifted by it before use.
 */
package textreader;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import app.listeners.DispatchRunnable;
import app.scheduler.HandlerScheduler;
import app.scheduler.MainScheduler;

import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;

import io.reactivex.internal.operators.completable.CompletableFromRunnable;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;

public final class TextReaderUtteranceListener extends UtteranceProgressListener {
    public final TextReaderImageFragment owner;

    public TextReaderUtteranceListener(TextReaderImageFragment owner) {
        this.owner = owner;
    }

    @Override // android.speech.tts.UtteranceProgressListener, android.speech.tts.TextToSpeech.OnUtteranceCompletedListener
    public final void onDone(String utteranceId) {
        Log.d("TextReaderImageFragment", "UtteranceProgressListener_onDone()");
        TextReaderImageFragment textReaderImageFragment = this.owner;
        // fullScroll(33) is View.FOCUS_UP; after the last utterance the view goes back to the top,
        // and the next read starts from offset 0.
        textReaderImageFragment.mScrollView.fullScroll(33);
        textReaderImageFragment.mTtsStartPosition = 0;
        textReaderImageFragment.mTtsTotalLength = 0;
        // Restore the plain text on the main thread
        CompletableFromRunnable source = new CompletableFromRunnable(new TextReaderUiRunnable(this, 2));
        HandlerScheduler scheduler = MainScheduler.getScheduler();
        new CompletableSubscribeOn(source, scheduler).subscribe();
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onError(String utteranceId) {
        // Action 3 shows the no-text toast and hides the button and progress layouts.
        CompletableFromRunnable source = new CompletableFromRunnable(new TextReaderUiRunnable(this, 3));
        HandlerScheduler scheduler = MainScheduler.getScheduler();
        new CompletableSubscribeOn(source, scheduler).subscribe();
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onRangeStart(String utteranceId, int start, int end, int frame) {
        super.onRangeStart(utteranceId, start, end, frame);
        TextReaderImageFragment textReaderImageFragment = this.owner;
        // When the text has a space, a range covering the whole text (from 0 to at least its last
        // index) is logged as an error and not highlighted. Example: "hello world" with start 0
        // and end 10 is skipped.
        if (textReaderImageFragment.mText.contains(" ") && start == 0 && textReaderImageFragment.mText.length() - 1 <= end) {
            StringBuilder errorLog = androidx.activity.StringLogHelpers.builderOf("onRangeStart(), err select all text for play start: ", start, ", end: ", end, ", ttsMessage.length(): ");
            errorLog.append(textReaderImageFragment.mText.length());
            Log.w("TextReaderImageFragment", errorLog.toString());
            Log.w("TextReaderImageFragment", textReaderImageFragment.mText);
            return;
        }
        StringBuilder rangeLog = androidx.activity.StringLogHelpers.builderOf("onRangeStart, start: ", start, ", end: ", end, ", frame: ");
        rangeLog.append(frame);
        rangeLog.append(", string: ");
        rangeLog.append(textReaderImageFragment.mText.substring(start, end));
        Log.d("TextReaderImageFragment", rangeLog.toString());
        // Keeps this range's start, relative to the current substring; TextReaderUiRunnable adds
        // it to mTtsStartPosition when reading is stopped.
        textReaderImageFragment.mTtsTotalLength = start;
        int basePosition = textReaderImageFragment.mTtsStartPosition;
        // Converts to offsets in mText. Example: mTtsStartPosition 42 and a range of 5 to 9
        // highlight 47 to 51.
        final int highlightStart = start + basePosition;
        final int highlightEnd = end + basePosition;
        int height = textReaderImageFragment.mScrollView.getHeight();
        int scrollY = textReaderImageFragment.mScrollView.getScrollY();
        Layout layout = textReaderImageFragment.mTextView_info_guide.getLayout();
        int lineForOffset = layout.getLineForOffset(highlightEnd);
        // The visible lines are the ones at the top and bottom edges of the viewport, from scrollY
        // to scrollY plus height.
        int firstVisibleLine = layout.getLineForVertical(scrollY);
        int lastVisibleLine = layout.getLineForVertical(height + scrollY);
        StringBuilder sizeLog = androidx.activity.StringLogHelpers.builderOf("height: ", height, ", scrollY: ", scrollY, " DPUtil.dpToPx(13):");
        sizeLog.append(FileUtil.dpToPx(13));
        Log.d("TextReaderImageFragment", sizeLog.toString());
        Log.d("TextReaderImageFragment", "ttsLineNumber: " + lineForOffset + ", firstVisibleLineNumber: " + firstVisibleLine + ", lastVisibleLineNumber: " + lastVisibleLine + ", getLineCount(): " + textReaderImageFragment.mTextView_info_guide.getLineCount());
        // Once the spoken line is back in view, the pendingRead set by TouchSlopListener is
        // cleared and scrolling follows speech again.
        if (lineForOffset >= firstVisibleLine && lineForOffset <= lastVisibleLine) {
            textReaderImageFragment.pendingRead = false;
        }
        if (!textReaderImageFragment.pendingRead) {
            // 130 is View.FOCUS_DOWN. The first line scrolls to the top and the last line to the
            // bottom; in between, the view scrolls only when the spoken line is at or below the
            // last visible one.
            if (lineForOffset == 0) {
                textReaderImageFragment.mScrollView.fullScroll(33);
            } else if (lineForOffset == textReaderImageFragment.mTextView_info_guide.getLineCount() - 1) {
                textReaderImageFragment.mScrollView.fullScroll(130);
            } else if (lineForOffset >= lastVisibleLine) {
                // Here lineForOffset is not the last line and lastVisibleLine is at most
                // lineForOffset, so both +1 indices are valid lines. The view moves down by the
                // gap. Example: bottom 900, top 800 and scrollY 300 scroll to 400.
                int lineBottom = layout.getLineBottom(lineForOffset + 1);
                int lineTop = layout.getLineTop(lastVisibleLine + 1);
                Log.d("TextReaderImageFragment", "next_bottom: " + lineBottom + ", next_top: " + lineTop);
                if (lineBottom > lineTop) {
                    textReaderImageFragment.mScrollView.scrollTo(0, (lineBottom - lineTop) + scrollY);
                } else {
                    textReaderImageFragment.mScrollView.fullScroll(130);
                }
            }
        }
        final SpannableString spannableString = new SpannableString(textReaderImageFragment.mText);
        // -256 and -16777216 are opaque yellow and black ARGB values; flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not grow when text is inserted at its edges.
        spannableString.setSpan(new BackgroundColorSpan(-256), highlightStart, highlightEnd, 33);
        spannableString.setSpan(new ForegroundColorSpan(-16777216), highlightStart, highlightEnd, 33);
        // Apply the highlighted text on the main thread
        CompletableFromRunnable source = new CompletableFromRunnable(new DispatchRunnable(17, this, spannableString));
        HandlerScheduler scheduler = MainScheduler.getScheduler();
        new CompletableSubscribeOn(source, scheduler).subscribe();
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onStart(String utteranceId) {
        Log.d("TextReaderImageFragment", "UtteranceProgressListener_onStart()");
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onStop(String utteranceId, boolean interrupted) {
        Log.d("TextReaderImageFragment", "UtteranceProgressListener_onStop() utteranceId:" + utteranceId + " interrupted:" + interrupted);
        // The full stop sequence runs only when a screen reader is on; otherwise this callback
        // only logs.
        if (ViewLayoutUtil.isScreenReaderEnabled(this.owner.getContext())) {
            new Handler(Looper.getMainLooper()).post(new TextReaderUiRunnable(this, 1));
        }
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onError(String utteranceId, int errorCode) {
        Log.w("TextReaderImageFragment", "UtteranceProgressListener_onError() utteranceId:" + utteranceId + " errorCode:" + errorCode);
        // -7 and -6 are TextToSpeech.ERROR_NETWORK_TIMEOUT and ERROR_NETWORK and get the network
        // toast; any other code takes the same path as the single-argument onError.
        if (errorCode == -7 || errorCode == -6) {
            CompletableFromRunnable source = new CompletableFromRunnable(new TextReaderUiRunnable(this, 0));
            HandlerScheduler scheduler = MainScheduler.getScheduler();
            new CompletableSubscribeOn(source, scheduler).subscribe();
        } else {
            onError(utteranceId);
        }
    }
}
