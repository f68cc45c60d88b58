/*
 * Builds a full-screen overlay for a third-party AR mode: a guide text and a capture button. The
 * capture button's layout is chosen from the display's button position. onCreateView and
 * onConfigurationChanged both call addUIElements, which removes the old views before inflating new
 * ones. The guide text state lives in a field, so the text is shown once, hidden after five
 * seconds, and left out of later rebuilds. The shutter is enabled only when the host activity
 * supplies a generic object result. Taps go to ThirdPartyEventListener.clickShutter. On resume the
 * IARCallback is told to set up the host screen, if setListeners supplied one.
 */
package com.samsung.android.visionintelligence.apps.thirdparty;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvCombinedGenericDetectorResult;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IARCallback;
import com.samsung.android.visionintelligence.define.viImageInfo;
import com.samsung.android.visionintelligence.define.viPreviewInfo;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.display.DisplayInfo.ButtonPosition;
import com.samsung.android.visionintelligence.util.ScaleLimitableTextView;
import com.samsung.android.visionintelligence.viImageActivity;
import com.samsung.android.visionintelligence.viPreviewActivity;

import java.util.Objects;

public class ThirdPartyARFragment extends Fragment {
    private static final String TAG = "ThirdPartyARFragment";
    /**
     * How long the guide text stays up after it is first shown; the timer is scheduled at most
     * once per fragment instance.
     */
    private static final long GUIDE_TEXT_SHOWING_TIME_MILLIS = 5000;
    private Context mAppContext = null;
    private IARCallback mARCB = null;
    private ThirdPartyEventListener mEventListener = null;
    private View mGuideTextLayout = null;
    private ScaleLimitableTextView mGuideTextView = null;
    private View mControlButtonLayout = null;
    private ImageView mButtonCapture = null;
    /**
     * Moves only forward: IDLE to SCHEDULED_FOR_HIDING on the first show, then to HIDDEN when the
     * timer fires. Because it survives view rebuilds, a rotation does not restart the timer.
     */
    private GuideTextVisibilityState mGuideTextVisibilityState = GuideTextVisibilityState.IDLE;

    public static ThirdPartyARFragment createInstance() {
        return new ThirdPartyARFragment();
    }

