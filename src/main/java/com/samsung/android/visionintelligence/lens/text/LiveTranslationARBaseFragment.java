package com.samsung.android.visionintelligence.lens.text;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.callback.IARCallback;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;
import com.samsung.android.visionintelligence.define.viPreviewInfo;
import com.samsung.android.visionintelligence.lens.text.data.ImageBuffer;
import com.samsung.android.visionintelligence.lens.text.util.SharedPreferencesUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live text translation over the camera preview (LiveTranslationARPreviewFragment) or over a still
 * image (LiveTranslationARImageFragment). It holds the language selector view, the engine state,
 * the preview size and orientations, and a main-looper handler for UI events; subclasses say where
 * their dimensions and screen angle come from.
 */
public abstract class LiveTranslationARBaseFragment extends Fragment {
    private static final String TAG = LiveTranslationARBaseFragment.class.getSimpleName();

    protected static final int ORIENTATION_ANGLE_LEFT = 0;
    protected static final int ORIENTATION_ANGLE_UP = 90;
    protected static final int ORIENTATION_ANGLE_RIGHT = 180;
    protected static final int ORIENTATION_ANGLE_DOWN = 270;

    protected static final int EVENT_UPDATE_SRC_DST_LANG = 4;
    protected static final int EVENT_SHOW_NO_NETWORK_DIALOG = 7;
    /** Tap freeze turned on: the language view is told. */
    protected static final int EVENT_TAP_FREEZE_ON = 8;
    /** Tap freeze turned off: the language view is told. */
    protected static final int EVENT_TAP_FREEZE_OFF = 9;
    /** A tap that froze the frame, or a tap on a frozen frame with the card open: the menu card is toggled. */
    protected static final int EVENT_TOGGLE_MENU_CARD = 10;

    /** Sensor angle, shared by all instances; set by the orientation sensor before any exists. */
    protected static volatile int mCurrSensorOrientationAngle = ORIENTATION_ANGLE_UP;

    protected Context mAppContext = null;
    protected IARCallback mARCB = null;
    protected LiveTranslationEventListener mEventListener = null;
    protected LiveTransLangSelectView mLiveTextController = null;
    protected final AtomicBoolean mIsEngineInitialized = new AtomicBoolean(false);
    /** Angles use the ORIENTATION_ANGLE_* values: 0, 90, 180 or 270. */
    protected int mCurrScreenOrientationAngle = ORIENTATION_ANGLE_UP;
    protected int mWidth = 0;
    protected int mHeight = 0;
    protected int mPreviewBufferLength = 0;
    protected Bitmap mBitmap = null;
    /** The still image last handed to processImage. */
    protected ImageBuffer selectedImage = null;
    /** The activity's requested orientation when the fragment was attached, restored after a freeze. */
    protected int mOriginScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /** True while the language selection screen, opened from here, is in front. */
    protected boolean isTextLangSelectTriggered = false;
    protected boolean isTextPreviewMode = false;
    protected int mLaunchMode = 0;
    protected j8.ActionBarCallback mActionBarCallback = null;

    private boolean mIsSrcDstLangSet = false;
    private String mSrcLang = null;
    private String mDstLang = null;
    /** Cache for isInMultiWindowMode(). It only changes from false to true. */
    private boolean isInMultiWindowMode = false;
    private final EventHandler mHandler = new EventHandler(this);

    public abstract LiveTransLangSelectView getLiveTransLangSelectView();

    /** The language bar's buttons: a language button opens the selection, the card's buttons take the translation. */
    private final LiveTransLangSelectViewListener mLangSelectViewListener = new LiveTransLangSelectViewListener() {
        @Override
        public void onSelectTextButtonClicked(List<String> resultList) {
            Context context = getContext();
            if (context == null || resultList == null) {
                return;
            }
            startActivity(new Intent(context, com.samsung.android.visionintelligence.TextSelectActivity.class)
                    .putExtra("key_translate_str", String.join("\n", resultList)).putExtra("key_mode", 65)
                    .putExtra("key_from_camera", isPreviewMode())
                    .putExtra("key_trl_cp", mLiveTextController != null ? mLiveTextController.getTrlCP() : 999));
        }

        @Override
        public void onCopyAllButtonClicked(List<String> resultList) {
            Context context = getContext();
            if (context != null && resultList != null) {
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText(null, String.join("\n", resultList)));
            }
        }

