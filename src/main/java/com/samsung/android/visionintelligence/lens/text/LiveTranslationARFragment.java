/*
 * Hosts a live camera-text translation overlay. It builds a root layout holding a linkify view, a
 * language selection view and, outside text preview mode, a capture button. It then creates a
 * LiveTranslation engine wired to those views and to a task manager controller. Camera frames
 * arrive through processFrame, which drops them until the engine is up and the buffer length
 * matches, and replays a frozen copy while tap-freeze is on. onResume creates the engine, onPause
 * and onStop release it, and onConfigurationChanged rebuilds both views and engine. Engine
 * callbacks that touch views are posted to a main-looper handler, and tap-freeze state is guarded
 * by tapFreezeLock.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.samsung.android.visionintelligence.lens.text.util.SharedPreferencesUtil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IARCallback;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;
import com.samsung.android.visionintelligence.define.viGlobalPreference;
import com.samsung.android.visionintelligence.define.viPreviewInfo;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.main.camera.CameraSetting;
import com.samsung.android.visionintelligence.main.camera.previewSize;
import com.samsung.android.visionintelligence.util.DPUtil;
import com.samsung.android.visionintelligence.util.ImgUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Built through createInstance or the no-arg constructor. The constructor already creates the
 * message handler, so posting events works before any view exists.
 */
public class LiveTranslationARFragment extends Fragment {
    private final static String TAG = LiveTranslationARFragment.class.getSimpleName();
    private Context mAppContext = null;
    private IARCallback mARCB = null;
    private ImageView mButtonCapture = null;
    /**
     * True only between the creating branch of createCoreEngine and releaseCoreEngine.
     * processFrame, extractText and several listeners check it before touching mLiveTranslation.
     */
    private final AtomicBoolean mIsEngineInitialized = new AtomicBoolean(false);
    private LiveTranslation mLiveTranslation = null;
    private LiveTranslationTaskManagerController mLiveTranslationTaskManagerController = null;
    private LiveTransLangSelectView mLiveTextController = null;
    private LiveTransLinkifyView mLiveTransLinkifyView = null;
    /**
     * Screen angle derived from the display rotation by updateScreenOrientation. It stays at the
     * UP value (90) until that runs.
     */
    private int mCurrScreenOrientationAngle = ORIENTATION_ANGLE_UP;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Expected byte length of one preview frame, width*height*3/2 (4:2:0 layout). For example,
     * 1920x1080 needs 3,110,400 bytes.
     */
    private int mPreviewBufferLength = 0;
    /**
     * Raised by either language setter and consumed once by onCreateView, which then persists the
     * stored codes.
     */
    private boolean mIsSrcDstLangSet = false;
    private String mSrcLang = null;
    private String mDstLang = null;
    /**
     * Cached result of isInMultiWindowMode. Once true it is never queried again, so it stays true
     * for this instance.
     */
    private boolean isInMultiWindowMode = false;
    /**
     * Read when the UI is rebuilt: when true, no capture button is created. It must be set before
     * onCreateView or a configuration change to take effect.
     */
    private boolean isTextPreviewMode = false;

    /**
     * Surface rotations map to these angles as follows: ROTATION_0→UP(90), ROTATION_90→LEFT(0),
     * ROTATION_180→DOWN(270), ROTATION_270→RIGHT(180).
     */
    private final static int ORIENTATION_ANGLE_LEFT = 0;
    private final static int ORIENTATION_ANGLE_UP = 90;
    private final static int ORIENTATION_ANGLE_RIGHT = 180;
    private final static int ORIENTATION_ANGLE_DOWN = 270;

    /**
     * Written only under tapFreezeLock. It is volatile because the handler reads it without the
     * lock when updating the language view.
     */
    private volatile boolean isTapFreeze = false;
    /**
     * Message codes understood by EventHandler. Any other code is ignored.
     */
    private final static int EVENT_UPDATE_SRC_DST_LANG = 4;
    private final static int EVENT_SHOW_NO_NETWORK_DIALOG = 7;
    private final static int EVENT_UPDATE_TAP_FREEZE_STATE_IN_LANG_SETTING_VIEW = 8;

    /**
     * Snapshot of the first frame received after freezing. It is null while not frozen, and also
     * while frozen until a frame arrives.
     */
    private TapFreezeData tapFreezeData = null;
    private final Object tapFreezeLock = new Object();

    /**
     * Static, so one value is shared by every instance. Written by setDeviceOrientation, which may
     * be called from any thread, hence volatile.
     */
    private static volatile int mCurrSensorOrientationAngle = ORIENTATION_ANGLE_UP;
    private LiveTranslationEventListener mEventListener = null;

