/*
 * Hosts the object identifier image screen: onCreateView inflates the layout, hides the result
 * text and creates a TaggedHolder around this fragment, and updateTextMargins places the text
 * below the action bar. A TtsManager exists only from onResume until onPause or onStop releases
 * it. Each resume queues message HANDLER_SHOW_PROGRESS on mHandler after 300 ms and moves
 * screen-reader focus to the progress layout after 1500 ms. showFeedback stores its callback; the
 * other view callbacks do nothing here.
 */
package textreader;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.util.InfoRecord;
import androidx.fragment.app.Fragment;

import actionbar.ActionBarCallback;
import app.display.DisplayInfo;
import app.imageactivity.ImageCallback;
import app.scheduler.HandlerScheduler;
import app.scheduler.MainScheduler;
import app.version.repository.TaggedHolder;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.AccessibilityResultTextView;
import com.samsung.android.visionintelligence.util.AccessibilityUtil$ActionType;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableTimer;

import java.util.concurrent.TimeUnit;

public class ObjectIdentifierImageFragment extends Fragment implements ObjectIdentifierView {
    private final String TAG = "ObjectIdentifierImageFragment";

    /**
     * Delay before HANDLER_SHOW_PROGRESS reaches mHandler after each resume; PROGRESS_UI_DELAY_MS
     * is the separate, longer delay before the progress layout gets accessibility focus.
     */
    private static final int HANDLER_DELAY_MS = 300;
    private static final int HANDLER_SHOW_PROGRESS = 5;
    private static final int PROGRESS_UI_DELAY_MS = 1500;

    public TaggedHolder mObjectIdentifierPresenter;
    public InfoRecord mObjectIdentifierCallback;

    public Context context = null;
    public TtsManager ttsManager = null;
    public View rootView;
    public RelativeLayout progressLayout = null;
    public boolean isFirstResume = true;
    public boolean isVisibleOnScreen = true;

    public AccessibilityResultTextView objectText = null;

    /**
     * Every message sent to this handler goes to a TtsRetryCallback built around this fragment;
     * onDestroy removes whatever is still queued.
     */
    public final Handler mHandler = new Handler(new TtsRetryCallback(this));

    @Override
    public final void showResults(ImageCallback cb) { }

    @Override
    public final void showFeedback(InfoRecord cb) {
        mObjectIdentifierCallback = cb;
    }

    @Override
    public final void showImage(Bitmap image) { }

    @Override
    public final void setLoading(boolean loading) { }

    @Override
    public final void showText(String text) { }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Margins are recomputed first, so the text matches the new orientation before
        // FragmentRunnable action 0 runs.
        updateTextMargins();
        // Runs the callback on the main thread once a short timer has elapsed
        TimeUnit unit = TimeUnit.MILLISECONDS;
        HandlerScheduler scheduler = MainScheduler.getScheduler();
        ObjectHelper.requireNonNull(unit, "unit is null");
        // The delay is 1 in the unit above, that is 1 ms.
        io.reactivex.Completable timer = new CompletableTimer(1, unit, scheduler);
        FragmentRunnable callback = new FragmentRunnable(this, 0);
        timer.subscribe(new CallbackCompletableObserver(callback));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Stores the application context rather than the inflater's, so this field does not hold
        // the activity.
        context = inflater.getContext().getApplicationContext();

        rootView = inflater.inflate(R.layout.object_identifier_image_view, container, false);
        progressLayout = rootView.findViewById(R.id.progress_button);

        objectText = rootView.findViewById(R.id.object_identifier_text);
        // The result text starts hidden; focusObjectText will not focus it until it becomes
        // VISIBLE.
        objectText.setVisibility(View.INVISIBLE);
        // Needs both progressLayout and objectText, so it must run after the two findViewById
        // calls above.
        updateTextMargins();

        mObjectIdentifierPresenter = new TaggedHolder(this);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Drops every queued message and callback on mHandler, including a pending
        // HANDLER_SHOW_PROGRESS, before the fragment is torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        Log.d(TAG, "onPause");

