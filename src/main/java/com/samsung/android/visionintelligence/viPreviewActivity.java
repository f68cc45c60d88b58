package com.samsung.android.visionintelligence;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.VisionModeChecks;
import com.google.android.material.imageview.ShapeableImageView;
import com.samsung.android.sdk.bixby2.Sbixby;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationRenderer;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.main.camera.CameraSoundManager;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.main.gl.ViGLSurfaceView;
import com.samsung.android.visionintelligence.main.notice.UpdateAndNoticeHelper;
import com.samsung.android.visionintelligence.main.precondition.PreConditionUtil;
import com.samsung.android.visionintelligence.main.update.AppVersionRepositoryImpl;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractorImpl;
import com.samsung.android.visionintelligence.main.update.model.FrameworkCompatibilityModelImpl;
import com.samsung.android.visionintelligence.main.preview.viFrameController;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;
import com.samsung.android.visionintelligence.util.FileManager;
import com.samsung.android.visionintelligence.util.FileUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.compat.TaggedWrapper;
import app.imageactivity.AppStateCallback;
import app.imageactivity.CardStateForwarder;
import app.imageactivity.DialogCancelListener;
import app.imageactivity.LiveTranslationHandler;
import app.imageactivity.OcrCaptureListener;
import app.imageactivity.PreviewActionBarCallback;
import app.imageactivity.PreviewCallback;
import app.imageactivity.PreviewCaptureHelper;
import app.imageactivity.PreviewFrameCallback;
import app.imageactivity.PreviewGestureListener;
import app.imageactivity.PreviewModeSelectorListener;
import app.imageactivity.PreviewOcrListener;
import app.imageactivity.PreviewState;
import app.imageactivity.PreviewActivityTask;
import app.imageactivity.ScreenCaptureListener;
import app.layout.BottomSheetHelper;
import app.listeners.BackInvokedDispatcher;
import broadcast.BroadcastHelper;
import app.misc2.OrientationSensorListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import lens.callback.PreviewActivityCallback;
import com.samsung.android.visionintelligence.main.notice.interactor.NoticeInteractor;
import com.samsung.android.visionintelligence.main.notice.interactor.NoticeInteractorImpl;
import notice.NoticeRepositoryImpl;

/**
 * The camera screen. The lens fragment (viLensFragment, tag "fwFragment") shows the camera preview in
 * preview_layout and runs the vision session; the AR fragment of the selected mode (tag "arFragment") lies over
 * it in arviewlayout_fragment; viFrameController draws the region of interest; the mode selector at the bottom
 * switches modes through PreviewModeSelectorListener, which creates both fragments. A region found in a lens mode
 * is captured to capturePath and opened in the image screen (PreviewActivityTask kind 2).
 * Launch extras: LAUNCH_MODE (the launch type, 99 when absent), START_MODE (a mode to open); a data URI path such
 * as "/ReadText" is handled by handleWelnetixIntent.
 */
public class viPreviewActivity extends viBaseActivity {
    private static final String TAG = "viPreviewActivity";

    /** Read by the callbacks before they use the activity; holds no state. */
    public static final int DEFAULT_INDEX = 0;
    /** True while a preview screen exists (WelnetixActionHandler asks it before starting another). */
    public static boolean isRunning = false;

    /** A region was found: capture the preview and open the image screen. */
    public static final int MSG_CAPTURE_FOR_IMAGE = 2;
    /** A mode was set up: tell the user when there is no network. */
    public static final int MSG_CHECK_NETWORK = 3;
    /** The region focusing animation started together with an automatic capture. */
    public static final int MSG_PLAY_SHUTTER = 5;
    /** The mode has settled without a region: show the guide. */
    public static final int MSG_SHOW_GUIDE = 6;
    /** A mode change, a region or a capture started: hide the guide. */
    public static final int MSG_HIDE_GUIDE = 7;
    /** A mode was set up: move accessibility focus to its capture button. */
    public static final int MSG_FOCUS_CAPTURE_BUTTON = 8;

