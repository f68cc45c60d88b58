/*
 * Fragment screen with play and pause buttons, a result text view and a help dialog, driven by the
 * Android lifecycle. onCreateView inflates the layout, gives both buttons one click listener and
 * lays them out. onResume sets the play button's description from the screen reader and voice
 * feedback settings, shows the help dialog while the stored first-entry flag is true, creates the
 * TTS manager and calls resumeCallback, then schedules a delayed handler message. onPause and
 * onStop dismiss the dialog and release the TTS manager, and onStop also writes the first-entry
 * flag back to preferences.
 */
package colordetector;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppClickListener;
import androidx.appcompat.view.menu.PreviewCallbacks;
import androidx.fragment.app.Fragment;
import androidx.preference.HelpConfirmListener;

import com.google.android.material.snackbar.AccessibilityMessageCallback;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.AccessibilityResultTextView;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import app.display.DisplayInfo;
import app.imageactivity.UiHelper;
import app.version.repository.TaggedHolder;

public class ColorDetectorFragment extends Fragment {
    /**
     * Zero, used by showDialog as the padding on every side of the dialog's confirm button.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Help dialog built by showDialog; null until then, and kept after dismissal, so
     * onConfigurationChanged can tell that one was built.
     */
    public androidx.appcompat.app.AlertDialog alertDialog;
    /**
     * Private preferences file "file_for_popup", opened in onCreateView; onResume reads and onStop
     * writes the color_first_entry flag here.
     */
    public SharedPreferences prefs;

    /**
     * Application context set in onCreateView; onResume skips its whole setup block while this is
     * still null.
     */
    public Context appContext;
    /**
     * Set to null here and not otherwise assigned in this class, so resumeCallback acts on it only
     * after other code has set it.
     */
    public PreviewCallbacks arCallback;
    /**
     * Created in onResume or rebuilt in scheduleTtsCheck; onPause and onStop release it and set it
     * to null, so a later resume builds a new one.
     */
    public TtsManager ttsEngine;

    /**
     * Starts true; refreshLayout shows the pause button when this is true and the play button when
     * it is false.
     */
    public boolean isPlayEnabled;
    /**
     * Set by updateOrientation from the display rotation.
     */
    public boolean isLandscape;
    public String pendingText;

    public ImageView playButton;
    public ImageView pauseButton;
    public View rootView;

    public boolean isReady;
    /**
     * Mirrors the stored color_first_entry flag: onResume reads it, onStop saves it, and
     * onConfigurationChanged checks it before rebuilding the dialog.
     */
    public boolean isFirstEntry;
    public AccessibilityResultTextView resultText;
    public boolean isPaused;
    /**
     * Built at the end of onCreateView with this fragment.
     */
    public TaggedHolder helper;
    /**
     * Passes its messages to an AccessibilityMessageCallback built with this fragment; showDialog
     * sends what=1000 and scheduleTtsCheck sends what=3.
     */
    public final Handler handler;
    /**
     * One listener instance shared by the play and pause buttons.
     */
    public final AppClickListener clickListener;

    public ColorDetectorFragment() {
        alertDialog = null;
        appContext = null;
        arCallback = null;
        ttsEngine = null;
        isPlayEnabled = true;
        isLandscape = false;
        pendingText = " ";
        playButton = null;
        pauseButton = null;
        isReady = true;
        isFirstEntry = true;
        resultText = null;
        isPaused = false;
        handler = new Handler(new AccessibilityMessageCallback(this, 2));
        clickListener = new AppClickListener(this, 4);
    }

