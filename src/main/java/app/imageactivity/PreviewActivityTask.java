/*
 * Runs one of several deferred jobs on a viPreviewActivity, chosen by the kind given to the
 * constructor. Kind 0 refreshes the gallery button background, 1 moves accessibility focus to the
 * capture button of the AR fragment, 2 launches the image screen for the captured file, 3 shows
 * the network alert dialog, 4 pushes the current configuration to the preview fragments and
 * rebuilds the camera view, and 5 releases the camera sound pool. Any other kind sets up the mode
 * selector. The task reads and writes the activity's fields, views and fragment manager directly,
 * and keeps no state of its own beyond the two constructor values.
 */
package app.imageactivity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import androidx.activity.StringLogHelpers;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.VisionModeChecks;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.scene.SceneDescriberPreviewFragment;
import com.samsung.android.visionintelligence.accessibility.scene.SceneTaskRunnable;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;
import com.samsung.android.visionintelligence.lens.text.LiveTransLangSelectView;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARPreviewFragment;
import com.samsung.android.visionintelligence.main.camera.CameraSoundManager;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;
import com.samsung.android.visionintelligence.viPreviewActivity;

import java.util.ArrayList;

import textreader.TextReaderFragment;

public final class PreviewActivityTask implements Runnable {
    /**
     * Selects the branch of run(). Values other than 0 to 5 fall to the default mode-selector
     * setup.
     */
    public final int kind;
    public final viPreviewActivity activity;

    public PreviewActivityTask(viPreviewActivity vipreviewactivity, int kind) {
        this.kind = kind;
        this.activity = vipreviewactivity;
    }

