/*
 * Binds an already-inflated translation layout, handed to the constructor, to typed fields:
 * language buttons, the editable source text, the result text and the copy, share, read and search
 * buttons. Margins and button text size are adjusted once to the device during setup. One
 * controller object, given through setController, receives both clicks and touches. Callers push
 * text, language labels, button states, link mode and cursor position through the public setters,
 * and cursor show or hide is posted through EditCursorTask instead of being applied at once.
 * releaseView clears those listeners and nulls every view field, so it ends the object's useful
 * life.
 */
package com.samsung.android.visionintelligence.lens.text.translate;

import com.samsung.android.compat.SemCompat;

import app.ui.clicks.ClickDispatcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.StringLogHelpers;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.lens.text.util.LinkActionUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import app.display.DisplayInfo;
import app.vision.feature.VisionFeatureConfig;

public class TranslateView extends LinearLayout {
    private static final String TAG = "TranslateView";

    private View mView;

    private ImageView mDstCopyBtn;

    private ImageView mDstReadBtn;

    private ImageView mDstSearchBtn;

    private ImageView mDstShareBtn;

    private EditText mTextViewSrc;

    private Button mLangDstBtn;

    private Button mLangSrcBtn;

    private ImageView mLangSwitchBtn;

    private ImageView mSrcCopyBtn;

    private ImageView mSrcReadBtn;

    private ImageView mSrcSearchBtn;

    private ImageView mSrcShareBtn;

    private TextView mTextViewDst;

    private View mTextViewSrcContainer;

    private RelativeLayout mAbLayout;
    private TextView mAbTitle;

    private LinearLayout mLangSettingLayout;

    private LinearLayout mResultLayout;

    /**
     * Click listener given to a read button by setActionButtonEnabled when text-to-speech is
     * unavailable for that side but there is text to read.
     */
    private View.OnClickListener notSupportedLanguageToast = new ClickDispatcher(this, 8);

    /**
     * Last translation provider value shown by showLogoLayout. It starts at 999 so that the first
     * call, with any value other than 999, counts as a change and updates the logo.
     */
    private int mTranslationRealCp = 999;

    /**
     * Keeps a view's text from growing past 1.3 times its base size under large system font
     * scales. The scaled pixel size is divided by fontScale to get the base size, which is then
     * multiplied by 1.3. Example: fontScale 1.5 and textSize 45px give 45 / 1.5 = 30, then 30 ×
     * 1.3 = 39px. At fontScale 1.3 or less the size is left as it is.
     */
    private void limitTextSize(@NonNull TextView textView) {
        Configuration configuration = getResources().getConfiguration();
        float fontScale = configuration.fontScale;
        if (fontScale <= 1.3f) {
            return;
        }
        float textSize = textView.getTextSize();
        float newTextSize = 1.3f * (textSize / fontScale);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
    }

