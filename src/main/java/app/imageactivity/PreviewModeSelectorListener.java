/*
 * Drives the preview activity through mode-selector events, reaching it through a weak reference.
 * onModeStarted hides AR UI and the gallery button, marks the lens fragment as changing mode and
 * posts handler message 7; onModeChanged gives a haptic tick, sets the selector's
 * called-on-changed flag and sets auto capture to the opposite of the capture-button precondition.
 * onModeFinished does the work: it logs analytics, updates selector accessibility, makes sure a
 * viLensFragment sits under "fwFragment", records the mode, then loads activity.modeController
 * with the old AR fragment, the lens fragment and an open transaction before swapping in the AR
 * fragment for the mode under "arFragment". It ends by updating the action bar, frame controller
 * and gallery button and speaking the mode label.
 */
package app.imageactivity;

import android.content.Context;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.popup.CustomAlertDialog;
import androidx.appcompat.view.menu.PreviewCallbacks;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.layout.BottomSheetHelper;
import app.precondition.PreConditionUtil;
import app.terms.TermsManager;

import com.bumptech.glide.VisionModeChecks;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.scene.SceneDescriberPreviewFragment;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARPreviewFragment;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationRenderer;
import com.samsung.android.visionintelligence.lens.text.OCRFragment;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.main.gl.ViGLSurfaceView;
import com.samsung.android.visionintelligence.main.preview.viFrameController;
import com.samsung.android.visionintelligence.viPreviewActivity;
import colordetector.ColorDetectorFragment;
import textreader.ObjectIdentifierFragment;
import textreader.TextReaderFragment;
import modeselector.ModeSelectorListener;

import java.lang.ref.WeakReference;

/**
 * Called when mode button pressed
 */
public final class PreviewModeSelectorListener implements ModeSelectorListener {
    /**
     * Each method casts activityRef.get() to viPreviewActivity and uses the result directly, so
     * the reference must still hold that activity whenever a selector callback arrives.
     */
    public WeakReference activityRef;

    @Override
    public final void onModeChanged(String mode) {
        Log.w("ModeSelectorListenerForPreviewActivity", "ModeSelectorListener::onChanged::" + mode);
        UiHelper.hideArFragmentUi((FragmentActivity) activityRef.get());
        // Without a selector view the haptic feedback, the called-on-changed flag and the
        // auto-capture update are all skipped.
        if (((viPreviewActivity) activityRef.get()).modeSelectorView == null) {
            return;
        }
        ((viPreviewActivity) activityRef.get()).modeSelectorView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        ((viPreviewActivity) activityRef.get()).modeSelectorView.setCalledOnChanged(true);
        // true ^ x is !x, so auto capture is on exactly when the capture button should not be
        // shown: shouldShowCaptureButton false gives setAutoScreenCapture(true).
        if (((viPreviewActivity) activityRef.get()).frameController != null) {
            ((viPreviewActivity) activityRef.get()).frameController.setAutoScreenCapture(true ^ PreConditionUtil.shouldShowCaptureButton((Context) activityRef.get()));
        }
    }

    @Override
    public final void onModeStarted(String mode) {
        Log.w("ModeSelectorListenerForPreviewActivity", "ModeSelectorListener::onStart::" + mode);
        UiHelper.hideArFragmentUi((FragmentActivity) activityRef.get());
        // The gallery button is brought back later by
        // refreshGalleryButtonVisibility in onFinish.
        if (((viPreviewActivity) activityRef.get()).galleryButton != null) {
            ((viPreviewActivity) activityRef.get()).galleryButton.setVisibility(View.GONE);
        }
        // modeChanging set here stays true until onModeFinished rescans the same "fwFragment"
        // fragment and clears it.
        Fragment fwFragment = ((viPreviewActivity) activityRef.get()).getSupportFragmentManager().findFragmentByTag("fwFragment");
        if (fwFragment instanceof viLensFragment) {
            viLensFragment viLensFragment = (viLensFragment) fwFragment;
            viLensFragment.modeChanging = true;
            Log.d("viLensFragment", "startChangeMode : " + viLensFragment.modeChanging);
        }
        ((viPreviewActivity) activityRef.get()).handler.removeMessages(2);
        ((viPreviewActivity) activityRef.get()).handler.sendEmptyMessage(7);
        // The bottom-sheet helper is told the card is gone at the start of every mode switch.
        BottomSheetHelper.getInstance().onCardInvisible();
    }

