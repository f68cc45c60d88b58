/*
 * Handler callback that drives ObjectIdentifierFragment's speech. Message 5 is a polling loop: it
 * reads up to three recognized tags, shows them in resultText, speaks them and re-sends itself
 * every 500 ms. The loop stops only when reading is paused or the preview is not verified. Message
 * 10 re-sends itself every 100 ms until the TtsManager is initialized. All fragment state is
 * reached through the fragment's static accessors, and every message is reported as handled.
 */
package textreader;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.vision.preview.PreviewInfo;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

public final class TtsHandlerCallback implements Handler.Callback {
    public final ObjectIdentifierFragment fragment;

    public TtsHandlerCallback(ObjectIdentifierFragment fragment) {
        this.fragment = fragment;
    }

    // message 5 reads the recognized tags aloud, message 10 reads the help text
    @Override
    public final boolean handleMessage(Message msg) {
        int i = msg.what;
        ObjectIdentifierFragment context = this.fragment;
        // Messages other than 5 and 10 are consumed and dropped, and so is message 10 when there
        // is no TtsManager.
        if (i != 5) {
            if (msg.what == 10 && ObjectIdentifierFragment.getTts(context) != null) {
                if (ObjectIdentifierFragment.getTts(context).isInitialized()) {
                    ObjectIdentifierFragment.getTts(context).speak(context.getContext().getString(R.string.object_identifier_summary_no_cp) + " " + context.getContext().getString(R.string.tap_pause_to_stop_hearing_descriptions));
                } else if (ObjectIdentifierFragment.getHandler(context) != null) {
                    ObjectIdentifierFragment.getHandler(context).sendEmptyMessageDelayed(10, 100);
                }
            }
            return true;
        }
        Log.d("d", "HANDLER_START_TTS_FOR_TAG, isPlayEnable: " + ObjectIdentifierFragment.isPlayingState(context));
        // While the engine is still speaking, the loop waits 500 ms and checks again instead of
        // interrupting.
        if (ObjectIdentifierFragment.getTts(context) != null && ObjectIdentifierFragment.getTts(context).isPlaying()) {
            ObjectIdentifierFragment.getHandler(context).sendEmptyMessageDelayed(5, 500);
            return true;
        }
        // When paused, the text is hidden and the loop ends without re-sending; the play button
        // starts it again.
        if (!ObjectIdentifierFragment.isPlayingState(context)) {
            ObjectIdentifierFragment.getResultText(context).setVisibility(View.INVISIBLE);
            return true;
        }
        context.getContext();
        // An unverified preview also hides the text and ends the loop.
        if (!PreviewInfo.getInstance().isVerified()) {
            ObjectIdentifierFragment.getResultText(context).setVisibility(View.INVISIBLE);
            return true;
        }
        // Indices 0 to 2 are mapped to lists and filtered. The first entry of each remaining list
        // is kept, and these are joined with the localized comma plus a space, so two tags give
        // "A, B".
        String text = (String) IntStream.range(0, 3).boxed().map(new com.samsung.android.sdk.pen.ocr.LookupFunction(this, 5)).filter(new com.samsung.android.sdk.scs.ai.translation.ListFilterPredicate(8)).map(tags -> (String) ((java.util.List) tags).get(0)).collect(Collectors.joining(context.getContext().getString(R.string.comma) + " "));
        Log.d("d", "text: " + text);
        String textToSay = text.trim();
        // With no tags yet, the text stays hidden and polling continues every 500 ms.
        if (org.apache.commons.lang3.StringUtils.isEmpty(textToSay)) {
            ObjectIdentifierFragment.getResultText(context).setVisibility(View.INVISIBLE);
            ObjectIdentifierFragment.getHandler(context).sendEmptyMessageDelayed(5, 500);
            return true;
        }
        // Haptic feedback fires only when the new text differs from the text already shown.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(textToSay) && !org.apache.commons.lang3.StringUtils.equals(ObjectIdentifierFragment.getResultText(context).getText(), textToSay)) {
            ObjectIdentifierFragment.getResultText(context).performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        ObjectIdentifierFragment.getResultText(context).setText(textToSay);
        ObjectIdentifierFragment.getResultText(context).setVisibility(View.VISIBLE);
        if (ObjectIdentifierFragment.getTts(context) != null) {
            ObjectIdentifierFragment.getTts(context).setSpeechBlocked(true);
            ObjectIdentifierFragment.getTts(context).speak(textToSay, new BingCallbackAdapter(this, 13));
            ObjectIdentifierFragment.getTts(context).setSpeechBlocked(false);
        }
        // Event 9017 is logged for the first result spoken after creation only.
        if (ObjectIdentifierFragment.isAutoRead(context)) {
            com.fasterxml.jackson.annotation.AppHelpers.logResultShown(9017, false, false);
            ObjectIdentifierFragment.disableAutoRead(context);
        }
        ObjectIdentifierFragment.getHandler(context).sendEmptyMessageDelayed(5, 500);
        return true;
    }
}
