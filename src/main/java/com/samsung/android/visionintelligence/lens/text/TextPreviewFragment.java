/*
 * Shows a full-screen RelativeLayout holding one capture button, placed according to device
 * orientation, and passes a tap on it to the registered LiveTranslationEventListener as a
 * text-extraction request. Both onCreateView and onConfigurationChanged rebuild the button through
 * addUIElementsAndRestoreStates, but only onResume and onConfigurationChanged attach its click
 * listener. extractText removes that listener, so one tap sends one request until the next resume
 * or configuration change. A tap does nothing until setListeners has supplied a listener. In
 * multi-window mode, or with no attached activity, the fragment creates no view and skips the
 * button handling.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IARCallback;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.util.DPUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

/**
 * Fragment for showing text preview screen
 */
public class TextPreviewFragment extends Fragment {

    private static final String TAG = "TextPreviewFragment";

    private IARCallback mARCB = null;
    /**
     * Cached result of isInMultiWindowMode; once set to true it is never cleared, so the fragment
     * keeps skipping its UI for the rest of its life.
     */
    private boolean isInMultiWindowMode = false;

    private ImageView mButtonCapture = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment; here
     * it is only cleared before the button is rebuilt.
     */
    private Handler mHandler = null;

    private LiveTranslationEventListener mEventListener = null;

    public TextPreviewFragment() {
        mHandler = new Handler();
    }

    @UiThread
    private void addUIElementsAndRestoreStates(final ViewGroup viewGroup) {

        Log.d(TAG, "addUIElementsAndRestoreStates");
        mHandler.removeCallbacksAndMessages(null);

        // Detaches and removes any earlier button so a rebuild leaves exactly one button in the
        // layout; the new button starts with no click listener, which the callers attach
        // afterwards.
        if (mButtonCapture != null) {
            mButtonCapture.setOnClickListener(null);
            viewGroup.removeView(mButtonCapture);
            mButtonCapture = null;
        }
        mButtonCapture = new ImageView(getContext());

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Landscape pins the button to the top-right corner, 24dp down and 175dp in from the
        // right; portrait pins it to the bottom-right corner, 24dp in from the right and 154dp up
        // from the bottom.
        if (isInLandscape()) {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            relativeParams.setMargins(0, DPUtil.dpToPx(24), DPUtil.dpToPx(175), 0);
        } else {
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            relativeParams.setMargins(0, 0, DPUtil.dpToPx(24), DPUtil.dpToPx(154));
        }

        viewGroup.addView(mButtonCapture, relativeParams);
        mButtonCapture.setScaleType(ImageView.ScaleType.CENTER);
        mButtonCapture.setImageResource(R.drawable.btn_capture_onbg);
        mButtonCapture.setBackgroundResource(R.drawable.background_ripple_circle_modetext_bg_capture);
        mButtonCapture.setContentDescription(getString(R.string.DREAM_ML_BUTTON_TAKE_PHOTO_ABB_ITA));
        mButtonCapture.setTooltipText(getString(R.string.DREAM_ML_BUTTON_TAKE_PHOTO_ABB_ITA));
        mButtonCapture.setVisibility(View.VISIBLE);

    }

    public static TextPreviewFragment createInstance() {

        return new TextPreviewFragment();
    }

    private RelativeLayout createRootLayout(@NonNull final Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        return layout;
    }

    private boolean isInLandscape() {
        // Rotations of 90 or 270 degrees count as landscape; 0 and 180 count as portrait.
        final int orientation = DisplayInfo.getDeviceOrientation(getContext());
        return (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270);
    }

    @UiThread
    private boolean isInMultiWindowMode() {
        // A cached true is returned at once; a false is checked again against the activity on each
        // call, so a later switch into multi-window is still seen.
        if (isInMultiWindowMode) {
            Log.e(TAG, "isInMultiWindowMode");
        } else {
            final Activity activity = getActivity();
            // With no attached activity it reports multi-window without caching it, so callers
            // bail out and a later call checks again.
            if (activity == null) {
                Log.e(TAG, "activity==null");
                return true;
            }
            isInMultiWindowMode = activity.isInMultiWindowMode();
            if (isInMultiWindowMode) {
                Log.e(TAG, "isInMultiWindowMode");
            }
        }
        return isInMultiWindowMode;
    }

    public void extractText() {

        Log.d(TAG, "extractText");
        // Without a listener the tap is ignored and the button stays clickable.
        if (mEventListener == null) {
            Log.w(TAG, "EXTRACT is skipped due to no listener is registered");
            return;
        }

        // Removing the click listener blocks further taps until onResume or onConfigurationChanged
        // sets one again.
        if (mButtonCapture != null) {
            Log.d(TAG, "make capture button not clickable");
            mButtonCapture.setOnClickListener(null);
        }

        SAUtil.sendSAEventLog("4001");
        mEventListener.extractTextRequested(null);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        if (isInMultiWindowMode()) {
            return;
        }

        // Rebuilds the button for the new orientation; getView is the RelativeLayout root made in
        // onCreateView, which the RelativeLayout params rely on.
        addUIElementsAndRestoreStates((ViewGroup) getView());

        // The rebuilt button has no listener, so clicking is enabled again here, even after an
        // earlier tap had disabled it.
        if (mButtonCapture != null) {
            Log.d(TAG, "make capture button clickable");
            mButtonCapture.setOnClickListener(view -> extractText());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView");
        // Returning null leaves the fragment without any view in multi-window mode.
        if (isInMultiWindowMode()) {
            return null;
        }
        ViewGroup viewGroup = createRootLayout(inflater.getContext());
        addUIElementsAndRestoreStates(viewGroup);

        return viewGroup;
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume-E");

        super.onResume();

        if (isInMultiWindowMode()) {
            return;
        }

        // Turns off window dimming through the callback from setListeners before the button
        // becomes clickable.
        resumeCallback();
        if (mButtonCapture != null) {
            Log.d(TAG, "make capture button clickable");
            mButtonCapture.setOnClickListener(view -> extractText());
        }

        Log.d(TAG, "onResume-X");
    }

    public void resumeCallback() {
        if (mARCB != null) {
            mARCB.setDimWindow(false);
        }
    }

    /**
     * Either argument may be null: a null callback skips the undimming in resumeCallback, and a
     * null event listener makes extractText return early.
     */
    public void setListeners(IARCallback arcb, LiveTranslationEventListener eventListener) {
        mARCB = arcb;
        mEventListener = eventListener;
    }
}
