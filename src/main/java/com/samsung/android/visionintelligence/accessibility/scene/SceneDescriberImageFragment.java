/*
 * Shows a spoken, accessible description of one image. It saves the bitmap to a file, hands that
 * file's path to a scene search, shows a progress circle while waiting, and puts the resulting
 * text in resultView. The host is expected to call showText with the image path and setLoading
 * with the camera flag before showImage, because showImage reads both. When agreement for mode
 * 9016 is still needed, the search is skipped and resumeCallback opens the TOS dialog instead.
 * With no screen reader running, texts are queued on weakHandler as message 100, which
 * handleMessage speaks through ttsPlayer; onResume creates that player and onPause and onStop
 * release it.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

import io.reactivex.internal.operators.completable.CompletableTimer;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.view.menu.PreviewCallbacks;
import androidx.core.util.InfoRecord;
import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.AccessibilityResultTextView;
import com.samsung.android.visionintelligence.lens.data.cp.scene.SceneInfo;
import com.samsung.android.visionintelligence.lens.data.cp.scene.SceneSearchMain;
import com.samsung.android.visionintelligence.lens.text.TranslatorManager;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.util.AccessibilityUtil$ActionType;
import com.samsung.android.visionintelligence.util.BitmapUtil;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;
import com.samsung.android.visionintelligence.viBaseActivity;

import app.display.DisplayInfo;
import app.imageactivity.DelegateWrapper;
import app.imageactivity.ImageCallback;
import app.popup.CustomAlertDialog;
import app.precondition.PreConditionUtil;
import app.scheduler.MainScheduler;
import app.terms.TermsManager;
import app.version.repository.TaggedHolder;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.CallbackCompletableObserver;


import actionbar.ActionBarCallback;

import textreader.ObjectIdentifierView;

import java.lang.ref.Reference;
import java.util.concurrent.TimeUnit;

public class SceneDescriberImageFragment extends Fragment implements ObjectIdentifierView {
    public View rootView;
    public ImageCallback callback;
    public Context context = null;
    public RelativeLayout progressLayout = null;
    public ScrollView scrollView = null;
    public AccessibilityResultTextView resultView = null;

    /**
     * Set by setActionBarCallback; while it is null, updateActionBar does nothing.
     */
    public DelegateWrapper actionBar = null;

    /**
     * Filled from setLoading; true makes updateActionBar show share and save buttons, and it is
     * logged when a search starts.
     */
    public boolean fromCamera = false;

    /**
     * Path given through showText; showImage treats null as no result and starts no search.
     */
    public String imagePath = null;
    /**
     * One SceneInfo shared by every SceneSearchMain that showImage starts.
     */
    public final SceneInfo sceneInfo = new SceneInfo();

    /**
     * Text chosen for translation by SceneTaskRunnable and logged as the translation input.
     */
    public String sceneResult = null;
    /**
     * Built by SceneTaskRunnable, released there before a new one is made, and released and nulled
     * by SceneTranslatorListener on a successful translation.
     */
    public TranslatorManager.Builder translator;
    /**
     * Read by SceneTaskRunnable and SceneTranslatorListener, with translatedText taking priority
     * over originalText; created in onCreateView.
     */
    public SceneTextHolder sceneText;
    /**
     * Cleared before each search and set by showResult, which queues it for speech.
     */
    public String lastText = null;
    public TaggedHolder sceneHelper;
    /**
     * Exists only from onResume until onPause or onStop; handleMessage drops its messages while it
     * is null.
     */
    public TtsManager ttsPlayer = null;
    /**
     * Kept so it can be dismissed on a configuration change or stop, and handed back to
     * TermsManager when the dialog is shown again.
     */
    public CustomAlertDialog tosDialog = null;
    public Bitmap bitmap = null;
    public long timestamp = 0L;
    /**
     * Turned into a name by launchModeName and appended to the translator module name.
     */
    public int sceneMode = 99;

    /**
     * Carries delayed message-100 texts and holds weak references to the fragments; onDestroy
     * empties it and sets it to null.
     */
    public android.support.v4.media.SceneDescriberHandler weakHandler;

    /**
     * Receives results from each SceneSearchMain started in showImage.
     */
    public final SceneSearchResultHandler sceneResultListener = new SceneSearchResultHandler(this);
    /**
     * Receives the callbacks of the translator built in SceneTaskRunnable.
     */
    public final SceneTranslatorListener translatorListener = new SceneTranslatorListener(this);

    /**
     * Handed to showTosDialog as the dialog's callback.
     */
    public final PreviewCallbacks tosCallback = new PreviewCallbacks(this, 20);

    /**
     * Moves accessibility focus to the progress circle; SceneTaskRunnable task 2 calls it one
     * second after a search starts. The null check covers a fragment whose view was never created.
     */
    public static void requestProgressFocus(SceneDescriberImageFragment fragment) {
        RelativeLayout appCompatImageView = fragment.progressLayout;
        if (appCompatImageView != null) {
            appCompatImageView.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    @Override
    public final void showResults(ImageCallback imageCallback) {
        // Stored for resumeCallback, which calls setWhiteWindowCallback on it.
        this.callback = imageCallback;
    }

    @Override
    public final void showFeedback(InfoRecord imageInfo) {
    }

    @Override
    public final void showImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Without agreement the bitmap is kept, but no search starts and the screen id is not set;
        // resumeCallback shows the TOS dialog instead.
        if (PreConditionUtil.isTosAgreeNeeded(this.context, 9016)) {
            Log.i("SceneDescriberImageFragment", "requestToCP(), need TOS agree for MODE_SCENE_DESCRIBER, skip startDataUpdate()");
        } else {
            if (this.imagePath != null) {
                this.progressLayout.setVisibility(View.VISIBLE);
                Log.i("SceneDescriberImageFragment", "startDataUpdate, FromCamera: " + this.fromCamera);
                // A null bitmap hides the progress circle again and shows the no-result text.
                if (bitmap == null) {
                    Log.e("SceneDescriberImageFragment", "startDataUpdate, bitmap is null");
                    this.progressLayout.setVisibility(View.INVISIBLE);
                    showNoResult();
                } else {
                    // The crop rectangle spans the whole bitmap, so the full image is saved as
                    // scenedescriber.jpg, and the search is given that file's path rather than the
                    // bitmap.
                    Rect rec = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    String cropImagePath = BitmapUtil.saveCroppedImage(this.context, bitmap, rec, 4096, "scenedescriber.jpg");
                    SceneSearchMain sceneSearchMain = new SceneSearchMain(cropImagePath, this.sceneInfo);
                    sceneSearchMain.setOnSceneSearchResultListener(this.sceneResultListener);
                    this.lastText = null;
                    sceneSearchMain.start();

                    // After one second, SceneTaskRunnable task 2 moves accessibility focus to the
                    // progress circle.
                    this.progressLayout.postDelayed(new SceneTaskRunnable(this, 2), 1000);

                    // Without a screen reader, the analyzing text is spoken 300 ms later through
                    // message 100; a missing handler skips it.
                    if (!ViewLayoutUtil.isScreenReaderEnabled(getContext())) {
                        Handler handler = this.weakHandler;
                        if (handler != null) {
                            Message message = handler.obtainMessage(100);
                            message.obj = getString(R.string.analyzing_scene_ing);
                            this.weakHandler.sendMessageDelayed(message, 300);
                        }
                    }
                }
            } else {
                showNoResult();
            }
            // Set for both the no-path case and a started search, but not when agreement is still
            // needed.
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("903");
        }
    }

    @Override
    public final void setLoading(boolean loading) {
        // The flag arriving as loading is stored as fromCamera, which decides the action bar
        // buttons.
        this.fromCamera = loading;
    }

    @Override
    public final void showText(String path) {
        this.imagePath = path;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // An open TOS dialog is dismissed before the layout and action bar are rebuilt for the new
        // configuration.
        Dialog dialog = this.tosDialog;
        if (dialog != null && dialog.isShowing()) {
            this.tosDialog.dismiss();
        }
        updateLayout();
        updateActionBar();
        this.progressLayout.setBackground(this.context.getDrawable(R.drawable.circle_button_with_ripple));

        // request focus after config change
        TimeUnit unit = TimeUnit.MILLISECONDS;
        io.reactivex.Scheduler scheduler = MainScheduler.getScheduler();
        // Throws a NullPointerException with the message "unit is null" if unit were null; here it
        // is always MILLISECONDS.
        ObjectHelper.requireNonNull(unit, "unit is null");
        // A 1 ms timer on the main scheduler defers the focus request past this callback, and the
        // request is skipped unless resultView is visible at that moment.
        io.reactivex.Completable completable = new CompletableTimer(1, unit, scheduler);
        SceneDescriberImageFragment fragment = this;
        io.reactivex.functions.Action focusAction = () -> {
            View view = fragment.resultView;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                fragment.resultView.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
            }
        };
        // Subscribing starts the timer; the action runs once when the timer completes.
        completable.subscribe(new CallbackCompletableObserver(focusAction));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d("SceneDescriberImageFragment", "onCreateView");
        // The application context is stored rather than the activity, and it is used for
        // drawables, screen-reader checks and TOS checks.
        this.context = layoutInflater.getContext().getApplicationContext();
        // Created before any showImage call can queue messages on it.
        this.weakHandler = new android.support.v4.media.SceneDescriberHandler(this);

        View inflate = layoutInflater.inflate(R.layout.accessibility_scene_image_main, viewGroup, false);
        this.rootView = inflate;
        RelativeLayout appCompatImageView = (RelativeLayout) inflate.findViewById(R.id.scene_progress_layout);
        this.progressLayout = appCompatImageView;
        appCompatImageView.setBackground(this.context.getDrawable(R.drawable.circle_button_with_ripple));
        // The progress circle and the result text start hidden; showImage reveals the circle and
        // showResult reveals the text.
        this.progressLayout.setVisibility(View.INVISIBLE);

        ScrollView textReaderScrollView = (ScrollView) this.rootView.findViewById(R.id.scene_scroll_view);
        this.scrollView = textReaderScrollView;
        // Tinting runs only when the scroll bar has a thumb drawable and the fragment has a
        // context.
        if (!(textReaderScrollView.getVerticalScrollbarThumbDrawable() == null || getContext() == null)) {
            this.scrollView.getVerticalScrollbarThumbDrawable().setTint(getContext().getColor(R.color.text_reader_scroll_bar));
        }

        AccessibilityResultTextView textReaderResultView = (AccessibilityResultTextView) this.rootView.findViewById(R.id.scene_text);
        this.resultView = textReaderResultView;
        textReaderResultView.setVisibility(View.INVISIBLE);

        this.sceneText = new SceneTextHolder();
        // updateLayout uses resultView, scrollView and progressLayout, so it must run after they
        // are found.
        updateLayout();
        updateActionBar();
        this.sceneHelper = new TaggedHolder(this);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        // Removing all callbacks and messages (null token) stops pending speech and retries, and
        // clearing both weak references stops the handler from reaching either fragment.
        Handler handler = this.weakHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            android.support.v4.media.SceneDescriberHandler weakHandler = this.weakHandler;
            Reference weakReference = weakHandler.previewFragment;
            if (weakReference != null) {
                weakReference.clear();
            }
            Reference weakReference2 = weakHandler.imageFragment;
            if (weakReference2 != null) {
                weakReference2.clear();
            }
            this.weakHandler = null;
        }
        this.imagePath = null;
        this.bitmap = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        Log.d("SceneDescriberImageFragment", "onPause");
        // Speech ends with the pause; onResume builds a new player.
        TtsManager ttsPlayManager = this.ttsPlayer;
        if (ttsPlayManager != null) {
            ttsPlayManager.release();
            this.ttsPlayer = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        Log.d("SceneDescriberImageFragment", "onResume");
        // A player remains only if no pause or stop released it, so at most one is created here.
        if (this.ttsPlayer == null) {
            TtsManager ttsPlayManager = new TtsManager(getContext(), null, null);
            this.ttsPlayer = ttsPlayManager;
        }
        // resumeCallback runs both before and after the layout update; if the first call opened
        // the dialog, the second sees it showing and does not open another.
        resumeCallback();
        updateLayout();
        updateActionBar();
        this.progressLayout.setBackground(this.context.getDrawable(R.drawable.circle_button_with_ripple));
        resumeCallback();
        super.onResume();
    }

    @Override
    public final void onStop() {
        Log.d("SceneDescriberImageFragment", "onStop");
        // Stopping dismisses and forgets the TOS dialog, so the next resumeCallback builds a new
        // one, and it releases the player as onPause does.
        AppCompatDialog dialog = this.tosDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.tosDialog = null;
        }
        TtsManager ttsPlayManager = this.ttsPlayer;
        if (ttsPlayManager != null) {
            ttsPlayManager.release();
            this.ttsPlayer = null;
        }
        super.onStop();
    }

    public final void updateActionBar() {
        DelegateWrapper viActionBarHandler = this.actionBar;
        // Camera images get share (listener 0) and save (listener 1) buttons at full alpha, and
        // other images get a cleared, hidden action bar. The delegate must be a viBaseActivity for
        // the cast.
        if (viActionBarHandler != null) {
            if (this.fromCamera) {
                viActionBarHandler.clearButtons();
                viActionBarHandler.addButton(R.drawable.ic_tw_ic_ab_share_stroke, getString(R.string.text_share), new SceneResultActionListener(this, 0));
                viActionBarHandler.addButton(R.drawable.ic_tw_ic_ab_down_stroke, getString(R.string.scene_save_image), new SceneResultActionListener(this, 1));
                viActionBar viActionBar = ((viBaseActivity) viActionBarHandler.delegate).actionBar;
                if (viActionBar != null) {
                    viActionBar.setCustomButtonAlpha(1.0f);
                }
                viActionBarHandler.setActionBarVisible(true);
                return;
            }
            viActionBarHandler.clearButtons();
            viActionBarHandler.setActionBarVisible(false);
        }
    }

    public final void updateLayout() {
        int dpToPxTextLeftPadding = FileUtil.dpToPx(30);
        boolean isFoldableWide = DisplayInfo.isFoldableWide();
        boolean isTablet = DisplayInfo.isTablet();
        int rotation = DisplayInfo.getDisplayRotation(getContext());
        // Rotations 1 and 3 count as landscape.
        boolean isLandscape = rotation == 1 || rotation == 3;
        int longSide = DisplayInfo.getLongSide();
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.scene_describer_guide_max_width);
        int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.scene_describer_guide_side_margin);
        int actionBarHeight = ViewLayoutUtil.getActionBarHeight(getContext());
        // For example, with a long side of 2000 px, a max width of 1000 and a side margin of 100,
        // 2000 > 1200 caps the text at 1000. With a long side of 1000 on a phone, the margin
        // becomes the portrait margin in portrait, or the margin plus the navigation bar height in
        // landscape, and the width is 1000 minus twice that margin. Foldable-wide screens and
        // tablets keep the plain margin.
        if (longSide > (dimensionPixelSize2 * 2) + dimensionPixelSize) {
            this.resultView.setMaxWidth(dimensionPixelSize);
        } else {
            if (!isFoldableWide && !isTablet) {
                if (isLandscape) {
                    dimensionPixelSize2 += ScreenUiUtils.getNavigationBarHeight(getContext(), false);
                } else {
                    dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.scene_describer_guide_side_margin_phone_portrait);
                }
            }
            this.resultView.setMaxWidth(longSide - (dimensionPixelSize2 * 2));
        }
        int dimensionPixelSizeButtonBottomMarign = getResources().getDimensionPixelSize(R.dimen.object_identifier_button_margin_bottom);
        ScrollView appCompatScrollView = this.scrollView;
        if (appCompatScrollView != null) {
            RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) appCompatScrollView.getLayoutParams();
            // Left and right use 30 dp, the top clears the action bar height, and the bottom keeps
            // the button bottom margin.
            marginLayoutParams.setMargins(FileUtil.dpToPx(30), actionBarHeight, dpToPxTextLeftPadding, dimensionPixelSizeButtonBottomMarign);
            this.scrollView.setLayoutParams(marginLayoutParams);
        }
        ViewLayoutUtil.applyLayoutForType(this.progressLayout, AccessibilityUtil$ActionType.IMAGE);
    }

    public final void showResult(String text) {
        // Does nothing until onCreateView has found resultView.
        if (this.resultView != null) {
            // The progress circle goes away for both a text and null; null only hides the result
            // text.
            this.progressLayout.setVisibility(View.GONE);
            if (text != null) {
                this.lastText = text;
                this.resultView.setText(text);
                this.resultView.setVisibility(View.VISIBLE);
                // With a screen reader on, TYPE_VIEW_FOCUSED is sent so the text
                // gets read. Otherwise the text goes to the handler as message 100.
                if (ViewLayoutUtil.isScreenReaderEnabled(this.context)) {
                    this.resultView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                } else {
                    Handler handler = this.weakHandler;
                    if (handler != null) {
                        Message message = handler.obtainMessage(100);
                        message.obj = this.lastText;
                        this.weakHandler.sendMessage(message);
                    }
                }
            } else {
                this.resultView.setVisibility(View.INVISIBLE);
            }
            // Logged whenever resultView exists, including the null-text case.
            com.fasterxml.jackson.annotation.AppHelpers.logResultShown(9016, false, false);
        }
    }

    @Override
    public final void resumeCallback() {
        // While agreement is needed, the progress circle is hidden, and the dialog opens only if
        // none is showing and the fragment is resumed.
        if (PreConditionUtil.isTosAgreeNeeded(this.context, 9016)) {
            Log.i("SceneDescriberImageFragment", "resumeCallback, need TOS agree for MODE_SCENE_DESCRIBER");
            View view = this.progressLayout;
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }

            Dialog dialog = this.tosDialog;
            if (dialog == null || !dialog.isShowing()) {
                if (!isResumed()) {
                    Log.i("SceneDescriberImageFragment", "resumeCallback, need TOS but skip.");

                } else {
                    Log.i("SceneDescriberImageFragment", "resumeCallback() show TOS");
                    // The previous dialog object is passed to showTosDialog, and its return value
                    // replaces it.
                    this.tosDialog = new TermsManager(getContext()).showTosDialog(9016, this.tosDialog, this.tosCallback);
                }
            }
        }
        // Runs whether or not agreement is needed.
        ImageCallback imageCallback = this.callback;
        if (imageCallback != null) {
            imageCallback.setWhiteWindowCallback();
        }
    }

    public final void showNoResult() {
        Log.i("SceneDescriberImageFragment", "updateNoResult");
        // getString needs an attached fragment, so a detached fragment shows nothing; otherwise
        // the no-result string goes through showResult like any other text.
        if (isAdded()) {
            showResult(getString(R.string.no_scene_result));
        }
    }

    @Override
    public final void setActionBarCallback(ActionBarCallback objectIdentifierActionBarCallback) {
        // The callback must be a DelegateWrapper, or the cast throws ClassCastException.
        this.actionBar = (DelegateWrapper) objectIdentifierActionBarCallback;
    }

    /**
     * Message 100 carries a text in obj and speaks it. While the TTS engine is still starting, the
     * message is sent again 100 ms later; once the player is released it is dropped.
     */
    public final void handleMessage(Message msg) {
        // Other message codes, non-String payloads and a missing player are ignored, so texts that
        // arrive after onPause or onStop are lost.
        if (msg.what != 100 || this.ttsPlayer == null || !(msg.obj instanceof String)) {
            return;
        }
        if (!this.ttsPlayer.isInitialized()) {
            if (this.weakHandler != null) {
                // The retry carries the same text and repeats every 100 ms until the engine is
                // ready, the player is released, or onDestroy empties and drops the handler.
                this.weakHandler.sendMessageDelayed(this.weakHandler.obtainMessage(100, msg.obj), 100);
            }
            return;
        }
        this.ttsPlayer.speak((String) msg.obj);
    }
}
