/*
 * Live preview screen that shows recognized object names over the camera view and speaks them
 * aloud, with play and pause buttons to start and stop the reading. A Handler backed by
 * TtsHandlerCallback runs a message 5 loop that re-sends itself and writes results into resultText
 * and the TtsManager, and message 10 speaks the help text. The two ToggleClickListener instances
 * flip isPlaying and start or stop that loop. The TtsManager is created in onResume and released
 * in onPause and onStop. Whether the help dialog is still due is read from the "file_for_popup"
 * preferences in onResume and saved in onStop.
 */
package textreader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.display.DisplayInfo;
import app.imageactivity.UiHelper;
import app.version.repository.TaggedHolder;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.AccessibilityResultTextView;
import com.samsung.android.visionintelligence.main.preview.viFrameController;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import java.util.Objects;

public class ObjectIdentifierFragment extends Fragment {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * arCallback and frameController stay null unless other code sets them, and each use checks
     * for null first.
     */
    public androidx.appcompat.view.menu.PreviewCallbacks arCallback = null;
    public TaggedHolder presenter;
    public viFrameController frameController = null;
    public Context context = null;
    /**
     * Starts as true, so the pause button shows and the reading loop may run as soon as the view
     * appears.
     */
    public boolean isPlaying = true;
    /**
     * Tells whether the help dialog is still due; reloaded from preferences on each resume and
     * saved on stop.
     */
    public boolean firstEntry = true;
    /**
     * Cleared after the first result is spoken, so the result-shown event is logged once per
     * fragment instance.
     */
    public boolean shouldAutoRead = true;
    /**
     * Null between a pause or stop and the next resume, so every reader must check it.
     */
    public TtsManager tts = null;

    public RelativeLayout buttonLayout = null;

    public ImageView playButton = null;
    public ImageView pauseButton = null;
    public View rootView;

    public androidx.appcompat.app.AlertDialog alertDialog = null;
    public AccessibilityResultTextView resultText = null;

    /**
     * These static accessors let TtsHandlerCallback read and change this fragment's state.
     */
    public static boolean isPlayingState(ObjectIdentifierFragment objectIdentifierFragment) {
        return objectIdentifierFragment.isPlaying;
    }

    public static boolean isAutoRead(ObjectIdentifierFragment objectIdentifierFragment) {
        return objectIdentifierFragment.shouldAutoRead;
    }

    public static Handler getHandler(ObjectIdentifierFragment objectIdentifierFragment) {
        return objectIdentifierFragment.handler;
    }

    public static AccessibilityResultTextView getResultText(ObjectIdentifierFragment objectIdentifierFragment) {
        return objectIdentifierFragment.resultText;
    }

    public static TtsManager getTts(ObjectIdentifierFragment objectIdentifierFragment) {
        return objectIdentifierFragment.tts;
    }

    public static void disableAutoRead(ObjectIdentifierFragment objectIdentifierFragment) {
        objectIdentifierFragment.shouldAutoRead = false;
    }

    public boolean ttsStopped = false;
    /**
     * Pending messages are removed in onDestroy, which ends both self-rescheduling loops.
     */
    public final Handler handler = new Handler(new TtsHandlerCallback(this));

    /**
     * Action 0 stops speech and shows the play button; action 1 resumes reading and restarts the
     * loop.
     */
    public final ToggleClickListener pauseListener = new ToggleClickListener(this, 0);

    public final ToggleClickListener playListener = new ToggleClickListener(this, 1);
    private static final String TAG = "d";

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(configuration);
        // Throws NullPointerException with this message if the display metrics cannot be updated.
        Objects.requireNonNull(DisplayInfo.updateDisplayInfo(this.getContext()),"checkDeviceOrientation() Display metric cannot be null");
        // Checks only that a dialog was ever built, not that it is showing, so any earlier dialog
        // is rebuilt while firstEntry is true; showDialog then stores the new dialog in
        // alertDialog.
        if (this.firstEntry && this.alertDialog != null) {
            this.alertDialog.dismiss();
            showDialog();
        }
        // Chooses the portrait or landscape text margin again for the new rotation.
        updateButtons();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The application context outlives the fragment; updateButtons loads drawables from it and
        // onStop writes preferences with it.
        context = inflater.getContext().getApplicationContext();