        // onPause and onStop both release; setting the field to null makes the second call skip
        // the release and lets onResume build a fresh manager.
        if (ttsManager != null) {
            ttsManager.release();
            ttsManager = null;
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        Log.d(TAG, "onResume-E");

        // Created lazily, so each resume that follows a pause or stop gets a new manager.
        if (ttsManager == null) {
            ttsManager = new TtsManager(getContext(), null, null);
        }

        updateTextMargins();

        resumeCallback();
        super.onResume();
        Log.d(TAG, "onResume-X");

    }

    @Override
    public final void onStop() {
        Log.d(TAG, "onStop");

        if (ttsManager != null) {
            ttsManager.release();
            ttsManager = null;
        }

        super.onStop();
    }

    /**
     * Top margin is the action bar height, side margins come from the landscape dimen for 90 or
     * 270 degree rotation and from the portrait dimen otherwise, and the bottom margin is 0.
     * Example: ROTATION_270 uses object_identifier_text_side_margin_landscape for both left and
     * right.
     */
    public final void updateTextMargins() {
        ViewLayoutUtil.applyLayoutForType(progressLayout, AccessibilityUtil$ActionType.IMAGE);

        int margin_top = ViewLayoutUtil.getActionBarHeight(getContext());

        Context ctx = getContext();
        // DisplayInfo is refreshed before the rotation is read, so the value matches the current
        // orientation, for example right after onConfigurationChanged.
        DisplayInfo.updateDisplayInfo(getContext());
        int orientation = DisplayInfo.getDisplayRotation(ctx);
        int margin_side;
        if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) {
            margin_side = getResources().getDimensionPixelSize(R.dimen.object_identifier_text_side_margin_landscape);
        } else {
            margin_side = getResources().getDimensionPixelSize(R.dimen.object_identifier_text_side_margin_portrait);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) objectText.getLayoutParams();
        params.setMargins(margin_side, margin_top, margin_side, 0);
        // Reassigning the params requests a new layout pass with the changed margins.
        objectText.setLayoutParams(params);
    }



     @Override
     public final void resumeCallback() {
         Log.d(TAG, "resumeCallback()");

         // Removing any pending message first keeps at most one HANDLER_SHOW_PROGRESS queued, even
         // when this runs several times within 300 ms.
         if (mHandler.hasMessages(HANDLER_SHOW_PROGRESS)) {
             mHandler.removeMessages(HANDLER_SHOW_PROGRESS);
         }

         mHandler.sendEmptyMessageDelayed(HANDLER_SHOW_PROGRESS, HANDLER_DELAY_MS);
         // Posted through the view rather than mHandler; focusProgressLayout checks progressLayout
         // for null when it finally runs.
         progressLayout.postDelayed(() -> focusProgressLayout(ObjectIdentifierImageFragment.this), PROGRESS_UI_DELAY_MS);
     }

     /**
      * Moves screen-reader focus onto the progress layout and does nothing when the view has not
      * been inflated.
      */
     public static void focusProgressLayout(ObjectIdentifierImageFragment objectIdentifierImageFragment){
        if(objectIdentifierImageFragment.progressLayout != null) {
            objectIdentifierImageFragment.progressLayout.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
     }

     /**
      * Focuses the result text only when it exists, is VISIBLE and a screen reader is on;
      * otherwise nothing happens.
      */
     public static void focusObjectText(ObjectIdentifierImageFragment objectIdentifierImageFragment){
        if (objectIdentifierImageFragment.objectText != null
                && objectIdentifierImageFragment.objectText.getVisibility() == View.VISIBLE
                && ViewLayoutUtil.isScreenReaderEnabled(objectIdentifierImageFragment.getContext())) {
            objectIdentifierImageFragment.objectText.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
     }

     @Override
    public final void setActionBarCallback(ActionBarCallback callback) { }
}