    /**
     * Shared by the source and result views. Returning false from onActionItemClicked lets the
     * text view still perform select all, cut, copy or paste after the id is passed to SAUtil.sendSAEventLog.
     */
    private ActionMode.Callback mSelectionActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true lets the selection menu be created, so this event is logged once each
            // time the menu opens.
            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("8095");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework that the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.selectAll:
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("8099");
                    return false;
                case android.R.id.cut:
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("8096");
                    return false;
                case android.R.id.copy:
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("8097");
                    return false;
                case android.R.id.paste:
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("8098");
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    };


    /**
     * The layout in view must contain every id that initView looks up, because the results are
     * cast and used at once.
     */
    public TranslateView(Context context, View view) {
        super(context);
        initView(view);
    }

    public static void showNotSupportedToastOf(TranslateView view, View clickedView) {
        view.showNotSupportedLanguageToast(clickedView);
    }

    /**
     * Static entry point used by EditCursorTask, which cannot reach the private instance method.
     */
    public static void hideEditCursorOf(TranslateView view) {
        view.runHideEditCursor();
    }

    public static void showEditCursorOf(TranslateView view) {
        view.runShowEditCursor();
    }

    private void runHideEditCursor() {
        EditText editText = this.mTextViewSrc;
        if (editText != null) {
            editText.setCursorVisible(false);
        }
    }

    private void showNotSupportedLanguageToast(View view) {
        Toast.makeText(getContext(), R.string.language_not_supported, Toast.LENGTH_SHORT).show();
    }

    private void runShowEditCursor() {
        EditText editText = this.mTextViewSrc;
        if (editText != null) {
            editText.setCursorVisible(true);
        }
    }

    /**
     * Order matters here: mLangSettingLayout is found before refreshLanguageSettingLayout reads
     * its layout params, and both language buttons are found before the right-to-left background
     * swap and setTextSize use them.
     */
    private void initView(View view) {
        Log.i(TAG, "initView");
        this.mView = view;
        this.mAbLayout = (RelativeLayout) this.mView.findViewById(R.id.txt_trans_ab_layout);
        this.mAbTitle = (TextView) this.mView.findViewById(R.id.txt_trans_ab_title);
        this.mLangSettingLayout = (LinearLayout) this.mView.findViewById(R.id.txt_trans_lang_setting);
        refreshLanguageSettingLayout();
        this.mLangSrcBtn = (Button) this.mView.findViewById(R.id.txt_trans_src_lang_view);
        this.mLangDstBtn = (Button) this.mView.findViewById(R.id.txt_trans_dst_lang_view);
        this.mLangSwitchBtn = (ImageView) this.mView.findViewById(R.id.txt_trans_exchange_lang_view);
        // In right-to-left locales the source button sits on the right, so the left-rounded and
        // right-rounded backgrounds are swapped.
        if (ScreenUiUtils.isRightToLeftLocale()) {
            this.mLangSrcBtn.setBackgroundResource(R.drawable.txt_lang_set_right_rounded_btn_ripple_bg);
            this.mLangDstBtn.setBackgroundResource(R.drawable.txt_lang_set_left_rounded_btn_ripple_bg);
        }
        this.mResultLayout = (LinearLayout) this.mView.findViewById(R.id.txt_trans_result);
        this.mTextViewSrcContainer = this.mView.findViewById(R.id.txt_trans_src_view_container);
        this.mTextViewSrc = (EditText) this.mView.findViewById(R.id.txt_trans_src_view);
        // Asks the keyboard to turn off emoticon, image, GIF and sticker input. EMOJI_FILTER then
        // also screens typed or pasted text, and the length filter caps it at the integer
        // resource.
        this.mTextViewSrc.setPrivateImeOptions("disableEmoticonInput=true;disableImage=true;disableGifKeyboard=true;disableSticker=true");
        this.mTextViewSrc.setCustomSelectionActionModeCallback(this.mSelectionActionModeCallback);
        this.mTextViewSrc.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // Ignore accessibility click actions on the source text
                if (action == 16) {
                    return false;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        // Setting the filters replaces any that came from the layout, so only these two apply.
        this.mTextViewSrc.setFilters(new InputFilter[]{TxtLangUtil.EMOJI_FILTER, new InputFilter.LengthFilter(this.mTextViewSrc.getResources().getInteger(R.integer.simple_view_edit_text_max_length))});
        this.mTextViewDst = (TextView) this.mView.findViewById(R.id.txt_trans_dst_view);
        this.mTextViewDst.setCustomSelectionActionModeCallback(this.mSelectionActionModeCallback);
        this.mSrcCopyBtn = (ImageView) this.mView.findViewById(R.id.txt_trans_src_copy);
        this.mSrcShareBtn = (ImageView) this.mView.findViewById(R.id.txt_trans_src_share);
        this.mSrcReadBtn = (ImageView) this.mView.findViewById(R.id.txt_trans_src_read);
        this.mSrcSearchBtn = (ImageView) this.mView.findViewById(R.id.txt_trans_src_search);
        this.mDstCopyBtn = (ImageView) this.mView.findViewById(R.id.txt_trans_dst_copy);
        this.mDstShareBtn = (ImageView) this.mView.findViewById(R.id.txt_trans_dst_share);
        this.mDstReadBtn = (ImageView) this.mView.findViewById(R.id.txt_trans_dst_read);
        this.mDstSearchBtn = (ImageView) this.mView.findViewById(R.id.txt_trans_dst_search);
        // The logo is prepared with the configured provider's text and icon but left invisible
        // until showLogoLayout is called.
        setLogoLayout();
        setTextSize();
    }

    /**
     * Sets equal start and end margins on the language setting bar from the screen's long side.
     * Tablets and wide foldables use 0.183 of it. Other devices use 0.136 for rotations 0 and 2
     * and 0.281 for the others. Example: a 2400 long side at rotation 1 gives 2400 × 0.281 =
     * 674.4, which is truncated to 674.
     */
    private void refreshLanguageSettingLayout() {
        float screenCoefficient;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mLangSettingLayout.getLayoutParams();
        if (DisplayInfo.isTablet() || DisplayInfo.isFoldableWide()) {
            screenCoefficient = DisplayInfo.getLongSide() * 0.183f;
        } else {
            DisplayManager displayManager = (DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE);
            Display display = displayManager.getDisplay(0);
            // With no display to read a rotation from, the margins keep their layout values.
            if (display == null) {
                return;
            }
            int rotation = display.getRotation();
            if (rotation == 0 || rotation == 2) {
                screenCoefficient = DisplayInfo.getLongSide() * 0.136f;
            } else {
                screenCoefficient = DisplayInfo.getLongSide() * 0.281f;
            }
        }
        // The existing params object is changed in place and not set again, so the new margins
        // take effect on the bar's next layout pass.
        layoutParams.setMarginStart((int) screenCoefficient);
        layoutParams.setMarginEnd((int) screenCoefficient);
    }

    /**
     * Gives one listener to the language buttons, the swap button, the source container and the
     * copy, share and search buttons. The read buttons are left out because setActionButtonEnabled
     * gives them their listeners.
     */
    private void setClickListener(View.OnClickListener listener) {
        View view = this.mLangSrcBtn;
        if (view != null) {
            view.setOnClickListener(listener);
        }
        View view2 = this.mLangDstBtn;
        if (view2 != null) {
            view2.setOnClickListener(listener);
        }
        View view3 = this.mLangSwitchBtn;
        if (view3 != null) {
            view3.setOnClickListener(listener);
        }
        View view4 = this.mTextViewSrcContainer;
        if (view4 != null) {
            view4.setOnClickListener(listener);
        }
        View view5 = this.mSrcCopyBtn;
        if (view5 != null) {
            view5.setOnClickListener(listener);
        }
        View view6 = this.mSrcShareBtn;
        if (view6 != null) {
            view6.setOnClickListener(listener);
        }
        View view7 = this.mSrcSearchBtn;
        if (view7 != null) {
            view7.setOnClickListener(listener);
        }
        View view8 = this.mDstCopyBtn;
        if (view8 != null) {
            view8.setOnClickListener(listener);
        }
        View view9 = this.mDstShareBtn;
        if (view9 != null) {
            view9.setOnClickListener(listener);
        }
        View view10 = this.mDstSearchBtn;
        if (view10 != null) {
            view10.setOnClickListener(listener);
        }
    }

    /**
     * A disabled button is also dimmed to half opacity, so it looks off as well as ignoring
     * clicks.
     */
    private void setEnable(View v, boolean isEnable) {
        if (v != null) {
            v.setAlpha(isEnable ? 1.0f : 0.5f);
            v.setEnabled(isEnable);
        }
    }

    /**
     * Picks the credit line by the configured text provider: the powered-by text with one logo for
     * BAIDU, and the translated-by text with the other for every other value. The content
     * description joins the label and the provider name for screen readers.
     */
    private void setLogoLayout() {
        TextView logoTitle = (TextView) this.mView.findViewById(R.id.txt_trans_logo_title);
        if (CscText.CP.BAIDU == VisionFeatureConfig.INSTANCE.getTextCp()) {
            logoTitle.setText(R.string.live_text_powered_by);
            logoTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vision_logo_baidu, 0);
            logoTitle.setContentDescription(getResources().getString(R.string.live_text_powered_by) + " " + getResources().getString(R.string.voice_assistant_baidu));
        } else {
            logoTitle.setText(R.string.live_text_translated_by);
            logoTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vision_logo_google, 0);
            logoTitle.setContentDescription(getResources().getString(R.string.live_text_translated_by) + " " + getResources().getString(R.string.voice_assistant_google));
        }
        logoTitle.setVisibility(View.INVISIBLE);
    }

    private void setTextSize() {
        limitTextSize(this.mLangSrcBtn);
        limitTextSize(this.mLangDstBtn);
    }

    /**
     * Touches on both the source and the result text go to the same listener that setController
     * supplies.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void setTouchListener(View.OnTouchListener listener) {
        View view = this.mTextViewSrc;
        if (view != null) {
            view.setOnTouchListener(listener);
        }
        View view2 = this.mTextViewDst;
        if (view2 != null) {
            view2.setOnTouchListener(listener);
        }
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        EditText editText = this.mTextViewSrc;
        if (editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    public RelativeLayout getAbLayout() {
        return this.mAbLayout;
    }

    /**
     * Returns the end of the current selection, which is the caret when nothing is selected, or -1
     * if the views have been released.
     */
    public int getEditCursorPos() {
        EditText editText = this.mTextViewSrc;
        if (editText == null) {
            Log.e(TAG, "getEditCursorPos - mTextViewSrc is null");
            return -1;
        }
        return editText.getSelectionEnd();
    }

    public View getView() {
        return this.mView;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one. The cursor is hidden only when that message runs, after the work in progress.
     */
    public void hideEditCursor() {
        new Handler().post(new EditCursorTask(this, 0));
    }

    public void hideLogoLayout() {
        TextView logoTitle = (TextView) this.mView.findViewById(R.id.txt_trans_logo_title);
        if (logoTitle == null) {
            Log.e(TAG, "cannot find logo title TextView");
        } else {
            logoTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Expects initView to have run and to be called once, since it dereferences mTextViewSrc,
     * mResultLayout, mLangSettingLayout and mAbLayout without null checks. After this, setters
     * that check their field for null do nothing.
     */
    public void releaseView() {
        Log.v(TAG, "releaseView");
        // Runs first, while the fields still point at the views, so the clicks and touches given
        // by setController are cleared. A null cast to either interface stays null.
        setController(null);
        this.mSrcCopyBtn = null;
        this.mSrcShareBtn = null;
        this.mSrcReadBtn = null;
        this.mSrcSearchBtn = null;
        this.mDstCopyBtn = null;
        this.mDstShareBtn = null;
        this.mDstReadBtn = null;
        this.mDstSearchBtn = null;
        this.mTextViewDst = null;
        this.mTextViewSrcContainer = null;
        // The delegate is an anonymous inner class that holds this view, so it is cleared before
        // the field is dropped.
        this.mTextViewSrc.setAccessibilityDelegate(null);
        this.mTextViewSrc = null;
        this.mResultLayout.removeAllViews();
        this.mResultLayout = null;
        this.mLangSwitchBtn = null;
        this.mLangDstBtn = null;
        this.mLangSrcBtn = null;
        this.mLangSettingLayout.removeAllViews();
        this.mLangSettingLayout = null;
        this.mAbTitle = null;
        this.mAbLayout.removeAllViews();
        this.mAbLayout = null;
        removeAllViews();
        this.mView = null;
    }

    public void removeTextWatcher(TextWatcher textWatcher) {
        EditText editText = this.mTextViewSrc;
        if (editText != null) {
            editText.removeTextChangedListener(textWatcher);
        }
    }

    public void setActionBarLayoutAlpha(@FloatRange(from = 0.0d, to = 1.0d) float value) {
        RelativeLayout relativeLayout = this.mAbLayout;
        if (relativeLayout != null) {
            relativeLayout.setAlpha(value);
        }
    }

    /**
     * Copy, share and search on both sides follow enable, but an empty source text forces them all
     * off, including the result side. Read buttons stay enabled in every case: with text-to-speech
     * they get clickListener at full opacity; without it they are dimmed and either show the
     * not-supported toast or, when there is nothing to read, get no listener and become
     * unclickable.
     */
    public void setActionButtonEnabled(boolean enable, boolean srcTts, boolean dstTts, View.OnClickListener clickListener) {
        EditText editText = this.mTextViewSrc;
        // A released or empty source field turns enable false, and the read-button branches below
        // then see that value.
        if (editText == null || TextUtils.isEmpty(editText.getText())) {
            enable = false;
        }
        setEnable(this.mSrcCopyBtn, enable);
        setEnable(this.mSrcShareBtn, enable);
        setEnable(this.mSrcSearchBtn, enable);
        setEnable(this.mDstCopyBtn, enable);
        setEnable(this.mDstShareBtn, enable);
        setEnable(this.mDstSearchBtn, enable);
        if (this.mSrcReadBtn != null) {
            this.mSrcReadBtn.setEnabled(true);
            // When text-to-speech is supported, the controller's listener is attached even if
            // enable is false.
            if (srcTts) {
                this.mSrcReadBtn.setAlpha(1.0f);
                this.mSrcReadBtn.setOnClickListener(clickListener);
            } else {
                this.mSrcReadBtn.setAlpha(0.5f);
                // setOnClickListener(null) keeps the view clickable, so setClickable(false)
                // follows to stop taps from doing anything at all.
                if (!enable || this.mTextViewSrc == null || TextUtils.isEmpty(this.mTextViewSrc.getText())) {
                    this.mSrcReadBtn.setOnClickListener(null);
                    this.mSrcReadBtn.setClickable(false);
                } else {
                    // Attaching a listener also makes the button clickable again after an earlier
                    // setClickable(false).
                    this.mSrcReadBtn.setOnClickListener(this.notSupportedLanguageToast);
                }
            }
        }
        // Same rules as the source read button, but the emptiness check reads the result text.
        // Because enable already reflects the source text, an empty source also turns off the
        // not-supported toast here.
        if (this.mDstReadBtn != null) {
            this.mDstReadBtn.setEnabled(true);
            if (dstTts) {
                this.mDstReadBtn.setAlpha(1.0f);
                this.mDstReadBtn.setOnClickListener(clickListener);
                return;
            }
            this.mDstReadBtn.setAlpha(0.5f);
            if (!enable || this.mTextViewDst == null || TextUtils.isEmpty(this.mTextViewDst.getText())) {
                this.mDstReadBtn.setOnClickListener(null);
                this.mDstReadBtn.setClickable(false);
                return;
            }
            this.mDstReadBtn.setOnClickListener(this.notSupportedLanguageToast);
        }
    }

    /**
     * controllerObj must implement both View.OnClickListener and View.OnTouchListener, or the
     * casts throw ClassCastException. Null is accepted and clears both kinds of listener.
     */
    public void setController(Object controllerObj) {
        setClickListener((View.OnClickListener) controllerObj);
        setTouchListener((View.OnTouchListener) controllerObj);
    }

    public void setDstText(String text) {
        TextView textView = this.mTextViewDst;
        if (textView != null) {
            textView.setText(text);
            this.mTextViewDst.requestLayout();
        }
    }

    /**
     * Only the upper bound is checked before setSelection. Example: with source text "abc" (length
     * 3), position 3 puts the caret at the end, while position 4 is logged and the selection is
     * left unchanged. Focus is requested in both cases.
     */
    public void setEditCursorPos(int position) {
        EditText editText = this.mTextViewSrc;
        if (editText == null) {
            Log.e(TAG, "setEditCursorPos - mTextViewSrc is null");
            return;
        }
        SemCompat.semHideCursorControllers(editText);
        Editable text = this.mTextViewSrc.getText();
        if (text == null || text.length() < position) {
            Log.e(TAG, "setEditCursorPos - editable.length() < pos. It will cause Illegalargumentexception");
        } else {
            this.mTextViewSrc.setSelection(position);
        }
        // Focus is requested even when the position was rejected, so the field still ends up
        // focused.
        this.mTextViewSrc.requestFocus();
    }

    public void setLangDstText(String text) {
        Button button = this.mLangDstBtn;
        if (button != null) {
            button.setText(text);
        }
    }

    public void setLangSrcText(String text) {
        Button button = this.mLangSrcBtn;
        if (button != null) {
            button.setText(text);
        }
    }

    /**
     * Switches the source field between link mode and edit mode; when it has been released, the
     * call only logs a warning. Link mode turns on auto-linking with mask 15, takes away focus and
     * installs a movement method that handles phone links itself. Edit mode turns auto-linking off
     * and restores focus and caret movement.
     */
    public void setLinkify(boolean isLinkify) {
        if (this.mTextViewSrc != null) {
            StringLogHelpers.logDebugFlag("setLinkify: ", TAG, isLinkify);
            if (isLinkify) {
                this.mTextViewSrc.setAutoLinkMask(15);
                // Taking focus away keeps the keyboard and caret from appearing while the text is
                // being read as links.
                this.mTextViewSrc.setFocusable(false);
                this.mTextViewSrc.setMovementMethod(new LinkMovementMethod() {
                    @Override
                    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            // The touch point is moved into text coordinates by removing padding
                            // and adding scroll. Example: a touch at x 120 with left padding 16
                            // and no scroll lands at x 104 within the layout.
                            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                            Layout layout = widget.getLayout();
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);
                            try {
                                // A zero-length range returns spans that cover the touched offset,
                                // so only a link under the finger matches.
                                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
                                if (link != null && link.length > 0) {
                                    Uri uri = Uri.parse(link[0].getURL());
                                    // For a tel link the scheme-specific part, the number, is
                                    // passed to LinkActionUtil with action 1 and the event is
                                    // consumed. Other links, and any failure while parsing, fall
                                    // through to the default link handling.
                                    if ("tel".equals(uri.getScheme())) {
                                        LinkActionUtil.doLinkAction(widget.getContext(), 1, uri.getSchemeSpecificPart());
                                        return true;
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TranslateView.TAG, "Failed to custom link", e);
                            }
                        }
                        return super.onTouchEvent(widget, buffer, event);
                    }
                });
                return;
            }
            // setFocusable(false) in link mode also cleared focusable-in-touch-mode, and setting
            // it back to true makes the field focusable again so it can be edited.
            this.mTextViewSrc.setAutoLinkMask(0);
            this.mTextViewSrc.setFocusableInTouchMode(true);
            this.mTextViewSrc.requestFocus();
            this.mTextViewSrc.setMovementMethod(ArrowKeyMovementMethod.getInstance());
            return;
        }
        Log.w(TAG, "skip_setLinkify:" + isLinkify);
    }

    public void setSrcText(String text) {
        EditText editText = this.mTextViewSrc;
        if (editText != null) {
            editText.setText(text);
        }
    }

    /**
     * With two languages selected the swap button is enabled, with the exchange icon and a
     * tooltip. Otherwise it is disabled with the single-language icon and no tooltip, but keeps
     * the same content description for accessibility.
     */
    public void setSwitchBtn(boolean isDualLanguageSelected) {
        if (this.mLangSwitchBtn != null) {
            if (isDualLanguageSelected) {
                this.mLangSwitchBtn.setEnabled(true);
                this.mLangSwitchBtn.setImageResource(R.drawable.txt_trans_exchange_lang_btn);
                String contentDescription = getResources().getString(R.string.trans_swap_language);
                this.mLangSwitchBtn.setContentDescription(contentDescription);
                this.mLangSwitchBtn.setTooltipText(contentDescription);
                return;
            }
            this.mLangSwitchBtn.setEnabled(false);
            this.mLangSwitchBtn.setImageResource(R.drawable.txt_trans_exchange_single_lang_btn);
            String contentDescription2 = getResources().getString(R.string.trans_swap_language);
            this.mLangSwitchBtn.setContentDescription(contentDescription2);
            this.mLangSwitchBtn.setTooltipText(null);
        }
    }

    public void setVisibilityActionBarLayout(boolean isVisible) {
        if (this.mAbTitle != null) {
            this.mAbTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Mirror of hideEditCursor: it posts mode 1, so the cursor shows on a later message of the
     * calling thread's Looper.
     */
    public void showEditCursor() {
        new Handler().post(new EditCursorTask(this, 1));
    }

    /**
     * Updates the credit line only when the configured provider is not BAIDU and cp differs from
     * the last value; otherwise the text set by setLogoLayout stays. In every case where the logo
     * view exists, cp is recorded and the logo is made visible. cp 0 shows the translated-by
     * credit, cp 2 shows an empty credit, and any other value also empties it and logs an error.
     */
    public void showLogoLayout(int cp) {
        TextView logoTitle = (TextView) this.mView.findViewById(R.id.txt_trans_logo_title);
        if (logoTitle == null) {
            Log.e(TAG, "cannot find logo title TextView");
            return;
        } else if (CscText.CP.BAIDU != VisionFeatureConfig.INSTANCE.getTextCp() && cp != this.mTranslationRealCp) {
            if (cp == 0) {
                logoTitle.setText(R.string.live_text_translated_by);
                logoTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vision_logo_google, 0);
                logoTitle.setContentDescription(getResources().getString(R.string.live_text_translated_by) + " " + getResources().getString(R.string.voice_assistant_google));
            } else if (cp == 2) {
                logoTitle.setText((CharSequence) null);
                logoTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                logoTitle.setContentDescription(null);
            } else {
                logoTitle.setText((CharSequence) null);
                logoTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                logoTitle.setContentDescription(null);
                Log.e(TAG, "Unknown TRL CP: " + cp + ", old TRL CP was " + this.mTranslationRealCp);
            }
        }
        // Recorded even when the text was not changed, so a repeated call with the same cp skips
        // the update next time.
        this.mTranslationRealCp = cp;
        logoTitle.setVisibility(View.VISIBLE);
    }
}
