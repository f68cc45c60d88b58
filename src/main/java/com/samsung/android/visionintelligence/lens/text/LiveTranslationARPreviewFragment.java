/*
 * Handles live camera frames and a tap-to-freeze mode. processFrame drops frames that arrive
 * before the engine is initialized or whose length differs from mPreviewBufferLength. Under
 * tapFreezeLock it then picks either the live frame or a frozen snapshot, with their orientations,
 * and passes them to the base processFrame together with the freeze flag. setTapFreeze turns the
 * freeze on. releaseTapFreeze turns it off after a back press, a configuration change, lifecycle
 * events or a tap in one bottom-sheet state. While frozen, the activity's orientation is locked;
 * on release it returns to mOriginScreenOrientation.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.lens.text.util.SharedPreferencesUtil;
import com.samsung.android.visionintelligence.main.camera.PreviewSize;
import com.samsung.android.visionintelligence.main.camera.CameraPreviewSelector;
import com.samsung.android.visionintelligence.util.YuvJpegEncoder;

import com.samsung.android.visionintelligence.display.DisplayInfo;

public class LiveTranslationARPreviewFragment extends LiveTranslationARBaseFragment {
    private static final String TAG = LiveTranslationARPreviewFragment.class.getSimpleName();

    private TouchSingleTapUpCallback mTouchSingleTapUpCallback = null;
    /**
     * Volatile so isTapFreeze() can read it without the lock; every write happens inside
     * tapFreezeLock.
     */
    private volatile boolean isTapFreeze = false;
    /**
     * Private and never reassigned here, so while it stays true a tap only calls
     * capturePreviewGoToImageActivity and the freeze branches below are skipped.
     */
    private static boolean TAB_LAUNCH_VIIMAGE = true;
    /**
     * Guards isTapFreeze and tapFreezeData together, so readers see a flag and snapshot that
     * match.
     */
    private final Object tapFreezeLock = new Object();
    /**
     * One frame and its two orientations as they were when the freeze took hold; final fields keep
     * the trio fixed.
     */
    public static final class TapFreezeData {
        // DO NOT modify below data directly
        final byte[] lastBytes;
        final int lastSensorOrientation;
        final int lastScreenOrientation;
        
        public TapFreezeData(byte[] data, int sensor, int screen) {
            // Cloned so later writes to the caller's array cannot change the frozen frame.
            lastBytes = data.clone();
            lastSensorOrientation = sensor;
            lastScreenOrientation = screen;
        }
    }
    /**
     * Null until the first frame processed after a freeze; releaseTapFreeze sets it back to null.
     */
    private TapFreezeData tapFreezeData = null;

    public LiveTranslationARPreviewFragment() {
        // 90 matches the value updateScreenOrientation picks for Surface.ROTATION_0.
        mCurrScreenOrientationAngle = 90;
    }

    public static LiveTranslationARPreviewFragment createInstance() {
        Log.d(TAG, "createInstance");
        return new LiveTranslationARPreviewFragment();
    }

    public interface TouchSingleTapUpCallback {
        void onTouchSingleTapUp();
    }

    public void setTouchSingleTapUpCallback(TouchSingleTapUpCallback callback) {
        mTouchSingleTapUpCallback = callback;
    }

    @Override
    public LiveTransLangSelectView getLiveTransLangSelectView() {
        return new LiveTransLangSelectView(getApplicationContext(), false);
    }

    @Override
    public String getScreenId() {
        return "400";
    }

    @Override
    public void updatePreviewDimension() {
        final Context context = getApplicationContext();
        final PreviewSize size = CameraPreviewSelector.getOptimalPreviewSize2(context);
        mWidth = size.width;
        mHeight = size.height;
        // Keeps mPreviewBufferLength in step with the new size, so processFrame's length check
        // accepts frames of that size.
        calculatePreviewBufferLength();
    }
    
    @Override
    public void updateScreenOrientation() {
        int display_rotation = DisplayInfo.getDeviceOrientation(getApplicationContext());
        // Maps display rotation to an angle, e.g. ROTATION_90 gives 0 and ROTATION_180 gives 270;
        // any other value leaves the previous angle unchanged.
        switch (display_rotation) {
            case Surface.ROTATION_90:
                mCurrScreenOrientationAngle = 0;
                break;
            case Surface.ROTATION_270:
                mCurrScreenOrientationAngle = 180;
                break;
            case Surface.ROTATION_180:
                mCurrScreenOrientationAngle = 270;
                break;
            case Surface.ROTATION_0:
                mCurrScreenOrientationAngle = 90;
                break;
        }
        
        Log.d(TAG, "updateScreenOrientation:" + mCurrScreenOrientationAngle);
    }

    @Override
    public boolean isPreviewMode() {
        return true;
    }

    @Override
    public boolean isTapFreeze() {
        return isTapFreeze;
    }

    /**
     * Returns null unless frozen and a snapshot exists; encodes with the current mWidth and
     * mHeight but the snapshot's screen orientation.
     */
    public byte[] getFreezeBytesJPEG() {
        synchronized (tapFreezeLock) {
            if (isTapFreeze && tapFreezeData != null) {
                final int screen = tapFreezeData.lastScreenOrientation;
                final byte[] jpegBytes = YuvJpegEncoder.encode(mWidth, mHeight, tapFreezeData.lastBytes, screen);
                return jpegBytes;
            } else {
                return null;
            }
        }
    }

    public void processFrame(byte[] data) {
        if (!isEngineInitialized()) {
            Log.i(TAG, "Not-yet-engine-initialized--This-frame-will-be-skipped");
            return;
        }

        // Example: at 1920x1080 any array whose length differs from the computed buffer length is
        // dropped.
        if (data.length != mPreviewBufferLength) {
            Log.i(TAG, "Resolution-mismatched--This-frame-will-be-skipped--[len]" + data.length + "!=[req]" + mPreviewBufferLength + ":=(" + mWidth + "x" + mHeight + ")");
            return;
        }

        int sensorOrientation = 0;
        int screenOrientation = 0;
        byte[] dataSnapshot = null;
        boolean frozenSnapshot;

        // Only the choice of data is made under the lock; the base processing below runs after the
        // lock is released.
        synchronized (tapFreezeLock) {
            frozenSnapshot = isTapFreeze;
            if (!frozenSnapshot) {
                dataSnapshot = data;
                sensorOrientation = mCurrSensorOrientationAngle;
                screenOrientation = mCurrScreenOrientationAngle;
            } else {
                // The first frame seen while frozen becomes the snapshot, and every later frame is
                // replaced by it until release.
                if (tapFreezeData == null) {
                    // last bytes and orientations are snapshot
                    tapFreezeData = new TapFreezeData(data, mCurrSensorOrientationAngle, mCurrScreenOrientationAngle);
                }
                // use last freezed snapshot as OCR data
                dataSnapshot = tapFreezeData.lastBytes;
                sensorOrientation = tapFreezeData.lastSensorOrientation;
                screenOrientation = tapFreezeData.lastScreenOrientation;
            }
        }
        
        // The freeze state read under the lock is passed along with its snapshot.
        processFrame(dataSnapshot, sensorOrientation, screenOrientation, frozenSnapshot);
    }

    public void setTouchSingleTapUp() {
        // Tap captures the preview and opens the image screen
        if (TAB_LAUNCH_VIIMAGE) {
            capturePreviewGoToImageActivity();
            Log.d(TAG, "setTouchSingleTapUp() is blocked. Because using for capturePreviewGoToImageActivity");
            return;
        }

        // Checked in order: a registered callback takes every tap, otherwise a frozen screen
        // handles the tap as an unfreeze request, otherwise the tap may start a freeze.
        synchronized (tapFreezeLock) {
            if (mTouchSingleTapUpCallback != null) {
                mTouchSingleTapUpCallback.onTouchSingleTapUp();
                Log.i(TAG, "setTouchSingleTapUp() is blocked. Because TouchSingleTapUpCallback is NOT null");
            } else if (isTapFreeze) {
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("4011", "screen");
                // Only in expansionState 4 is the freeze released at once, with linkify reset; in
                // any other state message 10 is sent and the freeze stays.
                if (app.layout.BottomSheetHelper.getInstance().expansionState == 4) {
                    releaseTapFreeze(null, true);
                } else {
                    sendEmptyMessage(10);
                }
            } else {
                final Context context = getContext();
                boolean isTestMode = true;
                try {
                    Class.forName("androidx.test.espresso.Espresso");
                } catch (ClassNotFoundException e) {
                    isTestMode = false;
                }
                
                // Freezing needs not test mode, plus either a null context or the preference set
                // to false; with its default of true, a tap starts no freeze.
                if (!isTestMode && (context == null || !context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).getBoolean("switch_preference_show_capture_button", true))) {
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("4010");
                    setTapFreeze();
                    sendEmptyMessage(10);
                }
            }
        }
    }

    /**
     * Only the flag is set when getContext() is null; with a context it also saves the count 4,
     * sends message 8 and locks orientation, which reads isTapFreeze and so must follow it.
     */
    private void setTapFreeze() {
        synchronized (tapFreezeLock) {
            Log.d(TAG, "tap_freeze:on");
            final Context context = getContext();
            isTapFreeze = true;
            if (context != null) {
                SharedPreferencesUtil.savePreferences(context, "txt_lang_tap_freeze_count", 4);
                sendEmptyMessage(8);
                changeActivityScreenOrientationLockState();
            }
        }
    }

    /**
     * Returns true, consuming the back press, only when a freeze was active and has just been
     * released.
     */
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        synchronized (tapFreezeLock) {
            if (isTapFreeze) {
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("4011", "back");
                releaseTapFreeze("onBackPressed", true);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        releaseTapFreeze("onConfigurationChanged", true);
    }

    @Override
    public void onPause() {
        // After a language selection is triggered, pause and stop keep the freeze; onResume then
        // clears the flag instead of releasing.
        if(!isTextLangSelectTriggered) {
            releaseTapFreeze("onPause", false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here makes the next pause or stop release the freeze as usual.
        if (isTextLangSelectTriggered) {
            isTextLangSelectTriggered = false;
        } else {
            releaseTapFreeze("onResume", true);
        }
    }

    @Override
    public void onStop() {
        if(!isTextLangSelectTriggered) {
            releaseTapFreeze("onStop", false);
        }
        super.onStop();
    }

    private void changeActivityScreenOrientationLockState() {
        Activity activity = getActivity();
        if (activity != null) {
            if (isTapFreeze) {
                // While frozen, the orientation is locked; otherwise the stored
                // mOriginScreenOrientation is requested again.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            } else {
                activity.setRequestedOrientation(mOriginScreenOrientation);
            }
        } else {
            Log.d(TAG, "changeActivityScreenOrientationLockState-skip:activity==null");
        }
    }

    /**
     * Runs in full even when not frozen: it still resets linkify data, sends message 9 and
     * restores orientation.
     */
    private void releaseTapFreeze(@Nullable String msg, boolean isResetLinkify) {
        synchronized (tapFreezeLock) {
            String freezeState = (msg != null) ? msg + "," + "tap_freeze:off" : "tap_freeze:off";
            Log.d(TAG, freezeState);

            isTapFreeze = false;
            // Dropping the snapshot with the flag makes the next freeze capture a fresh frame.
            tapFreezeData = null;
            resetLinkifyData(isResetLinkify);
            sendEmptyMessage(9);
            changeActivityScreenOrientationLockState();
        }
    }
}
