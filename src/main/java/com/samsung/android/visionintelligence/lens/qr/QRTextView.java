/*
 * Wraps an already-inflated layout passed in as a View: the constructor looks up its buttons,
 * result text field, scroll view and menu layouts once, and the public methods then act on those
 * fields. A single controller set through setController gets clicks from the cancel, apply and
 * export buttons and touches on the result field. setResultViewAttribute switches the field
 * between a read-only mode with clickable links (100) and an editable mode (101), and
 * setResultText swaps between the field and an empty-state message. releaseView detaches the
 * controller and nulls every reference; most other methods null-check and then do nothing.
 */
package com.samsung.android.visionintelligence.lens.qr;

import com.samsung.android.compat.SemCompat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.samsung.android.visionintelligence.R;

public class QRTextView extends RelativeLayout {
    private static final String TAG = "QRTextView";

    private Button mEditApplyBtn;
    private Button mEditCancelBtn;
    private LinearLayout mEditMenuLayout;
    private RelativeLayout mAbLayout;
    private RelativeLayout mResultLayout;
    private EditText mResultView = null;
    private ScrollView mResultScrollView = null;
    private TextView mResultEmptyView = null;
    private LinearLayout mMenuLayout;
    private Button mMenuExport;
    private View mView;

    public QRTextView(Context context, View view) {
        super(context);
        initView(view);
    }