    @Override
    public final void onModeFinished(int mode, int prevMode) {
        // Although the signature has both mode and prevMode, every step below works from prevMode:
        // it becomes selectedMode and is passed to the action bar, frame controller and fragments.
        Log.w("ModeSelectorListenerForPreviewActivity", "ModeSelectorListener::onFinish::" + prevMode);
        // Returning here skips everything below, including the fragment swap, when the selector
        // view is absent.
        if (((viPreviewActivity) activityRef.get()).modeSelectorView == null) {
            return;
        }
        // Maps the mode to an analytics screen id and label sent with event "1003"; 9013 and 256
        // share "Discovery", and any mode not listed sends nothing.
        if (prevMode == 65) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("400");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1003", "Translate");
        } else if (prevMode == 4) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("430");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1003", "Text");
        } else if (prevMode == 9013 || prevMode == 256) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("300");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1003", "Discovery");
        } else if (prevMode == 9016) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("902");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1003", "Scene describer");
        } else if (prevMode == 9017) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("906");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1003", "Object identifier");
        } else if (prevMode == 9020) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("907");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1003", "Text reader");
        } else if (prevMode == 9019) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("904");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1003", "Color detector");
        }
        // Clears the flag that onChanged set, but only for modes where VisionModeChecks.isTextRelatedMode or VisionModeChecks.isAccessibilityMode holds.
        if ((VisionModeChecks.isTextRelatedMode(prevMode) || VisionModeChecks.isAccessibilityMode(prevMode)) && ((viPreviewActivity) activityRef.get()).modeSelectorView.isCalledOnChanged()) {
            ((viPreviewActivity) activityRef.get()).modeSelectorView.setCalledOnChanged(false);
        }
        ((viPreviewActivity) activityRef.get()).modeSelectorView.setFocusable(true);
        ((viPreviewActivity) activityRef.get()).modeSelectorView.setContentDescription(prevMode);
        ((viPreviewActivity) activityRef.get()).setOnTouchListener4TouchInteraction(VisionModeChecks.isAccessibilityMode(prevMode) || VisionModeChecks.isTextRelatedMode(prevMode));
        ((viPreviewActivity) activityRef.get()).handler.removeMessages(2);
        ((viPreviewActivity) activityRef.get()).handler.sendEmptyMessage(3);
        // The camera mode listener's payload is itself a WeakReference to the preview activity,
        // and it is through that reference that the ROI drawing is cleared.
        PreviewCallbacks arCallback = ((viPreviewActivity) activityRef.get()).cameraModeListener;
        Log.d("ARCallbackForPreviewActivity", "mARcallback.clearARview : ");
        ((viPreviewActivity) ((WeakReference) arCallback.payload).get()).clearRoiDrawing();
        // This transaction is handed to the mode controller below; each mode branch adds its AR
        // fragment to it and then calls commitAllowingStateLoss or commitNowAllowingStateLoss on it.
        FragmentManager fm = ((viPreviewActivity) activityRef.get()).getSupportFragmentManager();
        // Begun against the same manager as the lookups below, so the "arFragment" it replaces is
        // the one found on the next lines.
        FragmentTransaction transaction = fm.beginTransaction();
        // Looked up before the lens fragment may be created further down, so on a first entry this
        // can be null and only the later lookup sees the new fragment.
        Fragment lensFragment = fm.findFragmentByTag("fwFragment");
        // arFragment is the previous mode's AR fragment; each branch below checks its type to
        // decide between reuse and replacement.
        Fragment arFragment = fm.findFragmentByTag("arFragment");
        if (lensFragment instanceof viLensFragment) {
            viLensFragment vlf = (viLensFragment) lensFragment;
            // rescan runs before modeChanging is cleared, closing the pair opened in
            // onModeStarted.
            vlf.rescan();
            vlf.modeChanging = false;
            Log.d("viLensFragment", "stopChangeMode : " + vlf.modeChanging);
        }
        // toggleLTT is given null for every mode here; only the translation branch below may call
        // it again with a frame consumer.
        if (lensFragment instanceof viLensFragment) {
            Log.d("ModeSelectorListenerForPreviewActivity", "onFinish() init IPreviewFrame for LiveTranslation");
            ((viLensFragment) lensFragment).toggleLTT(null);
        }
        // Non-translation modes schedule PreviewTask kind 0 after 200 ms, while mode 65 sends
        // handler message 7 at once instead.
        if (prevMode != 65) {
            ((viPreviewActivity) activityRef.get()).handler.postDelayed(new PreviewTask(this, 0), 200L);
        } else {
            ((viPreviewActivity) activityRef.get()).handler.sendEmptyMessage(7);
        }

        // Create or reuse the lens preview fragment for the selected mode
        viPreviewActivity previewActivity = (viPreviewActivity) activityRef.get();
        Log.i("viPreviewActivity", "createLensPreviewFragment() visionMode : " + prevMode);
        FragmentManager previewFm = previewActivity.getSupportFragmentManager();
        FragmentTransaction previewTransaction = previewFm.beginTransaction();
        Fragment currentLensFragment = previewFm.findFragmentByTag("fwFragment");
        // When no viLensFragment exists, a new one is configured for prevMode, rescanned and
        // placed into preview_layout under "fwFragment" in its own transaction, committed apart
        // from the AR transaction.
        if (!(currentLensFragment instanceof viLensFragment)) {
            viLensFragment newLensFragment = new viLensFragment();
            newLensFragment.scanMode = prevMode;
            newLensFragment.stableFlag = false;
            newLensFragment.rescanPending = false;
            newLensFragment.modeChanging = false;
            newLensFragment.rescan();
            previewTransaction.replace(R.id.preview_layout, newLensFragment, "fwFragment");
            previewTransaction.commitAllowingStateLoss();
            // This flag is read later by the translation branch to pick commitNowAllowingStateLoss
            // over commitAllowingStateLoss.
            previewActivity.isLensFragmentCreated = true;
            // Updating the local lets modeController.lensFragment receive the new fragment rather
            // than the null found earlier.
            currentLensFragment = newLensFragment;
        } else {
            viLensFragment existingLensFragment = (viLensFragment) currentLensFragment;
            existingLensFragment.scanMode = prevMode;
            existingLensFragment.stableFlag = false;
            existingLensFragment.rescanPending = false;
            existingLensFragment.modeChanging = false;
            // For an existing fragment in mode 65 the default vision request and rescan are
            // skipped; the flags are still reset.
            if (prevMode != 65) {
                existingLensFragment.createDefaultVisionRequest();
                existingLensFragment.rescan();
            }
        }

        // The chosen mode is saved as "selectMode" only for modes where VisionModeChecks.isTextRelatedMode or VisionModeChecks.isAccessibilityMode holds.
        if (VisionModeChecks.isTextRelatedMode(prevMode) || VisionModeChecks.isAccessibilityMode(prevMode)) {
            ((Context) activityRef.get()).getSharedPreferences("visionSetting", Context.MODE_PRIVATE).edit().putInt("selectMode", prevMode).apply();
        }
        ((viPreviewActivity) activityRef.get()).selectedMode = prevMode;

        viPreviewActivity activity = (viPreviewActivity) activityRef.get();
        int launchMode = ((viPreviewActivity) activityRef.get()).launchMode;
        PreviewState controller = activity.modeController;
        // A terms dialog left from an earlier translation entry is dismissed and cleared before a
        // new one can be stored below.
        CustomAlertDialog tosDialog = controller.tosDialog;
        if (tosDialog != null) {
            tosDialog.dismiss();
            controller.tosDialog = null;
        }
        // These four fields must be set before the branches, which read arFragment, transaction
        // and arCallback from modeController rather than from locals.
        activity.modeController.arFragment = arFragment;
        activity.modeController.lensFragment = currentLensFragment;
        activity.modeController.transaction = transaction;
        activity.modeController.arCallback = activity.cameraModeListener;
        // lensMode is true for text-related modes; together with the check against 65 it selects
        // the lens-card branch.
        boolean lensMode = VisionModeChecks.isTextRelatedMode(prevMode);
        PreviewActionBarCallback actionBarCallback = activity.actionBarCallback;
        // Mode 65 is kept out of the lens branch even when VisionModeChecks.isTextRelatedMode accepts it, so it always takes
        // the translation branch.
        if (lensMode && prevMode != 65) {
            Log.d("viPreviewActivity", "LENS MODE");
            PreviewState lensController = activity.modeController;
            Log.i("j", "onModeFinishedLensMode");
            // Saved items are cleared on every entry into a lens mode, whether the card fragment
            // is new or reused.
            lensController.activity.savedItems.clear();
            // A new LensCardFragment gets the camera listener, action bar callback and lens card
            // presenter; a reused one is switched to prevMode, resumed and refreshed.
            if (!(lensController.arFragment instanceof LensCardFragment)) {
                LensCardFragment cardFragment = new LensCardFragment();
                cardFragment.arCallback = lensController.arCallback;
                cardFragment.actionBarCallback = actionBarCallback;
                cardFragment.presenter = activity.lensCardListener;
                cardFragment.setMode(prevMode);
                lensController.transaction.replace(R.id.arviewlayout_fragment, cardFragment, "arFragment");
            } else {
                Log.v("j", "Using the previous instance of LensCardFragment");
                ((LensCardFragment) lensController.arFragment).setMode(prevMode);
                ((LensCardFragment) lensController.arFragment).resumeCallback();
                ((LensCardFragment) lensController.arFragment).refreshCard();
            }
            // Committed on both paths, so with a reused card the transaction has no replace in it.
            lensController.transaction.commitAllowingStateLoss();
        } else if (prevMode == 9018) {
            PreviewState ocrController = activity.modeController;
            OCRFragment.OCRFragmentListener ocrListener = activity.ocrListener;
            Log.i("j", "onModeFinishedExtractOCRMode");
            Fragment currentArFragment = ocrController.arFragment;
            // A new OCRFragment gets the camera listener and the activity's OCR listener; a reused
            // one only has its callback resumed.
            if (!(currentArFragment instanceof OCRFragment)) {
                OCRFragment ocrFragment = new OCRFragment();
                ocrFragment.setListeners(ocrController.arCallback, ocrListener);
                ocrController.transaction.replace(R.id.arviewlayout_fragment, ocrFragment, "arFragment");
            } else {
                ((OCRFragment) currentArFragment).resumeCallback();
                Log.v("j", "Using the previous instance of OCRFragment");
            }
            ocrController.transaction.commitAllowingStateLoss();
        } else if (prevMode == 65) {
            PreviewState translationController = activity.modeController;
            LiveTranslationHandler translationHandler = activity.liveTranslationHandler;
            String srcLang = activity.inputLanguage;
            String dstLang = activity.outputLanguage;
            LiveTranslationRenderer renderer = activity.liveTranslationRenderer;
            ViGLSurfaceView surfaceView = activity.glSurfaceView;
            // Read after the lens fragment setup above, so a fragment created during this same
            // call already counts as created.
            boolean lensFragmentCreated = activity.isLensFragmentCreated;
            Log.i("j", "onModeFinishedTextMode");
            Fragment currentArFragment = translationController.arFragment;
            LiveTranslationARPreviewFragment translationFragment;
            // A new translation fragment is given listeners, languages, text-preview off, launch
            // mode and action bar callback; a reused one only gets launch mode, action bar
            // callback and a resumed callback.
            if (!(currentArFragment instanceof LiveTranslationARPreviewFragment)) {
                translationFragment = LiveTranslationARPreviewFragment.createInstance();
                translationFragment.setListeners(translationController.arCallback, translationHandler);
                translationFragment.setSrcLang(srcLang);
                translationFragment.setDstLang(dstLang);
                translationFragment.setIsTextPreviewMode(false);
                translationFragment.setLaunchMode(launchMode);
                translationFragment.setActionBarCallback(actionBarCallback);
                translationController.transaction.replace(R.id.arviewlayout_fragment, translationFragment, "arFragment");
            } else {
                translationFragment = (LiveTranslationARPreviewFragment) currentArFragment;
                translationFragment.setLaunchMode(launchMode);
                translationFragment.setActionBarCallback(actionBarCallback);
                translationFragment.resumeCallback();
                Log.v("j", "Using the previous instance of LiveTranslationARFragment");
            }
            // The GL surface is given the translation renderer and made visible before the
            // transaction commits, for both new and reused fragments.
            renderer.setTextRendering(true);
            surfaceView.setRenderer(renderer);
            surfaceView.setRenderMode(0);
            surfaceView.setVisibility(View.VISIBLE);
            // When the lens fragment has been created, the AR fragment is committed synchronously,
            // so it is attached before the frame hookup below.
            if (lensFragmentCreated) {
                translationController.transaction.commitNowAllowingStateLoss();
            } else {
                translationController.transaction.commitAllowingStateLoss();
            }
            viPreviewActivity ownerActivity = translationController.activity;
            // While terms for mode 65 are not agreed, the lens fragment is given toggleLTT(null)
            // and the returned terms dialog is kept on the controller so the next mode finish can
            // dismiss it.
            if (PreConditionUtil.needsTermsAgreement(ownerActivity, 65)) {
                Log.i("j", "need TOS agree for LiveTranslation");
                Fragment controllerLensFragment = translationController.lensFragment;
                if (controllerLensFragment != null) {
                    ((viLensFragment) controllerLensFragment).toggleLTT(null);
                }
                // LiveTextCallback receives the controller and this translation fragment, which it
                // needs once the terms dialog is answered.
                translationController.tosDialog = new TermsManager(ownerActivity).showTosDialog(65, translationController.tosDialog, new LiveTextCallback(translationController, translationFragment));
            } else {
                Log.d("j", "Start preview callback for LiveTranslation");
                Fragment controllerLensFragment = translationController.lensFragment;
                // Once terms are agreed, each frame from the lens fragment is passed to the
                // translation fragment's processFrame; with no lens fragment the feed is not
                // connected.
                if (controllerLensFragment != null) {
                    LiveTranslationARPreviewFragment frameTarget = translationFragment;
                    ((viLensFragment) controllerLensFragment).toggleLTT(frame -> frameTarget.processFrame(frame));
                }
            }
        } else if (prevMode == 9019) {
            PreviewState colorController = activity.modeController;
            Log.i("j", "onModeFinishedColorMode");
            Fragment currentArFragment = colorController.arFragment;
            // A new ColorDetectorFragment only needs the camera listener; a reused one has its
            // callback resumed.
            if (!(currentArFragment instanceof ColorDetectorFragment)) {
                ColorDetectorFragment colorFragment = new ColorDetectorFragment();
                colorFragment.arCallback = colorController.arCallback;
                colorController.transaction.replace(R.id.arviewlayout_fragment, colorFragment, "arFragment");
            } else {
                ((ColorDetectorFragment) currentArFragment).resumeCallback();
                Log.v("j", "Using the previous instance of ColorDetectorFragment");
            }
            colorController.transaction.commitAllowingStateLoss();
        } else if (prevMode == 9017) {
            PreviewState objectController = activity.modeController;
            viFrameController frameController = activity.frameController;
            Log.i("j", "onModeFinishedObjectIdentifierMode");
            Fragment currentArFragment = objectController.arFragment;
            // The object identifier also receives the activity's frame controller, unlike the
            // other AR fragments.
            if (!(currentArFragment instanceof ObjectIdentifierFragment)) {
                ObjectIdentifierFragment objectFragment = new ObjectIdentifierFragment();
                objectFragment.arCallback = objectController.arCallback;
                objectFragment.frameController = frameController;
                objectController.transaction.replace(R.id.arviewlayout_fragment, objectFragment, "arFragment");
            } else {
                ((ObjectIdentifierFragment) currentArFragment).resumeCallback();
                Log.v("j", "Using the previous instance of ObjectIdentifierFragment");
            }
            objectController.transaction.commitAllowingStateLoss();
        } else {
            // The remaining branch serves modes 9020 and 9016, both wired to the accessibility
            // listener; any other mode reaches here and neither adds nor commits an AR fragment.
            PreviewCallback accessibilityListener = activity.accessibilityListener;
            if (prevMode == 9020) {
                PreviewState readerController = activity.modeController;
                Log.i("j", "onModeFinishedTextReaderMode");
                Fragment currentArFragment = readerController.arFragment;
                if (!(currentArFragment instanceof TextReaderFragment)) {
                    TextReaderFragment readerFragment = new TextReaderFragment();
                    readerFragment.arCallback = readerController.arCallback;
                    // The accessibility listener goes into the reader's lensController field.
                    readerFragment.lensController = accessibilityListener;
                    readerController.transaction.replace(R.id.arviewlayout_fragment, readerFragment, "arFragment");
                } else {
                    ((TextReaderFragment) currentArFragment).resumeCallback();
                    Log.v("j", "Using the previous instance of TextReaderPreviewFragment");
                }
                readerController.transaction.commitAllowingStateLoss();
            } else if (prevMode == 9016) {
                PreviewState sceneController = activity.modeController;
                Log.i("j", "onModeFinishedSceneDescriberMode");
                Fragment currentArFragment = sceneController.arFragment;
                if (!(currentArFragment instanceof SceneDescriberPreviewFragment)) {
                    SceneDescriberPreviewFragment sceneFragment = new SceneDescriberPreviewFragment();
                    sceneFragment.arCallback = sceneController.arCallback;
                    sceneFragment.sceneListener = accessibilityListener;
                    sceneController.transaction.replace(R.id.arviewlayout_fragment, sceneFragment, "arFragment");
                } else {
                    // A reused scene describer is put back into its ready state: the mode button
                    // layout shown, the engine disabled, the dim window cleared and its button
                    // layout made visible.
                    SceneDescriberPreviewFragment sceneFragment = (SceneDescriberPreviewFragment) currentArFragment;
                    PreviewCallbacks sceneCallback = sceneFragment.arCallback;
                    if (sceneCallback != null) {
                        sceneCallback.setVisibilityModeButtonLayout(true);
                        sceneFragment.arCallback.setEngineEnable(false);
                        sceneFragment.arCallback.clearDimWindow();
                    }
                    View guideView = sceneFragment.buttonLayout;
                    if (guideView != null) {
                        guideView.setVisibility(View.VISIBLE);
                    } else {
                        Log.w("c", "scene describer mGuide == null");
                    }
                    Log.v("j", "Using the previous instance of SceneDescriberFragment");
                }
                sceneController.transaction.commitAllowingStateLoss();
            }
        }
        // Message 8 is sent after the AR fragment step, whichever branch ran.
        activity.handler.sendEmptyMessage(8);
        // The more button is hidden only for 9018, and the action bar's gallery button is hidden
        // for every mode.
        if (((viPreviewActivity) activityRef.get()).actionBar != null) {
            ((viPreviewActivity) activityRef.get()).actionBar.setMode(prevMode, true);
            ((viPreviewActivity) activityRef.get()).actionBar.setVisibleMoreButton(prevMode != 9018);
            ((viPreviewActivity) activityRef.get()).actionBar.setVisibleGalleryButton(false);
            ((viPreviewActivity) activityRef.get()).actionBar.setTintColor(false);
        }
        // The frame controller is told about the new mode only when one exists.
        if (((viPreviewActivity) activityRef.get()).frameController != null) {
            ((viPreviewActivity) activityRef.get()).frameController.setMode(prevMode);
        }
        ((viPreviewActivity) activityRef.get()).refreshGalleryButtonVisibility();
        ((viPreviewActivity) activityRef.get()).handler.sendEmptyMessageDelayed(6, 300L);
        // selectedMode was set to prevMode above, so the label spoken is that of the mode just
        // entered.
        UiHelper.speakModeLabel((Context) activityRef.get(), ((viPreviewActivity) activityRef.get()).selectedMode);
        if (((viPreviewActivity) activityRef.get()).selectedMode == 65) {
            Context context = (Context) activityRef.get();
            try {
                // When the Espresso class is on the classpath no exception is thrown, so the
                // delayed task below never runs under instrumented tests.
                Class.forName("androidx.test.espresso.Espresso");
            } catch (ClassNotFoundException e) {
                // Outside tests, PreviewTask kind 1 is scheduled after 1500 ms when the context is
                // null or the show-capture-button preference, true by default, is turned off.
                if (context == null || !context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).getBoolean("switch_preference_show_capture_button", true)) {
                    ((viPreviewActivity) activityRef.get()).handler.postDelayed(new PreviewTask(this, 1), 1500L);
                }
            }
        }
    }
}
