/*
 * Runs OCR on a supplied bitmap and reads the recognised text aloud with text-to-speech, using
 * play/pause buttons, a progress indicator and a scrollable text view. Lifecycle callbacks own the
 * resources: onCreateView finds the views, and onResume and resumeCallback create the TtsManager,
 * check terms agreement and restart OCR for a bitmap still held. onPause, onStop and onDestroy
 * dispose the Rx subscriptions and release TTS and the OCR helper. showImage starts recognition
 * only once mTosChecked is false, which resumeCallback sets from the precondition check. Button
 * layout and scroll margins are recomputed on creation, on resume and on configuration changes.
 */
package textreader;

import io.reactivex.internal.operators.completable.CompletableTimer;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.completable.CompletableFromRunnable;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.AccessibilityResultTextView;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.lens.text.TextOcrManagerBuildHelper;
import com.samsung.android.visionintelligence.util.AccessibilityUtil$ActionType;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;
import com.samsung.android.visionintelligence.util.tts.TtsCallback;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import actionbar.ActionBarCallback;
import consumers.ErrorConsumer;
import app.display.DisplayInfo;
import app.display.DisplayState;
import app.vision.feature.VisionFeatureConfig;
import app.imageactivity.DelegateWrapper;
import app.imageactivity.ImageCallback;
import app.listeners.DispatchRunnable;
import app.popup.CustomAlertDialog;
import app.precondition.PreConditionUtil;
import app.version.repository.TaggedHolder;
import app.terms.TermsManager;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableInterval;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class TextReaderImageFragment extends Fragment implements ObjectIdentifierView {
    private static final String LOG_TAG = "TextReaderImageFragment";
    /**
     * Replaced with the application context in onCreateView and with getContext() in
     * onConfigurationChanged, and filled lazily in showImage; setupButtons reads it, so it must be
     * set before that call.
     */
    public Context mContext = null;
    public TtsManager mTtsManager = null;
    public boolean mIsLandscapeMode = false;
    public AccessibilityResultTextView mTextView_info_guide = null;
    public RelativeLayout mButtonLayout = null;
    public RelativeLayout mProgressLayout = null;
    public View mRootView = null;
    public ImageView mPlayButton = null;
    public ImageView mPauseButton = null;
    public Disposable mOcrDisposable;
    /**
     * Starts true, so a showImage arriving before the first resumeCallback only stores the bitmap;
     * resumeCallback overwrites it with the terms check result and then retries OCR with the
     * stored bitmap.
     */
    public boolean mTosChecked = true;
    /**
     * Held so a visible terms dialog can be dismissed on rotation and on stop, and is passed back
     * into showTosDialog so a dialog already showing is not opened twice.
     */
    public CustomAlertDialog mTosAlertDialog = null;
    public TaggedHolder mTaggedHolder;
    /**
     * Kept after OCR is requested so resumeCallback can call showImage again when the helper was
     * released in onStop; cleared in onDestroy.
     */
    public Bitmap mBitmap = null;
    public String mText = "";
    /**
     * Together with mTtsTotalLength this tracks reading progress: pauseTts adds the total length
     * to the start position while speech is playing, and both are reset to 0 in onDestroy and when
     * voice feedback is turned off.
     */
    public int mTtsStartPosition = 0;
    public int mTtsTotalLength = 0;
    /**
     * Message handler for TTS requests; speakText clears any pending message of its kind here
     * before scheduling a new one.
     */
    public final Handler mHandler = new Handler(new TextReaderMessageHandler(this, 0));
    public final TouchSlopListener mSlopListener = new TouchSlopListener(this);
    public Disposable mTtsDisposable;
    public int mTouchSlop;
    public ScrollView mScrollView;
    /**
     * Undefined until onCreateView records the real orientation; onConfigurationChanged compares
     * against it to detect an actual rotation.
     */
    public int mOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * The same listener class serves both buttons and is told apart only by its second argument, 0
     * for pause and 1 for play.
     */
    public final PlayClickListener mOnPauseClickListener = new PlayClickListener(this, 0);
    public final PlayClickListener mOnPlayClickListener = new PlayClickListener(this, 1);
    public String mLastText;
    public String mLastLangCode;
    public final TextReaderUtteranceListener mTtsStatusListener = new TextReaderUtteranceListener(this);

    public final TtsCallback mTtsCallback = new TextReaderTtsListener(this, 1);

    public final ArrayList<String> mSymbols = new ArrayList<>(Arrays.asList(
            "★",
            "↔",
            "◀",
            "▶",
            "♠",
            "♥",
            "♣",
            "♨",
            "☏",
            "☎",
            "☜",
            "☞",
            "↕",
            "↗",
            "↙",
            "↖",
            "↘",
            "♭",
            "♩",
            "♪",
            "♬",
            "™",
            "®",
            "⛅",
            "☁",
            "⛈",
            "☀",
            "⚡",
            "☃",
            "⛄",
            "☔",
            "☂",
            "☄",
            "☉",
            "☼",
            "☽",
            "☾",
            "✔"
    ));
    public TextOcrManagerBuildHelper mOcrHelper;
    public boolean mNeedToDelayUntilTalkBackIsOff;
    /** Set once the user drags the text by hand; auto-scrolling to the spoken line waits until it is visible again. */
    public boolean pendingRead;
    /**
     * Receives recognition results from the helper that showImage builds; the same instance is
     * reused for every OCR run.
     */
    public final TextOcrListener mOcrListener = new TextOcrListener(this);
    public final DelegateWrapper mTosListener = new DelegateWrapper(this, 3);

    /**
     * Moves accessibility focus to the progress indicator; it does nothing before onCreateView has
     * set the view.
     */
    public static void focusProgressLayout(final TextReaderImageFragment fragment) {
        if (fragment.mProgressLayout != null) {
            fragment.mProgressLayout.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    /**
     * Focuses the play button only when it exists and is visible, so focus never lands on a hidden
     * control; focusPauseButton below follows the same rule.
     */
    public static void focusPlayButton(final TextReaderImageFragment fragment) {
        if (fragment.mPlayButton != null && fragment.mPlayButton.getVisibility() == View.VISIBLE) {
            fragment.mPlayButton.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }
    public static void focusPauseButton(final TextReaderImageFragment fragment) {
        if (fragment.mPauseButton != null && fragment.mPauseButton.getVisibility() == View.VISIBLE) {
            fragment.mPauseButton.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    @Override
    public final void showResults(ImageCallback callback) {
        // Stored for resumeCallback, which calls setWhiteWindowCallback on it each time the
        // fragment resumes; nothing else happens here.
        this.callback = callback;

    }

    public ImageCallback callback;

    @Override
    public final void showImage(Bitmap bitmap) {
        Log.d(LOG_TAG, "requestToCP : " + bitmap);
        // The bitmap is stored before any early return so a skipped request can be replayed from
        // resumeCallback.
        this.mBitmap = bitmap;
        if (mTosChecked) {
            Log.i(LOG_TAG, "requestToCP(), need TOS agree for MODE_TEXT, skip startOCR()");
            return;
        }
        Log.i(LOG_TAG, "startOCR() ");
        // Without a context no helper or TTS manager can be built, so the request is dropped, but
        // the bitmap stays stored.
        if (getContext() == null) {
            Log.e(LOG_TAG, "startOCR getContext() is null");
            return;
        }
        if (mContext == null) {
            mContext = getContext();
        }
        // A recycled bitmap cannot be read, so it is handled like null and only logged at the end.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (mProgressLayout != null) {
                mProgressLayout.setVisibility(View.VISIBLE);
                // Shows the progress indicator and schedules a follow-up runnable 1.5 seconds
                // later on the same view.
                mProgressLayout.postDelayed(new TextReaderRunnable(this, 0), 1500L);
            }

            // Picks the OCR provider code: 3 when on-device OCR is enabled, otherwise 2 when the
            // configured text provider equals that one constant, and 1 in any other case. Only
            // code 2 also forces the recognition language to "zh".
            int mOcrCP = 1;
            if (FeatureInitializer.onDeviceOcr) {
                mOcrCP = 3;
            } else if (CscText.CP.BAIDU == VisionFeatureConfig.INSTANCE.getTextCp()) {
                mOcrCP = 2;
            }

            androidx.activity.StringLogHelpers.logDebug(mOcrCP, "startOCR() startRecognition from TextModeRequester, mOcrCP ", LOG_TAG);

            // TTS may have been released by onPause or onStop, so a new manager is made here so
            // the recognised text can be spoken.
            if (mTtsManager == null) {
                Log.w(LOG_TAG, "startOCR(). But ttsManager is null. It will make new");
                Context context = getContext();
                mTtsManager = new TtsManager(context, mTtsStatusListener, mTtsCallback);
            }

            // A new helper is built for every request and kept in mOcrHelper; onStop releases it,
            // and a null helper is what lets resumeCallback start OCR again.
            mOcrHelper = new TextOcrManagerBuildHelper(mContext, mOcrCP);
            mOcrHelper.setOnOcrlistener(mOcrListener);
            if (mOcrCP == 2) {
                mOcrHelper.setDesiredOcrLangCode("zh");
            }
            mOcrHelper.extractText(bitmap);
            return;
        }

        Log.e(LOG_TAG, "startOCR() Failed to start OCR due to " + ((bitmap != null) ? bitmap : "bitmap==null"));
    }

    @Override
    public final void setLoading(boolean isLoading) {

    }

    @Override
    public final void showText(String text) {

    }

    @Override
    public final void showFeedback(androidx.core.util.InfoRecord feedback) {

    }

    @Override
    public final void setActionBarCallback(ActionBarCallback actionBarCallback) {

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Log.d(LOG_TAG, "onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);

        // The terms dialog is dismissed on any configuration change instead of being laid out
        // again; resumeCallback shows it again if agreement is still needed.
        if (mTosAlertDialog != null && mTosAlertDialog.isShowing()) {
            mTosAlertDialog.dismiss();
        }

        mContext = getContext();

        // Orientation must be updated first because updateScrollMargin2 chooses its landscape or
        // portrait branch from mIsLandscapeMode.
        updateOrientation();
        setupButtons();
        updateScrollMargin2();

        // Only a real orientation change posts the extra main-thread runnable, and the stored
        // orientation is updated so later calls compare against the new value.
        if (mOrientation != newConfig.orientation) {
            mOrientation = newConfig.orientation;
            new Handler(Looper.getMainLooper()).post(new TextReaderRunnable(this, 5));
        }

        TimeUnit unit = TimeUnit.MILLISECONDS;
        io.reactivex.Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(unit, "unit is null");
        // A one-millisecond timer on the main thread runs FragmentRunnable after the current
        // configuration pass has been handled.
        io.reactivex.Completable completable = new CompletableTimer(1, unit, scheduler);
        completable.subscribe(new CallbackCompletableObserver(new FragmentRunnable(this, 1)));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreateView()");
        // The application context is stored here, while getContext() is still used for
        // theme-dependent colours and the terms dialog.
        mContext = inflater.getContext().getApplicationContext();
        mRootView = inflater.inflate(R.layout.text_reader_image_view, container, false);

        updateOrientation();
        mPauseButton = (ImageView) mRootView.findViewById(R.id.pause_bt);
        mPlayButton = (ImageView) mRootView.findViewById(R.id.play_bt);
        mPauseButton.setContentDescription(getString(R.string.accessibility_pause));
        mPauseButton.setTooltipText(getString(R.string.accessibility_pause));
        mPlayButton.setContentDescription(getString(R.string.accessibility_read));
        mPlayButton.setTooltipText(getString(R.string.accessibility_read));
        mButtonLayout = (RelativeLayout) mRootView.findViewById(R.id.text_reader_button_layout);
        // The buttons start invisible and the text view gone, with only the progress indicator
        // showing; resumeCallback relies on the button layout not being visible to decide that OCR
        // may still be needed.
        mButtonLayout.setVisibility(View.INVISIBLE);
        mProgressLayout = (RelativeLayout) mRootView.findViewById(R.id.text_reader_progress_layout);
        mProgressLayout.setVisibility(View.VISIBLE);
        mTextView_info_guide = (AccessibilityResultTextView) mRootView.findViewById(R.id.text_reader_text);
        mTextView_info_guide.setVisibility(View.GONE);

        // The scaled touch slop is the distance used by mSlopListener to tell a drag of the text
        // apart from a tap.
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        mScrollView = (ScrollView) mRootView.findViewById(R.id.scroll_view);
        mScrollView.setOnTouchListener(mSlopListener);
        // The scrollbar thumb drawable can be null, so it is tinted only when present and a
        // context exists.
        if (mScrollView.getVerticalScrollbarThumbDrawable() != null && getContext() != null) {
            mScrollView.getVerticalScrollbarThumbDrawable().setTint(getContext().getColor(R.color.text_reader_scroll_bar));
        }

        setupButtons();
        updateScrollMargin2();
        com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("908");
        // Recorded after setup so the first onConfigurationChanged can detect whether the
        // orientation really changed.
        mOrientation = mRootView.getResources().getConfiguration().orientation;
        mTaggedHolder = new TaggedHolder(this);

        return mRootView;
    }

    /**
     * Sets mIsLandscapeMode from the display rotation: 90 and 270 degrees mean landscape, 0 and
     * 180 mean portrait, and any other value leaves the flag unchanged. A null display state
     * throws NullPointerException.
     */
    public final void updateOrientation() {
        DisplayState currentInfo = DisplayInfo.updateDisplayInfo(getContext());
        Objects.requireNonNull(currentInfo, "checkingDeviceOrientation() Display metric cannot be null");
        int rotate = currentInfo.rotation;
        if (rotate == Surface.ROTATION_90 || rotate == Surface.ROTATION_270) {
            mIsLandscapeMode = true;
        } else if (rotate == Surface.ROTATION_0 || rotate == Surface.ROTATION_180) {
            mIsLandscapeMode = false;
        }
    }

    public final void hideProgressLayout() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        Log.i(LOG_TAG, "onDestroy())");
        // State for the current image and reading progress is reset so nothing carries over into a
        // later instance.
        mBitmap = null;
        mText = "";
        mTtsStartPosition = 0;
        mTtsTotalLength = 0;
        if (mOcrDisposable != null && !mOcrDisposable.isDisposed()) {
            mOcrDisposable.dispose();
        }
        mOcrDisposable = null;
        if (mTtsDisposable != null && !mTtsDisposable.isDisposed()) {
            mTtsDisposable.dispose();
        }
        mTtsDisposable = null;
        releaseTts();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        Log.i(LOG_TAG, "onPause()");
        // Disposing both subscriptions before pausing stops any scheduled speech from firing while
        // the fragment is in the background.
        if (mOcrDisposable != null) {
            if (!mOcrDisposable.isDisposed()) {
                mOcrDisposable.dispose();
            }
            mOcrDisposable = null;
        }
        if (mTtsDisposable != null) {
            if (!mTtsDisposable.isDisposed()) {
                mTtsDisposable.dispose();
            }
            mTtsDisposable = null;
        }
        // pauseTts saves progress and stops speech before releaseTts drops the manager; onResume
        // then creates a new one.
        pauseTts();
        releaseTts();
        super.onPause();
    }

    @Override
    public final void onResume() {
        Log.d(LOG_TAG, "onResume-Start");
        if (mTtsManager == null) {
            Context context = getContext();
            mTtsManager = new TtsManager(context, mTtsStatusListener, mTtsCallback);
        }
        // resumeCallback returns early unless isResumed() is true, so whether it acts here depends
        // on the resumed state at this point.
        resumeCallback();
        super.onResume();
        Log.d(LOG_TAG, "onResume-End");
    }

    @Override
    public final void onStop() {
        Log.i(LOG_TAG, "onStop())");
        // Releasing and clearing the helper marks OCR as not running, which lets resumeCallback
        // restart it for the stored bitmap.
        if (mOcrHelper != null) {
            mOcrHelper.releaseBuilder();
            mOcrHelper = null;
        }

        if (mTosAlertDialog != null) {
            mTosAlertDialog.dismiss();
            mTosAlertDialog = null;
        }

        if (mOcrDisposable != null && !mOcrDisposable.isDisposed()) {
            mOcrDisposable.dispose();
        }
        mOcrDisposable = null;

        if (mTtsDisposable != null && !mTtsDisposable.isDisposed()) {
            mTtsDisposable.dispose();
        }
        mTtsDisposable = null;

        releaseTts();

        super.onStop();
    }

    @Override
    public final void resumeCallback() {
        // Runs only while the fragment is resumed, since it shows dialogs and changes views.
        if (!isResumed()) {
            Log.i(LOG_TAG, "resumeCallback(), not resumed. So return");
            return;
        }

        // The assignment stores the terms check result in mTosChecked and branches on it in one
        // step; while it is true, showImage keeps skipping OCR.
        if (mTosChecked = PreConditionUtil.isTosAgreeNeeded(mContext, 65)) {
            Log.i(LOG_TAG, "resumeCallback, need TOS agree for MODE_TEXT");
            if (mProgressLayout != null) {
                mProgressLayout.setVisibility(View.INVISIBLE);
            }

            // A new dialog is requested only when none is showing, so repeated resumes do not
            // stack dialogs.
            if (mTosAlertDialog == null || !mTosAlertDialog.isShowing()) {
                Log.e(LOG_TAG, "resumeCallback() show TOS");
                TermsManager termsManager = new TermsManager(getContext());
                mTosAlertDialog = termsManager.showTosDialog(65, mTosAlertDialog, mTosListener);
            }
        }

        // With a screen reader on, the button and margin refresh is skipped; otherwise the buttons
        // mirror the TTS state, showing pause while speaking and play when idle.
        if (!ViewLayoutUtil.isScreenReaderEnabled(getContext())) {
            if (mTtsManager != null && mTtsManager.isPlaying()) {
                setButtonVisibility(View.GONE, View.VISIBLE);
            } else {
                setButtonVisibility(View.VISIBLE, View.GONE);
            }
            updateOrientation();
            updateScrollMargin2();
        }
        if (callback != null) callback.setWhiteWindowCallback();
        // OCR is retried only when a bitmap is held, the buttons are not yet visible (no result
        // shown) and no helper is running, so a completed or running recognition is never
        // repeated.
        if (mBitmap != null && mButtonLayout.getVisibility() != View.VISIBLE && mOcrHelper == null) {
            Log.i(LOG_TAG, "resumeCallback(), requestToCP with mBitmap");
            showImage(mBitmap);
        }
    }

    /**
     * Stops reading and returns the UI to the play state. The screen may turn off again once the
     * keep-screen-on flag is cleared.
     */
    public final void pauseTts() {
        Log.i(LOG_TAG, "pausePlayedTTS()");
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Checked before stopSpeaking so it sees the state before playback stops. Example: start 0
        // and total length 120 while playing give a new start of 120.
        if (mTtsManager != null && mTtsManager.isPlaying()) {
            mTtsStartPosition += mTtsTotalLength;
        }
        if (mOcrDisposable != null && !mOcrDisposable.isDisposed()) {
            mOcrDisposable.dispose();
        }
        if (mTtsDisposable != null && !mTtsDisposable.isDisposed()) {
            mTtsDisposable.dispose();
        }

        if (mTtsManager != null) {
            mTtsManager.stopSpeaking();
        }
        // setButtonVisibility may override this request and hide both buttons when voice feedback
        // is turned off.
        setButtonVisibility(View.VISIBLE, View.GONE);
        updatePlayButton();
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9033", 0L);
    }

    /**
     * Frees the TTS engine and nulls the manager so later callers such as onResume and showImage
     * build a new one, then resets the buttons to the play state.
     */
    public final void releaseTts() {
        Log.i(LOG_TAG, "releaseTtsWithUI()");
        if (mTtsManager != null) {
            mTtsManager.release();
            mTtsManager = null;
        }
        setButtonVisibility(View.VISIBLE, View.GONE);
        updatePlayButton();
    }

    /**
     * The view update runs as a Completable subscribed on the main thread; it does nothing if the
     * view was never inflated. updatePlayButton below works the same way.
     */
    public final void updatePauseButton() {
        if (mPauseButton == null) {
            return;
        }
        CompletableFromRunnable completable =
                new CompletableFromRunnable(new TextReaderRunnable(this, 1));
        new CompletableSubscribeOn(completable, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }

    public final void updatePlayButton() {
        if (mPlayButton == null) {
            return;
        }
        CompletableFromRunnable completable =
                new CompletableFromRunnable(new TextReaderRunnable(this, 6));
        new CompletableSubscribeOn(completable, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Arguments are View visibility constants. With no context or with a screen reader on, they
     * are applied as given. Otherwise, if the voice feedback preference (default true) is off,
     * both buttons are hidden, the full text is dispatched to the main thread for display, reading
     * progress is reset and the arguments are ignored.
     */
    public final void setButtonVisibility(final int playButton, final int pauseButton) {
        final Context context = getContext();
        if (context == null) {
            Log.w("visionSettingPreference", "getVoiceFeedbackSetting() return true. Because context is null.");
        } else if (ViewLayoutUtil.isScreenReaderEnabled(context)) {
            Log.i("visionSettingPreference", "getVoiceFeedbackSetting() return true. Because TalkBack is Enabled.");
        } else {
            final SharedPreferences preferences = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE);
            if (preferences != null && !preferences.getBoolean("switch_preference_voice_feedback", true)) {
                if (mPlayButton != null) {
                    mPlayButton.setVisibility(View.GONE);
                }
                if (mPauseButton != null) {
                    mPauseButton.setVisibility(View.GONE);
                }

                SpannableString spannableString = new SpannableString(mText);
                CompletableFromRunnable completable =
                        new CompletableFromRunnable(new DispatchRunnable(16, this, spannableString));
                new CompletableSubscribeOn(completable, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
                mTtsStartPosition = 0;
                mTtsTotalLength = 0;
                return;
            }
        }
        if (mPlayButton != null) {
            mPlayButton.setVisibility(playButton);
        }
        if (mPauseButton != null) {
            mPauseButton.setVisibility(pauseButton);
        }
    }

    /**
     * Prepares a message carrying the text and language code, drops any pending message of the
     * same kind, and schedules speech through a timer instead of speaking at once.
     */
    public final void speakText(String text, final String langCode) {
        Message msg = new Message();
        msg.what = 100003;
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putString("langCode", langCode);
        msg.setData(bundle);
        if (mHandler.hasMessages(100003)) {
            mHandler.removeMessages(100003);
        }

        // A stopSpeaking result of -1 is treated as a lost engine connection, so the manager is
        // released and rebuilt before speaking.
        if (mTtsManager != null && mTtsManager.stopSpeaking() == -1) {
            Log.w(LOG_TAG, "Disconnected from TTS engine, so It will make new");
            mTtsManager.release();
            Context context = getContext();
            mTtsManager = new TtsManager(context, mTtsStatusListener, mTtsCallback);
        }

        // With a screen reader on, the first tick waits 500 ms, otherwise it fires at once.
        // Math.max keeps negative delays at zero.
        long currentTTSDelayTime = com.samsung.android.visionintelligence.util.ViewLayoutUtil.isScreenReaderEnabled(getContext()) ? 500L : 0L;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Ticks once per second after the initial delay
        io.reactivex.Observable timerObservable = new ObservableInterval(Math.max(0L, currentTTSDelayTime),
                Math.max(0L, 1000L), unit, scheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.internal.operators.observable.ObservableHide wrappedObservable = new io.reactivex.internal.operators.observable.ObservableHide(timerObservable);
        io.reactivex.internal.operators.observable.ObservableFilter timerEveryOneSecond = new io.reactivex.internal.operators.observable.ObservableFilter(
                wrappedObservable, new TextReaderTtsListener(this, 1));
        // Any earlier timer is disposed before the new subscription is stored, so only one speech
        // timer runs at a time; onPause, onStop and pauseTts dispose it too.
        if (mOcrDisposable != null && !mOcrDisposable.isDisposed()) {
            mOcrDisposable.dispose();
        }
        mOcrDisposable = timerEveryOneSecond.subscribe(new com.samsung.android.sdk.scs.ai.translation.NeuralTranslationCompleteListener(this, bundle, msg), new ErrorConsumer(12));
    }

    /**
     * Needs the views found in onCreateView and a non-null mContext, or it throws. It is called
     * again on configuration changes to reapply backgrounds and click listeners.
     */
    public final void setupButtons() {
        ViewLayoutUtil.applyLayoutForType(mPauseButton, AccessibilityUtil$ActionType.IMAGE);
        ViewLayoutUtil.applyLayoutForType(mPlayButton, AccessibilityUtil$ActionType.IMAGE);
        ViewLayoutUtil.applyLayoutForType(mProgressLayout, AccessibilityUtil$ActionType.IMAGE);
        mProgressLayout.setBackground(mContext.getDrawable(R.drawable.circle_button_with_ripple));
        mPlayButton.setBackground(mContext.getDrawable(R.drawable.play_button_with_ripple));
        mPauseButton.setBackground(mContext.getDrawable(R.drawable.pause_button_with_ripple));
        mPauseButton.setOnClickListener(mOnPauseClickListener);
        mPlayButton.setOnClickListener(mOnPlayClickListener);
    }

    /**
     * Sets scroll view margins and the text's maximum width. Landscape on a phone (not
     * foldable-wide or tablet) reserves room beside the play/pause button; every other case uses
     * the portrait resources.
     */
    public final void updateScrollMargin2() {
        int scrollviewEndPadding;
        Log.i(LOG_TAG, "updateScrollMargin() mIsLandscapeMode:" + mIsLandscapeMode);
        int topPadding = ViewLayoutUtil.getActionBarHeight(getContext());
        int scrollviewBottomPadding = FileUtil.dpToPx(30);

        if (!DisplayInfo.isFoldableWide() && !DisplayInfo.isTablet()
                && mIsLandscapeMode) {
            // Button widths are 0 before the first layout pass, so an early call reserves no room
            // for the buttons.
            int playPauseWidth = Math.max(mPlayButton.getWidth(), mPauseButton.getWidth());
            int rightButtonWidth = 2 * playPauseWidth;
            int rightButtonEndMargin = 2 * getResources().getDimensionPixelSize(R.dimen.object_identifier_button_margin_right_land);
            int currentOrientationMaxWidth = ScreenUiUtils.getNavigationBarHeight(getContext(), false);
            int oppositeOrientationMaxWidth = DisplayInfo.getLongSide();
            int rightButtonWithMargin = rightButtonWidth + rightButtonEndMargin;
            int oppositeOrientationVertiualButtonWithMargin = 2 * currentOrientationMaxWidth;
            int rightButtonFullWidth = rightButtonWithMargin + oppositeOrientationVertiualButtonWithMargin;
            // Example: buttons 100 px wide, a margin resource of 20 px, a navigation bar of 50 px
            // and a long side of 2000 px give 2000 - (200 + 40 + 100) = 1660 px of maximum text
            // width.
            int oppsiteOrientationRemainWidth = oppositeOrientationMaxWidth - rightButtonFullWidth;
            mTextView_info_guide.setMaxWidth(oppsiteOrientationRemainWidth);
            // Landscape margin
            // get Bottom padding
            int scrollviewBottomPaddingLandscape = getResources().getDimensionPixelSize(R.dimen.vision_window_bottom_margin_accessibility)
                    + FileUtil.dpToPx(15);
            // The end margin is the 30 dp base plus one button width; the bottom margin is then
            // replaced by the landscape value, so the order of these two lines matters.
            scrollviewEndPadding = scrollviewBottomPadding + playPauseWidth;
            scrollviewBottomPadding = scrollviewBottomPaddingLandscape;
        } else {
            mTextView_info_guide.setMaxWidth((int) getResources().getDimension(R.dimen.accessbility_guide_max_width));
            // Portrait margin
            // get Bottom padding
            scrollviewEndPadding = scrollviewBottomPadding;
            scrollviewBottomPadding = getResources().getDimensionPixelSize(R.dimen.object_identifier_button_margin_bottom);
        }

        // The scroll view may still be null here; in that case only the text width is updated.
        if (mScrollView != null) {

            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
            parms.setMargins(FileUtil.dpToPx(30), topPadding, scrollviewEndPadding, scrollviewBottomPadding);
            mScrollView.setLayoutParams(parms);
        }
    }
}