    /**
     * Dismisses only a dialog that exists and is showing. A failure from dismiss is logged and
     * swallowed, so the lifecycle callbacks that call this still run to the end.
     */
    public final void dismissAlert() {
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            Log.d("a", "mAlert For ColorDetector is showing");

            try {
                this.alertDialog.dismiss();
            } catch (Exception ignored) {
                Log.e("a", "mAlert dismiss exception");
            }
        }

    }

    /**
     * Rotations 0 and 2 count as portrait and any other value as landscape; for example, rotation
     * 1 sets isLandscape to true.
     */
    public final void updateOrientation() {
        int rotation = DisplayInfo.getDisplayRotation(this.getContext());
        if (rotation != 0 && rotation != 2) {
            Log.d("a", "setLandscapeMode: Landscape");
            this.isLandscape = true;
        } else {
            Log.d("a", "setLandscapeMode: Portrait");
            this.isLandscape = false;
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Rebuilds the dialog only while the first-entry flag is set and a dialog was built
        // before. The old dialog is dismissed first, so it does not stay on screen under the new
        // one.
        if (this.isFirstEntry && this.alertDialog != null) {
            this.alertDialog.dismiss();
            this.showDialog();
        }

    }

    /**
     * Finds the views and sets their descriptions before refreshLayout runs, because refreshLayout
     * needs the buttons, resultText and appContext to be set.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("a", "onCreateView");
        this.appContext = inflater.getContext().getApplicationContext();
        this.prefs = this.appContext.getSharedPreferences("file_for_popup", Context.MODE_PRIVATE);
        this.rootView = inflater.inflate(R.layout.color_detector_view, container, false);
        this.updateOrientation();
        Log.d("a", "setViewID");
        this.playButton = this.rootView.findViewById(R.id.play_bt);
        this.playButton.setContentDescription(this.getString(R.string.accessibility_read));
        this.playButton.setTooltipText(this.getString(R.string.accessibility_read));
        this.pauseButton = this.rootView.findViewById(R.id.pause_bt);
        this.pauseButton.setContentDescription(this.getString(R.string.accessibility_pause));
        this.pauseButton.setTooltipText(this.getString(R.string.accessibility_pause));
        this.resultText = this.rootView.findViewById(R.id.color_detector_text);
        this.resultText.setVisibility(View.INVISIBLE);
        this.playButton.setOnClickListener(this.clickListener);
        this.pauseButton.setOnClickListener(this.clickListener);
        UiHelper.INSTANCE.attachTestLongClick(this.playButton);
        UiHelper.INSTANCE.attachTestLongClick(this.pauseButton);
        this.refreshLayout();
        com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("904");
        this.helper = new TaggedHolder(this);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        if (this.handler != null) {
            // A null token removes every pending callback and message, so a delayed what=3 or
            // what=1000 message is not delivered after destroy.
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        Log.d("a", "onPause");
        this.dismissAlert();

        // Setting the field to null lets onResume build a fresh TTS manager.
        if (this.ttsEngine != null) {
            this.ttsEngine.release();
            this.ttsEngine = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        Log.d("a", "onResume-E");
        // This block needs onCreateView to have run first, since it uses appContext, prefs and
        // playButton.
        if (this.appContext != null) {
            Context context = this.getContext();
            if (context == null) {
                Log.w("visionSettingPreference", "getVoiceFeedbackSetting() return true. Because context is null.");
                this.playButton.setContentDescription(this.getString(R.string.accessibility_read));
                this.playButton.setTooltipText(this.getString(R.string.accessibility_read));
            } else if (ViewLayoutUtil.isScreenReaderEnabled(context)) {
                Log.i("visionSettingPreference", "getVoiceFeedbackSetting() return true. Because TalkBack is Enabled.");
                this.playButton.setContentDescription(this.getString(R.string.accessibility_read));
                this.playButton.setTooltipText(this.getString(R.string.accessibility_read));
            } else {
                // The play button reads "scan" only when a context exists, no screen reader is on,
                // and the voice feedback switch is stored as false. A missing key counts as true,
                // so it reads "read".
                SharedPreferences preferences = context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE);
                if (preferences != null && !preferences.getBoolean("switch_preference_voice_feedback", true)) {
                    this.playButton.setContentDescription(this.getString(R.string.accessibility_scan));
                    this.playButton.setTooltipText(this.getString(R.string.accessibility_scan));
                } else {
                    this.playButton.setContentDescription(this.getString(R.string.accessibility_read));
                    this.playButton.setTooltipText(this.getString(R.string.accessibility_read));
                }
            }

            // Defaults to true, so the first resume on a fresh install shows the dialog.
            this.isFirstEntry = this.prefs.getBoolean("color_first_entry", true);
            if (this.isFirstEntry) {
                // Any dialog from an earlier resume is dismissed first, so only one is shown.
                this.dismissAlert();
                this.showDialog();
            }

            if (this.ttsEngine == null) {
                this.ttsEngine = new TtsManager(this.appContext, null, null);
            }

            // Runs after showDialog has called show(), so resumeCallback sees the dialog showing
            // and turns frame control off.
            this.resumeCallback();
        }
        super.onResume();
        // Runs on every resume, even when the setup block was skipped.
        this.scheduleTtsCheck();
        Log.d("a", "onResume-X");
    }

    @Override
    public final void onStop() {
        Log.d("a", "onStop");
        this.dismissAlert();
        if (this.ttsEngine != null) {
            this.ttsEngine.release();
            this.ttsEngine = null;
        }
        // apply() saves the flag in the background, so onStop does not wait for the write.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("color_first_entry", this.isFirstEntry);
        editor.apply();
        super.onStop();
    }

    /**
     * Hides both buttons, reapplies their layout and ripple backgrounds, then shows exactly one of
     * them based on isPlayEnabled.
     */
    public final void refreshLayout() {
        Log.d("a", "setLayoutRefresh - isPlayEnable : " + this.isPlayEnabled + ", isLandscapeMode : " + this.isLandscape);
        this.playButton.setVisibility(View.GONE);
        this.pauseButton.setVisibility(View.GONE);
        ViewLayoutUtil.applyPreviewLayout(this.playButton);
        ViewLayoutUtil.applyPreviewLayout(this.pauseButton);
        this.playButton.setBackground(this.appContext.getDrawable(R.drawable.play_button_with_ripple));
        this.pauseButton.setBackground(this.appContext.getDrawable(R.drawable.pause_button_with_ripple));
        if (!this.isPlayEnabled) {
            Log.d("a", "setLayoutRefresh: mLayoutButtonPause.setVisibility(View.VISIBLE)");
            this.playButton.setVisibility(View.VISIBLE);
        } else {
            Log.d("a", "setLayoutRefresh: mLayoutButtonPlay.setVisibility(View.VISIBLE)");
            this.pauseButton.setVisibility(View.VISIBLE);
        }

        // The top margin is the action bar height. Rotations 1 and 3 use the landscape side margin
        // and all others use the portrait one; for example, rotation 3 gives margins of
        // (landscape, actionBarHeight, landscape, 0).
        int topMargin = ViewLayoutUtil.getActionBarHeight(this.getContext());
        int sideMargin = DisplayInfo.getDisplayRotation(this.getContext());
        if (sideMargin != 1 && sideMargin != 3) {
            sideMargin = this.getResources().getDimensionPixelSize(R.dimen.object_identifier_text_side_margin_portrait);
        } else {
            sideMargin = this.getResources().getDimensionPixelSize(R.dimen.object_identifier_text_side_margin_landscape);
        }

        // The cast requires resultText's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.resultText.getLayoutParams();
        params.setMargins(sideMargin, topMargin, sideMargin, 0);
        this.resultText.setLayoutParams(params);
    }

    /**
     * The message joins the guide text and the pause hint with one space.
     */
    public final void showDialog() {
        Log.d("a", "showDialog");
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.getContext());
        String title = this.getContext().getString(R.string.viimage_actionbar_help);
        builder.setTitle(title);
        String guide = this.getContext().getString(R.string.helpguide_color_detector);
        String pauseHint = this.getContext().getString(R.string.tap_pause_to_stop_hearing_descriptions);
        builder.setMessage(guide + " " + pauseHint);
        builder.setPositiveButton(this.getContext().getString(R.string.setting_confirm), new HelpConfirmListener(this, 4));
        this.alertDialog = builder.create();
        // Back presses and outside touches cannot close the dialog, so only its confirm button
        // can.
        this.alertDialog.setCancelable(false);
        this.alertDialog.setCanceledOnTouchOutside(false);
        this.alertDialog.show();
        // The button is styled after show(), since an AlertDialog's buttons are only available
        // once it has been shown.
        int sideMargin = this.alertDialog.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_button_side_margin);
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) this.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).getLayoutParams();
        buttonParams.height = this.alertDialog.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_button_height);
        buttonParams.setMarginStart(sideMargin);
        buttonParams.setMarginEnd(sideMargin);
        this.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(buttonParams);
        this.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setPadding(DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG);
        this.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(R.drawable.ripple_dialog_button);
        this.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.getContext().getColor(R.color.colorPrimaryDark));
        // Message 1000 is sent only when no screen reader is running.
        if (this.handler != null && !ViewLayoutUtil.isScreenReaderEnabled(this.getContext())) {
            this.handler.sendEmptyMessage(1000);
        }

    }

    public final void scheduleTtsCheck() {
        // Removing pending what=3 messages first keeps at most one check queued, however often
        // this is called.
        this.handler.removeMessages(3);
        Message message = new Message();
        message.what = 3;
        // A disconnected engine (stopSpeaking() returns -1) is rebuilt and checked again after 1500 ms. With
        // a screen reader the delay is 2000 ms, otherwise 300 ms.
        if (this.ttsEngine != null && this.ttsEngine.stopSpeaking() == -1) {
            Log.w("a", "Disconnected from TTS engine, so It will make new");
            this.ttsEngine.release();
            this.ttsEngine = new TtsManager(this.appContext, null, null);
            this.handler.sendMessageDelayed(message, 1500L);
        } else if (ViewLayoutUtil.isScreenReaderEnabled(this.getContext())) {
            this.handler.sendMessageDelayed(message, 2000L);
        } else {
            this.handler.sendMessageDelayed(message, 300L);
        }

    }

    /**
     * Frame control is turned on only when no dialog is showing. The orientation flag and the
     * button layout are then refreshed.
     */
    public final void resumeCallback() {
        Log.d("a", "resumeCallback()");
        if (this.arCallback != null) {
            this.arCallback.setVisibilityModeButtonLayout(true);
            this.arCallback.setEngineEnable(true);
            this.arCallback.clearDimWindow();
            if (this.alertDialog != null && this.alertDialog.isShowing()) {
                this.arCallback.addFrameControl(false);
            } else {
                this.arCallback.addFrameControl(true);
            }
        }

        this.updateOrientation();
        this.refreshLayout();
    }
}
