/*
 * Speaks the colour under the camera aloud while playback is on, by polling the detected colour
 * about once a second, naming it through ColorDetectorUtil.getColorText and passing the name to
 * TtsManager. A Handler message loop does the polling. The play and pause buttons, in portrait and
 * landscape pairs, flip isPlayEnable and either post a new first message or stop speech so that
 * the next tick ends the loop. The TtsManager exists only between onResume and onPause or onStop,
 * so speech can happen only in that window. A dialog that only its button can close is shown on
 * entry until that button is pressed; that choice is saved in SharedPreferences in onStop, and the
 * dialog also drives frame control through the IARCallback given to setListener.
 */
package com.samsung.android.visionintelligence.accessibility.colorDetector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IARCallback;
import com.samsung.android.visionintelligence.define.viPreviewInfo;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV.DeviceType;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

public class ColorDetectorFragment extends Fragment {
    private static final String TAG = ColorDetectorFragment.class.getSimpleName();
    /**
     * Null until showDialog first runs. Whether it is showing decides, in resumeCallback, whether
     * frame control is turned on.
     */
    public AlertDialog mColorDetectorAlert = null;
    /**
     * Application context taken in onCreateView. It is null before then, so the handler, TTS and
     * resource lookups depend on the view having been created.
     */
    private Context mAppContext = null;
    private IARCallback mARCB = null;

    private static final int HANDLER_START_TTS_FOR_COLOR_DETECTOR = 3;
    /**
     * Created in onResume, then released and set to null in onPause and onStop. Every use checks
     * for null because ticks and clicks can arrive outside that window.
     */
    private TtsManager ttsManagerColorDetector = null;

    /**
     * Shared by the handler loop and the button listener. It starts true, so polling begins as
     * soon as the view is created, and setting it false ends the loop at its next tick.
     */
    private boolean isPlayEnable = true;
    private boolean isLandscapeMode = false;
    /**
     * Last non-null colour name, which is the text handed to speak.
     */
    private String mColorValue = " ";

    /**
     * Four button groups, of which setLayoutRefresh leaves exactly one visible: play or pause, in
     * portrait or landscape form.
     */
    private RelativeLayout mLayoutButtonPlay = null;
    private TextView mButtonPlay_text = null;
    private ImageView mButtonPlay_image = null;

    private RelativeLayout mLayoutButtonPlayLand = null;
    private TextView mButtonPlayLand_text = null;
    private ImageView mButtonPlayLand_image = null;

    private RelativeLayout mLayoutButtonPause = null;
    private TextView mButtonPause_text = null;
    private ImageView mButtonPause_image = null;

    private RelativeLayout mLayoutButtonPauseLand = null;
    private TextView mButtonPauseLand_text = null;
    private ImageView mButtonPauseLand_image = null;

    private View mView;

    private SharedPreferences sharedPreferences;
    private static final String KEY_FIRST_ENTRY = "color_first_entry";
    /**
     * Loaded from preferences in onResume, cleared by the dialog's button and written back in
     * onStop.
     */
    private boolean isFirstEntry = true;

