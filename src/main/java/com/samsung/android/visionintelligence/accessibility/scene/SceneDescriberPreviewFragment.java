/*
 * Camera-preview fragment for the scene describer. onCreateView inflates the capture layout and
 * wires the capture button to SceneFragmentClickListener. On each resume the first_entry flag in
 * the "file_for_popup" preferences decides between the help dialog and the guide; the flag is read
 * in onResume and written back in onStop. showGuide creates a TtsManager and sends message 100 to
 * SceneDescriberHandler, and handleMessage speaks the summary once the engine is ready. onPause
 * and onStop release the player, and onDestroy clears the handler's fragment references.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.media.SceneDescriberHandler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.PreviewCallbacks;
import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import app.display.DisplayInfo;

import app.imageactivity.PreviewCallback;
import app.imageactivity.UiHelper;

import java.lang.ref.Reference;
import java.util.Objects;

public class SceneDescriberPreviewFragment extends Fragment {
    /**
     * Zero serves three roles: the mode passed to isVisibleMode, the private SharedPreferences
     * mode, and the click action for the capture button.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * onCreateView sets this to the application context, but onConfigurationChanged replaces it
     * with getContext().
     */
    public Context appContext = null;
    public View rootView;
    /**
     * Created with this fragment in onCreateView and set to null in onDestroy.
     */
    public SceneDescriberHandler handler;

    /**
     * The capture click listener calls describe on this without a check, so it must be set before
     * the button is tapped.
     */
    public PreviewCallback sceneListener = null;
    /**
     * Optional. When it is set, showGuide uses it to show the mode buttons, turn the engine off
     * and clear the dim window.
     */
    public PreviewCallbacks arCallback = null;

    /**
     * Created lazily in showGuide and released and nulled in onPause and onStop; handleMessage
     * does nothing while this is null.
     */
    public TtsManager ttsPlayer = null;
    /**
     * Holds the first_entry preference. It defaults to true, so a first launch shows the help
     * dialog.
     */
    public boolean firstEntry = true;
    public AlertDialog alertDialog = null;

    public ImageView captureButton = null;
    public RelativeLayout buttonLayout = null;

    /**
     * Wall-clock milliseconds of the last accepted capture tap; the click listener ignores taps
     * less than 1000 ms after it.
     */
    public long lastClickTime = (long) 0;

    /**
     * Does nothing unless VisionModeChecks.isVisibleMode returns true for this context with 9016 and mode 0.
     */
    public final void showGuide() {
        if (com.bumptech.glide.VisionModeChecks.isVisibleMode(getContext(), 9016, DEFAULT_MODE)) {
            if (ttsPlayer == null) {
                ttsPlayer = new TtsManager(getContext(), null, null);
            }
            // Starts the read-aloud loop; ttsPlayer was made non-null just above, which
            // handleMessage requires.
            handler.sendEmptyMessage(100);
            if (arCallback != null) {

                arCallback.setVisibilityModeButtonLayout(true);

                arCallback.setEngineEnable(false);

                arCallback.clearDimWindow();
            }
            if (buttonLayout != null) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                Log.w("c", "scene describer mGuide == null");
            }
        }
    }

    /**
     * Moves accessibility focus to the capture button so a screen reader lands on it. Does nothing
     * before onCreateView has found the button.
     */
    public static void requestCaptureFocus(SceneDescriberPreviewFragment fragment) {
        ImageView captureButton = fragment.captureButton;
        if (captureButton != null) {
            captureButton.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        appContext = getContext();
        // requireNonNull throws if the display info comes back null; the value itself is not used
        // further here.
        Objects.requireNonNull(DisplayInfo.updateDisplayInfo(getContext()), "checkDeviceOrientation() Display metric cannot be null");
        // The help dialog is rebuilt for the new configuration only on first entry and only if one
        // was created before. showHelpDialog also runs showGuide again.
        if (firstEntry && alertDialog != null) {
            alertDialog.dismiss();

            showHelpDialog();
        }
        ViewLayoutUtil.applyPreviewLayout(captureButton);
        captureButton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        // Action 1 here, unlike DEFAULT_MODE in onCreateView. Both debounce taps, but only action
        // 0 also sends the "1503" event log.
        captureButton.setOnClickListener(new SceneFragmentClickListener(this, 1));
        captureButton.setBackground(appContext.getDrawable(R.drawable.capture_button_with_ripple));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d("c", "onCreateView");
        // Keeps the application context, which outlives this fragment.
        appContext = layoutInflater.getContext().getApplicationContext();
        handler = new SceneDescriberHandler(this);
        rootView = layoutInflater.inflate(R.layout.accessibility_scene_preview_main, viewGroup, false);
        Objects.requireNonNull(DisplayInfo.updateDisplayInfo(getContext()), "checkDeviceOrientation() Display metric cannot be null");
        captureButton = rootView.findViewById(R.id.capture_bt);
        buttonLayout = rootView.findViewById(R.id.scene_button_layout);
        ViewLayoutUtil.applyPreviewLayout(captureButton);
        captureButton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        captureButton.setOnClickListener(new SceneFragmentClickListener(this, DEFAULT_MODE));
        UiHelper.attachTestLongClick(captureButton);
        // "902" is the same screen id the click listener uses in its event log.
        com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("902");
        return rootView;
    }

    @Override
    public final void onDestroy() {
        if (handler != null) {
            // Pending messages are removed first so a delayed message 100 cannot arrive after
            // teardown. Clearing the handler's previewFragment and imageFragment references then
            // drops its links to the fragments.
            handler.removeCallbacksAndMessages(null);
            Reference<?> ownerReference = handler.previewFragment;
            if (ownerReference != null) {
                ownerReference.clear();
            }
            Reference<?> targetReference = handler.imageFragment;
            if (targetReference != null) {
                targetReference.clear();
            }
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // onResume shows the dialog or guide again, and showGuide recreates the player.
        dismissAlert();
        if (ttsPlayer != null) {
            ttsPlayer.release();
            ttsPlayer = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        Log.d("c", "onResume");
        boolean isFirst = false;
        if (getContext() == null) {
            Log.e("c", "getPreferences failed because getContext == null");
        } else {
            // When there is no context, isFirst stays false, so the guide is shown instead of the
            // help dialog.
            isFirst = getContext().getSharedPreferences("file_for_popup", DEFAULT_MODE).getBoolean("first_entry", true);
        }
        firstEntry = isFirst;
        if (firstEntry) {
            dismissAlert();
            showHelpDialog();
        } else {
            showGuide();
        }
        super.onResume();
    }

    @Override
    public final void onStop() {
        dismissAlert();
        if (ttsPlayer != null) {
            ttsPlayer.release();
            ttsPlayer = null;
        }
        // Persists the current firstEntry value, so any change made while the fragment was visible
        // reaches the next onResume.
        savePopupPreference();
        super.onStop();
    }

    public final void dismissAlert() {
        // Only a dialog that is currently showing is dismissed. Any exception from dismiss is
        // logged and swallowed so the lifecycle callback continues.
        if (alertDialog != null && alertDialog.isShowing()) {
            Log.d("c", "mAlert is showing");
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
                Log.e("c", "mAlert dismiss exception");
            }
        }
    }

    public final void savePopupPreference() {
        if (getContext() == null) {
            Log.e("c", "setPreferences failed because getContext == null");
            return;
        }
        SharedPreferences.Editor edit = getContext().getSharedPreferences("file_for_popup", DEFAULT_MODE).edit();
        edit.putBoolean("first_entry", firstEntry);
        // apply writes to disk asynchronously, so onStop does not wait on storage.
        edit.apply();
    }

    public final void showHelpDialog() {
        Log.d("c", "showDialog");
        // The dialog ignores back presses and outside touches, so the positive button is the
        // user's way to close it; HelpConfirmListener receives this fragment.
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        String title = getContext().getString(R.string.viimage_actionbar_help);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(getContext().getString(R.string.scene_describer_summary));
        alertDialogBuilder.setPositiveButton(getContext().getString(R.string.setting_confirm), new androidx.preference.HelpConfirmListener(this, 1));
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Button styling follows show() because getButton returns the button only after the dialog
        // is shown. -1 is DialogInterface.BUTTON_POSITIVE.
        int dimensionPixelSize = alertDialog.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_button_side_margin);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) alertDialog.getButton(-1).getLayoutParams();
        layoutParams.height = alertDialog.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_button_height);
        layoutParams.setMarginStart(dimensionPixelSize);
        layoutParams.setMarginEnd(dimensionPixelSize);
        alertDialog.getButton(-1).setLayoutParams(layoutParams);

        alertDialog.getButton(-1).setPadding(0, 0, 0, 0);
        alertDialog.getButton(-1).setBackgroundResource(R.drawable.ripple_dialog_button);

        alertDialog.getButton(-1).setTextColor(getContext().getColor(R.color.colorPrimaryDark));
        // The guide starts while the dialog is still up, so if the visible-mode check passes, the
        // summary is also spoken by TTS.
        showGuide();
    }

    /**
     * Message 100, sent by showGuide, reads the guide aloud. While the TTS engine is still
     * starting, the message is sent again 100 ms later; once the player is released it is dropped.
     */
    public final void handleMessage(android.os.Message msg) {
        if (msg.what != 100 || ttsPlayer == null || getContext() == null) {
            return;
        }
        if (!ttsPlayer.isInitialized()) {
            if (handler != null) {
                // handler is null after onDestroy, and that ends the 100 ms retry loop.
                handler.sendEmptyMessageDelayed(100, 100);
            }
            return;
        }
        ttsPlayer.speak(getContext().getString(R.string.scene_describer_summary));
    }
}
