/*
 * Shows the scene reader's capture button and forwards taps to the SceneReaderListener supplied
 * through setListeners. It picks the portrait or landscape button from the display rotation. On
 * resume it reads a persisted first-entry flag: while the flag is true it shows a non-cancelable
 * dialog whose positive button clears the flag and starts text-to-speech, otherwise TTS starts at
 * once. Starting TTS posts a message through SceneDelayHandler, and handleMessage polls every 100
 * ms until the TtsManager is initialized, then speaks a prompt. TTS is released on pause and stop,
 * and the flag is saved on stop.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IARCallback;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.feature.csc.ModeChecker;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

public class SceneReaderFragment extends Fragment {
    public IARCallback mAirCallback = null;
    public boolean mEnabled = false;
    /**
     * Kept so an existing dialog can be dismissed before a new one is shown on resume or
     * configuration change.
     */
    public AlertDialog mAlert = null;
    private static final String TAG = SceneReaderFragment.class.getSimpleName();
    private static final String KEY_FIRST_ENTRY = "first_entry";
    private Context mAppContext = null;
    /**
     * Created in onCreateView and nulled in onDestroy; handleMessage checks it before reposting.
     */
    private SceneDelayHandler mSceneDelayHanlder;
    private SceneReaderListener mListener = null;
    private View mView;
    /**
     * Set true once the TTS prompt is spoken, and false after a capture tap.
     */
    private boolean mTouchEnable = false;
    private TtsManager mSceneTtsManager = null;
    /**
     * Message code for the TTS-initialization poll; the repost delay is a separate literal of 100
     * ms.
     */
    private static final int HANDLER_WAIT_TTS_INIT = 100;
    /**
     * True until the dialog's positive button is pressed; loaded from and saved to the
     * "file_for_popup" preferences.
     */
    private boolean isFirstEntry = true;
    private boolean mIsLandscapeMode = false;
    private RelativeLayout mCapture_bt = null;
    private TextView mCapture_bt_text = null;
    private RelativeLayout mCapture_land = null;
    private TextView mCapture_land_text = null;
    private RelativeLayout mBt_layout = null;

    public SceneReaderFragment() {
    }


    /**
     * Rotation values 1 and 3 are the quarter turns (ROTATION_90 and ROTATION_270). For example, a
     * phone turned to 90 degrees reports 1 and gets the landscape layout. Wide foldables and
     * tablets always get the portrait layout, and any other rotation value leaves the previous
     * setting unchanged.
     */
    private void checkDeviceOrientation() {
        int deviceRotation = DisplayInfo.updateScreenInfo(getContext()).rotation;
        if (DisplayInfo.isFoldableWide(getContext()) || DisplayInfo.isTablet()) {
            this.mIsLandscapeMode = false;
        } else if (deviceRotation == 1 || deviceRotation == 3) {
            this.mIsLandscapeMode = true;
        } else if (deviceRotation == 0 || deviceRotation == 2) {
            this.mIsLandscapeMode = false;
        }
    }

    /**
     * Uses the application context stored in onCreateView, so it must run after that.
     */
    private void setButtonProperty(RelativeLayout bt_layout, TextView pTextView) {
        bt_layout.setBackground(ContextCompat.getDrawable(mAppContext, R.drawable.capture_bt_layout));
        pTextView.setTextColor(ContextCompat.getColor(mAppContext, R.color.capture_bt_color));
    }

    /**
     * When visibleMode returns false, nothing happens: no TTS and no resumeCallback. An existing
     * manager is reused, and the immediate message starts the initialization poll.
     */
    private void createTTS() {
        if (ModeChecker.getInstance().visibleMode(getContext(), 9016, 0)) {
            if (mSceneTtsManager == null) {
                mSceneTtsManager = new TtsManager(getContext());
            }
            mSceneDelayHanlder.sendEmptyMessage(HANDLER_WAIT_TTS_INIT);
            resumeCallback();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        checkDeviceOrientation();
        if (isFirstEntry) {
            if (mAlert != null) {
                mAlert.dismiss();
                showDialog();
            }
        }
        if (mIsLandscapeMode) {
            mCapture_bt.setVisibility(View.GONE);
            mCapture_land.setVisibility(View.VISIBLE);
            mBt_layout.setVisibility(View.VISIBLE);
            mCapture_land.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SAUtil.sendSAEventLogWithSpecificScreenId("902", "9015");
                    mListener.captureByTouch();
                    mTouchEnable = false;
                }
            });
            setButtonProperty(mCapture_land, mCapture_land_text);
        } else {
            mCapture_bt.setVisibility(View.VISIBLE);
            mCapture_land.setVisibility(View.GONE);
            mBt_layout.setVisibility(View.VISIBLE);
            mCapture_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SAUtil.sendSAEventLogWithSpecificScreenId("902", "9015");
                    mListener.captureByTouch();
                    mTouchEnable = false;
                }
            });
            setButtonProperty(mCapture_bt, mCapture_bt_text);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The handler is created here, before createTTS can post to it from onResume.
        Log.d(TAG, "onCreateView");
        mAppContext = inflater.getContext().getApplicationContext();
        mSceneDelayHanlder = new SceneDelayHandler(this);
        mView = inflater.inflate(R.layout.fragment_scene, container, false);
        checkDeviceOrientation();
        mCapture_bt = mView.findViewById(R.id.capture_bt);
        mCapture_bt_text = mView.findViewById(R.id.capture_bt_text);
        mCapture_land = mView.findViewById(R.id.capture_land);
        mCapture_land_text = mView.findViewById(R.id.capture_land_text);
        // The accessibility description joins the double-tap hint and the capture label with a
        // comma, and is the same for both buttons.
        mCapture_bt.setContentDescription(this.getString(R.string.TTS_double_tap) + ", " + this.getString(R.string.capture));
        mCapture_land.setContentDescription(this.getString(R.string.TTS_double_tap) + ", " + this.getString(R.string.capture));
        mBt_layout = mView.findViewById(R.id.bt_layout);
        if (mIsLandscapeMode) {
            mCapture_land.setVisibility(View.VISIBLE);
            mCapture_bt.setVisibility(View.GONE);
            mBt_layout.setVisibility(View.VISIBLE);
            mCapture_land.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.captureByTouch();
                    mTouchEnable = false;
                    SAUtil.sendSAEventLogWithSpecificScreenId("902", "9015");
                }
            });
        } else {
            mCapture_land.setVisibility(View.GONE);
            mCapture_bt.setVisibility(View.VISIBLE);
            mBt_layout.setVisibility(View.VISIBLE);
            mCapture_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.captureByTouch();
                    mTouchEnable = false;
                    SAUtil.sendSAEventLogWithSpecificScreenId("902", "9015");
                }
            });
        }
        SAUtil.setSAScreenId("902", false);
        return mView;
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending message, so no TTS poll runs after destruction;
        // clearing the weak reference covers anything already dispatched.
        if (mSceneDelayHanlder != null) {
            mSceneDelayHanlder.removeCallbacksAndMessages(null);
            mSceneDelayHanlder.clear();
            mSceneDelayHanlder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Releasing TTS here also stops a pending poll, because handleMessage returns early when
        // the manager is null.
        releaseTTS();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // When detached, getContext() is null and the in-memory flag is kept.
        if (getContext() != null) {
            isFirstEntry = getPreferences();
        }
        if (isFirstEntry) {
            // Dismisses any earlier dialog so that repeated resumes do not stack dialogs.
            if (mAlert != null) {
                mAlert.dismiss();
            }
            showDialog();
        } else {
            createTTS();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        releaseTTS();
        // After the dialog is confirmed, false is stored, so the next resume skips the dialog and
        // starts TTS directly.
        if (getContext() != null) {
            setPreferences();
        }
        super.onStop();
    }

    private boolean getPreferences() {
        SharedPreferences pref = getContext().getSharedPreferences("file_for_popup", Context.MODE_PRIVATE);
        // Defaults to true when the key is absent, so the very first launch shows the dialog.
        return pref.getBoolean(KEY_FIRST_ENTRY, true);
    }

    private void setPreferences() {
        SharedPreferences pref = getContext().getSharedPreferences("file_for_popup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_FIRST_ENTRY, isFirstEntry);
        // apply() writes asynchronously, so stopping is not blocked on disk.
        editor.apply();
    }

    private void releaseTTS() {
        if (mSceneTtsManager != null) {
            mSceneTtsManager.release();
            // Nulled so the next createTTS builds a fresh manager.
            mSceneTtsManager = null;
        }
    }

    /**
     * Called by SceneDelayHandler. If the manager is not yet initialized, the message reposts
     * itself 100 ms later, so initialization finishing at about 250 ms is noticed on the check at
     * about 300 ms. The poll ends when the prompt is spoken, when the manager has been released,
     * or when the handler has been destroyed.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_WAIT_TTS_INIT:
                if (mSceneTtsManager == null) {
                    return;
                }
                if (mSceneTtsManager.isInitialized()) {
                    mTouchEnable = true;
                    mSceneTtsManager.speak(getContext().getString(R.string.scene_background_mode));
                } else if (mSceneDelayHanlder != null) {
                    Log.d(TAG, "HANDLER_WAIT_TTS_INIT");
                    mSceneDelayHanlder.sendEmptyMessageDelayed(HANDLER_WAIT_TTS_INIT, 100);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The host callback is told to show the mode buttons, disable the engine and remove the dim.
     * The button layout is shown even when no callback is set.
     */
    public void resumeCallback() {
        if (mAirCallback != null) {
            mAirCallback.setVisibilityModeButtonLayout(true);
            mAirCallback.setEngineEnable(false);
            mAirCallback.setDimWindow(false);
        }
        setUiButtonVisibility(true);
    }

    public void setUiButtonVisibility(boolean state) {
        if (mBt_layout != null) {
            // INVISIBLE rather than GONE, so the hidden layout still keeps its space.
            mBt_layout.setVisibility(state == true ? View.VISIBLE : View.INVISIBLE);
        } else {
            Log.w(TAG, "scene reader mGuide == null");
        }
    }

    /**
     * Back presses and outside taps cannot cancel the dialog, so only the positive button closes
     * it; that button clears the flag and starts TTS.
     */
    public void showDialog() {
        Log.d(TAG, "showDialog");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(getContext().getString(R.string.scene_popup_title));
        alertDialogBuilder.setMessage(getContext().getString(R.string.scene_background_mode));
        alertDialogBuilder.setPositiveButton(getContext().getString(R.string.turn_on), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "on click turn on");
                dialog.dismiss();
                isFirstEntry = false;
                createTTS();
            }
        });
        mAlert = alertDialogBuilder.create();
        mAlert.setCancelable(false);
        mAlert.setCanceledOnTouchOutside(false);
        mAlert.show();
        // -1 is DialogInterface.BUTTON_POSITIVE, and the button only exists after show(), so
        // styling must follow show().
        Button positiveBtn = mAlert.getButton(-1);
        positiveBtn.setTextColor(getContext().getColor(R.color.PositiveButtonTextColor));
    }

    /**
     * Must be called before a capture tap, because the click handlers call mListener without a
     * null check.
     */
    public void setListeners(IARCallback airCallback, SceneReaderListener pListener) {
        mAirCallback = airCallback;
        mListener = pListener;
    }
}
