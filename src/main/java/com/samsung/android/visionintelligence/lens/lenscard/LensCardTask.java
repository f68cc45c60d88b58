/*
 * Runs one fragment UI step chosen by taskId, so the step can be posted to a view's queue or run
 * later. Fields are read when run executes, not when the task is built, so the views and state it
 * touches must exist at that moment. Tasks can chain: task 9 posts task 11 one second later. Ids
 * outside 0 to 11 fall to the branch that hides the card.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.layout.BottomSheetHelper;

import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

/**
 * Runs one of several {@link LensCardFragment} actions, chosen by the task id.
 */
public final class LensCardTask implements Runnable {
    public final int taskId;
    public final LensCardFragment fragment;

    public LensCardTask(final LensCardFragment fragment, final int taskId) {
        this.taskId = taskId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final LensCardFragment fragment = this.fragment;
        switch (this.taskId) {
            case 0:
                // The gallery button is enabled only when progressLayout exists and is not
                // visible. A null progressLayout gives false.
                fragment.updateGalleryButton(fragment.progressLayout != null && fragment.progressLayout.getVisibility() != View.VISIBLE);
                return;
            case 1:
                LensCardFragment.focusGuideText(fragment);
                return;
            case 2:
                // Stops stateListener from getting resultData changes. viewModel must be non-null
                // here, unlike in task 3.
                fragment.viewModel.resultData.removeObserver(fragment.stateListener);
                return;
            case 3:
                // With no viewModel nothing happens. With no context an error is logged. Otherwise
                // the context must be a LifecycleOwner, or the cast below throws.
                if (fragment.viewModel != null) {
                    Log.d("j", "observe()");
                    if (fragment.getContext() != null) {
                        fragment.viewModel.resultData.observe((LifecycleOwner) fragment.getContext(), fragment.stateListener);
                        return;
                    }
                    Log.e("j", "observe() getContext() ==null");
                    return;
                }
                return;
            case 4:
                fragment.bindCardData();
                return;
            case 5:
                // Mode 4 skips both the relayout and the state restore.
                if (fragment.visionMode == 4) {
                    Log.d("j", "cardViewConfigurationChanged() return. skip post execute with MODE_EXTRACT_TEXT");
                    return;
                }
                fragment.mainLayout.requestLayout();
                // While progress is visible, only a layout pass is requested. Otherwise the sheet
                // returns to the expansion state stored in BottomSheetHelper.
                if (fragment.progressLayout.getVisibility() != View.VISIBLE) {
                    fragment.bottomSheetBehavior.setState(BottomSheetHelper.getInstance().expansionState);
                    return;
                }
                return;
            case 6:
                // Returns before cameraReady is touched when there is no activity or it is
                // finishing or destroyed.
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getActivity().isDestroyed()) {
                    Log.i("j", "enableMoveToExtractTextButton. return because app is finished");
                    return;
                }
                // cameraReady is set before the checks below, so it stays true even when the
                // button cannot be shown now.
                fragment.cameraReady = true;
                // The button is shown only when it exists, cards are allowed and a card is
                // showing.
                if (fragment.moveToExtractTextButton == null || !fragment.isCardAllowed() || !fragment.isCardShowing()) {
                    return;
                }
                fragment.setExtractButtonVisible(true);
                fragment.moveToExtractTextButton.setClipToOutline(true);
                // Widens the button's touch area by 15, 15, 4 and 10 dp, each converted to pixels.
                // ScreenUiUtils.expandTouchArea decides which edge gets which value.
                ScreenUiUtils.expandTouchArea(fragment.moveToExtractTextButton, FileUtil.dpToPx(15), FileUtil.dpToPx(15), FileUtil.dpToPx(4), FileUtil.dpToPx(10));
                return;
            case 7:
                // GONE removes the gallery button from layout entirely when the mode selector is
                // hidden.
                fragment.galleryButton.setVisibility(fragment.modeSelectorShown ? View.VISIBLE : View.GONE);
                BottomSheetHelper.getInstance().setNoResultCardBehaviorHeight(fragment.getContext(), fragment.mainLayout, fragment.handleView, fragment.bottomSheetBehavior);
                // The no-result height is applied before mainLayout becomes visible.
                fragment.mainLayout.setVisibility(View.VISIBLE);
                return;
            case 8:
                LensCardFragment.focusProgress(fragment);
                return;
            case 9: {
                BottomSheetHelper.getInstance().setNoResultCardBehaviorHeight(fragment.getContext(), fragment.mainLayout, fragment.handleView, fragment.bottomSheetBehavior);
                // The same state 6 goes to the behavior and to BottomSheetHelper so both agree.
                fragment.bottomSheetBehavior.setState(6);
                BottomSheetHelper.getInstance().setCardExpansionState(6);
                fragment.noResultLayout.setVisibility(View.VISIBLE);
                final View noResultTextView = fragment.noResultText;
                if (noResultTextView != null) {
                    // After 1000 ms task 11 moves focus to the no-result text. Without that view,
                    // nothing is posted.
                    noResultTextView.postDelayed(new LensCardTask(fragment, 11), 1000L);
                }
                return;
            }
            case 10:
                LensCardFragment.focusTosCard(fragment);
                return;
            case 11:
                LensCardFragment.focusNoResultText(fragment);
                return;
            // Hides the card: both layouts become INVISIBLE and the extract and gallery buttons
            // are turned off.
            default:
                fragment.mainLayout.setVisibility(View.INVISIBLE);
                fragment.bottomCpLayout.setVisibility(View.INVISIBLE);
                fragment.setExtractButtonVisible(false);
                fragment.updateGalleryButton(false);
                return;
        }
    }
}
