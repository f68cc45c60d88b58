/*
 * Hosts the image analysis screen. onCreate wires views, listeners and the lens view model, reads
 * the picture named by the intent, and then either loads a local file at once or copies a content
 * Uri on a worker thread. Once the picture is in the image view, fitImageToScreen sets
 * displayRatio, which scaledRoi uses to draw the regions found by the image session onto the
 * reselect layout. A mode change goes through attachModeFragment, which picks text fragments,
 * accessibility handling, or a lens card that either runs the session or reuses the selected
 * region through showResult. UI work is queued on uiHandler, which is cleared in onDestroy, and
 * the shared session is released by this activity's hashCode in onPause and onDestroy.
 */
package com.samsung.android.visionintelligence;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.window.OnBackInvokedDispatcher;

import androidx.core.util.InfoRecord;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.imageview.ShapeableImageView;
import com.samsung.android.sdk.bixby2.Sbixby;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionImageSession;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvImageConfig;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;
import com.samsung.android.visionintelligence.lens.simpleview.LensSimpleViewFragment;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationRenderer;
import com.samsung.android.visionintelligence.main.gl.ViGLSurfaceView;
import com.samsung.android.visionintelligence.main.image.viImageView;
import com.samsung.android.visionintelligence.main.reselect.ReselectLayout;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;
import com.samsung.android.visionintelligence.ui.Background$PROPERTY;
import com.samsung.android.visionintelligence.util.DownloadCloudImageTask;

import action.ActionCallback;
import app.imageactivity.BottomSheetRunnable;
import app.imageactivity.CardStateForwarder;
import app.imageactivity.CardStateListener;
import app.imageactivity.FragmentManagerHelper;
import app.imageactivity.ImageActivityCallback;
import app.imageactivity.ImageActivityStateCallback;
import app.imageactivity.ImageCallback;
import app.imageactivity.LiveTranslationCaptureListener;
import app.imageactivity.ModeSelectorListenerForImageActivity;
import app.imageactivity.ROIChangeListenerForImageActivity;
import app.imageactivity.ReselectListener;
import app.imageactivity.ResizeLayoutTask;
import app.imageactivity.UiHelper;
import app.imageactivity.VisionSessionListener;
import app.imageactivity.VisionSessionManager;
import app.layout.BottomSheetHelper;
import app.listeners.BackInvokedDispatcher;
import app.listeners.DispatchRunnable;
import app.popup.CustomAlertDialog;
import app.terms.TermsManager;
import app.ui.binding.ActivityImageBinding;
import app.vision.preview.PreviewRegion;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;
import lens.viewmodel.LensModeViewModel;
import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;
import com.samsung.android.visionintelligence.main.notice.UpdateAndNoticeHelper;
import com.samsung.android.visionintelligence.main.update.AppVersionRepositoryImpl;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractorImpl;
import com.samsung.android.visionintelligence.main.update.model.FrameworkCompatibilityModelImpl;
import com.samsung.android.visionintelligence.main.notice.interactor.NoticeInteractor;
import com.samsung.android.visionintelligence.main.notice.interactor.NoticeInteractorImpl;
import notice.NoticeRepositoryImpl;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The image screen: shows a picture handed over by the preview screen (capture, gallery button) or
 * shared by another app, and analyses it in the selected mode. The picture comes as a file path
 * (IMAGE_FILE_PATH), or as a content or file Uri (intent data, EXTRA_STREAM or IMAGE_URI) whose
 * authority must be in allowedAuthorities. Content is first copied to a private file.
 */
public class viImageActivity extends viBaseActivity {
    private static final String TAG = "viImageActivity";
    /** Message on uiHandler asking the activity to finish; pending work checks for it. */
    private static final int MSG_FINISH = 1;

