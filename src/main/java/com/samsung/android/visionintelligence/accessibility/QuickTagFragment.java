/*
 * Speaks the top classification label of the camera preview aloud and repeats it while the preview
 * stays stable, with a play/pause control to stop and restart it. request4QuickTag feeds a tag
 * into mHandler, whose message loop speaks through ttsManager and reposts itself every second
 * until play is paused, the speech engine is released, or stability is lost. The play and pause
 * listeners toggle isPlayEnable and swap the visible button of the portrait or landscape pair,
 * chosen by checkDeviceOrientation. A first-entry flag kept in shared preferences blocks tagging
 * and shows a non-cancelable dialog until accepted; the host is driven through IARCallback, which
 * setListener must supply before that dialog's button is pressed.
 */
package com.samsung.android.visionintelligence.accessibility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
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
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import java.util.List;

public class QuickTagFragment extends Fragment {
    private static final String TAG = "QuickTagFragment";
    /**
     * Message code shared by the handler loop, the play listener and request4QuickTag; they remove
     * pending messages by this code before posting, so a new tag or a resume drops the previous
     * repeat instead of running two loops.
     */
    private static final int HANDLER_START_TTS_FOR_TAG = 5;
    /**
     * Read with a default of true, so on a fresh install the dialog shows and tagging stays
     * blocked until the user accepts once.
     */
    private static final String KEY_FIRST_ENTRY = "is_first_entry";

    private View mView;
    private Context mAppContext = null;
    private IARCallback mARCallback = null;
    private TtsManager ttsManager = null;
    private boolean mIsLandscapeMode = false;

    private RelativeLayout mbt_layout = null;
    private RelativeLayout mPlay = null;
    private TextView mPlay_text = null;
    private ImageView mPlay_image = null;
    private RelativeLayout mPause = null;
    private TextView mPause_text = null;
    private ImageView mPause_image = null;
    private RelativeLayout mPlay_land = null;
    private TextView mPlay_land_text = null;
    private ImageView mPlay_land_image = null;
    private RelativeLayout mPause_land = null;
    private TextView mPause_land_text = null;
    private ImageView mPause_land_image = null;

    /**
     * Cleared by pause; the handler checks it on every delivery, so pausing ends the repeat loop
     * at its next tick, and setUILandscape/setUIPortrait use it to pick which button to show.
     */
    private boolean isPlayEnable = true;
    /**
     * Mirrors the stored preference; while true, request4QuickTag ignores every frame.
     */
    private boolean isFirstEntryFlag = true;
    /**
     * Snapshot of preview stability, refreshed after each speak in the handler and before a resume
     * in the play listener.
     */
    private boolean isStability = false;
    private String currentTag;

