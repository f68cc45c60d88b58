/*
 * Reacts to the mode selector's three events for viImageActivity, which it reaches through a weak
 * reference. onModeStarted tears down the current mode: it locks reselect touches, removes the
 * mode fragments, collapses the card and hides the gallery button. onModeFinished then stores the
 * new mode in the activity, the intent and, for some modes, preferences. It decides whether the
 * mode fragments must be rebuilt and attaches the new one. It then updates the action bar, the
 * mode selector and the card background, posts follow-up work and may show a terms dialog or an
 * accessibility announcement. onModeChanged only gives haptic feedback.
 */
package app.imageactivity;

import android.content.Context;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.reselect.ReselectLayout;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.viImageActivity;

import app.display.DisplayInfo;
import app.layout.BottomSheetHelper;
import modeselector.ModeSelectorListener;
import app.precondition.PreConditionUtil;
import app.precondition.VisionUtils;
import app.terms.TermsManager;

import java.lang.ref.WeakReference;

// ModeSelectorListener for viImageActivity,
// handles the mode selector's start, change and finish events
public final class ModeSelectorListenerForImageActivity implements ModeSelectorListener {

    private final String TAG = "ModeSelectorListenerForImageActivity";

    /**
     * There is no constructor, so this must be assigned before any event arrives, and every
     * handler calls get() without a null check, so the activity must still be reachable.
     */
    public WeakReference<viImageActivity> activityRef;

    @Override
    public void onModeChanged(String modeName) {
        Log.w(TAG, "ModeSelectorListener::onChanged::" + modeName);

        // Feedback is skipped when the selector view is absent.
        if (activityRef.get().modeSelectorView != null) {
            activityRef.get().modeSelectorView.performHapticFeedback(
                    com.samsung.android.compat.SemCompat.semGetVibrationIndex(49));
        }
    }