    /**
     * Built without an explicit Looper, so it posts to the thread that constructs the fragment.
     * Each tick handles one message and schedules the next.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == HANDLER_START_TTS_FOR_COLOR_DETECTOR) {
                Log.d(TAG, "handleMessage: HANDLERk_START_TTS_FOR_COLOR_DETECTOR");

                // Removing pending messages without posting a new one ends the loop. Only a play
                // click or a new onCreateView starts it again.
                if (!isPlayEnable) {
                    Log.d(TAG, "handleMessage cloade : isPlayEnable false");
                    mHandler.removeMessages(HANDLER_START_TTS_FOR_COLOR_DETECTOR);
                    return true;
                }

                // A fresh viPreviewInfo instance is requested on every tick, and the colour code
                // is read from it.
                viPreviewInfo previewInfo = viPreviewInfo.createInstance(mAppContext);
                int colorValue = previewInfo.getDetectedColorValue();
                String colorValueTxt = ColorDetectorUtil.getColorText(mAppContext, colorValue);
                Log.d(TAG, "colorValue: " + colorValueTxt);

                // A null name, for example for code -1 or a code with no string, skips speech but
                // still lets the loop reschedule below.
                if (colorValueTxt != null) {
                    mColorValue = colorValueTxt;
                    if (ttsManagerColorDetector != null && isPlayEnable) {
                        // A busy engine is not interrupted, so that tick is simply dropped. For
                        // example, an utterance lasting 1.5 s makes the tick at 1 s skip, and the
                        // tick at 2 s speaks.
                        if (colorValue != -1 && !ttsManagerColorDetector.isPlaying()) {
                            ttsManagerColorDetector.speak(mColorValue);
                        }
                    }
                }

                // Poll the detected color again while playback is on
                if (isPlayEnable) {
                    mHandler.sendEmptyMessageDelayed(HANDLER_START_TTS_FOR_COLOR_DETECTOR, 1000);
                }
            }
            return true;
        }
    });

    /**
     * Pause stops speech at once and clears the flag. Play sets the flag and posts a fresh first
     * tick, after 300 ms for the portrait button and 100 ms for the landscape one. Views are
     * matched by identity against the four layouts.
     */
    public View.OnClickListener mButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLayoutButtonPause) {
                Log.d(TAG, "push a pause button");
                if (ttsManagerColorDetector != null) {
                    ttsManagerColorDetector.stopSpeaking();
                }
                // Only the flag is cleared here; the pending tick sees it and drops the loop.
                isPlayEnable = false;
                mLayoutButtonPlay.setVisibility(View.VISIBLE);
                mLayoutButtonPause.setVisibility(View.GONE);

                // Sends event "9020" with value 0 for pause and 1 for play.
                SAUtil.sendSAEventLog("9020", 0L);

            } else if (v == mLayoutButtonPlay) {
                Log.d(TAG, "push a play button");
                isPlayEnable = true;
                mLayoutButtonPlay.setVisibility(View.GONE);
                mLayoutButtonPause.setVisibility(View.VISIBLE);

                SAUtil.sendSAEventLog("9020", 1L);

                Message msg = new Message();
                msg.what = HANDLER_START_TTS_FOR_COLOR_DETECTOR;
                mHandler.sendMessageDelayed(msg, 300);
            } else if (v == mLayoutButtonPauseLand) {
                Log.d(TAG, "push a pause button");
                if (ttsManagerColorDetector != null) {
                    ttsManagerColorDetector.stopSpeaking();
                }
                isPlayEnable = false;
                mLayoutButtonPlayLand.setVisibility(View.VISIBLE);
                mLayoutButtonPauseLand.setVisibility(View.GONE);

                SAUtil.sendSAEventLog("9020", 0L);

            } else if (v == mLayoutButtonPlayLand) {
                Log.d(TAG, "push a play button");
                isPlayEnable = true;
                mLayoutButtonPlayLand.setVisibility(View.GONE);
                mLayoutButtonPauseLand.setVisibility(View.VISIBLE);

                SAUtil.sendSAEventLog("9020", 1L);

                Message msg = new Message();
                msg.what = HANDLER_START_TTS_FOR_COLOR_DETECTOR;
                mHandler.sendMessageDelayed(msg, 100);
            }
        }
    };

    /**
     * Reapplies the background, text colour and icon tint. SRC_IN paints the icon fully in the
     * tint colour while keeping its alpha.
     */
    private void setButtonProperty(RelativeLayout buttonLayout, TextView buttonText, ImageView buttonImage) {
        buttonLayout.setBackground(ContextCompat.getDrawable(mAppContext, R.drawable.finish_with_assistant_item_button_selector));
        buttonText.setTextColor(ContextCompat.getColor(mAppContext, R.color.mode_button_text_color));
        buttonImage.setColorFilter(ContextCompat.getColor(mAppContext, R.color.mode_button_text_color_mint), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The dialog is rebuilt only while it is still owed. Dismissing it first keeps a single
        // instance.
        if (isFirstEntry && mColorDetectorAlert != null) {
            mColorDetectorAlert.dismiss();
            showDialog();
        }
        // Styles all four groups whether visible or not. This method does not re-run
        // setLandscapeMode, so the button layout changes only through resumeCallback.
        setButtonProperty(mLayoutButtonPlay, mButtonPlay_text, mButtonPlay_image);
        setButtonProperty(mLayoutButtonPlayLand, mButtonPlayLand_text, mButtonPlayLand_image);
        setButtonProperty(mLayoutButtonPause, mButtonPause_text, mButtonPause_image);
        setButtonProperty(mLayoutButtonPauseLand, mButtonPauseLand_text, mButtonPauseLand_image);
    }

    private void setLandscapeMode() {

        int orientation = DisplayInfo.getCorrectedRotation(mAppContext);
        // Orientations 0 and 2 are portrait, anything else is landscape
        if (orientation != 0 && orientation != 2) {
            Log.d(TAG, "setLandscapeMode: Landscape");
            isLandscapeMode = true;
        } else {
            Log.d(TAG, "setLandscapeMode: Portrait");
            isLandscapeMode = false;
        }
    }

    private void setLayoutRefresh() {
        Log.d(TAG, "setLayoutRefresh - isPlayEnable : " + isPlayEnable
                + ", isLandscapeMode : " + isLandscapeMode);
        // Hiding all four first guarantees that only the one chosen below stays visible.
        mLayoutButtonPlay.setVisibility(View.GONE);
        mLayoutButtonPause.setVisibility(View.GONE);
        mLayoutButtonPlayLand.setVisibility(View.GONE);
        mLayoutButtonPauseLand.setVisibility(View.GONE);

        // The landscape buttons are used only in landscape on a PHONE device type or a narrow
        // foldable; every other device keeps the portrait pair. In each pair, play shows while
        // paused and pause shows while playing.
        if (isLandscapeMode && (viCscUtil.getInstance().getFloatingFeatureDeviceType() == DeviceType.PHONE || DisplayInfo.isFoldableNarrow(getContext()))) {
            if (!isPlayEnable) {
                Log.d(TAG, "setLayoutRefresh: mLayoutButtonPauseLand.setVisibility(View.VISIBLE)");
                mLayoutButtonPlayLand.setVisibility(View.VISIBLE);
            } else {
                Log.d(TAG, "setLayoutRefresh: mLayoutButtonPlayLand.setVisibility(View.VISIBLE)");
                mLayoutButtonPauseLand.setVisibility(View.VISIBLE);
            }
        } else {
            if (!isPlayEnable) {
                Log.d(TAG, "setLayoutRefresh: mLayoutButtonPause.setVisibility(View.VISIBLE)");
                mLayoutButtonPlay.setVisibility(View.VISIBLE);
            } else {
                Log.d(TAG, "setLayoutRefresh: mLayoutButtonPlay.setVisibility(View.VISIBLE)");
                mLayoutButtonPause.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs mView to be inflated already. It binds the twelve views, sets the spoken descriptions
     * and routes all four layouts to the one shared listener.
     */
    private void setViewID() {
        Log.d(TAG, "setViewID");
        mLayoutButtonPlay = mView.findViewById(R.id.visualAssistant_button_play);
        // Each description is the button's label, then ", ", then the toggle-off label.
        mLayoutButtonPlay.setContentDescription(getString(R.string.accessibility_play_button) + ", " + getString(R.string.toggle_off));
        mButtonPlay_text = mView.findViewById(R.id.visualAssistant_button_play_text);
        mButtonPlay_image = mView.findViewById(R.id.visualAssistant_button_play_image);

        mLayoutButtonPlayLand = mView.findViewById(R.id.visualAssistant_button_play_land);
        mLayoutButtonPlayLand.setContentDescription(getString(R.string.accessibility_play_button) + ", " + getString(R.string.toggle_off));
        mButtonPlayLand_text = mView.findViewById(R.id.visualAssistant_button_play_text_land);
        mButtonPlayLand_image = mView.findViewById(R.id.visualAssistant_button_play_image_land);

        mLayoutButtonPause = mView.findViewById(R.id.visualAssistant_button_pause);
        mLayoutButtonPause.setContentDescription(getString(R.string.accessibility_pause_button) + ", " + getString(R.string.toggle_off));
        mButtonPause_text = mView.findViewById(R.id.visualAssistant_button_pause_text);
        mButtonPause_image = mView.findViewById(R.id.visualAssistant_button_pause_image);

        mLayoutButtonPauseLand = mView.findViewById(R.id.visualAssistant_button_pause_land);
        mLayoutButtonPauseLand.setContentDescription(getString(R.string.accessibility_pause_button) + ", " + getString(R.string.toggle_off));
        mButtonPauseLand_text = mView.findViewById(R.id.visualAssistant_button_pause_text_land);
        mButtonPauseLand_image = mView.findViewById(R.id.visualAssistant_button_pause_image_land);

        mLayoutButtonPlay.setOnClickListener(mButtonListener);
        mLayoutButtonPause.setOnClickListener(mButtonListener);

        mLayoutButtonPlayLand.setOnClickListener(mButtonListener);
        mLayoutButtonPauseLand.setOnClickListener(mButtonListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The application context outlives the hosting activity and is the context used for TTS,
        // preferences and resources.
        mAppContext = inflater.getContext().getApplicationContext();
        // The "file_for_popup" preferences file holds the first-entry flag.
        sharedPreferences = mAppContext.getSharedPreferences("file_for_popup", Context.MODE_PRIVATE);
        mView = inflater.inflate(R.layout.fragment_color_detector, container, false);
        // Order matters: setLayoutRefresh reads isLandscapeMode and needs the views that setViewID
        // binds.
        setLandscapeMode();
        setViewID();
        setLayoutRefresh();
        SAUtil.setSAScreenId("904", false);
        Message msg = new Message();
        msg.what = HANDLER_START_TTS_FOR_COLOR_DETECTOR;
        // Clearing pending ticks before posting means a recreated view starts one loop, not two;
        // the first tick comes after 300 ms.
        mHandler.removeMessages(HANDLER_START_TTS_FOR_COLOR_DETECTOR);
        mHandler.sendMessageDelayed(msg, 300);
        return mView;
    }

    @Override
    public void onDestroy() {
        // Stops pending ticks so the handler no longer runs after the fragment is destroyed.
        mHandler.removeMessages(HANDLER_START_TTS_FOR_COLOR_DETECTOR);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        if (ttsManagerColorDetector != null) {
            // The null assignment makes the later release in onStop a no-op when both run.
            ttsManagerColorDetector.release();
            ttsManagerColorDetector = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume-E");
        // The context is set only after onCreateView. A missing key reads as true, so the dialog
        // appears until its button has been pressed and saved.
        if (mAppContext != null) {
            isFirstEntry = sharedPreferences.getBoolean(KEY_FIRST_ENTRY, true);
        }
        if (isFirstEntry) {
            // Dismissing any earlier dialog prevents stacked copies on repeated resumes.
            if (mColorDetectorAlert != null) {
                mColorDetectorAlert.dismiss();
            }
            showDialog();
        }
        if (ttsManagerColorDetector == null) {
            // Replaces the engine that onPause released.
            ttsManagerColorDetector = new TtsManager(mAppContext);
        }
        // Runs after showDialog, so isShowing is true here and frame control stays off while the
        // dialog is up.
        resumeCallback();
        super.onResume();
        Log.d(TAG, "onResume-X");
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        if (ttsManagerColorDetector != null) {
            ttsManagerColorDetector.release();
            ttsManagerColorDetector = null;
        }
        // commit writes synchronously. Once the dialog button has set the flag false, later
        // resumes skip the dialog.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_FIRST_ENTRY, isFirstEntry);
        editor.commit();
        super.onStop();
    }

    /**
     * Without a callback from setListener, only the orientation and button refresh run.
     */
    public void resumeCallback() {
        Log.d(TAG, "resumeCallback()");

        if (mARCB != null) {
            mARCB.setVisibilityModeButtonLayout(true);
            mARCB.setEngineEnable(true);
            mARCB.setDimWindow(false);
            // Frame control stays off while the dialog shows; the dialog's button turns it on.
            if (mColorDetectorAlert != null && mColorDetectorAlert.isShowing()) {
                mARCB.addFrameControl(false);
            } else {
                mARCB.addFrameControl(true);
            }
        }

        setLandscapeMode();
        setLayoutRefresh();
    }

    /**
     * Hides all four groups; setLayoutRefresh or a button click brings one back.
     */
    public void setInvisibleButtons() {
        Log.d(TAG, "setInvisibleButtons");
        mLayoutButtonPlay.setVisibility(View.GONE);
        mLayoutButtonPause.setVisibility(View.GONE);
        mLayoutButtonPlayLand.setVisibility(View.GONE);
        mLayoutButtonPauseLand.setVisibility(View.GONE);
    }

    public void setListener(IARCallback callback) {
        mARCB = callback;
    }

    /**
     * Back and outside touches cannot close it, so only the single button does. That button turns
     * frame control on, requests a scan and clears isFirstEntry. It uses getContext(), so the
     * fragment must be attached, and mARCB must be set before the click.
     */
    public void showDialog() {
        Log.d(TAG, "showDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getContext().getString(R.string.sound_and_vibrate_alert_title));
        builder.setMessage(getContext().getString(R.string.camera_frame_popup_msg));
        builder.setPositiveButton(getContext().getString(R.string.turn_on), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "on click turn on");
                mARCB.addFrameControl(true);
                mARCB.requestScan();
                dialog.dismiss();
                isFirstEntry = false;
            }
        });

        mColorDetectorAlert = builder.create();
        mColorDetectorAlert.setCancelable(false);
        mColorDetectorAlert.setCanceledOnTouchOutside(false);
        mColorDetectorAlert.show();

        // getButton returns the button only after show() has built the dialog, hence this order.
        mColorDetectorAlert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mAppContext.getColor(R.color.mode_title_text_color));
    }
}
