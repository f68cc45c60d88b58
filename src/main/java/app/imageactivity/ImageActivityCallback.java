/*
 * Forwards lens card events to the hosting viImageActivity, which is read through a weak reference
 * on every call. When a card is dismissed, text extraction runs on the loaded bitmap through the
 * fragment tagged "arFragment". onScrollPositionChanged looks up the same fragment through
 * UiHelper. A result update clears the activity's waiting and hidden-selector flags and may
 * restart reselect mode. An item click checks the network and terms agreement before it changes
 * the view, and onCardActionClicked and onCardResultReceived do nothing.
 */
package app.imageactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.display.DisplayInfo;
import app.layout.BottomSheetHelper;
import app.listeners.IntArgumentRunnable;
import app.precondition.PreConditionUtil;
import app.terms.TermsManager;
import net.http.RealInterceptorChain;
import app.vision.preview.PreviewRegion;

import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;
import com.samsung.android.visionintelligence.define.visionCameraDefine$ResponseResult;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardListener;
import com.samsung.android.visionintelligence.lens.text.TextCheckHelper;
import com.samsung.android.visionintelligence.main.reselect.ReselectLayout;
import com.samsung.android.visionintelligence.viImageActivity;

import lens.viewmodel.LensModeViewModel;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ImageActivityCallback implements LensCardListener {
    /**
     * Weak handle to the hosting viImageActivity. Every callback calls get() and casts it afresh
     * instead of caching it, and the reference does not keep the activity from being garbage
     * collected.
     */
    public WeakReference activityRef;

    @Override
    public final void onCardActionClicked() {
    }

    /**
     * Finds the lens card fragment by the tag "arFragment" and asks it to extract text from the
     * bitmap currently loaded in the activity's image view. Nothing happens when the fragment
     * under that tag is not a LensCardFragment.
     */
    @Override
    public final void onCardDismissed() {
        viImageActivity imageActivity = (viImageActivity) activityRef.get();
        androidx.core.util.InfoRecord roiInfo = imageActivity.roiSelector;
        viImageActivity imageActivity2 = (viImageActivity) activityRef.get();
        int mode = imageActivity.roiSelector.getSelectedRoiIndexForMode(
                imageActivity2.selectedMode);
        if (mode >= 0) {
            PreviewRegion[] regions = (PreviewRegion[]) roiInfo.value;
            PreviewRegion region = regions[mode];
        }
        UiHelper helper = UiHelper.INSTANCE;
        Fragment fragment = UiHelper.findFragmentByTag((FragmentActivity) activityRef.get(), "arFragment");
        if (fragment instanceof LensCardFragment) {
            LensCardFragment lensCardFragment = (LensCardFragment) fragment;
            Bitmap bitmap = ((viImageActivity) activityRef.get()).imageView.getLoadedBitmap();

            Log.i("j", "requestToTextCP() ");
            // Extraction needs the fragment's context, which is null while the fragment is not
            // attached. In that case it only logs an error, and the extract button is left as it
            // was.
            if (lensCardFragment.getContext() != null) {
                lensCardFragment.setExtractButtonVisible(false);
                Context context = lensCardFragment.getContext();
                // The TextCheckHelper is created once per fragment and wired to the fragment's
                // layoutListener, so later dismissals reuse it and its results reach the same
                // listener.
                if (lensCardFragment.textCheckHelper == null) {
                    lensCardFragment.textCheckHelper = new TextCheckHelper(context);
                    lensCardFragment.textCheckHelper.setResultListener(lensCardFragment.layoutListener);
                }
                lensCardFragment.textCheckHelper.extractText(bitmap);
                return;
            }
            Log.e("j", "requestToTextCP getContext() is null");
        }
    }

    /**
     * Re-reads display info only while the lens card fragment is present, then always refreshes
     * the bottom sheet's fold state and the mode selector.
     */
    @Override
    public final void onScrollPositionChanged(int dx, int dy) {
        UiHelper helper = UiHelper.INSTANCE;
        Fragment fragment = UiHelper.findFragmentByTag((FragmentActivity) activityRef.get(), "arFragment");
        if (fragment instanceof LensCardFragment) {
            DisplayInfo.updateDisplayInfo((Context) activityRef.get());
            Rect rect = new Rect();
            View fragmentView = fragment.getView();
            if (fragmentView != null) {
                fragmentView.getGlobalVisibleRect(rect);
            }
            ((viImageActivity) activityRef.get()).getAvailableDisplayWidth((Context) activityRef.get());
        }
        BottomSheetHelper helper2 = BottomSheetHelper.getInstance();
        Context context = (Context) activityRef.get();
        helper2.getClass();
        BottomSheetHelper.refreshFoldState(context);
        boolean cardVisible = BottomSheetHelper.getInstance().isCardVisible();
        // The mode selector gets state 2 while the bottom-sheet card is visible and 1 otherwise.
        int mode = cardVisible ? 2 : 1;
        ((viImageActivity) activityRef.get()).refreshModeSelector(mode, true, false);
    }

    @Override
    public final void onCardResultReceived(int type, visionCameraDefine$ResponseResult result) {
    }

    /**
     * Acts only when PreConditionUtil reports that the launch intentMode needs camera permission;
     * the activity then leaves through onMultiWindowExit, and otherwise the request is ignored.
     */
    @Override
    public final void onExpandRequested() {
        if (PreConditionUtil.isCameraPermissionNeeded(((viImageActivity) activityRef.get()).intentMode)) {
            Log.i("ActivityCallbackForImageActivity",
                    "onRefresh(), it will request finish.Because startedCamera mLaunchMode:"
                    + ((viImageActivity) activityRef.get()).intentMode);
            ((viImageActivity) activityRef.get()).onMultiWindowExit();
        }
    }

    /**
     * Marks the pending result as received and the selector as shown again. It then restarts
     * reselect mode for every selectedMode except 9016 and 9020.
     */
    @Override
    public final void onCardResultUpdated(int type, visionCameraDefine$ResponseResult result) {
        String text = String.valueOf(result);
        Log.i("ActivityCallbackForImageActivity",
                "LensModeListener : completeResponse: " + type + ", " + text + ", "
                + ((viImageActivity) activityRef.get()).selectedMode + ", "
                + ((viImageActivity) activityRef.get()).intentMode);
        ((viImageActivity) activityRef.get()).waitingResult = false;
        ((viImageActivity) activityRef.get()).isSelectorHidden = false;
        if (((viImageActivity) activityRef.get()).selectedMode != 9016 && ((viImageActivity) activityRef.get()).selectedMode != 9020) {
            ((viImageActivity) activityRef.get()).startReselectMode();
        }
    }

    /**
     * Switches to text extraction in a fixed order: the mode fragments are removed, the bottom
     * sheet is told the card is gone, and then the mode selector is reinitialised with mode 4 for
     * the current intentMode.
     */
    @Override
    public final void onMoveToExtractTextRequested() {
        Reference activityRef = this.activityRef;
        ((viImageActivity) activityRef.get()).removeModeFragments();
        BottomSheetHelper helper = BottomSheetHelper.getInstance();
        helper.onCardInvisible();
        ((viImageActivity) activityRef.get())
                .modeSelectorView.initMode(4, ((viImageActivity) activityRef.get()).intentMode);
    }

    /**
     * Handles a mode click in three exclusive branches. Without a connected network it only shows
     * the alert dialog; if the mode still needs terms agreement it shows the terms dialog;
     * otherwise it switches the view for the mode.
     */
    @Override
    public final void onItemClick(int mode) {
        Log.d("ActivityCallbackForImageActivity", "viImage Activity onItemClick");
        if (!NetworkUtil.isConnectedNetworkEnabled((Context) activityRef.get())) {
            Log.e("ActivityCallbackForImageActivity", "onItemClick, not NetworkUtil.enableConnectedNetwork ");
            NetworkUtil.popupAlertDialog((Activity) activityRef.get(), null);
        } else if (PreConditionUtil.isTosAgreeNeeded((Context) activityRef.get(), mode)) {
            // The TermsManager is stored on the activity as progressHelper, and the dialog below
            // is shown through that field.
            TermsManager manager = new TermsManager((Context) activityRef.get());
            viImageActivity imageActivity = (viImageActivity) activityRef.get();
            imageActivity.progressHelper = manager;
            Context context = (Context) activityRef.get();
            viImageActivity imageActivity2 = (viImageActivity) activityRef.get();
            androidx.core.util.InfoRecord roiInfo = imageActivity2.roiSelector;
            viImageActivity imageActivity3 = (viImageActivity) activityRef.get();
            LensModeViewModel viewModel = imageActivity3.lensViewModel;
            Bitmap bitmap = ((viImageActivity) activityRef.get()).imageView.getLoadedBitmap();
            int intentMode = ((viImageActivity) activityRef.get()).intentMode;
            int selectedMode = ((viImageActivity) activityRef.get()).selectedMode;
            UiHelper uiHelper = UiHelper.INSTANCE;
            // The chain captures the activity's ROI info, bitmap, view model and both modes as
            // they are at click time. The current confirmDialog is passed to showTosDialog and
            // overwritten with whatever it returns.
            RealInterceptorChain chain = new RealInterceptorChain(imageActivity2, context, 
                    roiInfo, bitmap, viewModel, intentMode, selectedMode);
            ((viImageActivity) activityRef.get()).confirmDialog = ((viImageActivity) activityRef.get()).progressHelper.showTosDialog(mode,
                    ((viImageActivity) activityRef.get()).confirmDialog, chain);
        } else {
            viImageActivity imageActivity = (viImageActivity) activityRef.get();
            // Mode 65 opens its own simple view directly. Modes 256 and 9015 are skipped because,
            // per the log, they have no full view, and any other mode takes the lens-card path
            // below.
            if (mode == 65) {
                imageActivity.displayTextTransSimpleView2();
            } else if (mode == 256 || mode == 9015) {
                Log.d("viImageActivity", "skip " + mode
                        + " mode onItemClickIn method because this mode does not support FullView");
            } else {
                // The lens card is hidden and the reselect layout is set to SIMPLEVIEW with a
                // translate animation. Only then is the mode change posted to uiHandler, so it
                // runs on a later turn of that handler's loop rather than inside this click.
                imageActivity.fragmentManager.hideLensCardFragment();
                imageActivity.reselectLayout.setReselectMode(ReselectLayout.MODE.SIMPLEVIEW, false, ReselectLayout.AnimationType.TRANSLATE);
                IntArgumentRunnable intArgumentRunnable = new IntArgumentRunnable(mode, 4, imageActivity);
                imageActivity.uiHandler.post(intArgumentRunnable);
            }
        }
    }
}