    /** Content authorities a shared picture may come from. Files outside this app's own storage are accepted. */
    public static final HashSet allowedAuthorities = new HashSet(Arrays.asList(
            "media",
            "com.android.providers.media.documents",
            "com.android.externalstorage.documents",
            "com.android.providers.downloads.documents",
            "com.sec.android.gallery3d.provider",
            "com.samsung.android.visionintelligence.fileprovider"));

    public ActivityImageBinding binding;
    public viImageActivity activityContext;
    /**
     * The handler runs on the main looper, so finish() and every runnable posted here execute on
     * the UI thread; requestFinish sends MSG_FINISH through it so work already queued ahead still
     * runs first.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_FINISH) {
            finish();
        }
        return true;
    });
    public View lensLayoutView;
    public ModeSelectorView modeSelectorView;
    public ShapeableImageView galleryButton;
    public final ModeSelectorListenerForImageActivity modeSelectorListener = new ModeSelectorListenerForImageActivity();
    /**
     * Handed to UiHelper.applyModeState in refreshModeSelector; whatever visibility it passes back
     * reaches setVisibilityModeButtonLayout.
     */
    public final ActionCallback actionCallback = this::setVisibilityModeButtonLayout;
    public viImageView imageView;
    public ReselectLayout reselectLayout;
    public ViGLSurfaceView translationGlSurfaceView;
    public LiveTranslationRenderer liveTranslationRenderer;
    public LensSimpleViewFragment simpleViewFragment;
    public FragmentManagerHelper fragmentManager;
    public LensModeViewModel lensViewModel;
    public ArrayList lensModeList = new ArrayList();
    /**
     * Shared instance: runImageClient tags it with this screen's hashCode and listener, and
     * onPause and onDestroy call destroy2 with the same hashCode.
     */
    public final VisionSessionManager imageClientHolder = VisionSessionManager.instance;
    public InfoRecord roiSelector;
    /**
     * Screen pixels per picture pixel, set by fitImageToScreen and 1.0 until a picture is fitted;
     * scaledRoi multiplies region coordinates by it.
     */
    public float displayRatio = 1.0f;
    /**
     * Copied from imageView after each load, so it matches the sampling of the bitmap on screen.
     */
    public int inSampleSize = 1;
    public int screenWidth;
    public int screenHeight;
    public int displayType;
    public int previousVisionMode = 1000000000;
    public boolean isNightMode;
    /**
     * hideLoadingView clears it together with hiding the card's progress view.
     */
    public boolean waitingResult;
    public boolean isSelectorHidden;
    public boolean pendingUpdateFlag;
    public TermsManager progressHelper;
    public CustomAlertDialog confirmDialog;
    public AppVersionInteractor updateHelper;
    public NoticeInteractor updateCompletable;
    public UpdateAndNoticeHelper.DialogResult pendingUpdate;
    public boolean isUpdateShown;
    /**
     * The action bar's home action follows the same order as the back key: result pages, then an
     * expanded card, then the screen.
     */
    public final View.OnClickListener homeClickListener = view -> handleBackPress();

    /**
     * These listeners get the activity through the WeakReference set in onCreate; the two
     * constructed with this hold the activity directly.
     */
    private final ImageActivityCallback lensCardListener = new ImageActivityCallback();
    private final ImageCallback backgroundController = new ImageCallback(this);
    private final CardStateForwarder cardStateForwarder = new CardStateForwarder(0);
    private final ROIChangeListenerForImageActivity roiChangeListener = new ROIChangeListenerForImageActivity();
    private final ImageActivityStateCallback stateCallback = new ImageActivityStateCallback(this);
    /**
     * Non-null exactly while a callback is registered, which lets setOnBackInvokedCallback skip a
     * second registration or an unregister of nothing.
     */
    private BackInvokedDispatcher backCallback;

