/*
 * Builds a horizontally scrolling mode picker whose list layout holds a left spacer, one button
 * per visible mode and a right spacer, so the buttons sit at child positions 1 to mModeCount. A
 * selection is started by initMode, by D-pad keys through onKeyDown and changeMode, or by touch
 * events passed to changeModeBySwipe. Each path records the choice with updateSelectedMode,
 * scrolls or re-lays out so the chosen button's text sits under the center background, and reports
 * onModeChanged. When a smooth scroll ends, onScrollAnimationEnd snaps the position and calls
 * finishModeSelect. That call reports the old and new mode, copies the selection into the mLast*
 * fields and saves them to shared preferences.
 */
package com.samsung.android.visionintelligence.main.ui.modeSelector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.accessibility.AccessibilityNodeInfo;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.animation.CustomPathInterpolator;
import app.precondition.PreConditionUtil;
import app.precondition.VisionUtils;
import app.scheduler.MainScheduler;

import com.bumptech.glide.VisionModeChecks;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;
import com.samsung.android.visionintelligence.viPreviewActivity;

import modeselector.ModeButtonTouchListener;
import modeselector.ModeInitRunnable;
import modeselector.ModeScrollListener;
import modeselector.ModeSelectorListener;
import modeselector.ModeTimeoutCallback;
import modeselector.ModeTouchListener;
import modeselector.ModeViewRunnable;
import modeselector.ScrollAnimatorUpdateListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class ModeSelectorView extends RelativeLayout {
    public final String TAG = ModeSelectorView.class.getSimpleName();
    public static final int DEFAULT_MODE_ID = 0;
    /**
     * Replaced on every smoothScrollTo call; canChangeMode reads it to refuse a new change while a
     * scroll is started or running.
     */
    public ObjectAnimator mScrollAnimator;
    /**
     * Animates the width of the center background; changeModeBySwipe cancels the previous one
     * before creating a new one.
     */
    public ValueAnimator mCenterAnimator;
    /**
     * Mode id of the last finished selection; 1000000000 is the marker set by initView and used as
     * the preferences default, meaning nothing has finished or been restored yet.
     */
    public int mLastMode;
    public String mLastModeName;
    /**
     * Child position of the last finished selection, or -1 before any; onKeyDown steps left or
     * right from this value, not from mSelectedIndex.
     */
    public int mLastModeIndex;
    /**
     * Mode id of the current, possibly unfinished, selection; written only by updateSelectedMode
     * for a valid index.
     */
    public int mNewMode;
    /**
     * Child position (1 to mModeCount) of the current selection, as last passed to
     * updateSelectedMode.
     */
    public int mSelectedIndex;
    /**
     * Number of mode buttons returned by addModes; 0 makes initMode rebuild the list.
     */
    public int mModeCount;
    public int mScrollPosition;
    public boolean mModeChanging;
    public RelativeLayout mCenterBackgroundView;
    public ModeSelectorListener mModeSelectorListener;
    public HorizontalScrollView mScrollView;
    public LinearLayout mModeListLayout;
    public final ModeTouchListener mTouchListener = new ModeTouchListener(this);
    public final ModeScrollListener mScrollChangeListener = new ModeScrollListener(this);
    public String mModeName;
    /**
     * Read by callOnFinishIfTimeout and set only through setCalledOnChanged.
     */
    public boolean mCalledOnChanged;
    public RelativeLayout mModeSelectorLayout;
    /**
     * Last insets seen by onApplyWindowInsets, so equal insets do not repost the layout runnable.
     */
    public WindowInsets mLastWindowInsets;
    /**
     * Time of the last changeMode call, or of construction; canChangeMode requires more than 400
     * ms since it.
     */
    public long mLastChangeTime;
    public boolean mTouchBlocked;
    /**
     * Cleared by onKeyDown when a key-driven change starts and set again by finishModeSelect.
     */
    public boolean modeSelectFinished = true;

    /**
     * Every constructor ends in initView, so the inflated layout, scroll view and list layout are
     * looked up as soon as the view is built.
     */
    public ModeSelectorView(Context context) {
        super(context);
        initView();
    }

    public ModeSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ModeSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ModeSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Forces finishModeSelect only when no button reports being touched and mCalledOnChanged is
     * set; if any button is still touched, or no change was flagged, nothing happens.
     */
    public static void callOnFinishIfTimeout(ModeSelectorView view) {
        if (view.getNumOfTouchingModes() == 0 && view.mCalledOnChanged) {
            Log.i(view.TAG, "callOnFinish timeout, forced called.");
            view.finishModeSelect();
        }
    }

    /**
     * Scans buttons 1 to mModeCount for the one whose text covers the scroll view center. On MOVE,
     * a newly centered button is selected, the center background animates to its width and
     * onModeChanged fires, and scanning continues. On UP, CANCEL or OUTSIDE, the centered button
     * is selected and scrolled to exact center, returning true. Returns false for an empty list, a
     * missing button, or a MOVE.
     */
    public static boolean changeModeBySwipe(ModeSelectorView view, MotionEvent event) {
        if (view.isModeListEmpty()) {
            return false;
        }

        for (int i = 1; i <= view.mModeCount; i++) {
            ModeButtonView modeButtonView = view.getModeButtonView(i);
            if (modeButtonView == null) {
                Log.i(view.TAG, "changeModeBySwipe, failed to get view: " + i);
                return false;
            }

            if (view.isButtonCentered(modeButtonView)) {
                // MOVE over the already selected button does nothing, so holding a finger on one
                // button does not repeat the notification or restart the animation.
                if (event.getAction() == MotionEvent.ACTION_MOVE && i != view.mSelectedIndex) {
                    view.updateSelectedMode(i);
                    View centeredModeButtonView = view.getCenteredModeButtonView();
                    if (centeredModeButtonView != null) {
                        int width = centeredModeButtonView.getWidth();
                        // Widens the background past the button; for a 120 px button where
                        // dpToPx(10) returns 30 the target is 150.
                        int targetWidth = FileUtil.dpToPx(10) + width;
                        // The old animator is stopped and stripped of listeners first, so it
                        // cannot keep writing the background width after the new one starts.
                        if (view.mCenterAnimator != null) {
                            view.mCenterAnimator.cancel();
                            view.mCenterAnimator.removeAllListeners();
                        }
                        view.mCenterAnimator = view.createCenterAnimator(targetWidth);
                        if (view.mCenterAnimator != null) {
                            view.mCenterAnimator.start();
                        }
                    }
                    view.notifyModeChanged();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    view.updateSelectedMode(i);
                    view.smoothScrollTo(view.calculateCenteredScrollX(modeButtonView));
                    return true;
                }
            }
        }

        // No button was centered: a MOVE between buttons is not consumed, while a release snaps
        // back to the current selection.
        if (event.getAction() != MotionEvent.ACTION_UP
                && event.getAction() != MotionEvent.ACTION_CANCEL
                && event.getAction() != MotionEvent.ACTION_OUTSIDE) {
            return false;
        }
        view.smoothScrollTo(
                view.calculateCenteredScrollX(view.getModeButtonView(view.mSelectedIndex)));
        return true;
    }

    public static int countTouchingModes(ModeSelectorView view) {
        return view.getNumOfTouchingModes();
    }

    /**
     * Runs when a smoothScrollTo animation ends. It scrolls again to the exact centered position
     * of the selected button, computed from its current width and not the predicted width used by
     * calculateScrollXForMode. It then enlarges that button's name, moves every name relative to
     * the selection and finishes. A missing button stops the loop before finishModeSelect is
     * reached.
     */
    public static void onScrollAnimationEnd(ModeSelectorView view) {
        for (int i = 1; i <= view.mModeCount; i++) {
            ModeButtonView modeButtonView = view.getModeButtonView(i);
            if (modeButtonView == null) {
                Log.i(view.TAG, "onScrollAnimationEnd, failed to get view: " + i);
                return;
            }

            if (i == view.mSelectedIndex) {
                if (view.mScrollView != null) {
                    view.mScrollView.scrollTo(view.calculateCenteredScrollX(modeButtonView), 0);
                }
                modeButtonView.setModeNameSize(true);
            }
            modeButtonView.setModeNamePositionAtOnce(view.mSelectedIndex);
        }
        view.finishModeSelect();
    }

    /**
     * Clears and rebuilds the list: a left spacer, then a button for each visible mode in a fixed
     * order, then a right spacer. Each button receives the running count plus one as its index, so
     * its index equals its child position. With three visible modes there are five children, the
     * buttons sit at 1 to 3, and the method returns 3. It returns 0 with nothing added when the
     * list layout is missing.
     */
    public int addModes(int modeList) {
        if (mModeListLayout == null) {
            Log.e(TAG, "addModes, list layout is null.");
            return 0;
        }

        int addedViewCount = 0;

        mModeListLayout.removeAllViews();
        ModeSelectorSideSpaceView modeSelectorSideSpaceViewLeft =
                new ModeSelectorSideSpaceView(getContext());
        mModeListLayout.addView(modeSelectorSideSpaceViewLeft);

        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 65, modeList)) {
            addedViewCount = addModeButton(addedViewCount, 65,
                    getResources().getString(R.string.text_bottom_menu_translate));
        }
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 4, modeList)) {
            addedViewCount = addModeButton(addedViewCount, 4,
                    getResources().getString(R.string.intent_text));
        }
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 9013, modeList)) {
            addedViewCount = addModeButton(addedViewCount, 9013,
                    getResources().getString(R.string.setting_discovery_title));
        }
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 9016, modeList)) {
            addedViewCount = addModeButton(addedViewCount, 9016,
                    getResources().getString(R.string.setting_scene_describer_title));
        }
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 9017, modeList)) {
            addedViewCount = addModeButton(addedViewCount, 9017,
                    getResources().getString(R.string.setting_object_identifier_title));
        }
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 9020, modeList)) {
            addedViewCount = addModeButton(addedViewCount, 9020,
                    getResources().getString(R.string.setting_text_reader_title));
        }
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 9019, modeList)) {
            addedViewCount = addModeButton(addedViewCount, 9019,
                    getResources().getString(R.string.setting_color_detector_title));
        }

        ModeSelectorSideSpaceView modeSelectorSideSpaceViewRight =
                new ModeSelectorSideSpaceView(getContext());
        mModeListLayout.addView(modeSelectorSideSpaceViewRight);
        return addedViewCount;
    }

    /**
     * Saves under the same keys that restoreLastModeInfo reads; apply writes to disk in the
     * background.
     */
    public void backupLastModeInfo() {
        SharedPreferences.Editor editor = getContext().getSharedPreferences("mode_info",
                Context.MODE_PRIVATE).edit();
        editor.putInt("LastMode", mLastMode);
        editor.putInt("LastModeIndex", mLastModeIndex);
        editor.putString("LastModeName", mLastModeName);
        editor.apply();
    }

    public void callOnFinishInFirstEntry() {
        if (mScrollView != null) {
            // Posting to the scroll view defers the runnable until after pending layout on the
            // main thread.
            mScrollView.post(new ModeViewRunnable(this, 2));
        }
    }

    // this method checks if any mode button for modeList was changed or not.
    private boolean isModeListChanged(int modeList) {
        // Builds the expected child list in the same order as addModes, with 0 placeholders for
        // the two spacers, so its size can be compared directly with the current child count.
        ArrayList<Integer> newModeList = new ArrayList<>();
        int viewIndex = 0;

        newModeList.add(viewIndex, 0);
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 65, modeList)) {
            newModeList.add(++viewIndex, 65);
        }
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 4, modeList)) {
            newModeList.add(++viewIndex, 4);
        }
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 9013, modeList)) {
            newModeList.add(++viewIndex, 9013);
        }
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 9016, modeList)) {
            newModeList.add(++viewIndex, 9016);
        }
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 9017, modeList)) {
            newModeList.add(++viewIndex, 9017);
        }
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 9020, modeList)) {
            newModeList.add(++viewIndex, 9020);
        }
        if (VisionModeChecks.isVisibleModeForModeButton(getContext(), 9019, modeList)) {
            newModeList.add(++viewIndex, 9019);
        }
        newModeList.add(++viewIndex, 0);

        // A missing layout reports no change, so initMode rebuilds only when mModeCount is 0.
        if (mModeListLayout == null) {
            Log.e(TAG, "isModeListChanged(), mListLayout");
            return false;
        } else if (mModeListLayout.getChildCount() == newModeList.size() &&
                mModeListLayout.getChildCount() > 2 && newModeList.size() > 2) {
            boolean isSame = true;
            // Only inner positions are compared, skipping both spacers; each inner child is cast
            // to ModeButtonView.
            for (int i = 1; i < mModeListLayout.getChildCount() - 1; i++) {
                if (newModeList.get(i) !=
                        ((ModeButtonView) mModeListLayout.getChildAt(i)).getMode()) {
                    isSame = false;
                    break;
                }
            }
            if (isSame) {
                return false;
            }
        }
        // A different size, or a list holding only spacers, counts as changed.
        return true;
    }

    /**
     * Rebuilds the buttons on the first call or when the visible set differs. Otherwise it only
     * updates clickability, which is off while a screen reader is enabled. It then selects the
     * button whose mode id equals modeIndex (a mode id, not a position); with no match the
     * selection stays as it was. Saved last-mode info is loaded only while the marker is still
     * set, and layout-dependent work is posted.
     */
    public void initMode(int modeIndex, int modeList) {
        if (mModeCount == 0 || isModeListChanged(modeList)) {
            mModeCount = addModes(modeList);
        } else {
            if (mModeListLayout != null && mModeListLayout.getChildCount() > 2) {
                for (int i = 1; i < mModeListLayout.getChildCount() - 1; i++) {
                    View modeButtonView = mModeListLayout.getChildAt(i);
                    if (modeButtonView instanceof ModeButtonView) {
                        boolean enabled = !ViewLayoutUtil.isScreenReaderEnabled(getContext());
                        modeButtonView.setClickable(enabled);
                    }
                }
            }
        }

        if (isModeListEmpty()) {
            return;
        }

        for (int i = 1; i <= mModeCount; i++) {
            ModeButtonView modeButtonView = getModeButtonView(i);
            if (modeButtonView == null) {
                Log.i(TAG, "setMode, failed to get view: " + i);
                break;
            }

            if (modeButtonView.getMode() == modeIndex) {
                updateSelectedMode(i);
                break;
            }
        }

        // The marker means no selection has finished in this view, so the values saved by an
        // earlier instance are loaded.
        if (mLastMode == 1000000000) {
            restoreLastModeInfo();
        }

        mModeSelectorLayout.post(new ModeViewRunnable(this, 3));
    }

    public boolean isCalledOnChanged() {
        return mCalledOnChanged;
    }

    public boolean isModeSelectFinished() {
        return modeSelectFinished;
    }

    public void refreshMode() {
        // Completes the pending selection at once, with the listener call and saving done by
        // finishModeSelect.
        finishModeSelect();
    }

    public void refreshSideSpaceWidth() {
        // Posted so the side spaces are measured after the layout pass gives the scroll view its
        // width.
        mModeSelectorLayout.post(new ModeViewRunnable(this, 0));
    }

    public void restoreLastModeInfo() {
        SharedPreferences prefs = getContext().getSharedPreferences("mode_info",
                Context.MODE_PRIVATE);
        // Defaults match the values initView sets, so missing preferences leave the view in its
        // not-yet-finished state.
        mLastMode = prefs.getInt("LastMode", 1000000000);
        mLastModeIndex = prefs.getInt("LastModeIndex", -1);
        mLastModeName = prefs.getString("LastModeName", "");
    }

    public void setCalledOnChanged(boolean call) {
        mCalledOnChanged = call;
    }

    /**
     * Builds the accessibility text as the modes header, a comma, a space and the mode title, then
     * hands it to the CharSequence overload.
     */
    public void setContentDescription(int modeNameResId) {
        if (getContext() == null) {
            return;
        }

        String tempStr =
                app.imageactivity.UiHelper.getModeTitle(getContext(), modeNameResId);
        String desc = getContext().getString(R.string.guide_header_modes) +
                getContext().getString(R.string.comma) + " " + tempStr;
        setContentDescription(desc);
    }

    public void setModeSelectorListener(ModeSelectorListener modeSelectorListener, int modeList) {
        mModeSelectorListener = modeSelectorListener;
        // Routes compat insets through this view's onApplyWindowInsets override; the modeList
        // argument is not read.
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) ->
                WindowInsetsCompat.toWindowInsetsCompat(onApplyWindowInsets(insets.toWindowInsets()), v));
    }

    /**
     * Switches the center background drawable, then recolors each button name according to whether
     * its text covers the scroll view center.
     */
    public void setModeSelectorViewColor(boolean colored) {
        if (mCenterBackgroundView == null) {
            Log.i(TAG, "setModeSelectorViewColor, failed to get center background view.");
            return;
        }

        if (colored) {
            mCenterBackgroundView.setBackgroundResource(
                    R.drawable.mode_selector_center_background_colored);
        } else {
            mCenterBackgroundView.setBackgroundResource(
                    R.drawable.mode_selector_center_background);
        }

        for (int i = 1; i <= mModeCount; i++) {
            ModeButtonView modeButtonView = getModeButtonView(i);
            if (modeButtonView == null) {
                Log.i(TAG, "setModeSelectorViewColor, failed to get view: " + i);
                break;
            }
            boolean centered = isButtonCentered(modeButtonView);
            modeButtonView.setModeNameColor(centered, colored);
        }
    }

    public void setTouchBlocked(boolean touchBlocked) {
        mTouchBlocked = touchBlocked;
    }

    /**
     * Returns viewIndex + 1 so addModes can chain the count; the count grows even when the list
     * layout is missing and the button is not attached.
     */
    public final int addModeButton(final int viewIndex, final int mode, String modeName) {
        ModeButtonView modeButtonView =
                new ModeButtonView(getContext(), viewIndex + 1, mode, modeName);
        if (mModeListLayout != null) {
            modeButtonView.setOnTouchListener(new ModeButtonTouchListener(this, modeButtonView));
            mModeListLayout.addView(modeButtonView);
        }

        return viewIndex + 1;
    }

    /**
     * Allows a change only when neither animator is started or running and more than 400 ms have
     * passed since mLastChangeTime. A change at t=1000 blocks a key press at t=1300 and allows one
     * at t=1401.
     */
    public final boolean canChangeMode() {
        boolean noScrollAnimation = (mScrollAnimator == null)
                || (!mScrollAnimator.isStarted() && !mScrollAnimator.isRunning());
        // both the scroll animator and the center animator, when present, must be idle
        boolean noAnimation = noScrollAnimation && ((mCenterAnimator == null)
                || (!mCenterAnimator.isStarted() && !mCenterAnimator.isRunning()));
        return noAnimation
                && System.currentTimeMillis() - mLastChangeTime > 400L;
    }

    /**
     * Reports the pending mode name, then starts a 400 ms timer observed on the main scheduler
     * whose result goes to a ModeTimeoutCallback with code 0 and whose error goes to one with code
     * 1. Without a listener neither step happens.
     */
    public final void notifyModeChanged() {
        if (mModeSelectorListener != null) {
            mModeSelectorListener.onModeChanged(mModeName);
            Observable.timer(400L, TimeUnit.MILLISECONDS)
                    .observeOn(MainScheduler.getScheduler())
                    .subscribe(new ModeTimeoutCallback(this, 0),
                            new ModeTimeoutCallback(this, 1));
        }
    }

    /**
     * Reports the old and new mode ids, then requests accessibility focus for this view when the
     * host is viPreviewActivity and the camera was not started in talkback, or when leaving an
     * accessibility mode for a non-accessibility one.
     */
    public final void finishModeSelect() {
        if (mModeSelectorListener != null) {
            mModeSelectorListener.onModeFinished(mLastMode, mNewMode);
            boolean needToRequestAccessibilityFocus =
                    (getContext() instanceof viPreviewActivity
                            && !VisionUtils.isCameraStartedInTalkback(getContext()))
                            ||
                            (!VisionModeChecks.isAccessibilityMode(mNewMode) && VisionModeChecks.isAccessibilityMode(mLastMode));

            if (needToRequestAccessibilityFocus) {
                performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
            }
        }

        // Runs after the listener call, which needs the previous mLastMode; moving it earlier
        // would report the new mode as both old and new.
        mLastMode = mNewMode;
        mLastModeName = mModeName;
        mLastModeIndex = mSelectedIndex;
        // Saved on every finish, so restoreLastModeInfo in a later instance returns the latest
        // finished selection.
        backupLastModeInfo();
        mModeChanging = false;
        clearTouchingState();

        modeSelectFinished = true;
    }

    /**
     * Selects without a scroll animation. Each button's name position is set at once, while the
     * target's ModeInitRunnable and the shrinking of the other names are posted to run after
     * layout. A missing button stops the loop early.
     */
    public final void changeModeForInit(int modeIndex, boolean isNoAnimator) {
        if (isModeListEmpty()) {
            return;
        }

        for (int i = 1; i <= mModeCount; i++) {
            ModeButtonView modeButtonView = getModeButtonView(i);
            if (modeButtonView == null) {
                Log.i(TAG, "changeModeForInit, failed to get view: " + i);
                break;
            }

            if (i == modeIndex) {
                modeButtonView.post(new ModeInitRunnable(this, modeButtonView, modeIndex,
                        isNoAnimator, 0));
            } else {
                modeButtonView.post(() -> modeButtonView.setModeNameSize(false));
            }

            modeButtonView.setModeNamePositionAtOnce(modeIndex);
        }
    }

    /**
     * Stamps the time checked by canChangeMode. When system animations are off it positions
     * directly through changeModeForInit; otherwise it starts a smooth scroll whose end finishes
     * the selection. onModeChanged fires in both cases.
     */
    public final void changeMode(int modeIndex) {
        if (isModeListEmpty()) {
            return;
        }

        mLastChangeTime = System.currentTimeMillis();

        if (isAnimatorDisabled()) {
            changeModeForInit(modeIndex, false);
        } else {
            // calculateScrollXForMode also selects modeIndex as a side effect, so mNewMode and
            // mModeName are current before notifyModeChanged.
            smoothScrollTo(calculateScrollXForMode(modeIndex));
        }
        notifyModeChanged();
    }

    /**
     * Animates from the background's current width to the target over 200 ms and writes the layout
     * width on every frame. Returns null when the background view is missing, and callers check
     * for that.
     */
    public final ValueAnimator createCenterAnimator(int width) {
        if (mCenterBackgroundView == null) {
            return null;
        }

        ValueAnimator cenmterAnimator = ValueAnimator.ofInt(mCenterBackgroundView.getWidth(),
                width);
        cenmterAnimator.setInterpolator(new CustomPathInterpolator(0.17f, 0.17f, 0.4f, 1));
        cenmterAnimator.setDuration(200);

        cenmterAnimator.addUpdateListener(animation -> {
            android.view.ViewGroup.LayoutParams params = mCenterBackgroundView.getLayoutParams();
            params.width = (Integer) animation.getAnimatedValue();
            mCenterBackgroundView.setLayoutParams(params);
        });
        return cenmterAnimator;
    }

    /**
     * The index is a child position; 0 and the last child are spacers, so they return null, as do
     * out-of-range indices and a list holding only spacers.
     */
    public final ModeButtonView getModeButtonView(int viewIndex) {
        if (isModeListEmpty()) {
            return null;
        }

        View childViewAt = mModeListLayout.getChildAt(viewIndex);
        if (childViewAt instanceof ModeButtonView) {
            return (ModeButtonView) childViewAt;
        }
        return null;
    }

    private ModeButtonView getCenteredModeButtonView() {
        for (int i = 1; i <= mModeCount; i++) {
            ModeButtonView modeButtonView = getModeButtonView(i);
            if (modeButtonView == null) {
                Log.i(TAG, "getCenteredModeButtonView, failed to get view: " + i);
                break;
            }

            boolean centered = isButtonCentered(modeButtonView);
            if (centered) {
                return modeButtonView;
            }
        }
        return null;
    }

    // Checks whether the button's text contains the center of the ScrollView.
    public final boolean isButtonCentered(ModeButtonView button) {
        // Both center coordinates are tested, so the text must overlap the scroll view's vertical
        // center as well as its horizontal center.
        boolean result = false;
        Rect globalVisibleRectViewGroup = new Rect();

        // get scrollView area.
        mScrollView.getGlobalVisibleRect(globalVisibleRectViewGroup);
        int scrollViewGroupCenterPositionHorizontal = globalVisibleRectViewGroup.centerX();
        int ScrollViewGroupCenterPositionVertical = globalVisibleRectViewGroup.centerY();

        // get button text area.
        Rect globalVisibleRect = new Rect();
        button.getTextView().getGlobalVisibleRect(globalVisibleRect);

        if (globalVisibleRect.contains(scrollViewGroupCenterPositionHorizontal,
                ScrollViewGroupCenterPositionVertical)) {
            result = true;
        }

        return result;
    }

    /**
     * mSelectedIndex is stored even when out of range, but mNewMode and mModeName change only for
     * a position holding a button.
     */
    public final void updateSelectedMode(int index) {
        mSelectedIndex = index;
        if (mModeListLayout != null && mModeListLayout.getChildCount() > 2) {
            if (index >= 1 && index <= mModeCount) {
                ModeButtonView modeButtonView = getModeButtonView(index);
                if (modeButtonView == null) {
                    return;
                }
                mNewMode = modeButtonView.getMode();
                mModeName = modeButtonView.getModeName();
            }
        }
    }

    /**
     * Reads the system animator duration scale; only exactly 0 counts as disabled, and a missing
     * context or resolver counts as enabled.
     */
    public final boolean isAnimatorDisabled() {
        if (getContext() == null || getContext().getContentResolver() == null) {
            return false;
        }
        float scale = Settings.Global.getFloat(
                getContext().getContentResolver(), "animator_duration_scale", 1.0f);
        return (scale == 0);
    }

    public final boolean isModeListEmpty() {
        // Two or fewer children means only the spacers are present.
        return (mScrollView == null || mModeListLayout == null
                || mModeListLayout.getChildCount() <= 2);
    }

    /**
     * Counts buttons whose touching flag is set; the loop reaches the last child, and the right
     * spacer is skipped by the instanceof check.
     */
    private int getNumOfTouchingModes() {
        int n = 0;
        if (mModeListLayout != null && mModeListLayout.getChildCount() > 2) {
            for (int i = 1; i < mModeListLayout.getChildCount(); i++) {
                View child = mModeListLayout.getChildAt(i);
                if (child instanceof ModeButtonView) {
                    ModeButtonView modeButton = (ModeButtonView) child;
                    if (modeButton.getIsTouching()) {
                        n++;
                    }
                }
            }
        }

        return n;
    }

    /**
     * Resets every button's touching flag, so getNumOfTouchingModes returns 0 afterwards and a
     * later timeout check can finish.
     */
    public final void clearTouchingState() {
        if (mModeListLayout == null || mModeListLayout.getChildCount() <= 2) {
            return;
        }

        for (int i = 1; i < mModeListLayout.getChildCount(); i++) {
            View child = mModeListLayout.getChildAt(i);
            if (child instanceof ModeButtonView) {
                ModeButtonView modeButtonView = (ModeButtonView) child;
                modeButtonView.setIsTouching(false);
            }
        }
    }

    /**
     * Uses the on-screen visible rectangle, so the result is 0 when the scroll view is missing or
     * not shown.
     */
    private int getScrollViewVisibleWidth() {
        Rect rect;

        if (mScrollView == null) {
            return 0;
        } else {
            rect = new Rect();
        }
        mScrollView.getGlobalVisibleRect(rect);
        return rect.width();
    }

    /**
     * Scroll offset that places the button's middle at the visible middle. For a 1080 px view and
     * a button at left 600 with width 200, the result is 600 − 440 = 160.
     */
    public final int calculateCenteredScrollX(ModeButtonView modeButtonView) {
        if (modeButtonView == null) {
            return 0;
        }

        int scrollViewVisibleWidth = getScrollViewVisibleWidth();
        int modeButtonVisibleWidth = modeButtonView.getWidth();
        return modeButtonView.getLeft() -
                (scrollViewVisibleWidth - modeButtonVisibleWidth) / 2;
    }

    /**
     * Selects modeIndex, then measures a fresh button with the enlarged name to center on the
     * width the button will have once selected. For a 1080 px view, left 600 and a measured width
     * of 240, the result is 600 − 420 = 180. Returns 0 for an empty list or an index below 1.
     */
    public final int calculateScrollXForMode(int modeIndex) {
        if (isModeListEmpty() || modeIndex < 1) {
            return 0;
        }

        updateSelectedMode(modeIndex);
        ModeButtonView modeButtonView = getModeButtonView(modeIndex);
        if (modeButtonView == null) {
            return 0;
        }

        int scrollViewVisibleWidth = getScrollViewVisibleWidth();
        ModeButtonView createModeButtonView =
                new ModeButtonView(getContext(), modeButtonView.getIndex(),
                        modeButtonView.getMode(), modeButtonView.getModeName());
        createModeButtonView.setModeNameSize(true);
        createModeButtonView.measure(0, 0);
        int scrollX = modeButtonView.getLeft() -
                (scrollViewVisibleWidth - createModeButtonView.getMeasuredWidth()) / 2;
        return scrollX;
    }

    public final void initView() {
        // Inflated without attaching and then added, so the fields below are found only when
        // inflation returned a layout.
        mModeSelectorLayout =
                (RelativeLayout) ((LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mode_selector, this,
                        false);

        if (mModeSelectorLayout != null) {
            addView(mModeSelectorLayout);
            mCenterBackgroundView = mModeSelectorLayout.findViewById(
                    R.id.mode_selector_center_background);
            mScrollView =
                    (HorizontalScrollView) mModeSelectorLayout.findViewById(
                            R.id.mode_selector_scroll_view);
            mModeListLayout = (LinearLayout) mModeSelectorLayout.findViewById(
                    R.id.mode_selector_list_layout);
        }

        if (mScrollView != null) {
            mScrollView.setOnTouchListener(mTouchListener);
            mScrollView.setOnScrollChangeListener(mScrollChangeListener);
            // Keeps key focus off the scroll view, so D-pad keys reach onKeyDown here.
            mScrollView.setFocusable(false);
        }

        // Starting the clock at construction blocks key-driven changes for the first 400 ms.
        mLastChangeTime = System.currentTimeMillis();
        mLastMode = 1000000000;
        mLastModeIndex = -1;

        // Lets onDraw be called for this view.
        setWillNotDraw(false);
    }

    /**
     * Sets each spacer to half the space left beside the first or last button, so the end buttons
     * can reach the center. A 1080 px view with a 200 px first button gives a 440 px left spacer.
     * A spacer is written only while its width is 0 or when animation is true, and the current
     * selection is then laid out again.
     */
    public final void adjustSideSpaceWidth(boolean animation) {
        if (mModeListLayout == null || mScrollView == null) {
            return;
        }

        int scrollViewVisibleWidth = getScrollViewVisibleWidth();
        View childFirstViewAt = mModeListLayout.getChildAt(1);
        if (childFirstViewAt != null) {
            childFirstViewAt.measure(0, 0);
            int margin = (scrollViewVisibleWidth -
                    childFirstViewAt.getMeasuredWidth()) / 2;

            View childLeftSideSpaceViewAt = mModeListLayout.getChildAt(0);
            if (childLeftSideSpaceViewAt != null) {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) childLeftSideSpaceViewAt.getLayoutParams();
                if (params.width == 0 || animation) {
                    params.width = margin;
                    childLeftSideSpaceViewAt.setLayoutParams(params);
                }
            }
        }

        // Child mModeCount is the last button and mModeCount + 1 is the right spacer, following
        // the layout built by addModes.
        View childLastViewAt = mModeListLayout.getChildAt(mModeCount);
        if (childLastViewAt != null) {
            childLastViewAt.measure(0, 0);
            int margin = (scrollViewVisibleWidth -
                    childLastViewAt.getMeasuredWidth()) / 2;
            View childRightSideSpaceViewAt = mModeListLayout.getChildAt(mModeCount + 1);
            if (childRightSideSpaceViewAt != null) {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) childRightSideSpaceViewAt.getLayoutParams();
                if (params.width == 0 || animation) {
                    params.width = margin;
                    childRightSideSpaceViewAt.setLayoutParams(params);
                }
            }
        }

        changeModeForInit(mSelectedIndex, animation);
    }

    private ValueAnimator.AnimatorUpdateListener getScrollAnimatorUpdateListener() {
        return new ScrollAnimatorUpdateListener(this);
    }

    /**
     * Animates the scroll view's scrollX to x over 200 ms. The end listener runs
     * onScrollAnimationEnd, which snaps the position and calls finishModeSelect.
     */
    public final void smoothScrollTo(int x) {
        if (mScrollView == null) {
            return;
        }

        mScrollAnimator = ObjectAnimator.ofInt(mScrollView, "scrollX", x);
        mScrollAnimator.setInterpolator(
                new CustomPathInterpolator(0.33f, 0.0f, 0.2f, 1f));
        mScrollAnimator.setDuration(200);
        mScrollAnimator.addUpdateListener(getScrollAnimatorUpdateListener());
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onScrollAnimationEnd(ModeSelectorView.this);
            }
        });
        mScrollAnimator.start();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        if (windowInsets != null) {
            if (!windowInsets.equals(mLastWindowInsets) && mModeSelectorLayout != null) {
                mModeSelectorLayout.post(new ModeViewRunnable(this, 1));
                mLastWindowInsets = windowInsets;
            }
        }
        return super.onApplyWindowInsets(windowInsets);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than left and right are not consumed, so they pass on to other handlers.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        }
        // The position comes from mLastModeIndex,
        // the last finished selection, so presses at the first or last button are consumed without
        // moving.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mLastModeIndex == 1 || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                mLastModeIndex == mModeCount)) {
            return true;
        }
        // Presses during animation or within the 400 ms window are consumed and dropped.
        if (canChangeMode() == false) {
            return true;
        }

        if (mModeSelectorListener != null) {
            mModeSelectorListener.onModeStarted(mLastModeName);
        }

        // Stays false until finishModeSelect runs, normally when the scroll animation ends.
        modeSelectFinished = false;

        // Steps from the last finished position; with mLastModeIndex 2, RIGHT selects 3 and LEFT
        // selects 1.
        int changeModeIndex = mLastModeIndex;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            changeModeIndex = changeModeIndex - 1;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            changeModeIndex = changeModeIndex + 1;
        }

        changeMode(changeModeIndex);
        return true;
    }
}