    /**
     * resumeCallback checks whether this dialog is showing to decide whether frames are passed on.
     */
    public AlertDialog mAlert = null;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == HANDLER_START_TTS_FOR_TAG) {
                Log.d(TAG, "HANDLER_START_TTS_FOR_TAG");

                // If any of the three fails, the message is dropped without a repost, which ends
                // the loop until play or a new tag posts again.
                if (ttsManager != null && isPlayEnable && isStability) {
                    // An utterance still in progress is not cut off; the repost below still
                    // happens, so the tag is retried a second later.
                    if (!ttsManager.isPlaying()) {
                        ttsManager.speak(msg.getData().getString("text"));
                    }

                    // Keep repeating the tag every second while the preview stays stable
                    isStability = viPreviewInfo.createInstance(getContext()).getStability();
                    // A fresh Message is built because msg is still being dispatched and cannot be
                    // sent again from inside its own handler.
                    Message message = new Message();
                    message.what = HANDLER_START_TTS_FOR_TAG;
                    message.setData(msg.getData());
                    currentTag = msg.getData().getString("text");
                    mHandler.sendMessageDelayed(message, 1000);
                }
            }
            return true;
        }
    });

    /**
     * Stops speech at once; the queued repeat then finds isPlayEnable false and ends. The event
     * value is 0 here and 1 in the play listener.
     */
    private View.OnClickListener mPauseClickListener = v -> {
        if (ttsManager != null) {
            ttsManager.stopSpeaking();
        }
        isPlayEnable = false;

        (mIsLandscapeMode ? mPlay_land : mPlay).setVisibility(View.VISIBLE);
        (mIsLandscapeMode ? mPause_land : mPause).setVisibility(View.GONE);

        SAUtil.sendSAEventLog("9013", 0L);
    };
    private View.OnClickListener mPlayClickListener = v -> {
        isPlayEnable = true;

        (mIsLandscapeMode ? mPlay_land : mPlay).setVisibility(View.GONE);
        (mIsLandscapeMode ? mPause_land : mPause).setVisibility(View.VISIBLE);

        Message message = new Message();
        message.what = HANDLER_START_TTS_FOR_TAG;
        Bundle bundle = new Bundle();
        // Same leading-space prefix that request4QuickTag puts on the text.
        bundle.putString("text", " " + currentTag);
        message.setData(bundle);

        // Stability is read before posting, so if the preview is not stable the first delivery is
        // dropped and nothing is spoken.
        isStability = viPreviewInfo.createInstance(getContext()).getStability();
        mHandler.removeMessages(HANDLER_START_TTS_FOR_TAG);
        // Before any tag has arrived there is nothing to replay, so only the buttons change.
        if (currentTag != null) {
            mHandler.sendMessage(message);
        }

        SAUtil.sendSAEventLog("9013", 1L);
    };

    private void checkDeviceOrientation() {
        // Wide foldables and tablets always use the portrait pair; otherwise a phone at
        // ROTATION_90 or ROTATION_270 switches to the landscape pair.
        if (DisplayInfo.isFoldableWide(getContext()) || DisplayInfo.isTablet()) {
            mIsLandscapeMode = false;
        } else {
            int screenRotation = DisplayInfo.updateScreenInfo(getContext()).rotation;
            switch (screenRotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    mIsLandscapeMode = false;
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    mIsLandscapeMode = true;
                    break;
            }
        }
    }

    private boolean getPreferences() {
        SharedPreferences pref = mAppContext.getSharedPreferences("file_for_popup", Context.MODE_PRIVATE);
        return pref.getBoolean(KEY_FIRST_ENTRY, true);
    }

    private void setButtonProperty(RelativeLayout bt, TextView bt_text, ImageView bt_image) {
        // Gives the button currently shown the same background, text colour and icon tint.
        bt.setBackground(ContextCompat.getDrawable(mAppContext, 2131230938));
        bt_text.setTextColor(ContextCompat.getColor(mAppContext, 2131099917));
        bt_image.setColorFilter(ContextCompat.getColor(mAppContext, 2131099651), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Called from onStop and when the dialog clears the flag, so the cleared flag persists at once.
     */
    private void setPreferences() {
        SharedPreferences pref = mAppContext.getSharedPreferences("file_for_popup", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(KEY_FIRST_ENTRY, isFirstEntryFlag);
        edit.apply();
    }

    /**
     * Hides both portrait buttons and shows pause while playing, else play; the listeners are
     * reattached on each call, so calling it again is harmless.
     */
    private void setUILandscape() {
        mPlay.setVisibility(View.GONE);
        mPause.setVisibility(View.GONE);

        if (isPlayEnable) {
            mPlay_land.setVisibility(View.GONE);
            mPause_land.setVisibility(View.VISIBLE);
            setButtonProperty(mPause_land, mPause_land_text, mPause_land_image);
        } else {
            mPlay_land.setVisibility(View.VISIBLE);
            mPause_land.setVisibility(View.GONE);
            setButtonProperty(mPlay_land, mPlay_land_text, mPlay_land_image);
        }

        mbt_layout.setVisibility(View.VISIBLE);

        mPlay_land.setOnClickListener(mPlayClickListener);
        mPause_land.setOnClickListener(mPauseClickListener);
    }

    /**
     * Portrait counterpart of setUILandscape, hiding both landscape buttons.
     */
    private void setUIPortrait() {
        if (isPlayEnable) {
            mPlay.setVisibility(View.GONE);
            mPause.setVisibility(View.VISIBLE);
            setButtonProperty(mPause, mPause_text, mPause_image);
        } else {
            mPlay.setVisibility(View.VISIBLE);
            mPause.setVisibility(View.GONE);
            setButtonProperty(mPlay, mPlay_text, mPlay_image);
        }

        mPlay_land.setVisibility(View.GONE);
        mPause_land.setVisibility(View.GONE);

        mbt_layout.setVisibility(View.VISIBLE);

        mPlay.setOnClickListener(mPlayClickListener);
        mPause.setOnClickListener(mPauseClickListener);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        // Orientation must be recomputed first so the setUI call below picks the new pair.
        checkDeviceOrientation();

        // The dialog is rebuilt so it is laid out for the new configuration; the flag is left
        // unchanged.
        if (isFirstEntryFlag && mAlert != null) {
            mAlert.dismiss();
            showDialog();
        }

        if (mIsLandscapeMode) {
            setUILandscape();
        } else {
            setUIPortrait();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // The application context is used for preferences, drawables and colours in the other
        // methods.
        mAppContext = inflater.getContext().getApplicationContext();
        mView = inflater.inflate(R.layout.fragment_quick_tag, container, false);

        checkDeviceOrientation();

        mPlay = mView.findViewById(R.id.portrait_play_bt);
        mPlay_text = mView.findViewById(R.id.quick_tag_play_bt_text);
        mPlay_image = mView.findViewById(R.id.quick_tag_play_bt_image);

        mPause = mView.findViewById(R.id.portrait_pause_bt);
        mPause_text = mView.findViewById(R.id.quick_tag_pause_bt_text);
        mPause_image = mView.findViewById(R.id.quick_tag_pause_bt_image);

        mPlay_land = mView.findViewById(R.id.landscape_play_bt);
        mPlay_land_text = mView.findViewById(R.id.quick_tag_play_bt_text_land);
        mPlay_land_image = mView.findViewById(R.id.quick_tag_play_bt_image_land);

        mPause_land = mView.findViewById(R.id.landscape_pause_bt);
        mPause_land_text = mView.findViewById(R.id.quick_tag_pause_bt_text_land);
        mPause_land_image = mView.findViewById(R.id.quick_tag_pause_bt_image_land);

        // Each button's spoken description joins two strings with a comma.
        mPlay.setContentDescription(getString(2131820591) + ", " + getString(2131820641));
        mPause.setContentDescription(getString(2131820590) + ", " + getString(2131820641));
        mPlay_land.setContentDescription(getString(2131820591) + ", " + getString(2131820641));
        mPause_land.setContentDescription(getString(2131820590) + ", " + getString(2131820641));

        mbt_layout = mView.findViewById(R.id.quick_tag_ui_bt_layout);

        // Orientation is known before the buttons are styled, so the matching pair is shown from
        // the start.
        if (mIsLandscapeMode) {
            setUILandscape();
        } else {
            setUIPortrait();
        }

        return mView;
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        // Speech stops while the fragment is paused; onResume builds a new manager, and until then
        // the handler drops every message.
        if (ttsManager != null) {
            ttsManager.release();
            ttsManager = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume-E");

        // Before onCreateView sets mAppContext the flag keeps its current value.
        if (mAppContext != null) {
            isFirstEntryFlag = getPreferences();
        }

        if (ttsManager == null) {
            ttsManager = new TtsManager(getContext());
        }

        if (isFirstEntryFlag) {
            // Dismissing first keeps at most one dialog on screen.
            if (mAlert != null) {
                mAlert.dismiss();
            }
            showDialog();
        }

        // Runs after showDialog, so when the dialog is up resumeCallback calls
        // addFrameControl(false).
        resumeCallback();

        super.onResume();
        Log.d(TAG, "onResume-X");
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");

        if (ttsManager != null) {
            ttsManager.release();
            ttsManager = null;
        }

        // Persists the flag so the dialog is not shown again after it was accepted.
        setPreferences();
        super.onStop();
    }

    public void request4QuickTag(Bitmap bitmap) {
        // The bitmap is only logged; the tag is the first entry of the list from
        // getClassifyResult, and a null or empty list is ignored.
        Log.d(TAG, "request4QuickTag : " + bitmap);
        if (isFirstEntryFlag) {
            return;
        }

        List<String> category = viPreviewInfo.createInstance(getContext()).getClassifyResult(mAppContext, 0);
        if (category != null && category.size() > 0) {
            Message message = new Message();
            message.what = HANDLER_START_TTS_FOR_TAG;
            Bundle bundle = new Bundle();
            bundle.putString("text", " " + category.get(0));
            message.setData(bundle);

            currentTag = category.get(0);
            // Forced true so the first message speaks even if no stability reading was taken yet;
            // the handler rechecks after speaking.
            isStability = true;

            mHandler.removeMessages(HANDLER_START_TTS_FOR_TAG);
            mHandler.sendMessage(message);
        }
    }

    public void resumeCallback() {
        Log.d(TAG, "resumeCallback()");
        // Without a listener only the button row is made visible.
        if (mARCallback != null) {
            mARCallback.setVisibilityModeButtonLayout(true);
            mARCallback.setEngineEnable(true);
            mARCallback.setDimWindow(false);

            // Frames are held back while the dialog is up; its positive button turns them on.
            if (mAlert != null && mAlert.isShowing()) {
                mARCallback.addFrameControl(false);
            } else {
                mARCallback.addFrameControl(true);
            }
        }

        setUiButtonVisibility(true);
    }

    public void setListener(IARCallback listener) {
        mARCallback = listener;
    }

    public void setUiButtonVisibility(boolean isVisible) {
        if (mbt_layout != null) {
            // INVISIBLE keeps the row's layout space, unlike GONE.
            mbt_layout.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        } else {
            Log.w(TAG, "quick reader mBt_layout==null");
        }
    }

    public void showDialog() {
        Log.d(TAG, "showDialog");

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setTitle(getContext().getString(2131822353));
        alertBuilder.setMessage(getContext().getString(2131821121));

        // With the dialog non-cancelable, this button is the only way out: it enables frames,
        // requests a scan, clears the flag and stores it at once.
        alertBuilder.setPositiveButton(getContext().getString(2131821183), (dialog, id) -> {
            Log.d(TAG, "on click turn on");
            mARCallback.addFrameControl(true);
            mARCallback.requestScan();
            dialog.dismiss();
            isFirstEntryFlag = false;
            setPreferences();
        });

        mAlert = alertBuilder.create();
        mAlert.setCancelable(false);
        mAlert.setCanceledOnTouchOutside(false);
        mAlert.show();

        // getButton returns a button only once the dialog has been shown, so the colour is set
        // last.
        mAlert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getColor(2131099690));
    }
}