        rootView = inflater.inflate(R.layout.object_identifier_preview_view, container, false);

        Objects.requireNonNull(DisplayInfo.updateDisplayInfo(this.getContext()),"checkDeviceOrientation() Display metric cannot be null");
        playButton = rootView.findViewById(R.id.play_bt);
        pauseButton = rootView.findViewById(R.id.pause_bt);
        playButton.setContentDescription(getString(R.string.accessibility_read));
        playButton.setTooltipText(getString(R.string.accessibility_read));
        pauseButton.setContentDescription(getString(R.string.accessibility_pause));
        pauseButton.setTooltipText(getString(R.string.accessibility_pause));
        buttonLayout = rootView.findViewById(R.id.object_identifier_button_layout);
        resultText = rootView.findViewById(R.id.object_identifier_text);

        // Stays hidden until the reading loop has a non-empty result to show.
        resultText.setVisibility(View.INVISIBLE);
        // Must come after the findViewById calls, because updateButtons dereferences both buttons,
        // the layout and the text view.
        updateButtons();
        presenter = new TaggedHolder(this);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Stops the message 5 and 10 loops so they no longer touch this fragment after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        Log.d(TAG, "onPause");
        dismissAlert();
        // Setting the field to null makes onStop skip a second release and makes onResume build a
        // new manager.
        if (this.tts != null) {
            this.tts.release();
            this.tts = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        Log.d(TAG, "onResume-E");
        if (this.context != null) {
            // The default is true, so the help dialog shows until false has been saved.
            this.firstEntry = this.context.getSharedPreferences("file_for_popup", Context.MODE_PRIVATE).getBoolean("is_first_entry", true);
        }

        if (this.tts == null) {
            this.tts = new TtsManager(this.getContext(), null, null);
        }
        viFrameController vifc = this.frameController;
        if (vifc != null) vifc.setAutoScreenCapture(true);
        Context mContext = this.getContext();
        // The read label is used in every case except one: TalkBack is off and voice feedback is
        // switched off in preferences, which gets the scan label.
        if (mContext == null) {
            Log.w("visionSettingPreference", "getVoiceFeedbackSetting() return true. Because context is null.");
            playButton.setContentDescription(getString(R.string.accessibility_read));
            playButton.setTooltipText(getString(R.string.accessibility_read));
        } else if (ViewLayoutUtil.isScreenReaderEnabled(mContext)) {
            Log.i("visionSettingPreference", "getVoiceFeedbackSetting() return true. Because TalkBack is Enabled.");
            playButton.setContentDescription(getString(R.string.accessibility_read));
            playButton.setTooltipText(getString(R.string.accessibility_read));
        } else {
            SharedPreferences prefs = mContext.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE);
            if (prefs != null) {
                boolean voiceFeedback = prefs.getBoolean("switch_preference_voice_feedback", true);
                if (voiceFeedback) {
                    playButton.setContentDescription(getString(R.string.accessibility_read));
                    playButton.setTooltipText(getString(R.string.accessibility_read));
                } else {
                    playButton.setContentDescription(getString(R.string.accessibility_scan));
                    playButton.setTooltipText(getString(R.string.accessibility_scan));
                }
            } else {
                playButton.setContentDescription(getString(R.string.accessibility_read));
                playButton.setTooltipText(getString(R.string.accessibility_read));
            }
        }

