/*
 * Places a row of intent action buttons under a recognized region and forwards the user's choice
 * as an IntentActionType. setTransactionResult feeds the button either a mode array or a single
 * intent type, then moves it below the region's horizontal center. show() starts a staggered slide
 * animation on each visible button. Redraw requests are posted to the main thread.
 */
package com.samsung.android.visionintelligence.service.spen.ui.intent;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.service.spen.ui.common.HideInterface;
import com.samsung.android.visionintelligence.service.spen.util.Log;
import com.samsung.android.visionintelligence.service.spen.util.Utils;
import com.samsung.android.visionintelligence.service.util.RecognitionResult;

public class IntentActionController implements HideInterface {
    private static final String TAG = IntentActionController.class.getSimpleName();

    /**
     * Delay in milliseconds added per button, so buttons slide in one after another.
     */
    private static final int BUTTON_ANIMATION_OFFSET = 33;

    private IntentActionButton mIntentActionButton;
    private Context mContext;
    private Rect mRoiRect = new Rect(0, 0, 0, 0);
    private IntentActionController.EventListener mIntentActionEventListener;
    /**
     * -1 is the value also passed to the button when a mode array takes over.
     */
    private int mIntentType = -1;
    private int[] mModeArray = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface EventListener {
        void onClick(IntentActionButton.IntentActionType type);
    }

    public IntentActionController(Context context, Window window, EventListener listener) {
        mContext = context;
        mIntentActionButton = new IntentActionButton(context, mEventListener);
        mIntentActionEventListener = listener;
        window.addContentView(mIntentActionButton, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    private Runnable mUpdateViewRunnable = new Runnable() {
        @Override
        public void run() {
            mIntentActionButton.invalidate();
        }
    };

    private void setIntentActionButtonPosition(int x, int y) {
        Log.d(TAG, "setIntentActionButtonPosition => x : "+ x + ", y : "+ y);
        // A spec of 0 is UNSPECIFIED, so this gives the button's natural size even before layout.
        mIntentActionButton.measure(0, 0);
        int btnWidth = mIntentActionButton.getMeasuredWidth();
        int btnHeight = mIntentActionButton.getMeasuredHeight();

        ViewGroup parent = (ViewGroup)mIntentActionButton.getParent();
        int windowWidth = 0;
        int windowHeight = 0;
        if (parent != null) {
            windowWidth = parent.getWidth();
            windowHeight = parent.getHeight();
        }
        Point windowLocation = Utils.getViewLocationOnScreen(parent);
        // Turns screen coordinates into coordinates relative to the parent window.
        int posX = x - windowLocation.x;
        int posY = y - windowLocation.y;

        // Pulls the button up so its bottom edge stays inside the window. For example, window
        // height 2000, button height 150 and posY 2400 give 1850.
        posY = posY > (windowHeight - btnHeight) ? (windowHeight - btnHeight) : posY;
        // In RTL the horizontal position is measured from the right edge, and the translation is
        // negated below.
        int btnPosX = Utils.isRTLmode(mContext) ? windowWidth - posX : posX;

        btnPosX -= btnWidth / 2;
        // Centers the button on x, then clamps it to the window. For example, width 1080, button
        // 300 and posX 1000 give 850, and 850+300>1080 moves it to 780. A negative value becomes
        // 0.
        btnPosX = (btnPosX + btnWidth) > windowWidth ? (windowWidth - btnWidth) :(btnPosX < 0 ? 0 : btnPosX);

        if (Utils.isRTLmode(mContext)) {
            mIntentActionButton.setTranslationX(-btnPosX);
        } else {
            mIntentActionButton.setTranslationX(btnPosX);
        }

        mIntentActionButton.setTranslationY(posY);
    }

    public Rect getIntentActionButton() {
        Rect rect = new Rect();
        mIntentActionButton.getGlobalVisibleRect(rect);
        return rect;
    }

    public View getView() {
        return mIntentActionButton;
    }

    public int getVisibility() {
        return mIntentActionButton.getVisibility();
    }

    public void requestInvalidate() {
        // Removing before posting merges rapid requests into one pending invalidate on the main
        // looper.
        mHandler.removeCallbacks(mUpdateViewRunnable);
        mHandler.post(mUpdateViewRunnable);
    }

    public void setTransactionResult(RecognitionResult result) {
        // A non-null mode array wins, and the single intent type is reset to -1. Otherwise the
        // intent type is used and the mode array is cleared.
        mModeArray = result.getModeArray();
        if(mModeArray != null){
            mIntentActionButton.setModeArray(mModeArray);
            mIntentActionButton.setIntentType(-1);
        } else {
            mIntentType = result.getIntentType();
            mIntentActionButton.setIntentType(mIntentType);
            mIntentActionButton.setModeArray(null);
        }

        Rect roi  = result.getRect();
        // With no rect, the last region is kept. Before any region arrives it is the empty rect at
        // the origin.
        if (roi != null) {
            mRoiRect = roi;
        }

        // The anchor is the region's center x and bottom edge. These are treated as screen
        // coordinates, since the window's screen offset is subtracted from them.
        setIntentActionButtonPosition(mRoiRect.centerX(), mRoiRect.bottom);
    }

    @Override
    public void show() {
        if (mIntentActionButton != null) {
            Log.d(TAG, "showIntentActionButton");

            int index = 0;
            for(View button: mIntentActionButton.getVisibleButtonList()) {
                final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_up_in_down_out);
                // The long cast keeps the multiplication in long arithmetic. The third button
                // (index 2) starts 66 ms late.
                animation.setStartOffset(BUTTON_ANIMATION_OFFSET * (long) index);
                button.startAnimation(animation);
                index++;
            }
            mIntentActionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mIntentActionButton != null) {
            Log.d(TAG, "hideIntentActionButton");
            mIntentActionButton.setVisibility(View.GONE);
        }
    }

    public IntentActionButton.IntentTypeListener mEventListener = new IntentActionButton.IntentTypeListener() {
        @Override
        public void onIntentTypeSelected(int intentType) {
            if (mIntentActionEventListener == null) {
                return;
            }
            // Converts the raw int code with IntentActionType.fromCode before calling the
            // listener.
            mIntentActionEventListener.onClick(IntentActionButton.IntentActionType.fromCode(intentType));
        }
    };
}