    /**
     * Forwards the engine's visual-feature requests to mEventListener when one is set. Error
     * toasts go through ToastHelper with the application context and are dropped when the fragment
     * has no context.
     */
    private final LiveTranslation.OnTextVisualFeatureListener mTextVisualFeatureListener = new LiveTranslation.OnTextVisualFeatureListener() {
        @Override
        public void onGatherVisualFeature() {
            Log.d(TAG, "onGatherVisualFeature");
            if (mEventListener != null) {
                mEventListener.visualFeatureGatheringRequested();
            }
        }

        @Override
        public void onInitVisualFeatureView() {
            Log.d(TAG, "onInitVisualFeatureView");
            if (mEventListener != null) {
                mEventListener.visualFeatureInitializationRequested();
            }
        }

        @Override
        public void popupErrorToast(int resId, int duration) {
            Context context = getContext();
            if (context != null) {
                ToastHelper.show(context.getApplicationContext(), resId, duration);
            }
        }
    };

    /**
     * Wraps the handler so the fragment only sends codes and clears the queue. Clearing happens
     * before views are rebuilt, since queued events would act on the views being replaced.
     */
    private static class EventHandlerProxy {
        private final EventHandler handler;

        EventHandlerProxy(LiveTranslationARFragment fragment) {
            handler = new EventHandler(fragment);
        }

        public void removeAllMessages() {
            // A null token removes every pending callback and message of this handler.
            this.handler.removeCallbacksAndMessages(null);
        }

        public void sendEmptyMessage(int event) {
            this.handler.sendEmptyMessage(event);
        }

        private static class EventHandler extends Handler {
            // Weak reference so pending messages do not keep the fragment alive
            private final WeakReference<LiveTranslationARFragment> frag;

            EventHandler(LiveTranslationARFragment fragment) {
                // Bound to the main looper, so handleMessage runs on the UI thread whichever
                // thread sent the message.
                super(Looper.getMainLooper());
                frag = new WeakReference<>(fragment);
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                LiveTranslationARFragment curFrag = frag.get();
                // Events sent after the fragment was detached or collected are dropped here rather
                // than touching views.
                if (curFrag == null || !curFrag.isAdded()) {
                    Log.e(TAG, "skipMessageDueToInvalidFrag:" + msg.what);
                    return;
                }
                Activity activity = curFrag.getActivity();
                if (activity == null || activity.isFinishing()) {
                    Log.e(TAG, "skipMessageDueToInvalidActivity:" + msg.what);
                    return;
                }

                switch (msg.what) {
                    case EVENT_UPDATE_SRC_DST_LANG:
                        Log.d(TAG, "EVENT_UPDATE_SRC_DST_LANG");
                        // Reloads the view's language state, then pushes the resulting codes to
                        // the engine. languageListUpdated applies them only when the engine is
                        // initialized.
                        if (curFrag.mLiveTextController != null) {
                            curFrag.mLiveTextController.resume();
                            curFrag.mLangSettingViewEventListener.languageListUpdated(
                                    curFrag.mLiveTextController.getSrcLang().getLangCode(),
                                    curFrag.mLiveTextController.getDstLang().getLangCode()
                            );
                        } else {
                            Log.e(TAG, "settingView==null");
                        }
                        break;
                    case EVENT_SHOW_NO_NETWORK_DIALOG:
                        NetworkUtil.popupAlertDialog(activity, 0, null);
                        break;
                    case EVENT_UPDATE_TAP_FREEZE_STATE_IN_LANG_SETTING_VIEW:
                        Log.d(TAG, "EVENT_UPDATE_TAP_FREEZE_STATE_IN_LANG_SETTING_VIEW");
                        if (curFrag.mLiveTextController != null) {
                            // Reads isTapFreeze when the message is handled, not when it was sent.
                            // The view therefore receives the latest state even if several toggles
                            // were queued.
                            curFrag.mLiveTextController.setIsTapFreeze(curFrag.isTapFreeze);
                        }
                        break;
                    default:
                        //do nothing
                }
            }
        }
    }

    /**
     * Runs the link action for a tapped item. Without a context the action counts as popped, so
     * the listener is still asked to refresh the thumbnail from the engine's preview bitmap,
     * provided the engine is up.
     */
    private final LiveTransLinkifyView.OnThumbnailListener mThumbnailListener = (data_type, data) -> {
        Log.d(TAG, "doLinkWithThumbnail");
        final Context context = getContext();
        boolean isLinkActionPopped;
        if (context != null) {
            isLinkActionPopped = LinkActionUtil.doLinkAction(context, data_type, data);
        } else {
            isLinkActionPopped = true;
            Log.e(TAG, "context==null");
        }
        if (isLinkActionPopped && mIsEngineInitialized.get() && mLiveTranslation != null && mEventListener != null) {
            mEventListener.updateThumbnailView(mLiveTranslation.getPreviewBitmap());
        }
    };