    public Context context;
    public Context activityContext;
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handlePreviewMessage);

    public View uiView;
    public ModeSelectorView modeSelectorView;
    public ShapeableImageView galleryButton;
    public viFrameController frameController;
    public ViGLSurfaceView glSurfaceView;
    public TextView guideText;

    public final PreviewFrameCallback frameCtrlCallback = new PreviewFrameCallback();
    public final PreviewModeSelectorListener modeSelectorListener = new PreviewModeSelectorListener();
    public final PreviewState modeController = new PreviewState();
    public androidx.appcompat.view.menu.PreviewCallbacks cameraModeListener;
    public PreviewActivityCallback lensCardListener;
    public final PreviewActionBarCallback actionBarCallback = new PreviewActionBarCallback(this);
    public PreviewOcrListener ocrListener;
    public PreviewCallback accessibilityListener;
    public LiveTranslationHandler liveTranslationHandler;
    public final LiveTranslationRenderer liveTranslationRenderer = new LiveTranslationRenderer(false);
    public ScreenCaptureListener screenCaptureRequest;
    public final DialogCancelListener deviceConnectCallback = new DialogCancelListener(this, 0);
    public CameraSoundManager cameraHelper;
    /** The app version checks (update badge, update and notice dialogs). */
    public AppVersionInteractor cloudDataSource;
    /** The notices already shown; given to the update and notice dialogs. */
    public NoticeInteractor cacheCompletable;
    /** The update or notice dialog on screen, if any. */
    public UpdateAndNoticeHelper.DialogResult pendingCompletable;
    public boolean resumePending = false;

    public String capturePath = "";
    public ArrayList savedItems = new ArrayList();
    public int launchMode = 99;
    /** The mode that a voice or memory launch asked for; 1000000000 when the launch asked for none. */
    public int shouldRestoreUi = 1000000000;
    public int previewType = 1000000000;
    public boolean autoItemClicked = false;
    public boolean isLensFragmentCreated = false;
    public int deviceOrientation = 0;

    public OrientationSensorListener sensorListener;
    public GestureDetector gestureDetector;
    public final WelnetixBroadcastReceiver welnetixReceiver = new WelnetixBroadcastReceiver();
    public final CameraTemperatureReceiver temperatureReceiver = new CameraTemperatureReceiver();
    public final CardStateForwarder cardStateListener = new CardStateForwarder(1);
    private final AppStateCallback stateCallback = new AppStateCallback(this);
    public Disposable networkCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        context = getApplicationContext();
        activityContext = this;
        appActivity = this;
        Intent intent = getIntent();
        // Missing terms, permissions or an update go to PreConditionCheckActivity first, which starts this
        // screen again when they are done.
        if (!PreConditionUtil.checkCondtions(this, intent)) {
            Log.i(TAG, "preconditions not met, finish");
            finish();
            return;
        }
        isRunning = true;
        readLaunchIntent(intent);

        setContentView(R.layout.activity_preview);
        uiView = findViewById(R.id.ui_layout);
        galleryButton = findViewById(R.id.gallery_button);
        // lifecycleCallback opens the picker; the picked picture opens in the image screen.
        galleryButton.setOnClickListener(lifecycleCallback);
        frameController = findViewById(R.id.frame_controller);
        glSurfaceView = findViewById(R.id.gl_surface_view);
        guideText = findViewById(R.id.preview_guide_text);
        actionBar = findViewById(R.id.preview_actionbar_layout);
        modeSelectorView = findViewById(R.id.mode_selector_view);

        cameraModeListener = new androidx.appcompat.view.menu.PreviewCallbacks(new WeakReference<>(this), 22);
        lensCardListener = PreviewActivityCallback.getInstance(this);
        lensCardListener.activityRef = new WeakReference<>(this);
        ocrListener = new PreviewOcrListener(this);
        accessibilityListener = new PreviewCallback(this, 2);
        modeController.activity = this;
        capturePath = FileUtil.getInternalDatedPath(context) + FileManager.createCaptureFileName(null);
        screenCaptureRequest = new ScreenCaptureListener(capturePath, new PreviewCallback(this, 1));
        liveTranslationHandler = new LiveTranslationHandler(this);
        cameraHelper = new CameraSoundManager(context, true);
        cloudDataSource = new AppVersionInteractorImpl(AppVersionRepositoryImpl.getInstance(context), FrameworkCompatibilityModelImpl.getInstance(context));
        cacheCompletable = new NoticeInteractorImpl(NoticeRepositoryImpl.getInstance(context));

        modeSelectorListener.activityRef = new WeakReference<>(this);
        frameCtrlCallback.activityRef = new WeakReference<>(this);
        frameCtrlCallback.captureCallback = new OcrCaptureListener();
        frameController.setFrameCtrlCB(frameCtrlCallback);
        frameController.start(deviceOrientation, 1.0f, selectedMode, cameraModeListener);
        cardStateListener.activityRef = new WeakReference<>(this);
        BottomSheetHelper.getInstance().registerDynamicUiListener(cardStateListener);

        if (actionBar != null) {
            actionBar.setActionBarListeners(this, actionBarCallback, null, new PreviewCallback(this, 1));
            actionBar.setVisibilityBadge(viBaseActivity.sActive, 1);
        }
        gestureDetector = new GestureDetector(this, new PreviewGestureListener(this));
        sensorListener = new OrientationSensorListener(this);
        sensorListener.wrapper = new TaggedWrapper(this, 7);
        welnetixReceiver.activity = this;
        temperatureReceiver.activity = this;
        BroadcastHelper.getInstance(this).registerReceiver(welnetixReceiver, new IntentFilter("welnetix_voice_follow_up_broadcast"));
        registerReceiver(temperatureReceiver, new IntentFilter("com.samsung.intent.action.SIOP_LEVEL_CHANGED"), RECEIVER_EXPORTED);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, new BackInvokedDispatcher(this, 6));
        }

        // The mode selector is set up once the views exist; its first mode creates the lens and AR fragments.
        handler.post(new PreviewActivityTask(this, 6));
        handler.post(new PreviewActivityTask(this, 0));
        showWelcomeMsg((ViewGroup) uiView, modeSelectorView);
    }

    /** Takes the launch type, the requested mode and a deep link from the intent, then picks the mode. */
    public final void readLaunchIntent(Intent intent) {
        launchMode = intent.getIntExtra("LAUNCH_MODE", 99);
        intentMode = launchMode;
        startMode = intent.getIntExtra("START_MODE", startMode);
        boolean parsed = handleWelnetixIntent(intent);
        if (intentMode == 6 || intentMode == 16) {
            shouldRestoreUi = startMode;
            previewType = startMode;
        }
        if (intent.getIntegerArrayListExtra("LENS_MODE_LIST") != null) {
            savedItems = intent.getIntegerArrayListExtra("LENS_MODE_LIST");
        }
        parseSelectedMode(parsed);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readLaunchIntent(intent);
        if (modeSelectorView != null) {
            modeSelectorView.initMode(selectedMode, intentMode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (uiView == null) {
            // Finishing after the precondition check: nothing was set up.
            return;
        }
        isRunning = true;
        // While in front, this screen answers the assistant's state queries.
        Sbixby bixby = Sbixby.getInstance();
        if (bixby != null) {
            bixby.getStateHandler().updateStateChange(stateCallback);
        }
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        if (glSurfaceView != null && glSurfaceView.getVisibility() == View.VISIBLE) {
            glSurfaceView.onResume();
        }
        if (!NetworkUtil.isConnectedNetworkEnabled(this)) {
            // Without network no result can come, so the region drawing stops after 300 ms.
            PreviewCallback pauseFrames = new PreviewCallback(this, 0);
            networkCheck = Observable.timer(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(time -> pauseFrames.accept(time));
            handler.sendEmptyMessage(MSG_CHECK_NETWORK);
        } else if (frameController != null) {
            frameController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Sbixby bixby = Sbixby.getInstance();
        if (bixby != null) {
            bixby.getStateHandler().updateStateChange(null);
        }
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(sensorListener);
        if (networkCheck != null) {
            networkCheck.dispose();
            networkCheck = null;
        }
        handler.removeMessages(MSG_CAPTURE_FOR_IMAGE);
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        if (frameController != null) {
            frameController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        handler.removeCallbacksAndMessages(null);
        if (uiView != null) {
            BroadcastHelper.getInstance(this).unregisterReceiver(welnetixReceiver);
            unregisterReceiver(temperatureReceiver);
            BottomSheetHelper.getInstance().unregisterDynamicUiListener(cardStateListener);
            new PreviewActivityTask(this, 5).run();
            liveTranslationHandler.clear();
            frameController.deInit();
        }
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handler.post(new PreviewActivityTask(this, 4));
    }

    /** The handler's messages (MSG_*). */
    public final boolean handlePreviewMessage(Message message) {
        if (isFinishing() || isDestroyed()) {
            return true;
        }
        switch (message.what) {
            case MSG_CAPTURE_FOR_IMAGE:
                capturePreviewForImage();
                return true;
            case MSG_CHECK_NETWORK:
                if (!NetworkUtil.isConnectedNetworkEnabled(this)) {
                    new PreviewActivityTask(this, 3).run();
                }
                return true;
            case MSG_PLAY_SHUTTER:
                cameraHelper.playShutterSound(this);
                return true;
            case MSG_SHOW_GUIDE:
                if (guideText != null) {
                    guideText.setText(VisionModeChecks.isAccessibilityMode(selectedMode) ? R.string.preview_guide_accessibility : R.string.preview_guide_lens);
                    guideText.setVisibility(View.VISIBLE);
                }
                return true;
            case MSG_HIDE_GUIDE:
                if (guideText != null) {
                    guideText.setVisibility(View.GONE);
                }
                return true;
            case MSG_FOCUS_CAPTURE_BUTTON:
                new PreviewActivityTask(this, 1).run();
                return true;
            default:
                return false;
        }
    }

    /** Saves the current preview frame to a new capturePath; the saved file opens the image screen (handleCapture). */
    public final void capturePreviewForImage() {
        Fragment lensFragment = getSupportFragmentManager().findFragmentByTag("fwFragment");
        if (!(lensFragment instanceof viLensFragment)) {
            Log.w(TAG, "capturePreviewForImage : no lens fragment");
            return;
        }
        capturePath = FileUtil.getInternalDatedPath(context) + FileManager.createCaptureFileName(null);
        screenCaptureRequest.filePath = capturePath;
        PreviewCaptureHelper.capturePreview((viLensFragment) lensFragment, screenCaptureRequest);
    }

    /** The captured frame is saved in capturePath: open it in the image screen. */
    public final void handleCapture() {
        Log.d(TAG, "handleCapture : " + capturePath);
        runOnUiThread(new PreviewActivityTask(this, 2));
    }

    /** The scene describer asked for a description: its frame is captured and described in the image screen. */
    public static void handleSceneCallback(viPreviewActivity activity) {
        Log.d(TAG, "handleSceneCallback");
        activity.handler.sendEmptyMessage(MSG_HIDE_GUIDE);
        activity.capturePreviewForImage();
    }

    /** Opens the image screen for the picture in capturePath (live translation's capture). */
    public static void triggerGoToImage(viPreviewActivity activity) {
        activity.handler.removeMessages(MSG_CAPTURE_FOR_IMAGE);
        activity.handler.post(new PreviewActivityTask(activity, 2));
    }

    /** Removes the region drawn over the preview. */
    public final void clearRoiDrawing() {
        if (frameController != null) {
            frameController.removeDrawRoi();
        }
    }

    /** State 2: the result card is up, so the mode selector and the gallery button step aside; state 1: they are back. */
    public final void applyModeState(int state, boolean animate, boolean keepGalleryHidden) {
        boolean cardShown = state == 2;
        if (modeSelectorView != null) {
            if (animate) {
                modeSelectorView.animate().alpha(cardShown ? 0.0f : 1.0f).setDuration(200L).start();
            } else {
                modeSelectorView.setAlpha(cardShown ? 0.0f : 1.0f);
            }
            modeSelectorView.setTouchBlocked(cardShown);
        }
        if (cardShown) {
            if (galleryButton != null) {
                galleryButton.setVisibility(View.GONE);
            }
        } else if (!keepGalleryHidden) {
            refreshGalleryButtonVisibility();
        }
    }

    /** The gallery button is offered in the lens modes, whose results can also come from a picture. */
    public final void refreshGalleryButtonVisibility() {
        if (galleryButton == null) {
            return;
        }
        boolean visible = VisionModeChecks.isTextRelatedMode(selectedMode) && intentMode != 6;
        galleryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Swipes over the preview change the mode (PreviewGestureListener) in the modes that the selector shows. */
    public final void setOnTouchListener4TouchInteraction(boolean enabled) {
        View preview = findViewById(R.id.arviewlayout_fragment);
        if (preview == null) {
            return;
        }
        if (enabled) {
            preview.setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));
        } else {
            preview.setOnTouchListener(null);
        }
    }

    /** Shows the mode selector when the mode is one the user can switch from, and lets swipes change the mode. */
    public final void updateModeView(boolean selectorVisible) {
        if (modeSelectorView != null) {
            modeSelectorView.setVisibility(selectorVisible ? View.VISIBLE : View.GONE);
            modeSelectorView.setContentDescription(selectedMode);
        }
        setOnTouchListener4TouchInteraction(selectorVisible);
        refreshGalleryButtonVisibility();
        if (actionBar != null) {
            actionBar.setMode(selectedMode, false);
        }
    }

    /** Lays the preview out again for the new configuration. */
    public final void rebuildCameraView() {
        updateDisplayCutout();
        if (modeSelectorView != null) {
            modeSelectorView.refreshSideSpaceWidth();
            modeSelectorView.refreshMode();
        }
        applyModeState(BottomSheetHelper.getInstance().isCardVisible() ? 2 : 1, false, false);
    }

    public final void removeFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Whether the activity is between onResume and onPause. */
    public final boolean semIsResumed() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public final ModeSelectorView getModeSelectorView() {
        return modeSelectorView;
    }

    /** Back closes the result card first, then leaves the camera. */
    public final void handleBackPressed() {
        if (BottomSheetHelper.getInstance().isCardVisible()) {
            BottomSheetHelper.getInstance().onCardInvisible();
            applyModeState(1, true, false);
            return;
        }
        Fragment lensFragment = getSupportFragmentManager().findFragmentByTag("fwFragment");
        if (lensFragment instanceof viLensFragment) {
            ((viLensFragment) lensFragment).releaseCamera();
        }
        finish();
    }

    /** The camera is not offered in multi-window: it is released and the screen closes. */
    @Override
    public void onMultiWindowExit() {
        Log.i(TAG, "onMultiWindowExit");
        finish();
    }

    /** Keeps the action bar and the mode selector out of the cutout: the side that holds it gets its height as padding. */
    @Override
    public void applyCutoutDisplayLayout(List region, int rotation, boolean rotated, int insetBottom, boolean largeViewLayout) {
        android.graphics.Rect cutout = (android.graphics.Rect) region.get(0);
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = insetBottom;
        if (rotation == 1) {
            left = cutout.left == 0 ? cutout.width() : 0;
            right = largeViewLayout ? 0 : insetBottom;
            bottom = largeViewLayout ? insetBottom : 0;
        } else if (rotation == 3) {
            right = cutout.left > 0 ? cutout.width() : 0;
            left = largeViewLayout ? 0 : insetBottom;
            bottom = largeViewLayout ? insetBottom : 0;
        } else {
            top = cutout.top == 0 ? cutout.height() : 0;
        }
        applyPadding(Math.max(left, stableInsetLeft), top, Math.max(right, stableInsetRight), bottom);
        BottomSheetHelper.refreshFoldState(this);
    }

    /** The padding goes to the UI layer only; the camera preview stays full screen behind it. */
    @Override
    public void applyPadding(int l, int t, int r, int b) {
        if (uiView != null) {
            uiView.setPadding(l, t, r, b);
        }
    }
}