        @Override
        public void onTextLangSelectButtonClicked() {
            isTextLangSelectTriggered = true;
        }

        @Override
        public void onSaveImageButtonClicked() {
            if (mEventListener != null) {
                mEventListener.captureRequested(null, true);
            }
        }

        @Override
        public void enableButtons() {
        }

        @Override
        public void disableButtons() {
        }

        @Override
        public void languageListUpdated(String sourceLang, String targetLang) {
        }
    };

    public abstract String getScreenId();

    public abstract void updatePreviewDimension();

    public abstract void updateScreenOrientation();

    public abstract boolean isPreviewMode();

    public boolean isTapFreeze() {
        return false;
    }

    private static final class EventHandler extends Handler {
        // Weak reference so pending messages do not keep the fragment alive
        private final WeakReference<LiveTranslationARBaseFragment> frag;

        EventHandler(LiveTranslationARBaseFragment fragment) {
            super(Looper.getMainLooper());
            frag = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            LiveTranslationARBaseFragment curFrag = frag.get();
            // Anything that arrives after detach or while the activity finishes is dropped.
            if (curFrag == null || !curFrag.isAdded()) {
                Log.e(TAG, "skipMessageDueToInvalidFrag:" + msg.what);
                return;
            }
            Activity activity = curFrag.getActivity();
            if (activity == null || activity.isFinishing()) {
                Log.e(TAG, "skipMessageDueToInvalidActivity:" + msg.what);
                return;
            }
            LiveTransLangSelectView controller = curFrag.mLiveTextController;
            switch (msg.what) {
                case EVENT_UPDATE_SRC_DST_LANG:
                    if (controller != null) {
                        // Resumed first, so the languages just saved are the ones it shows.
                        controller.resume();
                        curFrag.refreshEngine();
                    }
                    break;
                case EVENT_SHOW_NO_NETWORK_DIALOG:
                    NetworkUtil.popupAlertDialog(activity, null);
                    break;
                case EVENT_TAP_FREEZE_ON:
                case EVENT_TAP_FREEZE_OFF:
                    if (controller != null) {
                        controller.setIsTapFreeze(curFrag.isTapFreeze());
                    }
                    break;
                case EVENT_TOGGLE_MENU_CARD:
                    if (controller != null) {
                        if (controller.isCardViewShowing()) {
                            controller.hideMenuCard();
                        } else {
                            controller.showMenuCard();
                        }
                    }
                    break;
                default:
                    //do nothing
            }
        }
    }

    protected void sendEmptyMessage(int event) {
        mHandler.sendEmptyMessage(event);
    }

    public Context getApplicationContext() {
        Context context = getContext();
        return context != null ? context.getApplicationContext() : mAppContext;
    }

    public LiveTransLangSelectView getLiveTextController() {
        return mLiveTextController;
    }

    public boolean isCardViewShowing() {
        return mLiveTextController != null && mLiveTextController.isCardViewShowing();
    }

    public boolean isEngineInitialized() {
        return mIsEngineInitialized.get();
    }

    protected void calculatePreviewBufferLength() {
        // Size of one NV21 frame: a full-size luma plane plus chroma at half that size.
        mPreviewBufferLength = (mWidth * mHeight * 3) / 2;
    }

    /**
     * Same mapping as the preview's screen angle, into the shared sensor angle.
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

    public static void runCapturePreviewGoToImage(LiveTranslationARBaseFragment fragment) {
        fragment.capturePreviewGoToImageActivity();
    }

    public static void handleNetworkStateChange(LiveTranslationARBaseFragment fragment, boolean connected) {
        // Only going offline is reported, through the handler, which skips it once detached.
        if (!connected) {
            fragment.sendEmptyMessage(EVENT_SHOW_NO_NETWORK_DIALOG);
        }
    }

    public static void doLinkWithThumbnailOf(LiveTranslationARBaseFragment fragment, int dataType, String data) {
        Log.d(TAG, "doLinkWithThumbnail");
        Context context = fragment.getContext();
        if (context == null) {
            Log.e(TAG, "context==null");
            return;
        }
        LinkActionUtil.doLinkAction(context, dataType, data);
    }

    public static void runHideMenuCardAction(LiveTranslationARBaseFragment fragment) {
        if (fragment.mLiveTextController != null) {
            fragment.mLiveTextController.hideMenuCard();
        }
    }

    /**
     * Asks the listener to capture the current preview; the image screen opens on the capture.
     */
    public void capturePreviewGoToImageActivity() {
        if (mEventListener == null) {
            Log.w(TAG, "capturePreviewGoToImageActivity is skipped due to no listener is registered");
            return;
        }
        mEventListener.captureRequested(null, false);
    }

    /**
     * Clears the region of interest kept for the frozen frame when needToClearROI is set.
     */
    protected void resetLinkifyData(boolean needToClearROI) {
        Context context = getApplicationContext();
        if (needToClearROI && context != null) {
            viPreviewInfo.createInstance(context).initAirInfo();
        }
    }

    public void setListeners(IARCallback arcb, LiveTranslationEventListener liveTranslationEventListener) {
        mARCB = arcb;
        mEventListener = liveTranslationEventListener;
    }

    public void setLaunchMode(int launchMode) {
        mLaunchMode = launchMode;
    }

    public void setActionBarCallback(j8.ActionBarCallback actionBarCallback) {
        mActionBarCallback = actionBarCallback;
    }

    public void setIsTextPreviewMode(boolean isTextPreviewMode) {
        Log.d(TAG, "isTextPreviewMode: " + isTextPreviewMode);
        this.isTextPreviewMode = isTextPreviewMode;
    }

    /**
     * The flag makes the next onCreateView save these languages once and then clear it.
     */
    public void setSrcLang(String srcLang) {
        mSrcLang = srcLang;
        mIsSrcDstLangSet = true;
    }

    public void setDstLang(String dstLang) {
        mDstLang = dstLang;
        mIsSrcDstLangSet = true;
    }

    /**
     * Languages are saved at once; the selector and engine are updated on the main looper.
     */
    public void updateSrcDstLang(@Nullable String srcLang, @Nullable String dstLang) {
        mSrcLang = srcLang;
        mDstLang = dstLang;
        changeSrcDstLang();
        sendEmptyMessage(EVENT_UPDATE_SRC_DST_LANG);
    }

    private void changeSrcDstLang() {
        // A lookup that returns null leaves that side's saved language unchanged.
        TxtLangUtil.TxtLangInfo src = TxtLangUtil.findTxtLangInfoForWelnetix(mAppContext, 200, mSrcLang);
        if (src != null) {
            TxtLangUtil.saveOcrLanguage(mAppContext, src);
            TxtLangUtil.saveOcrLanguageHistory(mAppContext, src);
            // Choosing a source language explicitly also turns off automatic source switching.
            SharedPreferencesUtil.savePreferences(mAppContext, "txt_lang_auto_switch", false);
        }
        TxtLangUtil.TxtLangInfo dst = TxtLangUtil.findTxtLangInfoForWelnetix(mAppContext, 201, mDstLang);
        if (dst != null) {
            TxtLangUtil.saveTransLanguage(mAppContext, dst);
            TxtLangUtil.saveTransLanguageHistory(mAppContext, dst);
        }
    }

    /**
     * Rebuilds the engine for the languages now chosen in the selector.
     */
    public void refreshEngine() {
        Log.d(TAG, "refreshEngine");
        releaseCoreEngine();
        createCoreEngine();
    }

    /**
     * The engine is the native live-translation library; without it frames and images are
     * skipped. Preview size and orientation are read again for each new engine.
     */
    protected void createCoreEngine() {
        updatePreviewDimension();
        updateScreenOrientation();
        LiveTranslation.init();
        mIsEngineInitialized.set(LiveTranslation.isNativeLoaded());
        Log.d(TAG, "createCoreEngine: initialized=" + mIsEngineInitialized.get());
        if (mIsEngineInitialized.get() && mEventListener != null) {
            mEventListener.notifyLiveTranslatedTextReady();
        }
    }

    protected void releaseCoreEngine() {
        Log.d(TAG, "releaseCoreEngine");
        mIsEngineInitialized.set(false);
    }

    /**
     * Hands one frame, with the orientations it was taken with, to the engine and asks the
     * listener to render the translated text. Frames are skipped until the engine is initialized.
     */
    protected void processFrame(byte[] data, int sensorOrientation, int screenOrientation, boolean isTapFreeze) {
        if (!mIsEngineInitialized.get()) {
            return;
        }
        Log.v(TAG, "processFrame: " + data.length + " bytes, sensor=" + sensorOrientation + ", screen="
                + screenOrientation + ", freeze=" + isTapFreeze);
        if (mEventListener != null) {
            mEventListener.renderLiveTranslatedTextRequested();
        }
    }

    /**
     * Keeps the image as the selected one and translates it; false while the engine is not
     * initialized, so the caller retries.
     */
    public boolean processImage(ImageBuffer image) {
        selectedImage = image;
        if (image == null || !mIsEngineInitialized.get()) {
            return false;
        }
        processFrame(image.getImageBuffer(), mCurrSensorOrientationAngle, mCurrScreenOrientationAngle, false);
        return true;
    }

    public void resumeCallback() {
        if (mARCB != null) {
            mARCB.setEngineEnable(false);
            mARCB.setDimWindow(false);
        }
        setUiElementVisibility(true);
    }

    public void setUiElementVisibility(boolean shouldShowUI) {
        if (mLiveTextController != null) {
            Log.d(TAG, "setUiElementVisibility: " + shouldShowUI);
            mLiveTextController.setUiElementVisibility(shouldShowUI);
        } else {
            Log.w(TAG, "skip_setLangSettingBarVisibility_mLiveTextController==null");
        }
    }

    private boolean isInMultiWindowMode() {
        // Once multi-window is seen, the cached true stays. With no activity it reports true.
        if (!isInMultiWindowMode) {
            final Activity activity = getActivity();
            if (activity == null) return true;
            isInMultiWindowMode = activity.isInMultiWindowMode();
        }
        return isInMultiWindowMode;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mAppContext = context.getApplicationContext();
        Activity activity = getActivity();
        if (activity != null) {
            mOriginScreenOrientation = activity.getRequestedOrientation();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        mAppContext = inflater.getContext().getApplicationContext();
        RelativeLayout root = new RelativeLayout(inflater.getContext());
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (mIsSrcDstLangSet) {
            mIsSrcDstLangSet = false;
            changeSrcDstLang();
        }

        mLiveTextController = getLiveTransLangSelectView();
        mLiveTextController.setEventListener(mLangSelectViewListener);
        mLiveTextController.setListener(new LiveTranslationListener(this));
        root.addView(mLiveTextController, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLiveTextController.setActivity(getActivity());
        mLiveTextController.setIsTapFreeze(isTapFreeze());
        mLiveTextController.resume();

        // Guide text is shown on the first and fourth view creation; after a freeze the count is 4
        // and it is not shown again.
        int tapFreezeCount = SharedPreferencesUtil.loadPreferences(mAppContext, "txt_lang_tap_freeze_count", 0);
        if (isPreviewMode() && (tapFreezeCount == 0 || tapFreezeCount == 3)) {
            mLiveTextController.showTapFreezeGuideText();
        }
        SharedPreferencesUtil.savePreferences(mAppContext, "txt_lang_tap_freeze_count", ++tapFreezeCount);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInMultiWindowMode() && isPreviewMode()) {
            return;
        }
        SAUtil.setSAScreenId(getScreenId());
        if (mLiveTextController != null) {
            mLiveTextController.resume();
        }
        createCoreEngine();
        resumeCallback();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isInMultiWindowMode() && isPreviewMode()) {
            return;
        }
        // The engine works on one size and angle: it is rebuilt for the new ones.
        releaseCoreEngine();
        createCoreEngine();
    }

    @Override
    public void onPause() {
        releaseCoreEngine();
        super.onPause();
    }

    @Override
    public void onStop() {
        releaseCoreEngine();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        if (mLiveTextController != null) {
            mLiveTextController.setActivity(null);
            mLiveTextController = null;
        }
        super.onDestroyView();
    }
}