    /**
     * Either listener may be null. resumeCallback, onResume and shutter each check for null before
     * use.
     */
    public void setListeners(IARCallback ARCB, ThirdPartyEventListener eventListener) {
        mARCB = ARCB;
        mEventListener = eventListener;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the overlay on the existing root so the layouts for the new orientation and
        // button position are inflated. The cast relies on the root being the RelativeLayout
        // returned by onCreateView.
        addUIElements(LayoutInflater.from(getContext()), (ViewGroup) getView());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The application context is stored before addUIElements runs, because DisplayInfo reads
        // it there.
        mAppContext = inflater.getContext().getApplicationContext();
        RelativeLayout rootLayout = createRootLayout(inflater.getContext());
        Log.d(TAG, "rootLayout: " + Objects.toString(rootLayout, "rootLayout==null"));
        addUIElements(inflater, rootLayout);
        return rootLayout;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // The host is set up for AR before the event listener is asked to refresh.
        resumeCallback();
        if (mEventListener != null) {
            mEventListener.refresh();
        } else {
            Log.e(TAG, "skipDueToListener==null");
        }
    }

    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // Always false, so the host goes on with its own back handling.
        return false;
    }

    @UiThread
    private void addUIElements(final LayoutInflater inflater, final ViewGroup rootLayout) {
        // Identify the position of the buttons
        final ButtonPosition buttonPosition = DisplayInfo.getButtonPosition(mAppContext);
        Log.d(TAG, "addUIElementsAndRestoreStates: " + Objects.toString(buttonPosition, "buttonPosition==null"));

        // Removing before adding keeps repeated calls from stacking duplicate views. Both remove
        // methods null the fields that the add methods then refill.
        removeGuideText(rootLayout);
        removeCaptureButton(rootLayout);
        addGuideText(inflater, rootLayout);
        addCaptureButton(inflater, rootLayout, buttonPosition);
        // The click listener must be set again on every rebuild, because removeCaptureButton
        // clears it and the button is a new view.
        mButtonCapture.setOnClickListener(this::shutter);

        boolean shutterEnabled = false;
        SbvCombinedGenericDetectorResult typedResult = null;
        // Each rebuild first resets the shutter to disabled. It becomes enabled only if a preview
        // host or an image host returns a non-null generic object result at index 0; any other
        // host leaves it disabled.
        if (getActivity() instanceof viPreviewActivity) {
            viPreviewInfo previewInfo = viPreviewInfo.createInstance(getContext());
            typedResult = previewInfo.getGenericObjectResult(0);
        } else if (getActivity() instanceof viImageActivity) {
            viImageInfo imageInfo = ((viImageActivity) getActivity()).getImgInfo();
            if (imageInfo != null) {
                typedResult = imageInfo.getGenericObjResult(0);
            }
        }

        if (typedResult != null) shutterEnabled = true;
        setEnable(mButtonCapture, shutterEnabled);
    }

    @UiThread
    private static void setEnable(ImageView button, boolean enable) {
        // A disabled button is shown at half opacity and also stops taking clicks.
        float alpha = enable ? 1.0f : 0.5f;
        button.setAlpha(alpha);
        button.setEnabled(enable);
    }

    private RelativeLayout createRootLayout(@NonNull final Context context) {
        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
        );
        return rootLayout;
    }

    @UiThread
    private void addCaptureButton(final LayoutInflater inflater, final ViewGroup rootLayout, final ButtonPosition buttonPosition) {
        // Pick the button layout for the current button position and inflate it.
        int iResourceId;
        // RIGHT and LEFT have their own layouts; any other value, including null, uses the default
        // layout.
        if (buttonPosition == ButtonPosition.RIGHT) {
            iResourceId = R.layout.ar_control_button_layout;
        } else if (buttonPosition == ButtonPosition.LEFT) {
            iResourceId = R.layout.ar_control_button_layout_left;
        } else {
            iResourceId = R.layout.ar_control_button_layout_default;
        }
        // Inflating against the root with attachToRoot false applies the root's layout params; the
        // view is then added by hand.
        mControlButtonLayout = inflater.inflate(iResourceId, rootLayout, false);
        rootLayout.addView(mControlButtonLayout);
        mButtonCapture = mControlButtonLayout.findViewById(R.id.btn_ar_control_capture);
    }

    @UiThread
    private void removeCaptureButton(final ViewGroup rootLayout) {
        // Remove existing buttons from rootLayout.
        if (mButtonCapture != null) {
            mButtonCapture.setOnClickListener(null);
            mButtonCapture = null;
        }

        if (mControlButtonLayout != null) {
            rootLayout.removeView(mControlButtonLayout);
            mControlButtonLayout = null;
        }
    }

    @UiThread
    private void addGuideText(final LayoutInflater inflater, final ViewGroup rootLayout) {
        // After the timeout no guide view is created at all, so rotating after five seconds does
        // not bring the text back.
        if (mGuideTextVisibilityState == GuideTextVisibilityState.HIDDEN) {
            return;
        }
        boolean isLandscape = isInLandScape(mAppContext);
        mGuideTextLayout = inflater.inflate(isLandscape ? R.layout.search_guide_textview_landscape : R.layout.search_guide_textview, rootLayout, false);
        rootLayout.addView(mGuideTextLayout);
        mGuideTextView = mGuideTextLayout.findViewById(R.id.search_guide_text);
        mGuideTextView.setText(R.string.vision_multi_select_guide_text);
        // Only the first show schedules hiding. If the view is rebuilt while in
        // SCHEDULED_FOR_HIDING, it is shown again without a new timer.
        if (mGuideTextVisibilityState == GuideTextVisibilityState.IDLE) {
            mGuideTextVisibilityState = GuideTextVisibilityState.SCHEDULED_FOR_HIDING;
            mGuideTextView.postDelayed(this::hideGuideText, GUIDE_TEXT_SHOWING_TIME_MILLIS);
        }
    }

    @UiThread
    private void removeGuideText(final ViewGroup rootLayout) {
        // Cleared first so that hideGuideText, which checks for null, never acts on a view that
        // was removed from the layout.
        mGuideTextView = null;
        if (mGuideTextLayout != null) {
            rootLayout.removeView(mGuideTextLayout);
            mGuideTextLayout = null;
        }
    }

    @UiThread
    private void hideGuideText() {
        // The state is set before the attachment check, so even when the fragment is detached,
        // later rebuilds skip the guide text.
        mGuideTextVisibilityState = GuideTextVisibilityState.HIDDEN;
        if (isAdded() && mGuideTextView != null) {
            // It acts on whichever view the field holds when the timer fires. INVISIBLE keeps the
            // view's layout space.
            if (mGuideTextView.getVisibility() == View.VISIBLE)
                mGuideTextView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isInLandScape(Context context) {
        final int deviceOrientation = DisplayInfo.getDeviceOrientation(context);
        // Orientation codes 1 and 3 select the landscape guide layout; any other value selects the
        // portrait one.
        return (deviceOrientation == 1 || deviceOrientation == 3);
    }

    /**
     * Adapter with the View.OnClickListener signature, used as the button's method reference.
     */
    private void shutter(View captureBtn) {
        shutter();
    }

    public void shutter() {
        // The button's enabled flag is the gate, so outside callers of this public method follow
        // the same rule as a tap. The call is ignored before the view exists.
        if (mButtonCapture == null || !mButtonCapture.isEnabled()) {
            Log.d(TAG, "shutter:missingInfo");
            return;
        }

        if (mEventListener != null) {
            mEventListener.clickShutter();
        }
    }

    /**
     * May be called from any thread. Off the main thread, the change is posted to the main thread.
     */
    public void enableCaptureButton() {
        // On the main thread the change is applied directly. Off it, the change is posted, and the
        // null check is repeated inside the lambda because the button may be rebuilt or cleared
        // before the post runs.
        if (Looper.getMainLooper().isCurrentThread()) {
            if (mButtonCapture != null) setEnable(mButtonCapture, true);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mButtonCapture != null) {
                    setEnable(mButtonCapture, true);
                }
            });
        }
    }

    /**
     * Same threading as enableCaptureButton: applied directly on the main thread, posted
     * otherwise, with a null check when the post runs.
     */
    public void disableCaptureButton() {
        if (Looper.getMainLooper().isCurrentThread()) {
            if (mButtonCapture != null) setEnable(mButtonCapture, false);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mButtonCapture != null) {
                    setEnable(mButtonCapture, false);
                }
            });
        }
    }

    /**
     * Called from onResume; it does nothing when no IARCallback was set.
     */
    public void resumeCallback() {
        if (mARCB != null) {
            mARCB.setVisibilityModeButtonLayout(false);
            mARCB.setEngineEnable(true);
            mARCB.setDimWindow(false);
            mARCB.setDarkSwitch(false);
        }
    }
}