    @Override
    public final void run() {
        int i = 0;
        // Never reassigned, so the accessibility and text branch of the default case always passes
        // true to updateModeView.
        boolean selectorVisible = true;
        viPreviewActivity vipreviewactivity = this.activity;
        switch (this.kind) {
            case 0:
                vipreviewactivity.setGalleryIconBackground(vipreviewactivity.galleryButton);
                return;
            // Moves accessibility focus to the capture button of the fragment tagged "arFragment".
            // A SceneDescriberPreviewFragment is handled before the preference check, so it gets focus even when
            // the show-capture-button setting is off.
            case 1:
                // A missing fragment is null and matches none of the instanceof checks below, so
                // the task then ends with no effect.
                Fragment fragment = vipreviewactivity.getSupportFragmentManager().findFragmentByTag("arFragment");
                if (fragment instanceof SceneDescriberPreviewFragment) {
                    SceneDescriberPreviewFragment sceneFragment = (SceneDescriberPreviewFragment) fragment;
                    View view = sceneFragment.captureButton;
                    if (view != null) {
                        // Posts SceneTaskRunnable kind 3 on the capture button after 1000 ms.
                        // Without a capture button nothing is posted.
                        view.postDelayed(new SceneTaskRunnable(sceneFragment, 3), 1000);
                        return;
                    }
                    return;
                }
                Context context = vipreviewactivity.context;
                // Under Espresso the capture button preference is not consulted.
                try {
                    Class.forName("androidx.test.espresso.Espresso");
                } catch (ClassNotFoundException e) {
                    // Outside tests, focus moves only if a context exists and the preference is
                    // true, which is the default when it is unset. A null context or a false value
                    // ends the task here.
                    if (context == null || !context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).getBoolean("switch_preference_show_capture_button", true)) {
                        return;
                    }
                }
                // A lens card takes focus only while its mode selector is not shown. The
                // preference is then checked a second time against the fragment's own context,
                // which may be null.
                if (fragment instanceof LensCardFragment) {
                    LensCardFragment lensFragment = (LensCardFragment) fragment;
                    if (!lensFragment.modeSelectorShown) {
                        Context context2 = lensFragment.getContext();
                        try {
                            Class.forName("androidx.test.espresso.Espresso");
                        } catch (ClassNotFoundException e) {
                            if (context2 == null || !context2.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).getBoolean("switch_preference_show_capture_button", true)) {
                                return;
                            }
                        }
                        ImageView captureButton = lensFragment.captureButton;
                        if (captureButton != null) {
                            // Requests accessibility focus directly on the ImageView through the
                            // standard accessibility action, 1000 ms later.
                            captureButton.postDelayed(() -> captureButton.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null), 1000);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (fragment instanceof LiveTranslationARPreviewFragment) {
                    // Live translation hands focus to its language-select view. If that controller
                    // is null, nothing happens.
                    LiveTransLangSelectView liveTextController = ((LiveTranslationARPreviewFragment) fragment).getLiveTextController();
                    if (liveTextController != null) {
                        liveTextController.requestFocusOnCaptureButton();
                        return;
                    }
                    return;
                } else if (!(fragment instanceof TextReaderFragment)) {
                    return;
                } else {
                    TextReaderFragment textReaderFragment = (TextReaderFragment) fragment;
                    View view2 = textReaderFragment.captureButton;
                    if (view2 != null) {
                        // The text reader waits 1500 ms, longer than the other fragments, before
                        // its static focus helper runs.
                        view2.postDelayed(() -> TextReaderFragment.requestCaptureButtonFocus(textReaderFragment), 1500);
                        return;
                    }
                    return;
                }
            case 2:
                if (vipreviewactivity.hasWindowFocus()) {
                    // The assignment to i happens inside the condition. Modes 9018 and 9019 that
                    // pass VisionModeChecks.isAccessibilityMode never launch; they only unblock the selector.
                    if (VisionModeChecks.isAccessibilityMode(vipreviewactivity.selectedMode) && ((i = vipreviewactivity.selectedMode) == 9018 || i == 9019)) {
                        ModeSelectorView modeSelectorView = vipreviewactivity.modeSelectorView;
                        if (modeSelectorView != null) {
                            modeSelectorView.setTouchBlocked(false);
                            return;
                        }
                        return;
                    }
                    // Copies the capture path, both mode values and the saved item list into the
                    // launchimage intent's extras. SINGLE_TOP stops a second copy of the target
                    // activity from being stacked when it is already on top.
                    String capturePath = vipreviewactivity.capturePath;
                    int intentMode = vipreviewactivity.intentMode;
                    int selectedMode = vipreviewactivity.selectedMode;
                    ArrayList arrayList = vipreviewactivity.savedItems;
                    VisionDataHelper helper = VisionDataHelper.INSTANCE;
                    Intent intent = new Intent("samsung.intentfilter.visionintelligence.launchimage");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("IMAGE_FILE_PATH", capturePath);
                    intent.putExtra("LAUNCH_MODE", intentMode);
                    Log.d("c0", "LAUNCH_MODE : " + intentMode);
                    intent.putExtra("SELECTED_MODE", selectedMode);
                    StringLogHelpers.logDebug(selectedMode, "SELECTED_MODE : ", "c0");
                    intent.putExtra("LENS_MODE_LIST", arrayList);
                    Log.d("c0", "LENS_MODE_LIST : " + arrayList);
                    // Mode 65 opens with no animation. Every other mode gets the fade pair,
                    // applied right after startActivity so that it affects this transition.
                    if (vipreviewactivity.selectedMode == 65) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    }
                    vipreviewactivity.startActivity(intent);
                    if (vipreviewactivity.selectedMode != 65) {
                        vipreviewactivity.overridePendingTransition(R.anim.fadein_500_anim, R.anim.fadeout_500_anim);
                    }
                    vipreviewactivity.handler.sendEmptyMessage(7);
                    // The preview finishes itself only when intent mode is 6 and preview type is
                    // 9018. In every other case it is left running after message 7 is sent.
                    if (vipreviewactivity.intentMode == 6 && vipreviewactivity.previewType == 9018) {
                        vipreviewactivity.finish();
                        return;
                    }
                    return;
                }
                // Without window focus nothing is launched. The mode selector is only unblocked so
                // it accepts touches again.
                ModeSelectorView selectorView = vipreviewactivity.modeSelectorView;
                if (selectorView != null) {
                    selectorView.setTouchBlocked(false);
                }
                return;
            case 3:
                NetworkUtil.popupAlertDialog(vipreviewactivity, vipreviewactivity.deviceConnectCallback);
                return;
            case 4:
                // Sends the current Resources configuration to the lens preview under tag
                // fwFragment and to a live translation fragment under arFragment, each only if it
                // is present with that type. The camera view is rebuilt whether or not either one
                // matched.
                FragmentManager fragmentManager = vipreviewactivity.getSupportFragmentManager();
                Fragment previewFragment = fragmentManager.findFragmentByTag("fwFragment");
                if (previewFragment instanceof viLensFragment) {
                    Log.i("viPreviewActivity", "Change preview configuration");
                    previewFragment.onConfigurationChanged(vipreviewactivity.getResources().getConfiguration());
                }
                Fragment arFragment = fragmentManager.findFragmentByTag("arFragment");
                if (arFragment instanceof LiveTranslationARPreviewFragment) {
                    Log.i("viPreviewActivity", "Change translation preview configuration");
                    arFragment.onConfigurationChanged(vipreviewactivity.getResources().getConfiguration());
                }
                vipreviewactivity.rebuildCameraView();
                return;
            case 5:
                // The pool is released once and then nulled, so a later run only logs soundRelease
                // and finds nothing to release.
                CameraSoundManager cameraSoundManager = vipreviewactivity.cameraHelper;
                if (cameraSoundManager != null) {
                    Log.d("CameraSoundManager", "soundRelease");
                    if (cameraSoundManager.soundPool != null) {
                        Log.d("CameraSoundManager", "soundPool.release();");
                        cameraSoundManager.soundPool.release();
                        cameraSoundManager.soundPool = null;
                        return;
                    }
                    return;
                }
                return;
            default:
                // A finishing or destroyed activity skips setup, so no views or fragments are
                // touched during teardown.
                if (vipreviewactivity.isFinishing() || vipreviewactivity.isDestroyed()) {
                    Log.e("viPreviewActivity", "onConfigurationChanged, Application will finish or destroyed");
                    return;
                }
                // A mode that is not enabled for this intent mode loses its AR fragment and is
                // replaced by VisionModeChecks.pickVisibleMode's choice. This happens before initMode, so the selector starts
                // on the replacement.
                if (!VisionModeChecks.isVisibleMode(vipreviewactivity.context, vipreviewactivity.selectedMode, vipreviewactivity.intentMode)) {
                    Log.w("viPreviewActivity", "mode disabled : " + vipreviewactivity.selectedMode);
                    vipreviewactivity.removeFragment("arFragment");
                    vipreviewactivity.selectedMode = VisionModeChecks.pickVisibleMode(vipreviewactivity.context, vipreviewactivity.intentMode);
                }
                // The selector is looked up again from uiView and stored on the activity, so kind
                // 2 later unblocks this same instance. The listener is attached before initMode
                // runs.
                vipreviewactivity.modeSelectorView = (ModeSelectorView) vipreviewactivity.uiView.findViewById(R.id.mode_selector_view);
                vipreviewactivity.modeSelectorView.setModeSelectorListener(vipreviewactivity.modeSelectorListener, vipreviewactivity.intentMode);
                vipreviewactivity.modeSelectorView.initMode(vipreviewactivity.selectedMode, vipreviewactivity.intentMode);
                // Example: a mode that passes isTextRelatedMode calls updateModeView(true). A mode
                // that passes neither check calls updateModeView(false).
                if (VisionModeChecks.isAccessibilityMode(vipreviewactivity.selectedMode) || VisionModeChecks.isTextRelatedMode(vipreviewactivity.selectedMode)) {
                    vipreviewactivity.updateModeView(selectorVisible);
                    return;
                } else {
                    vipreviewactivity.updateModeView(false);
                    return;
                }
        }
    }
}
