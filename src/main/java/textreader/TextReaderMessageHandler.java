/*
 * A Handler.Callback shared by three owners and selected by type. Type 0 drives text-to-speech for
 * a TextReaderImageFragment, type 1 only logs which sensor reported to an
 * OrientationSensorListener, and any other type finishes a BaseTOSActivity on message 101. For
 * type 0, message 100003 picks a locale and speaks mText from mTtsStartPosition, and 100004
 * reveals the recognized text. UI work such as toasts goes to TextReaderRunnable on the main
 * scheduler.
 */
package textreader;

import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import app.display.PunchHoleUtils;
import app.misc2.OrientationSensorListener;
import app.scheduler.HandlerScheduler;
import app.scheduler.MainScheduler;
import app.vision.feature.VisionFeatureConfig;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.activity.BaseTOSActivity;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import io.reactivex.internal.operators.completable.CompletableFromRunnable;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;

import java.util.Locale;
import java.util.Objects;

public final class TextReaderMessageHandler implements Handler.Callback {
    /**
     * Chooses the branch of handleMessage and how target is cast; a target of the wrong class for
     * its type fails with ClassCastException.
     */
    public final int type;
    public final Object target;

    public TextReaderMessageHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        // Only the type 0 branch can clear this; returning false lets the Handler fall through to
        // its own handleMessage.
        boolean handled = true;
        Locale locale;
        switch (this.type) {
            case 0:
                TextReaderImageFragment textReaderImageFragment = (TextReaderImageFragment) this.target;
                // Messages that arrive while the fragment is not resumed are dropped and reported
                // as unhandled, not kept for later.
                if (textReaderImageFragment.isResumed()) {
                    // mText is replaced from the bundle's text entry for every message, before the
                    // what code is checked.
                    textReaderImageFragment.mText = message.getData().getString("text");
                    if (message.what == 100003) {
                        Voice defaultVoice = null;
                        Log.i("TextReaderImageFragment", " HANDLER_START_TTS ".concat(textReaderImageFragment.mTtsManager == null ? "ttsManager is null. " : " "));
                        TtsManager ttsManager = textReaderImageFragment.mTtsManager;
                        // Without a manager nothing can be spoken, so the progress layout is
                        // hidden and TextReaderRunnable action 2 shows the set-up toast.
                        if (ttsManager == null) {
                            textReaderImageFragment.hideProgressLayout();
                            // Show the toast on the main thread
                            CompletableFromRunnable source = new CompletableFromRunnable(new TextReaderRunnable(textReaderImageFragment, 2));
                            HandlerScheduler scheduler = MainScheduler.getScheduler();
                            new CompletableSubscribeOn(source, scheduler).subscribe();
                            Log.w("TextReaderImageFragment", "Please check TTS engine set up 2");
                        } else if (ttsManager.isPlaying()) {
                            Log.w("TextReaderImageFragment", "TTS is speaking. So skip to start HANDLER_START_TTS");
                        } else {
                            // For this text provider the locale comes from the engine's default
                            // voice and is kept only if its string contains zh (Locale.CHINESE);
                            // otherwise simplified Chinese is forced. Example: a zh_TW voice is
                            // kept, en_US becomes zh_CN, and a missing voice also becomes zh_CN.
                            if (CscText.CP.BAIDU == VisionFeatureConfig.INSTANCE.getTextCp()) {
                                TextToSpeech textToSpeech = textReaderImageFragment.mTtsManager.tts;
                                if (textToSpeech != null) {
                                    defaultVoice = textToSpeech.getDefaultVoice();
                                }
                                locale = defaultVoice != null ? defaultVoice.getLocale() : null;
                                if (locale == null || !locale.toString().contains(Locale.CHINESE.toString())) {
                                    locale = Locale.SIMPLIFIED_CHINESE;
                                }
                            } else {
                                // Other providers use the message's langCode; a missing entry
                                // becomes an empty string before conversion.
                                locale = TxtLangUtil.convertToSystemLocale(Objects.toString(message.getData().getString("langCode"), ""));
                            }
                            // Guards the substring below: a start position at or past the end
                            // would yield nothing or throw, so both offsets reset and reading
                            // starts again from 0. Example: text of length 10 with
                            // mTtsStartPosition 10 restarts at 0.
                            if (textReaderImageFragment.mText.length() <= textReaderImageFragment.mTtsStartPosition) {
                                Log.w("TextReaderImageFragment", "error, ttsMessage.length()>= ttsPos. So Clear Pos. ttsPos:" + textReaderImageFragment.mTtsStartPosition + " ttsMessage.length():" + textReaderImageFragment.mText.length());
                                textReaderImageFragment.mTtsStartPosition = 0;
                                textReaderImageFragment.mTtsTotalLength = 0;
                            }
                            // isStarting is raised only around the speak call and lowered after
                            // it, whether or not speak succeeded.
                            textReaderImageFragment.mTtsManager.isStarting = true;
                            Log.i("TextReaderImageFragment", "mTextReaderHandler isTtsInitialized:" + textReaderImageFragment.mTtsManager.isInitialized() + " isSpeaking:" + textReaderImageFragment.mTtsManager.isPlaying());
                            // Speaks only the unread tail of mText; TextReaderTtsListener type 0
                            // receives callbacks such as the default-voice-not-supported notice.
                            if (!textReaderImageFragment.mTtsManager.speak(locale, textReaderImageFragment.mText.substring(textReaderImageFragment.mTtsStartPosition), 0, new TextReaderTtsListener(textReaderImageFragment, 0))) {
                                textReaderImageFragment.hideProgressLayout();
                                CompletableFromRunnable source = new CompletableFromRunnable(new TextReaderRunnable(textReaderImageFragment, 3));
                                HandlerScheduler scheduler = MainScheduler.getScheduler();
                                new CompletableSubscribeOn(source, scheduler).subscribe();
                                Log.w("TextReaderImageFragment", "Please check TTS engine set up 1");
                            } else {
                                // The screen stays on while reading; TextReaderUiRunnable action 1
                                // clears this flag when reading is stopped.
                                textReaderImageFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                            textReaderImageFragment.mTtsManager.isStarting = false;
                        }
                    } else if (message.what == 100004) {
                        // Sets GONE for the first target and VISIBLE for the second;
                        // TextReaderRunnable action 4 then fills and shows the result text if it
                        // is not yet visible.
                        textReaderImageFragment.setButtonVisibility(8, 0);
                        CompletableFromRunnable source = new CompletableFromRunnable(new TextReaderRunnable(textReaderImageFragment, 4));
                        HandlerScheduler scheduler = MainScheduler.getScheduler();
                        new CompletableSubscribeOn(source, scheduler).subscribe();
                    }
                } else {
                    Log.i("TextReaderImageFragment", " mTextReaderHandler drop meessage:" + message.what + " Because Fragment is NOT resumed.");
                    handled = false;
                }
                return handled;
            case 1:
                OrientationSensorListener orientationSensorListener = (OrientationSensorListener) this.target;
                int i = message.what;
                String tag = orientationSensorListener.tag;
                // Codes 1 to 4 each log a sensor type; any other code is ignored but still counts
                // as handled.
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i == 4) {
                                Log.d(tag, "onSensorChanged::Sensor.TYPE_GAME_ROTATION_VECTOR");
                            }
                        } else {
                            Log.d(tag, "onSensorChanged::Sensor.TYPE_ROTATION_VECTOR");
                        }
                    } else {
                        Log.d(tag, "onSensorChanged::Sensor.TYPE_ACCELEROMETER");
                    }
                } else {
                    Log.d(tag, "onSensorChanged::Sensor.TYPE_MAGNETIC_FIELD");
                }
                return true;
            default:
                BaseTOSActivity baseTOSActivity = (BaseTOSActivity) this.target;
                // Only message 101 has an effect, and it always finishes the activity; the
                // multi-window checks only decide which toast, if any, comes first.
                if (message.what == 101) {
                    if (ScreenUiUtils.isInEmbeddedMultiWindow(baseTOSActivity)) {
                        Log.d(baseTOSActivity.tag, "multi window");
                        // Outside multi-window mode the popup-view toast is shown; in multi-window
                        // mode the toast is skipped only when the global
                        // force_resizable_activities setting is 1.
                        if (!PunchHoleUtils.isInMultiWindowMode()) {
                            Log.d(baseTOSActivity.tag, "isInPictureInPictureMode");
                            Toast.makeText(baseTOSActivity.getApplicationContext(), baseTOSActivity.getString(R.string.popup_view_not_supported), Toast.LENGTH_SHORT).show();
                        } else if (Settings.Global.getInt(baseTOSActivity.getContentResolver(), "force_resizable_activities", 0) != 1) {
                            Toast.makeText(baseTOSActivity.getApplicationContext(), baseTOSActivity.getString(R.string.multiwindow_not_supported), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.i(baseTOSActivity.tag, "finish: force_resizable_activities is true. not show multiwindow_not_supported toast");
                        }
                        Log.d(baseTOSActivity.tag, "finish : isInMultiWindowMode");
                    }
                    baseTOSActivity.finish();
                }
                return true;
        }
    }
}
