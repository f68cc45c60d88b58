/*
 * Handler callback for ObjectIdentifierImageFragment that shows and announces the recognition
 * result once after the fragment resumes. Message 5 acts only while isFirstResume is true, and it
 * re-sends itself every 500 ms until it can finish. When no screen reader runs, it first waits
 * until a TtsManager exists and is initialized, and then it waits until tags are available.
 * Success or giving up clears isFirstResume, which ends the retries. With a screen reader on, the
 * text is focused through FragmentRunnable instead of spoken.
 */
package textreader;

import io.reactivex.internal.operators.completable.CompletableTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.scheduler.HandlerScheduler;
import app.scheduler.MainScheduler;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public final class TtsRetryCallback implements Handler.Callback {
    public final ObjectIdentifierImageFragment fragment;
    /**
     * Counts only empty tag reads; waiting for the TTS manager does not increase it.
     */
    public int retryCount;

    public TtsRetryCallback(ObjectIdentifierImageFragment fragment) {
        this.fragment = fragment;
        this.retryCount = 0;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (message.what == 5) {
            Log.d("ObjectIdentifierImageFragment", "HANDLER_START_TTS_FOR_TAG");
            ObjectIdentifierImageFragment objectIdentifierImageFragment = this.fragment;
            // Any other message, or message 5 after the first result was handled, does nothing but
            // still counts as handled.
            if (objectIdentifierImageFragment.isFirstResume) {
                if (!ViewLayoutUtil.isScreenReaderEnabled(objectIdentifierImageFragment.getContext())) {
                    TtsManager ttsManager = objectIdentifierImageFragment.ttsManager;
                    // A missing manager is created here and checked again after 500 ms, since it
                    // may not be initialized at once.
                    if (ttsManager == null) {
                        objectIdentifierImageFragment.ttsManager = new TtsManager(objectIdentifierImageFragment.getContext(), null, null);
                        Log.i("ObjectIdentifierImageFragment", "TTS manager is null, try again.");
                        objectIdentifierImageFragment.mHandler.sendEmptyMessageDelayed(5, 500L);
                        return true;
                    } else if (!ttsManager.isInitialized()) {
                        objectIdentifierImageFragment.mHandler.sendEmptyMessageDelayed(5, 500L);
                        Log.i("ObjectIdentifierImageFragment", "TTS manager is not initialized yet, try again.");
                        return true;
                    }
                }
                // Tags are assembled as in the live preview: up to three entries, the first item
                // of each remaining list, joined with the localized comma and a space.
                String joinedTags = (String) IntStream.range(0, 3).boxed().map(new com.samsung.android.sdk.pen.ocr.LookupFunction(this, 6)).filter(new com.samsung.android.sdk.scs.ai.translation.ListFilterPredicate(9)).map(tags -> (String) ((java.util.List) tags).get(0)).collect(Collectors.joining(objectIdentifierImageFragment.getContext().getString(R.string.comma) + " "));
                Log.d("ObjectIdentifierImageFragment", "Text: " + joinedTags);
                String trim = joinedTags.trim();
                if (org.apache.commons.lang3.StringUtils.isEmpty(trim)) {
                    int i = this.retryCount;
                    // Empty reads are retried ten times. At counts 0 to 9 each read re-sends after
                    // 500 ms, and the eleventh empty read, about five seconds after the first,
                    // gives up.
                    if (i < 10) {
                        this.retryCount = i + 1;
                        objectIdentifierImageFragment.mHandler.sendEmptyMessageDelayed(5, 500L);
                    } else {
                        // Giving up resets the counter and ends the first-resume pass. It hides
                        // the text and the progress view, shows a toast, and logs once if the
                        // screen is visible.
                        this.retryCount = 0;
                        objectIdentifierImageFragment.isFirstResume = false;
                        objectIdentifierImageFragment.objectText.setVisibility(View.INVISIBLE);
                        objectIdentifierImageFragment.progressLayout.setVisibility(View.GONE);
                        Toast.makeText(objectIdentifierImageFragment.getContext(), objectIdentifierImageFragment.getString(R.string.no_object_recognized), Toast.LENGTH_SHORT).show();
                        if (objectIdentifierImageFragment.isVisibleOnScreen) {
                            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("909", "9014");
                            objectIdentifierImageFragment.isVisibleOnScreen = false;
                        }
                    }
                } else {
                    objectIdentifierImageFragment.objectText.setText(trim);
                    objectIdentifierImageFragment.objectText.setVisibility(View.VISIBLE);
                    objectIdentifierImageFragment.progressLayout.setVisibility(View.GONE);
                    if (ViewLayoutUtil.isScreenReaderEnabled(objectIdentifierImageFragment.getContext())) {
                        // Focus is requested through FragmentRunnable kind 0, run from a 1 ms
                        // timer on the main scheduler rather than called directly.
                        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                        HandlerScheduler scheduler = MainScheduler.getScheduler();
                        io.reactivex.internal.functions.ObjectHelper.requireNonNull(timeUnit, "unit is null");
                        new CompletableTimer(1, timeUnit, scheduler).subscribe(new CallbackCompletableObserver(new FragmentRunnable(objectIdentifierImageFragment, 0)));
                        objectIdentifierImageFragment.isFirstResume = false;
                        if (objectIdentifierImageFragment.isVisibleOnScreen) {
                            com.fasterxml.jackson.annotation.AppHelpers.logResultShown(9017, true, false);
                            objectIdentifierImageFragment.isVisibleOnScreen = false;
                        }
                    } else {
                        TtsManager ttsManager2 = objectIdentifierImageFragment.ttsManager;
                        // If the manager is missing or not initialized at this point,
                        // isFirstResume stays true but nothing is re-sent. The result is then not
                        // spoken until another message 5 arrives.
                        if (ttsManager2 != null && ttsManager2.isInitialized()) {
                            ttsManager2.speechBlocked = true;
                            ttsManager2.speak(trim, new BingCallbackAdapter(this, 14));
                            objectIdentifierImageFragment.ttsManager.speechBlocked = false;
                            objectIdentifierImageFragment.isFirstResume = false;
                            // Event 9017 is logged at most once, while isVisibleOnScreen is still
                            // true.
                            if (objectIdentifierImageFragment.isVisibleOnScreen) {
                                com.fasterxml.jackson.annotation.AppHelpers.logResultShown(9017, true, false);
                                objectIdentifierImageFragment.isVisibleOnScreen = false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
}