    private void initView(View view) {
        Log.i(TAG, "initView");
        mView = view;
        mAbLayout = mView.findViewById(R.id.qr_activity_ab_layout);
        mEditMenuLayout = mView.findViewById(R.id.qr_result_edit_menu_layout);
        mEditCancelBtn = mView.findViewById(R.id.qr_result_edit_menu_cacel_btn);
        SemCompat.semSetButtonShapeEnabled(mEditCancelBtn, true);
        mEditApplyBtn = mView.findViewById(R.id.qr_result_edit_menu_apply_btn);
        SemCompat.semSetButtonShapeEnabled(mEditApplyBtn, true);

        mResultLayout = mView.findViewById(R.id.result_layout);
        mResultScrollView = mView.findViewById(R.id.qr_result_text_scrollview);
        mResultView = mView.findViewById(R.id.qr_result_text_view);
        // Asks the keyboard to turn off sticker and GIF input for this field.
        mResultView.setPrivateImeOptions("disableSticker=true;disableGifKeyboard=true");
        mResultView.setAccessibilityDelegate(new AccessibilityDelegate() {
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // Returning false without calling super drops accessibility clicks on the field;
                // every other action keeps its default handling.
                if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
                    return false;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        mResultEmptyView = mView.findViewById(R.id.qr_result_text_empty_view);
        mMenuLayout = mView.findViewById(R.id.qr_result_menu_layout);
        mMenuExport = mView.findViewById(R.id.qr_result_menu_export_text_btn);
        SemCompat.semSetButtonShapeEnabled(mMenuExport, true);
        // Must run after the buttons are found, since limitTextSize does not null-check its
        // argument.
        setTextSize();
    }

    /**
     * Limit font size if font scale is bigger than 130%
     *
     * @param view TextView
     */
    private void limitTextSize(@NonNull TextView view) {
        float fontScale = getResources().getConfiguration().fontScale;
        if (fontScale > 1.3f) {
            // Removes the current scale and applies 1.3 instead, e.g. 39 px at scale 1.5 becomes
            // 39 / 1.5 * 1.3 = 33.8 px. Scales at or below 1.3 leave the size untouched.
            float size = view.getTextSize() / fontScale * 1.3f;
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private void setClickListener(View.OnClickListener clickListener) {
        if (mEditCancelBtn != null) {
            mEditCancelBtn.setOnClickListener(clickListener);
        }
        if (mEditApplyBtn != null) {
            mEditApplyBtn.setOnClickListener(clickListener);
        }
        if (mMenuExport != null) {
            mMenuExport.setOnClickListener(clickListener);
        }
    }

    private void setTextSize() {
        limitTextSize(mEditApplyBtn);
        limitTextSize(mEditCancelBtn);
        limitTextSize(mMenuExport);
    }

    private void setTouchListener(View.OnTouchListener touchListener) {
        if (mResultView != null) {
            mResultView.setOnTouchListener(touchListener);
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        if (mResultView != null) {
            mResultView.addTextChangedListener(watcher);
        }
    }

    public boolean canScrollVerticallyResultView() {
        // Direction -1 asks whether content can scroll up, so this is true only when the scroll
        // view is not at its top.
        return ((mResultScrollView != null) && (mResultScrollView.canScrollVertically(-1)));
    }

    public RelativeLayout getAbLayout() {
        return mAbLayout;
    }

    public int getEditCursorPos() {
        if (mResultView == null) {
            Log.e(TAG, "getEditCursorPos - mResultView is null");
            return -1;
        }
        // The selection end serves as the cursor position; callers get -1 after releaseView.
        return mResultView.getSelectionEnd();
    }

    public View getView() {
        return mView;
    }

    public void hideEditCursor() {
        (new Handler()).post(() -> {
            // Handler() binds to the calling thread's Looper, so the change runs after pending
            // messages. The check is repeated because releaseView may clear the field before this
            // runs.
            if (mResultView != null) {
                mResultView.setCursorVisible(false);
            }
        });
    }

    public boolean isApplyBtnEnabled() {
        return (mEditApplyBtn != null) && (mEditApplyBtn.isEnabled());
    }

    public void releaseView() {
        Log.v(TAG, "releaseView");
        // Must come before the fields are nulled, because clearing the listeners needs the buttons
        // and the result field.
        setController(null);

        // Nothing below null-checks, so this assumes every view was found and that release has not
        // already run; a second call throws NullPointerException here.
        mMenuLayout.removeAllViews();
        mMenuLayout = null;
        mResultEmptyView = null;
        mResultView.setAccessibilityDelegate(null);
        mResultView = null;
        mResultScrollView.removeAllViews();
        mResultScrollView = null;
        mResultLayout.removeAllViews();
        mResultLayout = null;
        mEditApplyBtn = null;
        mEditCancelBtn = null;
        mEditMenuLayout.removeAllViews();
        mEditMenuLayout = null;
        mAbLayout.removeAllViews();
        mAbLayout = null;
        removeAllViews();
        mView = null;
    }

    public void removeTextWatcher(TextWatcher watcher) {
        if (mResultView != null) {
            mResultView.removeTextChangedListener(watcher);
        }
    }

    public void setApplyBtnEnabled(boolean enable) {
        if (mEditApplyBtn == null) {
            Log.e(TAG, "setApplyBtnEnabled - mEditApplyBtn is null");
            return;
        }
        (new Handler()).post(() -> {
            if (mEditApplyBtn != null) {
                mEditApplyBtn.setEnabled(enable);
                // Alpha 0.4 dims the button while it is disabled.
                mEditApplyBtn.setAlpha(enable ? 1.0f : 0.4f);
            }
        });
    }

    public void setController(Object controller) {
        // The controller must implement both View.OnClickListener and View.OnTouchListener, or a
        // cast throws ClassCastException. null passes both casts and clears the listeners.
        setClickListener((View.OnClickListener) controller);
        setTouchListener((View.OnTouchListener) controller);
    }

    public void setEditCursorPos(int position) {
        if (mResultView == null) {
            Log.e(TAG, "setEditCursorPos - mResultView is null");
            return;
        }
        // Hides the cursor handles before moving the selection. position must lie within the
        // current text, as EditText.setSelection throws IndexOutOfBoundsException otherwise.
        SemCompat.semHideCursorControllers(mResultView);
        mResultView.setSelection(position);
        mResultView.requestFocus();
    }

    public void setResultText(String result) {
        // null and "" are handled the same way. On that path the field is only hidden, so its
        // previous text stays in it.
        if ((result != null) && (result.length() != 0)) {
            if (mResultEmptyView != null) {
                mResultEmptyView.setVisibility(View.INVISIBLE);
            }
            if (mResultView != null) {
                mResultView.setText(result);
                mResultView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mResultView != null) {
                mResultView.setVisibility(View.INVISIBLE);
            }

            if (mResultEmptyView != null) {
                mResultEmptyView.setVisibility(View.VISIBLE);
                mResultEmptyView.setText(getResources().getString(R.string.no_data_received_from_companion_device));
            }
        }
    }

    public void setResultViewAttribute(int viewMode) {
        if (mResultView == null) {
            Log.e(TAG, "mResultView is null");
            return;
        }
        // Any viewMode other than 100 or 101 leaves the field unchanged.
        switch (viewMode) {
            case 100: // read-only mode
                // 15 is Linkify.ALL, which links web addresses, email addresses, phone numbers and
                // map addresses. LinkMovementMethod makes those links respond to taps.
                mResultView.setAutoLinkMask(15);
                mResultView.setFocusable(false);
                mResultView.setMovementMethod(LinkMovementMethod.getInstance());
                SemCompat.semSetDirectPenInputEnabled(mResultView, false);
                break;
            case 101: // editable mode
                // Mask 0 stops typed text from being turned into links. ArrowKeyMovementMethod
                // moves the cursor instead of following links.
                mResultView.setAutoLinkMask(0);
                mResultView.setFocusableInTouchMode(true);
                mResultView.requestFocus();
                mResultView.setMovementMethod(ArrowKeyMovementMethod.getInstance());
                SemCompat.semSetDirectPenInputEnabled(mResultView, true);
                break;
        }
    }

    public void setVisibilityEditMenuLayout(boolean isVisibile) {
        if (mEditMenuLayout != null) {
            // INVISIBLE hides the menu but keeps its space in the layout.
            mEditMenuLayout.setVisibility(isVisibile ? VISIBLE : INVISIBLE);
        }
    }

    public void setVisibilityMenuLayout(boolean isVisibile) {
        if (mMenuLayout != null) {
            mMenuLayout.setVisibility(isVisibile ? VISIBLE : INVISIBLE);
        }
    }

    public void showEditCursor() {
        (new Handler()).post(() -> {
            if (mResultView != null) {
                mResultView.setCursorVisible(true);
            }
        });
    }
}
