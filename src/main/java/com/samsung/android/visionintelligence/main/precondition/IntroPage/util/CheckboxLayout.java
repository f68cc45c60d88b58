package com.samsung.android.visionintelligence.main.precondition.IntroPage.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

/**
 * A check box with a label, the whole row clickable. Each change made by the user is logged with
 * the row's event id and reported to the listener with fromUser set.
 */
public class CheckboxLayout extends LinearLayout {
    /** Told about every change of the box; fromUser is false for changes made by setChecked. */
    public interface CheckBoxChangeListener {
        void onChanged(View view, boolean isCheck, boolean fromUser);
    }

    private final CheckBox mCheckBox;
    private final TextView mTextView;
    private CheckBoxChangeListener mListener;
    private String mEventId;
    private boolean mFromUser = true;

    public CheckboxLayout(Context context) {
        this(context, null);
    }

    public CheckboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mCheckBox = new CheckBox(context);
        mTextView = new TextView(context);
        addView(mCheckBox);
        addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        setOnClickListener(v -> mCheckBox.toggle());
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mFromUser && mEventId != null) {
                SAUtil.sendSAEventLog(mEventId, isChecked ? 1 : 0);
            }
            if (mListener != null) {
                mListener.onChanged(this, isChecked, mFromUser);
            }
        });
    }

    /** Sets the analytics event id logged on each user change, and the listener (may be null). */
    public void init(String eventId, CheckBoxChangeListener listener) {
        this.mEventId = eventId;
        this.mListener = listener;
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
        mCheckBox.setContentDescription(text);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        mFromUser = false;
        try {
            mCheckBox.setChecked(checked);
        } finally {
            mFromUser = true;
        }
    }
}
