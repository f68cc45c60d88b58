/*
 * Shows decoded QR text and lets the user edit it in place, switching between a view mode (100)
 * and an edit mode (101) kept in QRTextData. setDataForInitializing stores the display result,
 * onCreate copies it into a new QRTextData, and onCreateView2 builds the QRTextView, attaches the
 * text watcher and applies the stored mode. Tapping the text outside a link enters edit mode. The
 * watcher tracks the edit and enables Apply, and Apply, Cancel or Back end editing through
 * finishEditMode. The action bar copies or shares the committed string, and a night-mode change
 * asks the pager callback for a replacement fragment.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.compat.SemCompat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.lens.data.modedata.qr.QRModeData;
import com.samsung.android.visionintelligence.lens.qr.QRTextData;
import com.samsung.android.visionintelligence.lens.qr.QRTextView;
import com.samsung.android.visionintelligence.lens.text.util.TxtLinkifyUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class QRCodeSimpleViewFragment extends BaseSimpleViewFragment implements View.OnClickListener,
        View.OnTouchListener {
    /**
     * Delay in milliseconds before the soft keyboard is requested in showKeypad.
     */
    private static final int KEYPAD_SHOW_DURATION = 100;
    private static final String TAG = "QRCodeSimpleViewFragment";

    private QRModeData mQRModeData;
    private QRTextData mData;
    private QRTextView mView;
    private String mText;
    private Toast copyToast;

    /**
     * Set on touch-down in view mode when a link was hit, and cleared on the matching touch-up, so
     * a link tap does not start editing.
     */
    private boolean mLinkTouched = false;
    private IActionbarCallback mActionbarCallback;
    private SimpleViewFragmentPagerAdapter.FragmentCallback mFragmentCallback;
    /**
     * Time of the last accepted share, used to drop repeats within one second.
     */
    private long mLastClickTime = 0;

    /**
     * Any text change made while not in edit mode switches to edit mode. That switch passes isText
     * false, so the text being changed is not replaced.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 101: edit mode
            if (mData.getMode() != 101) {
                setMode(101, false);
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reaching 30000 characters only shows a toast formatted with that number; nothing
            // here cuts the text.
            if (s.length() >= 30000) {
                Toast.makeText(getContext(),
                        String.format(getResources().getString(2131820825), 30000),
                        Toast.LENGTH_SHORT).show();
            }
            String editText = s.toString();
            // Apply is disabled for empty text, text equal to the committed string, or
            // whitespace-only text such as "  ", and enabled otherwise. The edited text is stored
            // in every case.
            if (editText.length() == 0) {
                mView.setApplyBtnEnabled(false);
            } else if (editText.equals(mData.getStr())) {
                mView.setApplyBtnEnabled(false);
            } else if (editText.matches("^\\s*$")) {
                mView.setApplyBtnEnabled(false);
            } else {
                mView.setApplyBtnEnabled(true);
            }
            mData.setEditStr(editText);
        }
    };

    /**
     * True commits the edit string to both the view and the data. False only puts the committed
     * string back in the view.
     */
    private void applyChangedResult(boolean apply) {
        if (apply) {
            String edited = mData.getEditStr();
            mView.setResultText(edited);
            mData.setStr(edited);
        } else {
            mView.setResultText(mData.getStr());
        }
    }

    private void copy() {
        if (mData != null) {
            SAUtil.sendSAEventLog("8081");
            // The toast returned by copyText is kept and passed back into the next copy call.
            copyToast = TxtUtil.copyText(getActivity(), mData.getStr(), copyToast);
        }
    }

    private void export() {
        SAUtil.sendSAEventLog("8086");
        TxtUtil.exportTxt(getActivity(), mData.getStr());
    }

    private void finishEditMode(boolean apply) {
        // The result is applied first, so that setMode(100, true) then redisplays the committed
        // string and resets the edit string to it.
        applyChangedResult(apply);
        // 100: view mode
        setMode(100, true);
        setActionBar(100);
    }

    @Override
    public View.OnClickListener getActionBarClickListener() {
        return this;
    }

    @Override
    public int getActionBarDescriptionLeft() {
        return 2131822321;
    }

    @Override
    public int getActionBarDescriptionRight() {
        return 2131822332;
    }

    @Override
    public int getActionBarDrawableLeft() {
        return R.drawable.ic_copy;
    }

    @Override
    public int getActionBarDrawableRight() {
        return R.drawable.ic_share;
    }

    private void hideKeypad() {
        // The work is posted to run later, and the context is checked then because the fragment
        // may have been detached by that time.
        new Handler().post(() -> {
            if (getContext() == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            SemCompat.semForceHideSoftInput(imm, getView());
        });
    }

    private void refreshFragment() {
        Log.v(TAG, "refreshFragment");
        if (mQRModeData == null) {
            Log.d(TAG, "mQRModeData is null");
            return;
        }
        if (mFragmentCallback == null) {
            Log.d(TAG, "mFragmentCallback is null");
            return;
        }
        // Asks the pager callback for a target fragment built from the same mode data. This is
        // skipped when either the data or the callback was never set.
        mFragmentCallback.onRequestTargetFragment(this, mQRModeData);
    }

    /**
     * View mode enables the action bar's custom button and edit mode disables it; any other value
     * changes nothing. mActionbarCallback must have been set beforehand.
     */
    private void setActionBar(int mode) {
        switch (mode) {
            case 100:
                mActionbarCallback.setEnabledCustomButton(true);
                break;
            case 101:
                mActionbarCallback.setEnabledCustomButton(false);
                break;
            default:
                break;
        }
    }

    // mode 100 shows the result, mode 101 edits it
    private void setMode(int mode, boolean isText) {
        Log.d(TAG, "setMode mode " + mode);
        switch (mode) {
            case 100:
                hideKeypad();

                mView.setResultViewAttribute(100);
                // The text is filled in without the watcher, whose switch to edit mode would drop the links; an
                // edit starts from it.
                if (isText) {
                    // The watcher is detached while the text is filled in, or its
                    // beforeTextChanged would switch straight back to edit mode.
                    mView.removeTextWatcher(mTextWatcher);
                    mView.setResultText(mData.getStr());
                    mView.addTextWatcher(mTextWatcher);
                    mData.setEditStr(mData.getStr());
                }
                mView.hideEditCursor();
                mView.setVisibilityEditMenuLayout(false);
                mView.setVisibilityMenuLayout(true);

                // Resets the cursor position and Apply state so the next edit session starts at
                // position 0 with Apply disabled.
                mData.setEditCursorPos(0);
                mData.setApplyEnabled(false);
                break;
            case 101:
                mView.setResultViewAttribute(101);
                if (isText) {
                    // Shows the edit string. Coming from view mode, that string equals the
                    // committed one because view mode synced them.
                    mView.setResultText(mData.getEditStr());
                }
                mView.showEditCursor();
                mView.setEditCursorPos(mData.getEditCursorPos());
                mView.setApplyBtnEnabled(mData.isApplyEnabled());
                mView.setVisibilityMenuLayout(false);
                mView.setVisibilityEditMenuLayout(true);
                break;
        }
        // The mode is recorded after the view is updated, and it is this stored value that the
        // watcher, onTouch, onPause and onBackPressed read.
        mData.setMode(mode);
    }

    private void share() {
        if (mData != null) {
            long curTime = System.currentTimeMillis();
            // Clicks at 5000 ms and 5600 ms leave the second one ignored. A click at 6000 ms is
            // accepted, since 1000 is not less than 1000.
            if (curTime - mLastClickTime < 1000) {
                Log.i(TAG, "share - ignore duplicated request");
                return;
            }
            mLastClickTime = curTime;

            visionSettingPreference.getInstance().setInternalStartActivity(getContext(), true);
            SAUtil.sendSAEventLog("8082");

            TxtUtil.shareText(getActivity(), mData.getStr());
        }
    }

    private void showKeypad() {
        new Handler().postDelayed(() -> {
            if (getContext() == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            SemCompat.semShowSoftInput(imm, getView(), InputMethodManager.SHOW_IMPLICIT, null);
        }, KEYPAD_SHOW_DURATION);
    }

    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // In edit mode Back discards the edit, returns to view mode and consumes the press.
        if (mData.getMode() == 101) {
            finishEditMode(false);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Edit-menu and export buttons are matched by view id. Action-bar buttons are matched
        // below by their tag, which holds the drawable id returned by getActionBarDrawableLeft and
        // getActionBarDrawableRight.
        switch (v.getId()) {
            case R.id.qr_result_edit_menu_apply_btn:
                Log.d(TAG, "onClick apply");
                SAUtil.sendSAEventLog("8089");
                finishEditMode(true);
                break;
            case R.id.qr_result_edit_menu_cacel_btn:
                Log.d(TAG, "onClick cancel");
                SAUtil.sendSAEventLog("8088");
                finishEditMode(false);
                break;
            case R.id.qr_result_menu_export_text_btn:
                Log.d(TAG, "onClick export");
                export();
                break;
        }

        if (v.getTag() == null) {
            return;
        }

        switch ((int) v.getTag()) {
            case R.drawable.ic_copy:
                Log.d(TAG, "onClick ic_copy");
                copy();
                break;
            case R.drawable.ic_share:
                Log.d(TAG, "onClick ic_share");
                share();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The night-mode state is read before and after the parent applies the new configuration,
        // so the fragment is refreshed only on a real switch.
        boolean isPrevNightMode = isNightMode();

        super.onConfigurationChanged(newConfig);

        if (isPrevNightMode != isNightMode()) {
            refreshFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        mData = new QRTextData();
        // mText is set only if setDataForInitializing ran before onCreate with QRModeData;
        // otherwise the data starts without a string.
        if (mText != null) {
            mData.setStr(mText);
        } else {
            Log.d(TAG, "onCreate mText is null");
        }
    }

    @Override
    public View onCreateView2(LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView2");
        View rootView =
                inflater.inflate(2131493131, container, false);
        mView = new QRTextView(getContext(), rootView);
        mView.setController(this);
        mView.addTextWatcher(mTextWatcher);
        // Applies the stored mode with its text, then the matching action bar state. The later
        // setMode(ViewMode.FULL) is a different overload that takes a ViewMode.
        setMode(mData.getMode(), true);
        setActionBar(mData.getMode());
        setActionBarLayoutHeight(mView.getAbLayout());
        setMode(ViewMode.FULL);

        return mView.getView();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        mData = null;
        mText = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        // The watcher is removed before the view is released so it is not left attached to the old
        // text view.
        mView.removeTextWatcher(mTextWatcher);
        mView.releaseView();
        mView = null;

        super.onDestroyView();
    }

    @Override
    public void onExpansionFinish(boolean mode) {
        super.onExpansionFinish(mode);
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        // In edit mode the cursor position and Apply state are saved, so that onResume's
        // setMode(101, true) can restore them.
        if (mData.getMode() == 101) {
            mData.setEditCursorPos(mView.getEditCursorPos());
            mData.setApplyEnabled(mView.isApplyBtnEnabled());
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        SAUtil.setSAScreenId("431", false);
        // The stored mode is re-applied on every resume, and the keyboard is shown after a delay
        // only when editing.
        if (mData.getMode() == 101) {
            showKeypad();
        }
        setMode(mData.getMode(), true);
        setActionBar(mData.getMode());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false in every case, so the EditText still handles the touch itself for links
        // and the cursor.
        if (v.getId() == R.id.qr_result_text_view) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (mData.getMode() != 101) {
                        mLinkTouched = TxtLinkifyUtil.checkLinkTouched((EditText) v, event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A touch-up ending a link tap only clears the flag. Any other tap in view
                    // mode logs and enters edit mode.
                    if (mLinkTouched) {
                        mLinkTouched = false;
                    } else if (mData.getMode() != 101) {
                        SAUtil.sendSAEventLog("8084");
                        setMode(101, true);
                        setActionBar(101);
                    }
                    break;
            }
        }
        return false;
    }

    public void setActionBarCallback(IActionbarCallback ActionbarCallback) {
        mActionbarCallback = ActionbarCallback;
    }

    public void setCallback(SimpleViewFragmentPagerAdapter.FragmentCallback FragmentCallback) {
        mFragmentCallback = FragmentCallback;
    }

    @Override
    public void setDataForInitializing(Object data) {
        // Values that are not QRModeData are ignored, leaving the earlier data in place.
        if (data instanceof QRModeData) {
            mQRModeData = (QRModeData) data;
            mText = mQRModeData.getDisplayResult();
        }
    }
}