    /**
     * The visibility is set only when it differs, and a null view is ignored, so callers can pass
     * views not bound yet, such as modeSelectorView before the Uri path assigns it.
     */
    public static void setViewVisibility(int visibility, View view) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text read from this screen's picture is kept in its own session of the text repository.
        com.samsung.android.visionintelligence.lens.text.TextDataTempRepo.startNewSession(hashCode());
        // Three of the listeners share one weak reference, so they can reach the activity without
        // keeping it from being collected once it is gone.
        activityContext = this;
        appActivity = this;
        WeakReference ref = new WeakReference(this);
        lensCardListener.activityRef = ref;
        cardStateForwarder.activityRef = ref;
        roiChangeListener.activityRef = ref;
        modeSelectorListener.activityRef = new WeakReference<>(this);

        // The binding must exist before anything below reads binding views; setContentView
        // attaches its root.
        binding = ActivityImageBinding.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);
        lensLayoutView = binding.lensLayout;
        actionBar = binding.rootLayout.findViewById(R.id.action_bar);
        galleryButton = binding.rootLayout.findViewById(R.id.gallery_button);
        if (galleryButton != null) {
            setGalleryIconBackground(galleryButton);
            // lifecycleCallback opens the picker; the picked picture comes back to this screen.
            galleryButton.setOnClickListener(lifecycleCallback);
        }
        if (actionBar != null) {
            // One ReselectListener of kind 1 serves both menu slots of the action bar.
            ReselectListener menuListener = new ReselectListener(this, 1);
            actionBar.setActionBarListeners(this, new LiveTranslationCaptureListener(this), menuListener, menuListener);
        }

        imageView = new viImageView(this);
        reselectLayout = new ReselectLayout(this);
        // The reselect layout is added after the image view, so within imageLayout it draws on top
        // and receives touches first.
        reselectLayout.attachImageView(imageView);
        reselectLayout.mROIChangeListener = roiChangeListener;
        binding.imageLayout.addView(imageView);
        binding.imageLayout.addView(reselectLayout);
        translationGlSurfaceView = binding.glView;
        liveTranslationRenderer = new LiveTranslationRenderer(false);

        // roiSelector keeps three PreviewRegion slots in value and a working Rect in extra;
        // resetRegions runs once these exist, and again whenever a new picture loads.
        roiSelector = new InfoRecord(7);
        roiSelector.value = new PreviewRegion[]{new PreviewRegion(), new PreviewRegion(), new PreviewRegion()};
        roiSelector.extra = new Rect();
        roiSelector.resetRegions();

        // ViewModelProvider returns the instance scoped to this activity, and
        // FragmentManagerHelper shares it as modeState.
        lensViewModel = new ViewModelProvider(this).get(LensModeViewModel.class);
        lensViewModel.loadLensData(false);
        fragmentManager = new FragmentManagerHelper(this);
        fragmentManager.modeState = lensViewModel;
        // The helper is a singleton, so this registration must be undone in onDestroy; otherwise
        // cardStateForwarder would keep receiving card changes after the screen is gone.
        BottomSheetHelper.getInstance().registerDynamicUiListener(cardStateForwarder);
        isNightMode = UiHelper.isDarkMode(this);
        updateHelper = new AppVersionInteractorImpl(AppVersionRepositoryImpl.getInstance(this), FrameworkCompatibilityModelImpl.getInstance(this));
        updateCompletable = new NoticeInteractorImpl(NoticeRepositoryImpl.getInstance(this));

        Intent intent = getIntent();
        // An extra missing from the intent leaves the inherited default of intentMode or startMode
        // in place; SELECTED_MODE wins over START_MODE when both are present.
        intentMode = intent.getIntExtra("LAUNCH_MODE", intentMode);
        // The camera screen names the mode SELECTED_MODE; the S Pen and the gallery's recognition service START_MODE.
        startMode = intent.getIntExtra("SELECTED_MODE", intent.getIntExtra("START_MODE", startMode));
        // Only an ArrayList is taken; any other serializable value, or no extra at all, keeps the
        // empty list.
        Object modes = intent.getSerializableExtra("LENS_MODE_LIST");
        if (modes instanceof ArrayList) {
            lensModeList = (ArrayList) modes;
        }
        // The selected mode is settled before the image is read, even when the screen then
        // finishes for lack of one.
        parseSelectedMode(true);
        if (!readImageInput(intent)) {
            Log.e(TAG, "onCreate: no usable image in the intent, finish");
            // return stops the rest of onCreate; the finish itself is queued on uiHandler.
            requestFinish();
            return;
        }
        // A bound view runs BottomSheetRunnable's default kind: it looks up the mode selector
        // and sets it to the selected mode once the picture is there.
        if (imageInput.imagePath != null) {
            // A local path is decoded right here; if it cannot be loaded, the screen finishes
            // rather than showing an empty image.
            if (isImageAvailable()) {
                new BottomSheetRunnable(this, 4).run();
            } else {
                requestFinish();
            }
        } else {
            // On the Uri path the selector is bound up front with intentMode, because the picture
            // only arrives after the download.
            modeSelectorView = (ModeSelectorView) lensLayoutView.findViewById(R.id.mode_selector_view);
            modeSelectorView.setModeSelectorListener(modeSelectorListener, intentMode);
            DownloadCloudImageTask task = new DownloadCloudImageTask();
            task.activity = this;
            task.holder = new ReselectListener(this, 0);
            task.imageUri = (Uri) imageInput.imageUri;
            // The copy runs off the UI thread, and onPostExecute is posted back with runOnUiThread
            // so it may touch views.
            new Thread(() -> {
                task.downloadImage();
                runOnUiThread(task::onPostExecute);
            }).start();
        }
        // From Android 13 the back gesture goes through OnBackInvokedDispatcher; earlier versions
        // reach handleBackPress through onBackPressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setOnBackInvokedCallback(true);
        }
    }

    /**
     * Takes the picture named by the intent: a file path, or a file or content Uri from an allowed
     * authority. A file Uri gives the path at once; content is copied later.
     */
    private boolean readImageInput(Intent intent) {
        // A non-empty path extra ends the search at once, and both the external and the working
        // path point to it.
        String path = intent.getStringExtra("IMAGE_FILE_PATH");
        if (!TextUtils.isEmpty(path)) {
            imageInput.externalImagePath = path;
            imageInput.imagePath = path;
            return true;
        }
        Uri uri = intent.getData();
        // Lookup order: the intent data, then EXTRA_STREAM only for ACTION_SEND, then the
        // IMAGE_URI string extra; the first non-null one wins.
        if (uri == null && Intent.ACTION_SEND.equals(intent.getAction())) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (uri == null && intent.getStringExtra("IMAGE_URI") != null) {
            uri = Uri.parse(intent.getStringExtra("IMAGE_URI"));
        }
        if (uri == null) {
            return false;
        }
        // A file Uri is usable directly, so imagePath is set and onCreate loads it at once; paths
        // inside this app's data directory are refused through isPrivateFile.
        if ("file".equals(uri.getScheme()) && uri.getPath() != null && !isPrivateFile(uri.getPath())) {
            imageInput.imageUri = uri;
            imageInput.externalImagePath = uri.getPath();
            imageInput.imagePath = uri.getPath();
            return true;
        }
        // A content Uri sets only imageUri; with imagePath still null, onCreate takes the download
        // branch.
        if ("content".equals(uri.getScheme()) && allowedAuthorities.contains(uri.getAuthority())) {
            imageInput.imageUri = uri;
            return true;
        }
        // Any other scheme, and any content authority not in the list, ends here, and onCreate
        // then finishes the screen.
        Log.e(TAG, "readImageInput: not allowed " + uri.getScheme() + "://" + uri.getAuthority());
        return false;
    }

    /** True if path lies in this app's data directory, or cannot be resolved. */
    private boolean isPrivateFile(String path) {
        try {
            // Canonical paths resolve ".." and symbolic links, so a path that climbs back into the
            // data directory is compared by where it really lies.
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            // The added separator keeps sibling folders out: with data dir "/data/user/0/app", the
            // path "/data/user/0/app2/x" does not start with "/data/user/0/app/" and is not
            // private.
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as private, so its Uri is refused.
            return true;
        }
    }

    /**
     * Loads the picture at imageInput.imagePath into the image view and sizes the views to fit
     * the screen. False if there is no such picture.
     */
    public final boolean isImageAvailable() {
        String path = (String) imageInput.imagePath;
        // The checks run in order: an empty path or a missing file returns false before
        // setImageBitmapPath tries to decode, and a load the view reports as failed also returns
        // false.
        if (TextUtils.isEmpty(path) || !new File(path).exists() || !imageView.setImageBitmapPath(path)) {
            Log.e(TAG, "isImageAvailable: cannot load " + path);
            return false;
        }
        // externalImagePath is filled only when empty, as after a content Uri was copied; a path
        // set by readImageInput is kept.
        if (imageInput.externalImagePath == null) {
            imageInput.externalImagePath = path;
        }
        inSampleSize = imageView.inSampleSize;
        // Regions from a previous picture are cleared before the new size is applied.
        roiSelector.resetRegions();
        fitImageToScreen();
        return true;
    }

    /** Scales the picture, its regions and the GL view to the screen as it is now. */
    private void fitImageToScreen() {
        Bitmap bitmap = imageView.getLoadedBitmap();
        if (bitmap == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The smaller ratio fits the whole picture on screen: a 4000x3000 picture on a 1080x2340
        // screen gives min(0.27, 0.78) = 0.27, so the width limits it.
        displayRatio = Math.min(screenWidth / (float) bitmap.getWidth(), screenHeight / (float) bitmap.getHeight());
        // Posted, so the resize runs after the message being handled now on the UI thread.
        uiHandler.post(new ResizeLayoutTask(this, bitmap.getWidth(), bitmap.getHeight()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is refitted while finishing or before the image view exists.
        if (imageView == null || isFinishing()) {
            return;
        }
        fitImageToScreen();
        // Posted after the ResizeLayoutTask queued by fitImageToScreen, so the regions are redrawn
        // with the new displayRatio on the resized layout.
        if (roiSelector.getSelectedRoiIndex() >= 0) {
            uiHandler.post(() -> selectRoi(roiSelector.getSelectedRoiIndex()));
        }
        uiHandler.post(new BottomSheetRunnable(this, 3));
    }

    public final InfoRecord getImgInfo() {
        return roiSelector;
    }

    /**
     * Starts the image session on the loaded picture. Its results come back through
     * VisionResultListener, which fills roiSelector and calls selectRoi and showResult.
     */
    public final void runImageClient() {
        VisionSessionManager manager = imageClientHolder;
        // The shared manager is claimed for this screen before configuring: its activity hash and
        // session listener now point here.
        pendingUpdateFlag = false;
        manager.mActivityHash = hashCode();
        manager.sessionListener = backgroundController;
        String path = (String) imageInput.externalImagePath;
        Uri uri = (Uri) imageInput.imageUri;
        try {
            // The session is created once and then kept in the shared manager, so later calls only
            // configure it again; the listener keeps the path and Uri of the call that created it.
            if (manager.imageSession == null) {
                manager.imageSession = SbvVisionImageSession.create(this, new VisionSessionListener(manager, this, path, uri), uiHandler);
            }
            SbvImageConfig config = new SbvImageConfig();
            // An existing local file is preferred (input type 2), and the Uri (type 3) is used
            // only when there is no such file.
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                config.setInputType(2);
                config.setFilePath(path);
            } else if (uri != null) {
                config.setInputType(3);
                config.setFileURI(uri);
            } else {
                Log.e(TAG, "runImageClient: no image");
                return;
            }
            manager.imageSession.configure(config);
        } catch (Exception e) {
            Log.e(TAG, "runImageClient: " + e);
            hideLoadingView();
        }
    }

    /** Shows the regions found so far on the reselect layout, index selected. */
    public final void selectRoi(int index) {
        // All three slots are drawn; empty or missing regions are skipped, and only the one at
        // index is marked selected, so -1 draws them all unselected.
        for (int i = 0; i < 3; i++) {
            Rect rect = roiSelector.getRepresentRoi(i);
            if (rect != null && !rect.isEmpty()) {
                reselectLayout.setROI(i, scaledRoi(rect), i == index);
            }
        }
    }

    /** Puts region index back on the reselect layout and selects it. */
    public final void initReselectROI(int index) {
        Rect rect = roiSelector.getRepresentRoi(index);
        if (rect != null && !rect.isEmpty()) {
            reselectLayout.setROI(index, scaledRoi(rect), true);
        }
    }

    private RectF scaledRoi(Rect rect) {
        // Picture coordinates become view coordinates: at a ratio of 0.27, Rect(100, 200, 500,
        // 600) becomes (27, 54, 135, 162).
        return new RectF(rect.left * displayRatio, rect.top * displayRatio, rect.right * displayRatio, rect.bottom * displayRatio);
    }

    /** Asks the lens cards for results on the selected region, unless terms wait for agreement. */
    public final void showResult() {
        Bitmap bitmap = imageView.getLoadedBitmap();
        // The selection is looked up for the current mode; -1 means that mode has no selected
        // region.
        int index = roiSelector.getSelectedRoiIndexForMode(selectedMode);
        // With no bitmap, no region, or terms still waiting for agreement, the progress view is
        // hidden and no request is sent.
        if (bitmap == null || index < 0 || app.precondition.PreConditionUtil.isTosAgreeNeeded(this, selectedMode)) {
            hideLoadingView();
            return;
        }
        // index points into the three-slot array set up in onCreate.
        PreviewRegion region = ((PreviewRegion[]) roiSelector.value)[index];
        // A reselection removed the card; it comes back for the new region's results.
        fragmentManager.createLensCardFragment(lensCardListener, backgroundController);
        // The whole loaded bitmap goes out together with the region, not a crop of it.
        lensViewModel.requestToCp(bitmap, intentMode, region, selectedMode);
    }

    public final void hideLoadingView() {
        // Only a LensCardFragment under the tag "arFragment" has the progress layout;
        // waitingResult is cleared even when none is attached.
        Fragment fragment = UiHelper.findFragmentByTag(this, "arFragment");
        if (fragment instanceof LensCardFragment) {
            setViewVisibility(View.GONE, ((LensCardFragment) fragment).progressLayout);
        }
        waitingResult = false;
    }

    /** Lets the user pick another region; the text modes select text on their own view instead. */
    public final void startReselectMode() {
        if (reselectLayout == null) {
            return;
        }
        reselectLayout.setTouchLock(false);
        // Modes 4 and 65 unlock touch but keep the layout out of reselect mode.
        if (selectedMode != 4 && selectedMode != 65) {
            reselectLayout.setReselectMode(ReselectLayout.MODE.RESELECT, true, ReselectLayout.AnimationType.ALPHA);
        }
    }

    /** Tells the card listeners that the user is choosing another region. */
    public final void callOnReselectMode() {
        // The loop runs over a copy, so a listener that registers or unregisters during
        // onReselectMode does not disturb the iteration.
        for (CardStateListener listener : new ArrayList<>(BottomSheetHelper.getInstance().listeners)) {
            listener.onReselectMode();
        }
    }

    /**
     * state 1: card hidden, 2: card shown, 0: unchanged. The mode buttons follow the card, and
     * the gallery button is re-evaluated when asked.
     */
    public final void refreshModeSelector(int state, boolean fromScroll, boolean refreshGallery) {
        UiHelper.applyModeState(this, actionCallback, state);
        if (modeSelectorView != null && state != 0) {
            // States 1 and 2 choose between the two colour variants; state 0 leaves the colour as
            // it is.
            modeSelectorView.setModeSelectorViewColor(state == 2);
        }
        if (refreshGallery) {
            uiHandler.post(new BottomSheetRunnable(this, 0));
        }
    }

    public final void setVisibilityModeButtonLayout(boolean visible) {
        setViewVisibility(visible ? View.VISIBLE : View.GONE, modeSelectorView);
    }

    public final void setActionBarButtons(boolean enabled, boolean lightText) {
        if (actionBar != null) {
            // Disabled buttons are dimmed to 40% opacity rather than hidden.
            actionBar.setBaseButtonAlpha(enabled ? 1.0f : 0.4f);
            actionBar.setTintColor(lightText);
        }
    }

    public final void removeModeFragments() {
        fragmentManager.removeFragment(this, "arFragment");
        fragmentManager.removeFragment(this, "textFragment");
    }

    public final void resetFragments() {
        fragmentManager.removeFragment(this, "simpleFragment");
        simpleViewFragment = null;
    }

    /** Attaches what the mode shows over the picture; prevMode is the mode being left. */
    public final void attachModeFragment(int visionMode, int prevMode) {
        Log.i(TAG, "attachModeFragment " + prevMode + " -> " + visionMode);
        // Modes 65 and 4 get the text fragment and a text card, modes 9016, 9017 and 9020 hand the
        // picture path to the fragment manager, and every other mode uses a lens card.
        if (visionMode == 65 || visionMode == 4) {
            fragmentManager.createTextFragment(fragmentCallback);
            fragmentManager.createTextLensCardFragmentAndRequest(visionMode, lensCardListener, backgroundController);
            if (visionMode == 65) {
                // Translate leads to the translate page of the words read (displayTextTransSimpleView2).
                showSimpleViewFragment(65);
            }
        } else if (visionMode == 9016 || visionMode == 9017 || visionMode == 9020) {
            fragmentManager.onModeFinishAccessibilityImage(visionMode, intentMode, (String) imageInput.imagePath, fragmentCallback, backgroundController, imageView, roiSelector);
        } else {
            fragmentManager.createLensCardFragment(lensCardListener, backgroundController);
            // Without a selected region the image session runs to find regions; with one, the
            // cached regions are redrawn and results requested again without a new session run.
            if (roiSelector.getSelectedRoiIndex() < 0) {
                runImageClient();
            } else {
                selectRoi(roiSelector.getSelectedRoiIndex());
                showResult();
            }
        }
        previousVisionMode = visionMode;
    }

    public final void setSelectMode(int mode) {
        // The field is set first, and an attached lens card is given the same mode.
        selectedMode = mode;
        Fragment fragment = UiHelper.findFragmentByTag(this, "arFragment");
        if (fragment instanceof LensCardFragment) {
            ((LensCardFragment) fragment).setMode(mode);
        }
    }

    public final void switchMode(int mode) {
        if (modeSelectorView != null) {
            modeSelectorView.initMode(mode, intentMode);
        }
    }

    public final void displayTextTransSimpleView2() {
        uiHandler.post(new BottomSheetRunnable(this, 2));
    }

    /** Opens the full-screen result pages of a mode over the picture and the text view, which a text page hides until it closes. */
    public final void showSimpleViewFragment(int mode) {
        LensSimpleViewFragment fragment = new LensSimpleViewFragment();
        fragment.backgroundController = backgroundController;
        fragment.callback = fragmentCallback;
        fragment.viewModel = lensViewModel;
        fragment.selectedMode = mode;
        // commitAllowingStateLoss lets the page open even after the state was saved, at the cost
        // of the page being lost if the activity is then recreated.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.image_root_fragment_layout, fragment, "simpleFragment")
                .commitAllowingStateLoss();
        // handleBackPress tests this field to close the pages before anything else.
        simpleViewFragment = fragment;
    }

    public final void postResultToHandler(TextModeData data) {
        uiHandler.post(new DispatchRunnable(14, this, data));
    }

    /** Shows the update or notice dialog the cached version check calls for. */
    public final void checkForUpdate() {
        // blockingGet holds the calling thread until the cached check answers.
        boolean available = updateHelper.isThereAnyUpdatesAvailable(AppVersionInteractor.CachePolicy.UseCacheOnly).blockingGet();
        // Only the availability flag comes from the check; the two other flags are false and the
        // notice list is empty.
        new ReselectListener(this, 3).accept(new UpdateAndNoticeHelper.UpdateState(available, false, false, new ArrayList()));
    }

    public final void requestFinish() {
        // The finish is queued rather than called, so it runs after the current call returns and
        // after work already posted to uiHandler.
        uiHandler.sendEmptyMessage(MSG_FINISH);
    }

    public final void setOnBackInvokedCallback(boolean register) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        // Both directions are guarded: a second registration and the removal of a callback never
        // added are skipped.
        if (register && backCallback == null) {
            backCallback = new BackInvokedDispatcher(this, 5);
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
        } else if (!register && backCallback != null) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            backCallback = null;
        }
    }

    /** Closes the result pages first, then an expanded card, then the screen. */
    public final void handleBackPress() {
        if (simpleViewFragment != null) {
            // The result pages close and the reselect layout returns to lens-card mode; the card
            // and the screen stay.
            resetFragments();
            reselectLayout.setReselectMode(ReselectLayout.MODE.LENSCARD, false, ReselectLayout.AnimationType.ALPHA);
            return;
        }
        Fragment fragment = UiHelper.findFragmentByTag(this, "arFragment");
        // An expanded card is collapsed instead of closing the screen.
        if (fragment instanceof LensCardFragment && BottomSheetHelper.getInstance().expansionState == 3) {
            ((LensCardFragment) fragment).setCardExpansionState(4);
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the home action.
        handleBackPress();
    }

    public void setBackgroundProperty(Background$PROPERTY property) {
        if (binding != null) {
            UiHelper.applyBackground(this, property, binding.backgroundLayout);
        }
    }

    @Override
    public void onMultiWindowExit() {
        // Leaving multi-window ends this screen through the queued finish.
        requestFinish();
    }

    @Override
    public void applyCutoutDisplayLayout(List region, int rotation, boolean disabled, int insetBottom, boolean largeViewLayout) {
        applyCutoutDisplayLayoutDefault(region, rotation, disabled, insetBottom, largeViewLayout);
    }

    @Override
    public void applyPadding(int left, int top, int right, int bottom) {
        if (binding != null) {
            binding.lensLayout.setPadding(left, top, right, bottom);
        }
    }

    /** While in front, this screen answers the assistant's state queries. */
    @Override
    public void onResume() {
        super.onResume();
        Sbixby bixby = Sbixby.getInstance();
        // A null instance is skipped, and the state handler is left as it is.
        if (bixby != null) {
            bixby.getStateHandler().updateStateChange(stateCallback);
        }
    }

    @Override
    public void onPause() {
        Sbixby bixby = Sbixby.getInstance();
        if (bixby != null) {
            // The state handler is cleared on pause, so queries no longer reach this screen once
            // it leaves the front.
            bixby.getStateHandler().updateStateChange(null);
        }
        // The shared session goes with the screen in front: the next image screen makes its own, and a
        // reselection here runs the client again (SelectedRoiConsumer).
        imageClientHolder.destroy2(hashCode());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        BottomSheetHelper.getInstance().unregisterDynamicUiListener(cardStateForwarder);
        setOnBackInvokedCallback(false);
        // Queued finishes and posted tasks such as ResizeLayoutTask are dropped so none runs on a
        // destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        // The same release as in onPause, keyed by this screen's hashCode.
        imageClientHolder.destroy2(hashCode());
        if (imageView != null) {
            imageView.clear();
        }
        // Closes the text session opened in onCreate; both use hashCode() as the key, so the two
        // calls must stay matched.
        com.samsung.android.visionintelligence.lens.text.TextDataTempRepo.closeSession(hashCode());
        super.onDestroy();
    }
}