    /**
     * Only languageListUpdated has an effect: it passes the new codes to the engine. Before
     * initialization, or if the engine is missing, the update is only logged.
     */
    private final LiveTransLangSelectView.EventListener mLangSettingViewEventListener = new LiveTransLangSelectView.EventListener() {

        @Override
        public void enableButtons() {
        }

        @Override
        public void disableButtons() {
        }

        @Override
        public void languageListUpdated(String srcLang, String dstLang) {
            if (mIsEngineInitialized.get()) {
                if (mLiveTranslation != null) {
                    mLiveTranslation.updateTRLLang(srcLang, dstLang);
                } else {
                    Log.e(TAG, "stateMisMatched");
                }
            } else {
                Log.e(TAG, "Not-yet-engine-initialized");
            }
        }
    };

    /**
     * Gives the engine access to the task manager controller. Calls are forwarded only while the
     * controller exists, and getManagerSize reports 0 otherwise.
     */
    private final LiveTranslation.OnTaskControllerListener mTaskControllerListener = new LiveTranslation.OnTaskControllerListener() {
        @Override
        public void cancelAllRequests() {
            // Cancelling is done by releasing the controller and initializing it again, so later
            // requests still have a working controller.
            mLiveTranslationTaskManagerController.release();
            mLiveTranslationTaskManagerController.init();
        }

        @Override
        public int getManagerSize() {
            if (mLiveTranslationTaskManagerController != null) {
                return mLiveTranslationTaskManagerController.getManagerSize();
            }
            return 0;
        }

        @Override
        public void requestTask(int priority, String src, String dst, LiveTranslationTask.TASKTYPE type) {
            if (mLiveTranslationTaskManagerController != null) {
                mLiveTranslationTaskManagerController.requestTask(priority, src, dst, type);
            }
        }

        @Override
        public void requestNewTask(Context context, KeyFrame kf, Rect roi, LiveTranslationTask.TASKTYPE type, LiveTranslationTaskManager.LiveTranslationTaskManagerListener listener) {
            if (mLiveTranslationTaskManagerController != null) {
                mLiveTranslationTaskManagerController.requestNewTask(context, kf, roi, type, listener);
            }
        }

        @Override
        public void requestSuccessiveTRL(String src, String dst) {
            if (mLiveTranslationTaskManagerController != null) {
                mLiveTranslationTaskManagerController.requestSuccessiveTRL(src, dst);
            }
        }
    };

    /**
     * Handles engine progress. finishProcess sends an analytics event and tells the language view
     * the process ended. startProcess tells it the process began. Stability and ROI values are
     * written to viPreviewInfo.
     */
    private final LiveTranslation.OnEngineListener mEngineListener = new LiveTranslation.OnEngineListener() {
        @Override
        public void onTRLSuccess(KeyFrame kf) {
        }

        @Override
        public void finishProcess() {
            Log.d(TAG, "Finish LTT process");
            SAUtil.sendSAEventLog("1501", "Text");

            if (mLiveTextController != null) {
                mLiveTextController.onLTTProcessFinished();
            }
        }

        @Override
        public void checkEngineStability(boolean useAir) {
            viPreviewInfo.createInstance(mAppContext).setStability(useAir);
        }

        @Override
        public void setROI(Rect rect, boolean useAir) {
            if (mIsEngineInitialized.get()) {
                if (useAir) {
                    viPreviewInfo.createInstance(mAppContext).setRepresentROI(0, rect.left, rect.top, rect.right, rect.bottom);
                } else {
                    viPreviewInfo.createInstance(mAppContext).initAirInfo();
                }
            }
        }

        @Override
        public void startProcess() {
            Log.d(TAG, "Start LTT process");
            if (mLiveTextController != null) {
                mLiveTextController.onLTTProcessStarted();
            }
        }
    };

    /**
     * Only the offline transition acts. The dialog is posted through the handler so it is shown on
     * the main thread with a valid activity.
     */
    private LiveTranslation.OnNetworkStateListener mNetworkStateListener = isOnline -> {
        if (!isOnline) {
            if (this.mHandler != null) {
                this.mHandler.sendEmptyMessage(EVENT_SHOW_NO_NETWORK_DIALOG);
            }
        }
    };

    private EventHandlerProxy mHandler;

    public static LiveTranslationARFragment createInstance() {
        Log.d(TAG, "createInstance");
        return new LiveTranslationARFragment();
    }

    public LiveTranslationARFragment() {
        Log.d(TAG, "DefaultConstructor");
        // Created here, not in onCreateView, so network and language events can be queued at any
        // point in the lifecycle.
        mHandler = new EventHandlerProxy(this);
    }

