/*
 * A full-screen loading overlay that inflates a layout with a text label. show() attaches it to a
 * chosen ViewGroup and dismiss() takes it off again. mParent records where it is attached, and
 * while mParent is set every touch dispatched to the overlay is consumed without reaching its
 * children. show() moves the overlay when it already sits in another parent, and it ignores a
 * repeat call for the same parent.
 */
package com.samsung.android.visionintelligence.ui.ARView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;

public class ARProgressBar extends RelativeLayout {
    private final String TAG = getClass().getSimpleName();
    public TextView mChildTextView = null;
    public ViewGroup mParent = null;

    /**
     * Only this constructor sets MATCH_PARENT layout params, so only instances built here fill the
     * ViewGroup they are added to in show(); the XML constructors leave sizing to attributes.
     */
    public ARProgressBar(Context context) {
        super(context);
        Log.d(TAG, "ARProgressBar(Context context)");
        init();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bringToFront();
    }

    public ARProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d(TAG, "ARProgressBar(Context context, AttributeSet attrs)");
        init();
    }

    public ARProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d(TAG, "ARProgressBar(Context context, AttributeSet attrs, int defStyleAttr");
        init();
    }


    public ARProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Log.d(TAG, "ARProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)");
        init();
    }

    /**
     * Inflates straight into this view and keeps the loading_text label; every constructor runs
     * this, so mChildTextView is ready before setTextMessage is used.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ar_progress_bar, this, true);
        mChildTextView = (TextView) findViewById(R.id.loading_text);
    }

    /**
     * Does nothing when not attached; clearing mParent also ends the touch blocking and lets a
     * later show() with the same parent add it again.
     */
    public void dismiss() {
        if (mParent != null) {
            Log.d(TAG, "RemoveView at " + mParent);
            mParent.removeView(this);
            mParent = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "dispatchTouchEvent");
        if (mParent != null) // block only when ARProgressBar is displayed
            return true;
        else
            return super.dispatchTouchEvent(ev);
    }

    /**
     * An empty string hides the label with GONE so it takes no space, and any non-empty text shows
     * it; a null value fails on length().
     */
    public void setTextMessage(String val){
        mChildTextView.setText(val);
        if (val.length() > 0) {
            mChildTextView.setVisibility(View.VISIBLE);
        } else {
            mChildTextView.setVisibility(View.GONE);
        }
    }

    /**
     * A view can have only one parent, so the overlay leaves its old parent before addView; the
     * same-parent check turns a repeat call into a logged no-op instead.
     */
    public void show(ViewGroup dstRoot) {
        if (dstRoot == mParent) {
            Log.e(TAG, "Already added to " + dstRoot);
            return;
        }
        if (mParent != null) {
            mParent.removeView(this);
        }
        dstRoot.addView(this);
        mParent = dstRoot;
        Log.d(TAG, "Addview at " + dstRoot);
    }
}