        // Any open dialog is dismissed first, so resuming never stacks two help dialogs.
        if (this.firstEntry) {
            dismissAlert();
            showDialog();
        }
        updateButtons();
        // Runs after the dialog state is set, because resumeCallback enables frame control only
        // when no dialog is showing.
        resumeCallback();
        super.onResume();
        Log.d(TAG, "onResume-X");
    }

    @Override
    public final void onStop() {
        Log.d(TAG, "onStop");
        dismissAlert();
        if (this.tts != null) {
            this.tts.release();
            this.tts = null;
        }
        // Saves firstEntry asynchronously through apply, using the context stored in onCreateView.
        SharedPreferences.Editor editor = this.context.getSharedPreferences("file_for_popup", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_first_entry", this.firstEntry);
        editor.apply();
        super.onStop();
    }

    public final void resumeCallback() {
        Log.d(TAG, "resumeCallback()");
        if (this.arCallback != null) {
            this.arCallback.setVisibilityModeButtonLayout(true);
            this.arCallback.setEngineEnable(true);
            this.arCallback.clearDimWindow();
            if (this.alertDialog == null || !this.alertDialog.isShowing()) {
                this.arCallback.addFrameControl(true);
            } else {
                this.arCallback.addFrameControl(false);
            }
        }
        if (this.buttonLayout != null) {
            this.buttonLayout.setVisibility(View.VISIBLE);
        } else {
            Log.w(TAG, "object identifier mBt_layout==null");
        }
    }

    public final void dismissAlert() {
        // Does nothing when there is no dialog or it is already hidden; an exception thrown by
        // dismiss is logged and swallowed.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            Log.d(TAG, "mAlert For ObjectIdentifier is showing");
            try {
                this.alertDialog.dismiss();
            } catch (Exception unused) {
                Log.e(TAG, "mAlert dismiss exception");
            }
        }
    }

    public final void updateButtons() {
        ViewLayoutUtil.applyPreviewLayout(playButton);
        ViewLayoutUtil.applyPreviewLayout(pauseButton);
        // While playing, only the pause button shows; while paused, only the play button.
        if (isPlaying) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        }
        playButton.setBackground(context.getDrawable(R.drawable.play_button_with_ripple));
        pauseButton.setBackground(context.getDrawable(R.drawable.pause_button_with_ripple));
        buttonLayout.setVisibility(View.VISIBLE);
        // Calling this again simply replaces the earlier listeners.
        playButton.setOnClickListener(playListener);
        pauseButton.setOnClickListener(pauseListener);

        UiHelper.INSTANCE.attachTestLongClick(playButton);
        UiHelper.INSTANCE.attachTestLongClick(pauseButton);

        int barHeight = ViewLayoutUtil.getActionBarHeight(this.getContext());
        int displayrotation = DisplayInfo.getDisplayRotation(this.getContext());

        int textMargin;

        // Rotations 90 and 270 are landscape and get the landscape side margin. The top margin
        // equals the action bar height, so the text starts below the bar.
        if (displayrotation == Surface.ROTATION_90 || displayrotation == Surface.ROTATION_270) {
            textMargin = getResources().getDimensionPixelSize(R.dimen.object_identifier_text_side_margin_landscape);
        } else {
            textMargin = getResources().getDimensionPixelSize(R.dimen.object_identifier_text_side_margin_portrait);
        }

        // The cast requires that resultText sits in a RelativeLayout.
        RelativeLayout.LayoutParams paramLayout = (RelativeLayout.LayoutParams) resultText.getLayoutParams();
        paramLayout.setMargins(textMargin, barHeight, textMargin, 0);
        resultText.setLayoutParams(paramLayout);
    }

    public final void showDialog() {
        Log.d(TAG, "showDialog");
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.viimage_actionbar_help));
        builder.setMessage(getContext().getString(R.string.object_identifier_summary_no_cp) + " " + getContext().getString(R.string.tap_pause_to_stop_hearing_descriptions));
        builder.setPositiveButton(getContext().getString(R.string.setting_confirm), new androidx.preference.HelpConfirmListener(this, 2));
        alertDialog = builder.create();
        // Back and outside touches cannot cancel it, so only the positive button closes it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Context context = alertDialog.getContext();
        int dialogButtonSideMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_button_side_margin);

        // The buttons are styled after show() because AlertDialog creates its buttons only when
        // shown; before that, getButton returns null.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).getLayoutParams();
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dialog_button_height);
        layoutParams.setMarginStart(dialogButtonSideMargin);
        layoutParams.setMarginEnd(dialogButtonSideMargin);

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(layoutParams);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setPadding(0, 0, 0, 0);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(R.drawable.ripple_dialog_button);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getColor(R.color.colorPrimaryDark));

        // Message 10 speaks the help text aloud, but only when no screen reader is running.
        if (handler != null && !ViewLayoutUtil.isScreenReaderEnabled(this.getContext())) {
            handler.sendEmptyMessage(10);
        }
    }
}