    @Override
    public void onModeFinished(int prevVisionMode, int visionMode) {
        // Finishing or destroyed activities get no mode handling at all, including no logging of
        // the new mode.
        if (activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
            Log.i(TAG, "ModeSelectorListener::onFinish:: return because app is finished");
            return;
        }

        Log.w(TAG, "ModeSelectorListener::onFinish::" + visionMode + " " +
                activityRef.get().selectedMode + ", prev: " + prevVisionMode);

        viImageActivity activity = activityRef.get();
        // A true SKIP_UPDATE_CHECK extra is cleared before checkForUpdate runs, so the check
        // happens on one finish only. For example, a first finish with mode 4 runs the check and
        // sets the extra to false, and later finishes skip it. Mode 65 leaves the extra untouched,
        // which defers the check to the next finish with another mode.
        if (activity.getIntent().getBooleanExtra("SKIP_UPDATE_CHECK", false) && visionMode != 65) {
            activity.getIntent().putExtra("SKIP_UPDATE_CHECK", false);
            activity.checkForUpdate();
        }

        //set TTS for A11y
        if (activityRef.get().modeSelectorView != null) {
            activityRef.get().modeSelectorView.setContentDescription(visionMode);
        }
        // save log
        if (visionMode == 65) {
            // Each listed mode sets its screen id and then sends event 1003 with a label, with
            // modes 9013 and 256 sharing one label; any other mode sends nothing.
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("401");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1003", "Translate");
        } else if (visionMode == 4) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("440");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1003", "Text");
        } else if (visionMode == 9013 || visionMode == 256) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("310");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1003", "Discovery");
        } else if (visionMode == 9016) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("903");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1003", "Scene describer");
        } else if (visionMode == 9020) {
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("908");
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1003", "Text reader");
        }

        // requestFinish does not return from this method, so for these modes the mode is still
        // stored and the rest of the handling below still runs.
        if (visionMode == 9018 || visionMode == 9019) {
            Log.i(TAG, "onModeFinished."
                    + "it will requestFinish()."
                    + "Because NOT supportGalleryEntryPoint visionMode:" + visionMode);
            activityRef.get().requestFinish();
        }

        // The old selected mode is read before it is overwritten so it can be passed to
        // attachModeFragment.
        int selectedModeBefore = activityRef.get().selectedMode;
        viImageActivity currentActivity = activityRef.get();
        currentActivity.selectedMode = visionMode;
        // save the selected mode to the intent
        currentActivity.getIntent().putExtra("SELECTED_MODE", visionMode);
        // Only text-related or accessibility modes are persisted under selectMode in the
        // visionSetting preferences, and apply writes them asynchronously.
        if (com.bumptech.glide.VisionModeChecks.isTextRelatedMode(visionMode) || com.bumptech.glide.VisionModeChecks.isAccessibilityMode(visionMode)) {
            currentActivity.activityContext.getSharedPreferences("visionSetting", Context.MODE_PRIVATE).edit().putInt("selectMode", visionMode).apply();
        }
        Log.i("viImageActivity", "storeCurrentMode() Mode:" + visionMode);

        // This applies only while the reselect layout exists and the selector is hidden. A
        // supported mode switches the layout to the lens card and shows the selector again. Any
        // other mode starts reselect mode, records the rotation and returns early, so no fragment
        // is attached and nothing below runs.
        if (activityRef.get().reselectLayout != null && activityRef.get().isSelectorHidden) {
            if (UiHelper.isSupportedMode(activityRef.get().selectedMode)) {
                activityRef.get().reselectLayout.setReselectMode(ReselectLayout.MODE.LENSCARD, false, ReselectLayout.AnimationType.TRANSLATE);
                activityRef.get().setViewVisibility(View.VISIBLE, activityRef.get().modeSelectorView);
                activityRef.get().isSelectorHidden = false;
            } else {
                activityRef.get().waitingResult = false;
                activityRef.get().startReselectMode();
                activityRef.get().displayType = DisplayInfo.getRawRotation(activityRef.get());
                return;
            }
        }

        viImageActivity imageActivity = activityRef.get();
        // The old night-mode flag and display type are saved before being refreshed, so the checks
        // below can detect a theme or rotation change.
        boolean preModeNightMode = imageActivity.isNightMode;
        UiHelper uiHelper = UiHelper.INSTANCE;
        imageActivity.isNightMode = UiHelper.isDarkMode(imageActivity.activityContext);
        int preDisplayType = imageActivity.displayType;
        int currentDisplayType = DisplayInfo.getRawRotation(imageActivity.activityContext);
        imageActivity.displayType = currentDisplayType;
        viImageActivity activityContext = imageActivity.activityContext;
        int previousVisionMode = imageActivity.previousVisionMode;
        boolean folded = DisplayInfo.isLidClosed();

        // 1 when the mode fragments are rebuilt, 0 otherwise
        int muteChangedType;
        // A change in fold state always forces a rebuild. Storing the new state in uiHelper.folded
        // makes the next call compare against it.
        if (uiHelper.folded != folded) {
            uiHelper.folded = folded;
            activityRef.get().fragmentManager.removeFragment(activityRef.get(), "arFragment");
            activityRef.get().resetFragments();
            muteChangedType = 1;
        } else if ((prevVisionMode != 1000000000 || VisionUtils.isFeatureEnabled(activityContext, visionMode)
                || UiHelper.isDarkMode(activityContext) == preModeNightMode && preDisplayType == currentDisplayType)
                && (prevVisionMode == 1000000000 || VisionUtils.isFeatureEnabled(activityContext, prevVisionMode))
                && (UiHelper.isDarkMode(activityContext) != preModeNightMode
                        || (preDisplayType != currentDisplayType
                                ? previousVisionMode == 1000000000 || visionMode == previousVisionMode
                                : visionMode == prevVisionMode && visionMode == previousVisionMode))) {
            // Fragments are kept (0) only when three things hold. First, the previous mode is not
            // 1000000000, the new mode's feature is enabled, or both theme and rotation are
            // unchanged. Second, the previous mode is 1000000000 or its feature is enabled. Third,
            // the theme changed, or after a rotation previousVisionMode is 1000000000 or equals
            // the new mode, or without a rotation all three modes match. For example, with the
            // same theme and rotation and modes 4, 4, 4, where mode 4 is enabled, they are kept;
            // switching from 4 to 65 fails the third check and rebuilds.
            muteChangedType = 0;
        } else {
            // Every other case drops the arFragment and resets all mode fragments, the same as a
            // fold change.
            activityRef.get().fragmentManager.removeFragment(activityRef.get(), "arFragment");
            activityRef.get().resetFragments();
            muteChangedType = 1;
        }
        // The new mode fragment is attached on both the rebuild path and the keep path.
        activityRef.get().attachModeFragment(visionMode, selectedModeBefore);

        if (activityRef.get().actionBar != null) {
            // The simple fragment counts as expanded only when it is found by tag and
            // ScreenUiUtils.enabled is set; the top margin is reset only when it is not expanded.
            boolean isSimpleFragExpanded = UiHelper.findFragmentByTag(activityRef.get(), "simpleFragment") != null && ScreenUiUtils.enabled;
            Log.i("viImageActivity", "setActionbarProperty() : simpleFragmentExpanded " + isSimpleFragExpanded);

            // reset margin
            if (!isSimpleFragExpanded) {
                activityRef.get().actionBar.resetActionBarTopMargin();
            }

            activityRef.get().setActionBarButtons(true, isSimpleFragExpanded);
            activityRef.get().actionBar.setMode(visionMode, false);
            activityRef.get().actionBar.setTintColor(isSimpleFragExpanded);
        }

        // The reselect layout is hidden for supported modes and shown for the rest.
        activityRef.get().setViewVisibility(UiHelper.isSupportedMode(visionMode) ? View.INVISIBLE : View.VISIBLE, activityRef.get().reselectLayout);

        // After a rebuild the card is collapsed and hidden and the selector is refreshed with 1;
        // otherwise the selector is refreshed with 0 and the card is left as it is.
        if (muteChangedType != 0) {
            BottomSheetHelper.getInstance().setCardExpansionState(BottomSheetBehavior.STATE_COLLAPSED);
            BottomSheetHelper.getInstance().onCardInvisible();
            activityRef.get().refreshModeSelector(1, false, false);
        } else {
            activityRef.get().refreshModeSelector(0, false, false);
        }

        BottomSheetHelper bottomSheetHelper = BottomSheetHelper.getInstance();
        View cardContainer = activityRef.get().binding.cardContainer;
        int visibilityState = bottomSheetHelper.visibilityState;
        // The visibility state is mapped to a background type: state 1 gives 2, state 2 gives 1,
        // and any other state gives 0.
        BottomSheetHelper.applyCardBackground(visibilityState != 1 ? visibilityState != 2 ? 0 : 1 : 2, cardContainer);

        // Operation after mode changed
        viImageActivity postActivity = activityRef.get();
        // Posting to the UI handler runs task 0 after this method returns, once the new fragment
        // and views are in place.
        postActivity.uiHandler.post(new ActivityTask(postActivity, 0));
        if (activityRef.get().selectedMode == 65) {
            FragmentManagerHelper fragmentManager = activityRef.get().fragmentManager;
            Context context = activityRef.get();
            // The dialog's return value replaces the fragment manager's selectionState, which is
            // also passed into the call.
            if (context != null && PreConditionUtil.needsTermsAgreement(context, 65)) {
                Log.i("viFragmentManager", "need TOS agree for LiveTranslation");
                fragmentManager.selectionState = new TermsManager(context)
                        .showTosDialog(65, fragmentManager.selectionState, new io.reactivex.internal.operators.completable.AppValuePair(fragmentManager, context, 5, false));
            }
        }

        // An announcement is made only after a rebuild. Mode 9016 reads its title followed by the
        // captured string, and every other mode uses speakModeLabel.
        if (muteChangedType != 0) {
            if (activityRef.get().selectedMode == 9016) {
                Context context = activityRef.get();
                int selectedMode = activityRef.get().selectedMode;
                String captured = activityRef.get().getString(R.string.captured);
                if (context != null) {
                    String label = UiHelper.getModeTitle(context, selectedMode);
                    Log.d("c0", "speakDefaultLabelModeAndMore: " + label);
                    UiHelper.announceForAccessibility(context, label + " " + captured, true);
                }
            } else {
                UiHelper.speakModeLabel(activityRef.get(), activityRef.get().selectedMode);
            }
        }
    }

    @Override
    public void onModeStarted(String modeName) {
        Log.w(TAG, "ModeSelectorListener::onStart::" + modeName);

        // Touches on the reselect layout stay locked while the selector is moving between modes.
        if (activityRef.get().reselectLayout != null) {
            activityRef.get().reselectLayout.setTouchLock(true);
        }

        // The current mode's fragments are removed before the selector settles, and onModeFinished
        // attaches the new one.
        activityRef.get().removeModeFragments();
        BottomSheetHelper.getInstance().setCardExpansionState(BottomSheetBehavior.STATE_COLLAPSED);
        BottomSheetHelper.getInstance().onCardInvisible();

        activityRef.get().setViewVisibility(View.GONE, activityRef.get().galleryButton);
    }
}