    private RelativeLayout createRootLayout(@NonNull Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private void calculatePreviewBufferLength() {
        // For example, 1280x720 gives (921,600*3)/2 = 1,382,400 bytes.
        mPreviewBufferLength = (mWidth * mHeight * 3) / 2;
    }

    @UiThread
    private void updateScreenOrientation() {
        int curr_deviceOrientation = DisplayInfo.getDeviceOrientation(mAppContext);
        switch (curr_deviceOrientation) {
            case Surface.ROTATION_0:
                mCurrScreenOrientationAngle = ORIENTATION_ANGLE_UP;
                break;
            case Surface.ROTATION_90:
                mCurrScreenOrientationAngle = ORIENTATION_ANGLE_LEFT;
                break;
            case Surface.ROTATION_180:
                mCurrScreenOrientationAngle = ORIENTATION_ANGLE_DOWN;
                break;
            case Surface.ROTATION_270:
                mCurrScreenOrientationAngle = ORIENTATION_ANGLE_RIGHT;
                break;
        }
        Log.d(TAG, "updateScreenOrientation:" + mCurrScreenOrientationAngle);
    }

    @UiThread
    private void addUIElementsAndRestoreStates(final ViewGroup rootViewGroup) {
        Log.d(TAG, "addUIElementsAndRestoreStates");

        mHandler.removeAllMessages();

        if (mButtonCapture != null) {
            mButtonCapture.setOnClickListener(null);
            rootViewGroup.removeView(mButtonCapture);
            mButtonCapture = null;
        }

        if (mLiveTextController != null) {
            rootViewGroup.removeView(mLiveTextController);
            mLiveTextController.setActivity(null);
            mLiveTextController = null;
        }

        if (mLiveTransLinkifyView != null) {
            rootViewGroup.removeView(mLiveTransLinkifyView);
            mLiveTransLinkifyView.destroy();
            mLiveTransLinkifyView = null;
        }

        // Both full-size overlays are recreated, so the engine must be recreated afterwards. It
        // holds these instances as listeners from createCoreEngine.
        mLiveTransLinkifyView = new LiveTransLinkifyView(getContext());
        rootViewGroup.addView(mLiveTransLinkifyView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLiveTransLinkifyView.setOnThumbnailListener(mThumbnailListener);

        mLiveTextController = new LiveTransLangSelectView(getContext());
        rootViewGroup.addView(mLiveTextController, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLiveTextController.setEventListener(mLangSettingViewEventListener);
        // Restores the preview-mode and tap-freeze flags into the new view before resume() lets it
        // reload its languages.
        mLiveTextController.setActivity(getActivity());
        mLiveTextController.setIsTextPreviewMode(isTextPreviewMode);
        mLiveTextController.setIsTapFreeze(isTapFreeze);
        mLiveTextController.resume();

        if (!isTextPreviewMode) {
            mButtonCapture = new ImageView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // On tablets and unfolded foldables the button is centered, then shifted right by half
            // the preview dimension minus 17dp*1.5. For example, a 800px dimension at density 3
            // gives 400-76.5 = 323.5px. The bottom margin is 146/164dp (landscape/portrait) on
            // unfolded foldables and 186/224dp otherwise.
            if (TxtUtil.isTabletOrUnfoldedFoldable(getContext())) {
                float previewWidth = (TxtUtil.isInLandScape(getContext())) ?
                        getResources().getDimensionPixelSize(R.dimen.live_translation_text_preview_width_tablet) :
                        getResources().getDimensionPixelSize(R.dimen.live_translation_text_preview_height_tablet);
                float ltr = previewWidth / 2;
                int bottomMargin = (DisplayInfo.isUnfoldedFoldable(getContext())) ?
                        (TxtUtil.isInLandScape(getContext())) ? 146 : 164 :
                        (TxtUtil.isInLandScape(getContext())) ? 186 : 224;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.bottomMargin = DPUtil.dpToPx(bottomMargin);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                mButtonCapture.setTranslationX(ltr - DPUtil.dpToPx(17) * 1.5f);
            } else {
                // On phones in landscape the button sits at the top right with 24dp top and 175dp
                // right margins. In portrait it sits at the bottom center with a 154dp margin,
                // shifted by half the preview width dimension minus 25.5dp.
                if (TxtUtil.isInLandScape(getContext())) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    layoutParams.setMargins(0, DPUtil.dpToPx(24), DPUtil.dpToPx(175), 0);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    layoutParams.bottomMargin = DPUtil.dpToPx(154);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    float ltrLand = getResources().getDimensionPixelSize(R.dimen.live_translation_text_preview_width) / 2.0f;
                    mButtonCapture.setTranslationX(ltrLand - DPUtil.dpToPx(17) * 1.5f);
                }
            }
            rootViewGroup.addView(mButtonCapture, layoutParams);
            // No click listener is attached here. onResume and onConfigurationChanged make the
            // button clickable after the engine is created.
            mButtonCapture.setImageResource(R.drawable.ic_capture);
            mButtonCapture.setBackgroundResource(R.drawable.extract_bg);
            mButtonCapture.setScaleType(ImageView.ScaleType.CENTER);
            mButtonCapture.setContentDescription(getString(R.string.extracttext_capture_button));
            mButtonCapture.setTooltipText(getString(R.string.extracttext_capture_button));
            mButtonCapture.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Clears the freeze flag and snapshot, and resets the linkify data, clearing its ROI when
     * needToclearROI is set. It then queues a view update and unlocks orientation. The monitor is
     * reentrant, so callers already holding tapFreezeLock can call it.
     */
    private void releaseTapFreeze(@Nullable String reason, boolean needToclearROI) {
        synchronized (tapFreezeLock) {
            String LogMsg = (reason == null) ? "" : reason + ",";
            LogMsg += "tap_freeze:off";
            Log.d(TAG, LogMsg);

            isTapFreeze = false;
            tapFreezeData = null;
            if (mLiveTransLinkifyView != null) mLiveTransLinkifyView.resetLinkifyData(needToclearROI);
            if (mHandler != null)
                mHandler.sendEmptyMessage(EVENT_UPDATE_TAP_FREEZE_STATE_IN_LANG_SETTING_VIEW);
            changeActivityScreenOrientationLockState();
        }
    }

    /**
     * Locks the activity orientation while frozen and unlocks it otherwise. While frozen, the
     * snapshot keeps the orientations captured when it was taken.
     */
    private void changeActivityScreenOrientationLockState() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(isTapFreeze ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            Log.d(TAG, "changeActivityScreenOrientationLockState-skip:activity==null");
        }
    }

    /**
     * The flag is raised before the context check. Without a context, the freeze is on but nothing
     * is saved, the view is not notified and orientation is not locked.
     */
    private void setTapFreeze() {
        synchronized (tapFreezeLock) {
            Log.d(TAG, "tap_freeze:on");

            isTapFreeze = true;
            if (mAppContext == null) return;

            // Storing 4 places the counter past 0 and 3. Since onCreateView only counts up from
            // here, the tap-freeze guide is not shown again.
            SharedPreferencesUtil.savePreferences(mAppContext, "txt_lang_tap_freeze_count", 4);
            if (mHandler != null)
                mHandler.sendEmptyMessage(EVENT_UPDATE_TAP_FREEZE_STATE_IN_LANG_SETTING_VIEW);
            changeActivityScreenOrientationLockState();
        }
    }

    /**
     * Either setter marks the pair as set, even if only one value was supplied.
     */
    public void setDstLang(String dstLang) {
        mDstLang = dstLang;
        mIsSrcDstLangSet = true;
    }

    public void setSrcLang(String srcLang) {
        mSrcLang = srcLang;
        mIsSrcDstLangSet = true;
    }

    /**
     * Takes the camera's optimal preview size and recomputes the expected frame length to match.
     */
    private void updatePreviewDimension() {
        previewSize cameraPreview = CameraSetting.createInstance().getOptimalPreviewSize(mAppContext, 0);
        mWidth = cameraPreview.width;
        mHeight = cameraPreview.height;
        calculatePreviewBufferLength();
    }

    /**
     * Both may be null. Every use in this class checks them first.
     */
    public void setListeners(IARCallback arcb, LiveTranslationEventListener liveTranslationEventListener) {
        mARCB = arcb;
        mEventListener = liveTranslationEventListener;
    }

    /**
     * When already initialized, only the session is refreshed and both language arguments are
     * ignored. Otherwise dimensions and orientation are recomputed, any leftover engine is
     * released, and a new engine is wired to the current views. The listener is notified in both
     * cases. The views must already exist, so call this after addUIElementsAndRestoreStates.
     */
    private void createCoreEngine(String srcLang, String dstLang) {
        Log.d(TAG, "createCoreEngine: " + srcLang + " -> " + dstLang);
        if (mIsEngineInitialized.get()) {
            mLiveTranslation.refreshSession();
        } else {
            updatePreviewDimension();
            updateScreenOrientation();
            if (mLiveTranslation != null) {
                Log.e(TAG, "bad thing happens, FC prevention here");
                try {
                    mLiveTranslation.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The initial region of interest covers the whole preview frame.
            final Rect whole = new Rect(0, 0, mWidth, mHeight);
            mLiveTranslation = new LiveTranslation(mAppContext, mWidth, mHeight, whole, srcLang, dstLang, mCurrScreenOrientationAngle, viGlobalPreference.onRotateSensor(mAppContext), mCurrSensorOrientationAngle);
            mLiveTranslation.setOnLiveOcrListener(mLiveTransLinkifyView);
            mLiveTranslation.setOnLiveCpListener(mLiveTextController);
            mLiveTranslation.setOnCurrencyListener(mLiveTextController);
            mLiveTranslation.setOnNetworkStateListener(mNetworkStateListener);
            mLiveTranslation.setOnTextVisualFeatureListener(mTextVisualFeatureListener);
            mLiveTranslation.setOnEngineListener(mEngineListener);
            mLiveTranslation.setOnTaskControllerListener(mTaskControllerListener);
            mLiveTranslationTaskManagerController = new LiveTranslationTaskManagerController();
            // Set only after the engine and controller are assigned, so threads that see the flag
            // true find them in place.
            mIsEngineInitialized.set(true);
        }
        if (mEventListener != null) {
            mEventListener.notifyLiveTranslatedTextReady();
        }
    }

    /**
     * Persists the new codes first. It then posts an event so the language view reloads them and
     * pushes them to the engine on the main thread.
     */
    public void updateSrcDstLang(@Nullable String srcLang, @Nullable String dstLang) {
        mSrcLang = srcLang;
        mDstLang = dstLang;
        changeSrcDstLang();
        mHandler.sendEmptyMessage(EVENT_UPDATE_SRC_DST_LANG);
    }

    /**
     * Clears the flag before releasing, so frames and listeners that check it stop using the
     * engine. A second call only logs the skip.
     */
    private void releaseCoreEngine() {
        Log.d(TAG, "releaseCoreEngine");
        if (mIsEngineInitialized.get()) {
            mIsEngineInitialized.set(false);
            if (mLiveTranslation != null) {
                mLiveTranslation.release();
                mLiveTranslation = null;
            } else {
                Log.e(TAG, "stateMisMatched");
            }
            if (mLiveTranslationTaskManagerController != null) {
                mLiveTranslationTaskManagerController.release();
                mLiveTranslationTaskManagerController = null;
            }
        } else {
            Log.d(TAG, "releaseCoreEngine-skip");
        }
    }

    /**
     * Looks up the source and target entries for the stored codes and saves each as the current
     * language and into its history. A found source also turns off the auto-switch preference. A
     * failed lookup leaves that side's preferences unchanged.
     */
    private void changeSrcDstLang() {
        Parcelable src = TxtLangUtil.findTxtLangInfoForWelnetix(mAppContext, 200, mSrcLang);
        if (src != null) {
            TxtLangUtil.saveOcrLanguage(mAppContext, src);
            TxtLangUtil.saveOcrLanguageHistory(mAppContext, src);
            SharedPreferencesUtil.savePreferences(mAppContext, "txt_lang_auto_switch", false);
        }

        Parcelable dst = TxtLangUtil.findTxtLangInfoForWelnetix(mAppContext, 201, mDstLang);
        if (dst != null) {
            TxtLangUtil.saveTransLanguage(mAppContext, dst);
            TxtLangUtil.saveTransLanguageHistory(mAppContext, dst);
        }
    }

    @UiThread
    private boolean isInMultiWindowMode() {
        if (!isInMultiWindowMode) {
            final Activity activity = getActivity();
            if (activity == null) return true;
            isInMultiWindowMode = activity.isInMultiWindowMode();
        }

        return isInMultiWindowMode;
    }

    /**
     * Writes the static sensor angle with the same mapping as updateScreenOrientation. For
     * example, ROTATION_90 gives LEFT (0). Other values keep the last angle.
     */
    public static void setDeviceOrientation(int orientation) {
        switch (orientation) {
            case Surface.ROTATION_0:
                mCurrSensorOrientationAngle = ORIENTATION_ANGLE_UP;
                break;
            case Surface.ROTATION_90:
                mCurrSensorOrientationAngle = ORIENTATION_ANGLE_LEFT;
                break;
            case Surface.ROTATION_180:
                mCurrSensorOrientationAngle = ORIENTATION_ANGLE_DOWN;
                break;
            case Surface.ROTATION_270:
                mCurrSensorOrientationAngle = ORIENTATION_ANGLE_RIGHT;
                break;
        }
        Log.d(TAG, "setDeviceOrientation:" + mCurrSensorOrientationAngle);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        if (isInMultiWindowMode()) {
            return;
        }

        releaseCoreEngine();
        releaseTapFreeze("onConfigurationChanged", true);

        addUIElementsAndRestoreStates((ViewGroup) getView());
        createCoreEngine(mLiveTextController.getSrcLang().getLangCode(), mLiveTextController.getDstLang().getLangCode());

        if (mButtonCapture != null) {
            Log.d(TAG, "make capture button clickable");
            mButtonCapture.setOnClickListener(v -> extractText());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if (isInMultiWindowMode()) {
            return null;
        }

        mAppContext = inflater.getContext().getApplicationContext();

        final RelativeLayout mRootLayout = createRootLayout(inflater.getContext());
        addUIElementsAndRestoreStates(mRootLayout);

        if (mIsSrcDstLangSet) {
            mIsSrcDstLangSet = false;
            changeSrcDstLang();
        }

        int tapFreezeCount = SharedPreferencesUtil.loadPreferences(mAppContext, "txt_lang_tap_freeze_count", 0);
        if (tapFreezeCount == 0 || tapFreezeCount == 3) {
            mLiveTextController.showTapFreezeGuideText();
        }
        SharedPreferencesUtil.savePreferences(mAppContext, "txt_lang_tap_freeze_count", ++tapFreezeCount);

        return mRootLayout;
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");

        if (mLiveTextController != null) {
            mLiveTextController.setActivity(null);
            mLiveTextController = null;
        }

        if (mLiveTransLinkifyView != null) {
            mLiveTransLinkifyView.destroy();
            mLiveTransLinkifyView = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        if (mLiveTextController != null) {
            mLiveTextController.hideTranslationCPLogo();
            mLiveTextController.setCurrencyCPLogoVisible(false);
        }
        releaseCoreEngine();
        releaseTapFreeze("onPause", false);
        super.onPause();
    }

    /**
     * Toggles freeze under the lock so the check and the change cannot interleave with
     * processFrame or onBackPressed.
     */
    public void setTouchSingleTapUp() {
        synchronized (tapFreezeLock) {
            if (isTapFreeze) {
                releaseTapFreeze(null, true);
            } else {
                setTapFreeze();
            }
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume-E");
        super.onResume();

        if (isInMultiWindowMode()) {
            return;
        }

        releaseTapFreeze("onResume", true);
        SAUtil.setSAScreenId("400");
        mLiveTextController.resume();
        createCoreEngine(mLiveTextController.getSrcLang().getLangCode(), mLiveTextController.getDstLang().getLangCode());
        resumeCallback();

        if (mButtonCapture != null) {
            Log.d(TAG, "make capture button clickable");
            mButtonCapture.setOnClickListener(v -> extractText());
        }

        Log.d(TAG, "onResume-X");
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        releaseCoreEngine();
        releaseTapFreeze("onStop", false);
        super.onStop();
    }

    /**
     * Returns a JPEG only while frozen with a snapshot, otherwise null. The conversion uses the
     * current mWidth and mHeight with the snapshot's screen orientation.
     */
    public byte[] getFreezeBytesJPEG() {
        synchronized (tapFreezeLock) {
            if (isTapFreeze && tapFreezeData != null) {
                return ImgUtil.getInstance()
                        .convertNV21toJPEG(tapFreezeData.lastBytes, mWidth, mHeight, tapFreezeData.lastScreenOrientation);
            }
            return null;
        }
    }

    /**
     * Skips without side effects when there is no listener or the engine is down. Otherwise the
     * capture click is removed so repeated taps do nothing, until onResume or a configuration
     * change restores it.
     */
    public void extractText() {
        Log.d(TAG, "extractText");
        if (mEventListener == null) {
            Log.w(TAG, "EXTRACT is skipped due to no listener is registered");
            return;
        }
        if (!mIsEngineInitialized.get()) {
            Log.w(TAG, "EXTRACT is skipped due to core engine is not yet initialized");
            return;
        }

        if (mButtonCapture != null) {
            Log.d(TAG, "make capture button not clickable");
            mButtonCapture.setOnClickListener(null);
        }

        SAUtil.sendSAEventLog("4001");
        final RenderingScreen rs = mLiveTranslation.getRenderingScreen();
        if (rs == null) {
            Log.w(TAG, "EXTRACT is going even if getRenderingScreen==null");
        }
        // Rendered bytes are passed only when a translation was rendered. In every other case the
        // listener receives null.
        if (rs != null && rs.isTranslationRendered()) {
            mEventListener.extractTextRequested(rs.getBytes());
        } else {
            mEventListener.extractTextRequested(null);
        }
    }

    /**
     * May run off the UI thread, which is why freeze state is read under the lock. A frame is
     * dropped unless the engine is initialized and its length equals the expected one (1,382,400
     * bytes for 1280x720).
     */
    public void processFrame(byte[] data) {
        if (!mIsEngineInitialized.get()) {
            Log.d(TAG, "Not-yet-engine-initialized--This-frame-will-be-skipped");
            return;
        }
        if (data.length != mPreviewBufferLength) {
            Log.d(TAG, "Resolution-mismatched--This-frame-will-be-skipped--[len]" + data.length + "!=[req]" + mPreviewBufferLength + ":=(" + mWidth + "x" + mHeight + ")");
            return;
        }

        final byte[] bytes;
        final int sensorOrientation;
        final int screenOrientation;
        final boolean frozen;
        synchronized (tapFreezeLock) {
            frozen = isTapFreeze;
            // The first frame after freezing is copied together with the current orientations.
            // Every later frame is replaced by that copy until the freeze is released.
            if (frozen) {
                if (tapFreezeData == null) {
                    tapFreezeData = new TapFreezeData(data, mCurrSensorOrientationAngle, mCurrScreenOrientationAngle);
                }

                bytes = tapFreezeData.lastBytes;
                sensorOrientation = tapFreezeData.lastSensorOrientation;
                screenOrientation = tapFreezeData.lastScreenOrientation;
            } else {
                bytes = data;
                sensorOrientation = mCurrSensorOrientationAngle;
                screenOrientation = mCurrScreenOrientationAngle;
            }
        }

        // Read once into a local, so a concurrent releaseCoreEngine that nulls the field cannot
        // cause a failure between the check and the call.
        final LiveTranslation liveTranslation = mLiveTranslation;
        if (liveTranslation == null) {
            Log.d(TAG, "Engine-released--This-frame-will-be-skipped");
            return;
        }
        liveTranslation.processFrame(bytes, sensorOrientation, screenOrientation, frozen);
        if (mEventListener != null) mEventListener.renderLiveTranslatedTextRequested();
    }

    /**
     * Tells the AR callback to turn its engine and dimming off, then shows the language bar and
     * capture button.
     */
    public void resumeCallback() {
        if (mARCB != null) {
            mARCB.setEngineEnable(false);
            mARCB.setDimWindow(false);
        }
        this.setUiElementVisibility(true);
    }

    /**
     * Takes effect the next time addUIElementsAndRestoreStates runs.
     */
    public void setIsTextPreviewMode(boolean isTextPreviewMode) {
        Log.d(TAG, "isTextPreviewMode: " + isTextPreviewMode);
        this.isTextPreviewMode = isTextPreviewMode;
    }

    /**
     * Back is consumed only to leave freeze mode. Otherwise false lets the caller handle it.
     */
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        synchronized (tapFreezeLock) {
            if (!isTapFreeze) return false;
            releaseTapFreeze("onBackPressed", true);
            return true;
        }
    }

    /**
     * Hidden elements use INVISIBLE, so they keep their layout space and can be shown again
     * without relayout.
     */
    public void setUiElementVisibility(boolean shouldShowUI) {
        if (mLiveTextController != null) {
            Log.d(TAG, "setUiElementVisibility: " + shouldShowUI);
            mLiveTextController.setUiElementVisibility(shouldShowUI);
        } else {
            Log.w(TAG, "skip_setLangSettingBarVisibility_mLiveTextController==null");
        }

        if (mButtonCapture != null) {
            mButtonCapture.setVisibility(shouldShowUI ? View.VISIBLE : View.INVISIBLE);
        } else {
            Log.w(TAG, "skip_setLangSettingBarVisibility_mButtonCapture==null");
        }
    }

    /**
     * Immutable snapshot of a frozen frame. The bytes are cloned so the frozen image is
     * independent of the caller's array, which may be refilled later.
     */
    public static final class TapFreezeData {
        public final byte[] lastBytes;
        public final int lastSensorOrientation;
        public final int lastScreenOrientation;

        public TapFreezeData(byte[] lastBytes, int lastSensorOrientation, int lastScreenOrientation) {
            this.lastBytes = lastBytes.clone();
            this.lastSensorOrientation = lastSensorOrientation;
            this.lastScreenOrientation = lastScreenOrientation;
        }
    }

    /**
     * Static helper that keeps the last toast in a static field so a new one is not stacked on a
     * visible one.
     */
    public static class ToastHelper {

        private static Toast mToast;

        private ToastHelper() {
        }

        public static void show(@NonNull Context context, int stringResId, int toastLength) {
            // A new toast is suppressed while the previous one is still on screen, when its view
            // is available. The static field is shared by every caller.
            if (mToast != null && mToast.getView() != null && mToast.getView().isShown()) {
                /* Do nothing. Do not show current toast */
            } else {
                mToast = Toast.makeText(context, stringResId, toastLength);
                mToast.show();
            }
        }
    }
}
