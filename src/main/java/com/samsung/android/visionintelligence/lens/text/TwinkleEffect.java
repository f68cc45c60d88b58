/*
 * Tracks the visual-feature effect as a small state machine and calls the listener on some
 * transitions. initEffect moves to INITIALIZED and asks for the feature view, and startEffect
 * moves to SHOWING. finishEffect moves from SHOWING to FINISHED and asks the listener to gather
 * features. A null listener only suppresses the callbacks, and the state still changes.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public class TwinkleEffect {
    private final String TAG = TwinkleEffect.class.getSimpleName();
    private AtomicReference<TwinkleEffect$VI_STATE> mTwinkling;
    private LiveTranslation.OnTextVisualFeatureListener mOnTextVisualFeatureListener;

    public TwinkleEffect(LiveTranslation.OnTextVisualFeatureListener listener) {
        mOnTextVisualFeatureListener = listener;
        mTwinkling = new AtomicReference<>(TwinkleEffect$VI_STATE.UNKNOWN);
    }

    public void finishEffect() {
        Log.d(TAG, "finishEffect");
        // Only a showing effect can finish, so repeated calls fire onGatherVisualFeature at most
        // once per show.
        if (mTwinkling.get() == TwinkleEffect$VI_STATE.SHOWING) {
            if(mOnTextVisualFeatureListener != null) {
                mOnTextVisualFeatureListener.onGatherVisualFeature();
            }
            mTwinkling.set(TwinkleEffect$VI_STATE.FINISHED);
        }
    }

    public void initEffect() {
        Log.d(TAG, "initEffect");
        // Re-initializes from any other state, including SHOWING and FINISHED, but a second call
        // in a row does nothing.
        if (mTwinkling.get() != TwinkleEffect$VI_STATE.INITIALIZED) {
            if(mOnTextVisualFeatureListener != null) {
                mOnTextVisualFeatureListener.onInitVisualFeatureView();
            }
            mTwinkling.set(TwinkleEffect$VI_STATE.INITIALIZED);
        }
    }

    public void startEffect() {
        Log.d(TAG, "startEffect");
        // From FINISHED the view is initialized again before showing; from UNKNOWN or SHOWING
        // nothing changes, so initEffect must come first.
        if (mTwinkling.get() == TwinkleEffect$VI_STATE.INITIALIZED) {
            mTwinkling.set(TwinkleEffect$VI_STATE.SHOWING);
        } else if (mTwinkling.get() == TwinkleEffect$VI_STATE.FINISHED) {
            if(mOnTextVisualFeatureListener != null) {
                mOnTextVisualFeatureListener.onInitVisualFeatureView();
            }
            mTwinkling.set(TwinkleEffect$VI_STATE.SHOWING);
        }
    }
}
