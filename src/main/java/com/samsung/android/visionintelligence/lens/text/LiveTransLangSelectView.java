/*
 * Hosts the live-translation overlay: the source and target language bar with its swap button, the
 * capture button, the guide text, a progress layout, the translation CP logo and a result menu
 * card. LiveTranslation callbacks (onUpdateText, onSTRFinishToast and the process start and finish
 * calls) post event codes to a main-looper handler, which then toggles these views. A non-null tag
 * on a view records that it should be shown, so setUiElementVisibility can hide everything and
 * later restore only the tagged views. init must load the language lists before resume, because
 * setSwitchButtonMode searches them. Language choices are read from and saved to TxtLangUtil
 * storage, and changes are reported to the event listener.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.samsung.android.compat.SemCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.StringLogHelpers;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.annotation.AppHelpers;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.scene.SceneCallback;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.lens.text.langselect.LangSelectDialog;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil.TxtLangInfo;
import com.samsung.android.visionintelligence.lens.text.util.TxtUtil;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.viImageActivity;

import app.display.DisplayInfo;
import app.imageactivity.UiHelper;
import app.layout.BottomSheetHelper;
import app.layout.TranslateResultLayoutListener;
import app.precondition.PreConditionUtil;
import app.scheduler.MainScheduler;
import app.vision.feature.VisionFeatureConfig;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Built only from code with a context and an image-activity flag, so the lint warning about XML
 * constructors is suppressed. The flag decides throughout whether the image-activity path or the
 * live-camera path is taken for the card, progress, guide and announcements.
 */
@SuppressLint("ViewConstructor")
public class LiveTransLangSelectView extends RelativeLayout implements View.OnClickListener, LiveTranslation.OnLiveCpListener {
    private static final String TAG = LiveTransLangSelectView.class.getSimpleName();

    /**
     * Delay in ms before the handler hides the tap-freeze guide text: 5000 ms, so 5 s after
     * showTapFreezeGuideText.
     */
    private static final int GUIDE_TEXT_SHOW_DURATION = 5000;

    /**
     * Upper bound for the system font scale applied to the language buttons. At a scale of 2.0, a
     * 40 px text size becomes 40 / 2.0 * 1.3 = 26 px, as if the scale were 1.3.
     */
    private static final float MAX_FONT_SCALE_OF_SRC_DST_BUTTON = 1.3f;

    /**
     * Last CP value the logo was set up for. It starts at 0, which setTranslationCPLogo treats as
     * the CP-0 logo, and showTranslationCPLogo rebuilds the logo only when a new value differs
     * from this one.
     */
    private int mTranslationRealCp = 0;
    private RelativeLayout mMenuCard;
    private ImageView mCaptureButton;
    private RelativeLayout mButtonLayout = null;
    private HorizontalScrollView mMenuItemLayout;
    private Button mSrcLangViewBtn;
    private Button mDstLangViewBtn;
    private ImageView mExchangeBtn;
    private FragmentActivity mActivity;
    /**
     * Created with the field, so it exists before init runs. It posts to the main looper and holds
     * this view only weakly.
     */
    private final LiveHandlerProxy mHandler = new LiveHandlerProxy(this);
    private SceneCallback mAccessibilityListener = null;
    private boolean mIsImageActivity;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingViewEvent {
    }

    /**
     * Event codes handled by LiveHandler.handleMessage. Public triggers post these codes instead
     * of touching views directly, so the UI changes always run on the main looper.
     */
    private static final int EVENT_SHOW_TRANSLATION_CP_LOGO = 3;
    private static final int EVENT_HIDE_TRANSLATION_CP_LOGO = 4;
    private static final int EVENT_HIDE_TAP_FREEZE_GUIDE_TEXT = 5;

    private static final int EVENT_SHOW_PROGRESS_LAYOUT = 6;
    private static final int EVENT_HIDE_PROGRESS_LAYOUT = 7;
    /**
     * Time of the last accepted capture click, used to drop clicks that come within 1000 ms of it.
     */
    private long mLastClickTime = 0;
    /**
     * Set by onSTRFinishToast and true only for error type 3005. In the image activity it gates
     * callOnCardInvisible, and it stops showFinishToast from calling callOnCardVisible.
     */
    private boolean mIsNoErrorSTR = false;

    @Override
    public void onClick(@NonNull View v) {

        int id = v.getId();

        // blockOnClick sets this flag and resume clears it. While it is set, all three language
        // controls ignore clicks.
        if (mIsOnClickBlock) {
            Log.i(TAG, "onClick() skiped");
            return;
        }

        // The bar ids and the card_ ids trigger the same actions. Any other id falls through and
        // does nothing.
        switch (id) {
            case R.id.live_trans_exchange_lang_view:
            case R.id.card_live_trans_exchange_lang_view:
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("4003");
                Log.v(TAG, "onClick!@ live_trans_exchange_lang_view");
                // The swap only happens when findNextSrcDstPairForExchange finds a valid pair;
                // otherwise the click has no effect.
                exchangeSrcDst();
                break;

            case R.id.live_trans_src_lang_view:
            case R.id.card_live_trans_src_lang_view:
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("4002", mSrcLang.getSaLoggingName());
                Log.v(TAG, "onClick!@ live_trans_src_lang_view");
                mEventListener.onTextLangSelectButtonClicked();
                // showLangSettingScreen opens the dialog on mSrcLang for code 200 and on mDstLang
                // for any other code, such as 201 here.
                showLangSettingScreen(200);
                break;

            case R.id.live_trans_dst_lang_view:
            case R.id.card_live_trans_dst_lang_view:
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("4004", mDstLang.getSaLoggingName());
                Log.v(TAG, "onClick!@ live_trans_dst_lang_view");
                mEventListener.onTextLangSelectButtonClicked();
                showLangSettingScreen(201);
                break;
        }
    }

    /**
     * getTextSize already includes the system font scale, so dividing by that scale and
     * multiplying by 1.3 caps the effective scale. Smaller scales leave the size untouched.
     */
    private void limitTextFontScale(@NonNull TextView textview) {
        float fontScale = getResources().getConfiguration().fontScale;
        if (Float.compare(fontScale, MAX_FONT_SCALE_OF_SRC_DST_BUTTON) > 0) {
            float textSize = textview.getTextSize();
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / fontScale * MAX_FONT_SCALE_OF_SRC_DST_BUTTON);
        }
    }

    private TxtLangInfo mSrcLang;
    private TxtLangInfo mDstLang;
    private View mLangSettingBar;
    private boolean isTapFreeze = false;
    private TextView mTranslationCPLogo;
    /**
     * Attached to the menu card in init. Each time the card's bounds change, the new bounds are
     * forwarded to every listener registered in BottomSheetHelper through a
     * TranslateResultLayoutListener.
     */
    View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            ArrayList runnables = BottomSheetHelper.getInstance().listeners;
            if (runnables.size() > 0)
                runnables.forEach(new TranslateResultLayoutListener(left, top, right, bottom));
        }
    };
    private TextView mFindSomeTextGuideTextView;
    private boolean mIsOnClickBlock = false;
    private List<TxtLangUtil.TxtLangInfo> mSrcLangList;
    private List<TxtLangInfo> mDstLangList;
    private TextView mTapCaptureGuideTxtView;
    /**
     * List from the latest onUpdateText. The copy-all and select-text buttons read it at click
     * time, so it stays null until the first update arrives.
     */
    private List<String> mTranslatedStringArray;

    public LiveTransLangSelectView(Context context, boolean isImageActivity) {
        super(context);

        // Must be set before init, which reads it to pick the layout params, the progress layout
        // and the capture-button state.
        mIsImageActivity = isImageActivity;
        init(context);
    }

    /**
     * Chosen in init: the image activity uses translate_progress_layout and the live camera uses
     * the lens card's progress view.
     */
    private View mProgressLayout;

    private View mSelectTextButton;
    private View mCopyAllButton;

    /**
     * The live camera always forwards the card-invisible notice. In the image activity it is
     * forwarded only after a result with error type 3005 has set mIsNoErrorSTR.
     */
    private void callOnCardInvisible() {
        if(mIsNoErrorSTR||(mIsImageActivity==false)){
            BottomSheetHelper.getInstance().onCardInvisible();
        }else{
            Log.i(TAG, "callOnCardInvisible() skiped. mIsNoErrorSTR :" + mIsNoErrorSTR);
        }
    }

    private void callOnCardVisible() {
        BottomSheetHelper.getInstance().onCardVisible();
    }

    /**
     * Disabling clears the tooltip, and setLangSettingBarState and init read the tooltip to pick
     * the icon: a null tooltip selects the "next" icon. The icon is turned 180 degrees for
     * right-to-left locales and set to 0 otherwise.
     */
    private void disableSwitchButton(final ImageView button) {
        if (button != null) {
            int layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
            int angle = 0;

            if (layoutDirection == LAYOUT_DIRECTION_RTL) {
                angle = 180;
            }
            button.setEnabled(false);
            button.setRotation(angle);
            button.setTooltipText(null);
        }
    }

    /**
     * The non-null tooltip set here is what makes setLangSettingBarState choose the exchange icon.
     */
    private void enableSwitchButton(final ImageView button) {
        if (button != null) {
            button.setEnabled(true);
            button.setTooltipText(getResources().getString(R.string.trans_swap_language));
        }
    }

    private void exchangeSrcDst() {
        Pair<TxtLangUtil.TxtLangInfo, TxtLangUtil.TxtLangInfo> srcDstPair = findNextSrcDstPairForExchange();
        if (srcDstPair != null) {
            exchangeSrcDst(srcDstPair);
        }
    }

    /**
     * The fields are updated first so the saves below store the new values. Each language is saved
     * both as the current choice and into its history, then the listener gets the new codes and a
     * toast confirms the swap.
     */
    private void exchangeSrcDst(@NonNull final Pair<TxtLangInfo, TxtLangInfo> pairSrcDst) {
        Log.v(TAG, "switchLangSrcAndDst before src = " + mSrcLang.toString() + " dst = " + mDstLang.toString());
        updateSrcLangInfo(pairSrcDst.first);
        updateDstLangInfo(pairSrcDst.second);
        Context context = getContext();
        TxtLangUtil.saveOcrLanguage(context, mSrcLang);
        TxtLangUtil.saveOcrLanguageHistory(context, mSrcLang);
        TxtLangUtil.saveTransLanguage(context, mDstLang);
        TxtLangUtil.saveTransLanguageHistory(context, mDstLang);
        if (mEventListener != null)
            mEventListener.languageListUpdated(mSrcLang.getLangCode(), mDstLang.getLangCode());
        Log.v(TAG, "switchLangSrcAndDst after src = " + mSrcLang.toString() + " dst = " + mDstLang.toString());

        android.widget.Toast.makeText(context, getResources().getString(R.string.languages_switched), android.widget.Toast.LENGTH_SHORT).show();

    }

    /**
     * Builds "<label><comma resource><display name>" from the field for the chosen side, so the
     * field must already hold the new language when this is called.
     */
    private String getContentDescription(boolean isSrcLang) {
        String langAccessibilityDesc, lang;
        if(isSrcLang){
            langAccessibilityDesc = getResources().getString(R.string.source_language);
            lang= mSrcLang.getDisplayName();
        }else{
            langAccessibilityDesc = getResources().getString(R.string.target_language);
            lang= mDstLang.getDisplayName();
        }
        return StringLogHelpers.builderOf(langAccessibilityDesc).append(getResources().getString(R.string.comma)).append(lang).toString();
    }

    /**
     * Picks one of six layouts: foldable-wide, tablet or default, each in landscape or portrait.
     * Because the layout is attached to this view, the inflate call returns this view, and init
     * looks up children on it.
     */
    private View getLayout(Context context) {
        return LayoutInflater.from(new ContextThemeWrapper(context, R.style.DialogTheme)).inflate(DisplayInfo.isFoldableWide() ? (TxtUtil.isInLandScape(context) ? R.layout.translate_live_preview_layout_unfoldedfoldable_land : R.layout.translate_live_preview_layout_unfoldedfoldable_port) :
                DisplayInfo.isTablet() ? (TxtUtil.isInLandScape(context) ? R.layout.translate_live_preview_layout_tablet_land : R.layout.translate_live_preview_layout_tablet_port) : (TxtUtil.isInLandScape(context) ? R.layout.translate_live_preview_layout_land : R.layout.translate_live_preview_layout_port), this, true);
    }

    /**
     * Compares the entry's default language code with the given code. isSrcLangCodeMatch does
     * exactly the same, and the two names only mark which side the code came from.
     */
    private static boolean isDstLangCodeMatch(String srcLangCode, TxtLangUtil.TxtLangInfo info) {
        return info.getLangCode().equals(srcLangCode);
    }

    private static boolean isSrcLangCodeMatch(String srcLangCode, TxtLangUtil.TxtLangInfo info) {
        return info.getLangCode().equals(srcLangCode);
    }

    static boolean matchesSourceLanguage(String langCode, TxtLangUtil.TxtLangInfo info) {
        return isSrcLangCodeMatch(langCode, info);
    }

    static boolean matchesTargetLanguage(String langCode, TxtLangUtil.TxtLangInfo info) {
        return isDstLangCodeMatch(langCode, info);
    }

    /** Shows the source language with the given code; a code the source list lacks changes nothing. */
    static void applySourceLanguage(LiveTransLangSelectView view, String langCode) {
        // The stream is sequential, so when several entries share the code any one of them may be
        // applied. The list must already be loaded by init.
        view.mSrcLangList.stream().filter(info -> matchesSourceLanguage(langCode, info)).findAny()
                .ifPresent(view::updateSrcLangInfo);
    }

    /** Shows the target language with the given code; a code the target list lacks changes nothing. */
    static void applyTargetLanguage(LiveTransLangSelectView view, String langCode) {
        view.mDstLangList.stream().filter(info -> matchesTargetLanguage(langCode, info)).findAny()
                .ifPresent(view::updateDstLangInfo);
    }

    /** The two halves of updateSrcDstLangInfo, and the swap button state that follows from them. */
    static void updateSourceLanguageView(LiveTransLangSelectView view) {
        view.updateSrcLangInfo(TxtLangUtil.getSrcLangInfo(view.getContext()));
    }

    static void updateTargetLanguageView(LiveTransLangSelectView view) {
        view.updateDstLangInfo(TxtLangUtil.loadTransLanguage(view.getContext()));
    }

    /**
     * Enables or disables the swap button depending on whether a swap pair exists for the current
     * languages.
     */
    static void updateLanguageButtons(LiveTransLangSelectView view) {
        view.setSwitchButtonMode();
    }

    /**
     * Goes through onClick, so the click block still applies.
     */
    static void onLanguageViewClick(LiveTransLangSelectView view, View v) {
        view.onClick(v);
    }

    private boolean previewCaptureButtonEnabled() {
        boolean captureButtonUi;
        Context context = getContext();
        try {
            // Always show the capture button when running under Espresso tests
            Class.forName("androidx.test.espresso.Espresso");
            captureButtonUi = true;
        } catch (ClassNotFoundException e) {
            // The preference defaults to true, so the capture button shows unless it has been
            // switched off. A null context gives false.
            captureButtonUi = (context != null && context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).getBoolean("switch_preference_show_capture_button", true));
        }

        // The image activity never uses the capture-button mode, whatever the preference says.
        return captureButtonUi && !mIsImageActivity;
    }

    private void setGuideTextPosition() {

        if (mFindSomeTextGuideTextView == null) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFindSomeTextGuideTextView.getLayoutParams();
        params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.translate_guide_bottom_margin));
        mFindSomeTextGuideTextView.setLayoutParams(params);
        // DisplayInfo is refreshed first so the long side is current. For example, a long side of
        // 2400 px and a margin of 48 px give a max width of 2400 - 96 = 2304 px, whatever the
        // orientation.
        int guideMargin = getResources().getDimensionPixelSize(R.dimen.guide_horizontal_margin);

        DisplayInfo.updateDisplayInfo(getContext());
        mFindSomeTextGuideTextView.setMaxWidth(DisplayInfo.getLongSide() - 2 * guideMargin);
    }

    private void setGuideTextView(Context context, View view) {
        mFindSomeTextGuideTextView = view.findViewById(R.id.txt_guide);
        if (mFindSomeTextGuideTextView != null) {
            // The text depends on isTapFreeze, which is still false while init runs, so the first
            // text is find_some_text.
            mFindSomeTextGuideTextView.setText(isTapFreeze ? R.string.tap_any_where_to_resume_live_translation : R.string.find_some_text);
        }
    }

    private void setLangSettingBar(View view) {
        mLangSettingBar = view.findViewById(R.id.live_trans_lang_setting_view);
        mSrcLangViewBtn = view.findViewById(R.id.live_trans_src_lang_view);
        // With on-device OCR the source button gets no listener and is not clickable, so only the
        // target can be changed from the bar.
        if (VisionFeatureConfig.INSTANCE.getOcrType() == FloatingSupportBV.OCRType.ON_DEVICE) {
            mSrcLangViewBtn.setClickable(false);
        } else {
            mSrcLangViewBtn.setOnClickListener(this);
        }
        mDstLangViewBtn = view.findViewById(R.id.live_trans_dst_lang_view);
        mDstLangViewBtn.setOnClickListener(this);
    }

    private void setSwitchButtonMode() {
        Pair<TxtLangInfo, TxtLangInfo> nextPair = findNextSrcDstPairForExchange();
        if (nextPair != null) {
            enableSwitchButton(mExchangeBtn);
        } else {
            disableSwitchButton(mExchangeBtn);
        }
    }

    /**
     * Sets the logo's starting look. During init mTranslationRealCp is 0, so unless the
     * first-checked configured CP applies, the CP-0 logo and text are used; init then hides the
     * logo right away.
     */
    private void setTranslationCPLogo(Context context, View view) {
        mTranslationCPLogo = view.findViewById(R.id.live_trans_logo_google);
        if (CscText.CP.BAIDU == VisionFeatureConfig.INSTANCE.getTextCp()) {
            mTranslationCPLogo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vision_logo_baidu_w, 0);
            mTranslationCPLogo.setText(R.string.live_text_powered_by);
            mTranslationCPLogo.setContentDescription(context.getString(R.string.live_text_powered_by) + " " + context.getString(R.string.voice_assistant_baidu));
        } else if (mTranslationRealCp == 2) {
            mTranslationCPLogo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTranslationCPLogo.setText(null);
            mTranslationCPLogo.setContentDescription(null);
        } else if (mTranslationRealCp == 0) {
            mTranslationCPLogo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vision_logo_google_w, 0);
            mTranslationCPLogo.setText(R.string.live_text_translated_by);
            mTranslationCPLogo.setContentDescription(context.getString(R.string.live_text_translated_by) + " " + context.getString(R.string.voice_assistant_google));
        } else {
            mTranslationCPLogo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTranslationCPLogo.setText(null);
            mTranslationCPLogo.setContentDescription(null);
            Log.e(TAG, "Unknown TRL CP: " + mTranslationRealCp);
        }
    }

    private void setViewLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mIsImageActivity) {
            params.bottomMargin = 0;
        } else {
            BottomSheetHelper bottomSeetHelper = BottomSheetHelper.getInstance();
            Context context = getContext();
            int orientation = getContext().getResources().getConfiguration().orientation;

            // In the live camera the bottom margin comes from BottomSheetHelper and depends on the
            // current orientation. The image activity uses no margin.
            params.bottomMargin = bottomSeetHelper.getBottomMargin(context, 65, orientation, false);
        }
        setLayoutParams(params);
    }

    public boolean isCPLogoVisible() {
        return mTranslationCPLogo != null && mTranslationCPLogo.getVisibility() == VISIBLE;
    }

    @Nullable
    private Pair<TxtLangInfo, TxtLangInfo> findNextSrcDstPairForExchange() {
        Log.i(TAG, "findNextSrcDstPairForExchange : src " + mSrcLang.toString() + " dst = " + mDstLang.toString());
        // Index 1 of the source and index 0 of the target are used. For example, a source code(1)
        // of "x" and a target code(0) of "y" give a new source of the source-list entry "y" and a
        // new target of the target-list entry "x".
        final String srcLangCode = mSrcLang.getLangCode(1);
        final String dstLangCode = mDstLang.getLangCode(0);
        // If both sides have the same code(1), swapping would change nothing, so no pair is
        // offered and the swap button stays disabled.
        if (srcLangCode != null && srcLangCode.equals(mDstLang.getLangCode(1))) {
            Log.i(TAG, "findNextSrcDstPairForExchange : srcLangCode&dstLangCode is same value");
            return null;
        }

        // Both lookups must succeed, or null is returned. A null source code matches no entry
        // whose code is non-null, so no target is found.
        Optional<TxtLangInfo> newSrcLang = mSrcLangList.parallelStream().filter(item -> isDstLangCodeMatch(dstLangCode, item)).findAny();
        Optional<TxtLangInfo> newDstLang = mDstLangList.parallelStream().filter(item -> isSrcLangCodeMatch(srcLangCode, item)).findAny();

        return newSrcLang.isPresent() && newDstLang.isPresent() ? Pair.create(newSrcLang.get(), newDstLang.get()) : null;
    }

    private void hideProgressBarWithCallOnCardInvisible() {

        // The card-invisible notice is sent only while the menu card isn't marked as showing, so
        // hiding the progress under an open card keeps the card state as it is.
        if (mMenuCard == null || mMenuCard.getTag() == null) {
            callOnCardInvisible();
        }
        hideProgressBar();
        if(mIsImageActivity){
            hideGuideText();
        }

    }

    /**
     * Shows the view only when the caller wants it visible and its tag marks it as meant to be
     * visible. Otherwise the given hidden state, INVISIBLE or GONE, is applied.
     */
    private void setVisibilityWithTag(View view, boolean isVisible, int invisible) {
        if (view != null) {
            view.setVisibility(isVisible && view.getTag() != null ? VISIBLE : invisible);
        }
    }

    private void updateDstLangInfo(TxtLangInfo langInfo) {
        // The field is set before getContentDescription, which reads it to build the description.
        mDstLang = langInfo;
        mDstLangViewBtn.setText(langInfo.getDisplayName());
        String contentDescription = getContentDescription(false);
        mDstLangViewBtn.setContentDescription(contentDescription);
    }

    private void updateFindSomeTextGuideTextView() {

        // In capture-button mode and in the image activity, the guide is always hidden and
        // untagged.
        if (previewCaptureButtonEnabled()) {
            Log.i(TAG, "updateFindSomeTextGuideTextView() previewCaptureButtonEnabled, hideGuideText()");
            hideGuideText();
            return;
        }
        if (mIsImageActivity) {
            hideGuideText();
            return;
        }
        if (mFindSomeTextGuideTextView != null) {
            mFindSomeTextGuideTextView.setText(isTapFreeze ? R.string.tap_any_where_to_resume_live_translation : R.string.find_some_text);
            // Outside tap-freeze, a visible CP logo means a result is on screen, so the guide is
            // hidden. An open card hides it in both modes. The tag is kept in step with the
            // visibility for later restores.
            if ((!isTapFreeze && isCPLogoVisible()) || isCardViewShowing() || previewCaptureButtonEnabled()) {
                mFindSomeTextGuideTextView.setTag(null);
                mFindSomeTextGuideTextView.setVisibility(INVISIBLE);
            } else {
                mFindSomeTextGuideTextView.setTag(Integer.valueOf(1));
                mFindSomeTextGuideTextView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Reloads both languages from storage. Callers then call setSwitchButtonMode, because the swap
     * state depends on the new pair.
     */
    private void updateSrcDstLangInfo() {
        TxtLangInfo newSrcLang = TxtLangUtil.getSrcLangInfo(getContext());
        updateSrcLangInfo(newSrcLang);
        updateDstLangInfo(TxtLangUtil.loadTransLanguage(getContext()));
    }

    private void updateSrcLangInfo(TxtLangUtil.TxtLangInfo langInfo) {
        mSrcLang = langInfo;
        mSrcLangViewBtn.setText(langInfo.getDisplayName());
        String contentDescription = getContentDescription(true);
        mSrcLangViewBtn.setContentDescription(contentDescription);
    }

    public boolean isCardViewShowing() {
        // Checks the tag, not the visibility, so the card still counts as showing while
        // setUiElementVisibility has only hidden it for a while.
        return mMenuCard != null && mMenuCard.getTag() != null;
    }


    /**
     * Holds 999 until the first onUpdateText stores the CP that getTrlCP returns.
     */
    private int mTrlCP = 999;

    private void setContentDescriptionFrom(String translatedString) {
        this.setContentDescription(translatedString);

    }

    /**
     * The view first takes focus with a description of "<translate> <result>, <text>", so the
     * announcement carries the title. 200 ms later the description is replaced by the bare
     * translated text.
     */
    private void announceResultText(String translatedString) {
        if (mActivity == null) {
            Log.w(TAG, "onUpdateText() postDelaymActivity==null");
            return;
        }
        String translateDescription = mActivity.getString(R.string.text_bottom_menu_translate);
        String accessibilityTitle = translateDescription + " " + mActivity.getString(R.string.result) + ", ";
        String saLoggingString = accessibilityTitle + translatedString;
        setFocusable(true);
        setContentDescription(saLoggingString);
        SemCompat.semRequestAccessibilityFocus(this);

        // The delay lets the focus announcement read the prefixed description before it changes.
        this.postDelayed(() -> setContentDescriptionFrom(translatedString), 200);
    }

    private void requestCaptureButtonFocus() {
        SemCompat.semRequestAccessibilityFocus(mCaptureButton);
    }

    public static void logError(Throwable throwable) {
        logTimerError(throwable);
    }

    private static void logTimerError(Throwable throwable) {
        Log.e(TAG, throwable.getMessage());
    }

    private void focusProgressLayout() {
        if (mProgressLayout != null) {
            SemCompat.semRequestAccessibilityFocus(mProgressLayout);
        }
    }

    private void handleCaptureClick(View v) {
        // Example: after a click accepted at t=5000 ms, a click at 5800 is dropped and one at 6000
        // is accepted, since 6000 - 5000 is not below 1000.
        if ((System.currentTimeMillis() - mLastClickTime) < 1000) { //1sec
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1503", "Translate");
        // setListener must have been called before the first accepted click, because the listener
        // is used without a check.
        mAccessibilityListener.describe();
    }



    private void showNoTextFound() {
        // A composite that is still undisposed means a timer started earlier is still pending, so
        // repeated calls don't start overlapping timers.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            return;
        }

        if (previewCaptureButtonEnabled()) {
            Log.i(TAG, "showNoTextFound() previewCaptureButtonEnabled, hideGuideText()");
            hideGuideText();
            return;
        }

        // A fresh composite is made for each run; the timer disposes it when it fires, which lets
        // the next call through.
        mCompositeDisposable = new CompositeDisposable();
        if (isCardViewShowing()) {
            showNoTextFoundWithTimer(null, mFindSomeTextGuideTextView);
            // Disposing right away cancels the timer just added, so in this branch the no-text
            // message is not replaced by the timer.
            mCompositeDisposable.dispose();
        } else {
            // With no card showing, the guide is passed only as the view to hide, so no message is
            // shown and no timer starts.
            showNoTextFoundWithTimer(mFindSomeTextGuideTextView, null);
        }
    }

    private CompositeDisposable mCompositeDisposable;

    private void showNoTextFoundWithTimer(TextView cardGuideTextView, TextView liveTranslationGuideTextView) {
        if (cardGuideTextView != null) {
            cardGuideTextView.setText(R.string.extract_null_text);
            cardGuideTextView.setVisibility(VISIBLE);
            // The message stays for 1000 ms in the image activity and 2000 ms in the live camera
            // before the timer fires on the main scheduler.
            long timeOut = (mIsImageActivity) ? 1000 : 2000;
            Disposable observer = Observable
                    .timer(timeOut, TimeUnit.MILLISECONDS).
                            observeOn(MainScheduler.getScheduler()).subscribe(tick -> {
                        // The live camera restores the normal guide text and announces it. The
                        // image activity only moves accessibility focus to the message.
                        if (mIsImageActivity == false){
                            cardGuideTextView.setText(isTapFreeze ? R.string.tap_any_where_to_resume_live_translation : R.string.find_some_text);
                            cardGuideTextView.announceForAccessibility(cardGuideTextView.getText());
                        }else{
                            SemCompat.semRequestAccessibilityFocus(cardGuideTextView);
                        }
                        if (mCompositeDisposable != null) {
                            mCompositeDisposable.dispose();
                        }
                    }, throwable -> logTimerError(throwable));
            mCompositeDisposable.add(observer);
        }
        if (liveTranslationGuideTextView != null) {
            liveTranslationGuideTextView.setVisibility(INVISIBLE);
        }
    }

    private LiveTransLangSelectViewListener mEventListener = null;

    public void setActivity(FragmentActivity activity) {
        mActivity = activity;
    }

    public void blockOnClick(boolean onClick) {
        mIsOnClickBlock = onClick;
    }

    public TxtLangInfo getSrcLang() {
        return mSrcLang;
    }

    public TxtLangInfo getDstLang() {
        return mDstLang;
    }

    public int getTrlCP() {
        return mTrlCP;
    }

    public void hideCardView() {
        // Only in the live camera, and only while no progress is showing, the guide text is
        // brought back after the card goes away.
        if (mIsImageActivity == false && mProgressLayout != null && mProgressLayout.getVisibility() != VISIBLE) {
            showGuideText();
        }
    }

    private void showProgressBar() {
        Log.i(TAG, "showProgressBar() mProgressLayout" + mProgressLayout + " mIsImageActivity:" + mIsImageActivity);
        if (mProgressLayout != null) {
            // The tag lets setUiElementVisibility bring the progress back after a temporary hide.
            mProgressLayout.setTag(Integer.valueOf(1));
            mProgressLayout.setVisibility(VISIBLE);
            if (mIsImageActivity) {
                // In the image activity, accessibility focus moves to the progress 1500 ms after
                // it appears.
                mProgressLayout.postDelayed(() -> focusProgressLayout(), 1500);
            }
        }
        if (mIsImageActivity == false && mExchangeBtn != null) {
            // In the live camera the swap button is hidden while progress shows, and
            // hideProgressBar shows it again.
            mExchangeBtn.setVisibility(GONE);
        }
    }

    private void hideProgressBar() {
        if (mProgressLayout != null) {
            // The tag is cleared while hiding, so setVisibilityWithTag(mProgressLayout, true, ...)
            // keeps the progress layout hidden.
            mProgressLayout.setTag(null);
            mProgressLayout.setVisibility(GONE);
        }
        if (mIsImageActivity == false && mExchangeBtn != null) {
            mExchangeBtn.setVisibility(VISIBLE);
        }
    }

    public void showMenuCard() {
        if (mMenuCard == null) {
            Log.w(TAG, "skip_showMenuCard_mMenuCard==null");
            return;
        }
        Log.d(TAG, "showMenuCard()");
        callOnCardVisible();
        if (mMenuItemLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMenuItemLayout.getLayoutParams();
            // Rotations of 90 or 270 count as landscape here. Tablets, wide foldables and
            // landscape center the menu items with 84 dp on both sides, while a phone in portrait
            // uses 24 dp at the start and 84 dp at the end without centering.
            int degree = DisplayInfo.getDisplayRotation(getContext());

            boolean isLandLight = (degree == Surface.ROTATION_90 || degree == Surface.ROTATION_270) ? true : false;
            if (DisplayInfo.isTablet() || DisplayInfo.isFoldableWide() || isLandLight) {
                layoutParams.setMarginStart(FileUtil.dpToPx(84));
                layoutParams.setMarginEnd(FileUtil.dpToPx(84));
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, TRUE);
            } else {
                layoutParams.setMarginStart(FileUtil.dpToPx(24));
                layoutParams.setMarginEnd(FileUtil.dpToPx(84));
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            mMenuItemLayout.setLayoutParams(layoutParams);
        }
        // Progress is hidden before the card appears, so the two are never shown together from
        // this path.
        hideProgressBar();
        mMenuCard.setTag(Integer.valueOf(1));
        mMenuCard.setVisibility(VISIBLE);
        // The card is tagged as showing and the sheet is set to expansion state 6. The visible
        // notice goes out both before the layout change and after the card is shown.
        BottomSheetHelper.getInstance().setCardExpansionState(6);
        callOnCardVisible();
    }

    public void hideMenuCard() {
        // An untagged card is treated as already hidden, and only a log line is written.
        if (mMenuCard == null || mMenuCard.getTag() == null) {
            Log.w(TAG, "skip_hideMenuCard_mMenuCard==null");
        } else {
            Log.d(TAG, "hideMenuCard()");
            hideProgressBar();
            mMenuCard.setTag(null);
            mMenuCard.setVisibility(GONE);
        }
        if (mIsImageActivity == false) {
            // In the live camera the invisible notice is posted so it runs after the current work,
            // even when the card wasn't showing.
            this.postDelayed(() -> callOnCardInvisible(), 0);
        }
    }

    /**
     * Wraps a main-looper Handler that holds the view weakly. Pending or delayed messages
     * therefore don't keep the view alive, and messages that arrive after it is collected are
     * dropped.
     */
    public static class LiveHandlerProxy {
        public static class LiveHandler extends Handler {

            private final WeakReference<LiveTransLangSelectView> liveTransLangSettingView;

            public LiveHandler(LiveTransLangSelectView view, Looper looper) {
                super(looper);
                this.liveTransLangSettingView = new WeakReference<>(view);
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                LiveTransLangSelectView view = this.liveTransLangSettingView.get();
                if (view == null) {
                    return;
                }
                StringLogHelpers.appendAndLogInfo(new StringBuilder("LiveHandlerProxy handleMessage() msg.what:"), msg.what, TAG);
                switch (msg.what) {
                    // In capture-button mode the bar switches to its reversed style instead of
                    // opening the card. arg1 carries the CP for the logo, and the guide is then
                    // hidden and recomputed from the new logo state.
                    case EVENT_SHOW_TRANSLATION_CP_LOGO:
                        if (view.previewCaptureButtonEnabled()) {
                            view.setLangSettingBarState(true);
                        } else {
                            view.showMenuCard();
                        }
                        view.showTranslationCPLogo(msg.arg1);
                        view.hideGuideText();
                        view.updateFindSomeTextGuideTextView();
                        break;

                    case EVENT_HIDE_TRANSLATION_CP_LOGO:
                        view.hideMenuCard();
                        view.hideTranslationCPLogo();
                        break;

                    // The tap-freeze guide view must exist here, because it is used without a
                    // check.
                    case EVENT_HIDE_TAP_FREEZE_GUIDE_TEXT:
                        view.mTapCaptureGuideTxtView.setVisibility(View.GONE);
                        break;

                    // Progress replaces the light bar, the card and the guide in that order.
                    case EVENT_SHOW_PROGRESS_LAYOUT:
                        view.setLangSettingBarState(false);
                        view.hideMenuCard();
                        view.hideGuideText();
                        view.showProgressBar();
                        break;

                    case EVENT_HIDE_PROGRESS_LAYOUT:
                        // In capture-button mode the card state is left alone. Otherwise
                        // hideProgressBarWithCallOnCardInvisible also sends the card-invisible
                        // notice when no card is showing.
                        if (view.previewCaptureButtonEnabled()) {
                            view.hideProgressBar();
                        } else {
                            view.hideProgressBarWithCallOnCardInvisible();
                        }
                        break;

                    default:
                        return;
                }
            }
        }

        private final LiveHandler handler;

        public LiveHandlerProxy(LiveTransLangSelectView view) {
            this.handler = new LiveHandler(view, Looper.getMainLooper());
        }

        public void sendEmptyMessage(int what) {
            this.handler.sendEmptyMessage(what);
        }

        public void showTranslationCpLogo(int cp) {
            // The CP travels in arg1 of the message, and arg2 is unused.
            this.handler.sendMessage(this.handler.obtainMessage(EVENT_SHOW_TRANSLATION_CP_LOGO, cp, 0));
        }

        public void sendEmptyMessageDelayed(int what, long delayMs) {
            this.handler.sendEmptyMessageDelayed(what, delayMs);
        }

        public boolean hasMessages(int what) {
            return this.handler.hasMessages(what);
        }

        public void removeMessages(int what) {
            this.handler.removeMessages(what);
        }

        public void hideTapFreezeGuideTextWithDelay() {
            this.handler.sendEmptyMessageDelayed(EVENT_HIDE_TAP_FREEZE_GUIDE_TEXT, GUIDE_TEXT_SHOW_DURATION);
        }
    }

    private void showGuideText() {


        // While the terms still need agreement, nothing is changed, and the guide keeps whatever
        // state it had.
        if (PreConditionUtil.isTosAgreeNeeded(getContext(), 65)) {
            Log.i(TAG, "showGuideText() need TOS agree for LiveTranslation, showGuideText() cancel");

            return;
        }
        if (previewCaptureButtonEnabled()) {
            Log.i(TAG, "showGuideText() previewCaptureButtonEnabled, hideGuideText()");
            hideGuideText();
            return;
        }

        if (mIsImageActivity) {
            hideGuideText();
            return;
        }


        if (isCardViewShowing()) {
            if (mFindSomeTextGuideTextView != null) {
                mFindSomeTextGuideTextView.setTag(null);
                mFindSomeTextGuideTextView.setVisibility(INVISIBLE);
            }
        } else if (mFindSomeTextGuideTextView == null || mLangSettingBar == null) {
            Log.w(TAG, "skip_showGuideText_mFindSomeTextGuideTextView==null");
        } else {
            // With no card showing, the guide appears only when the language bar itself is
            // visible.
            if (mLangSettingBar.getVisibility() == VISIBLE) {
                mFindSomeTextGuideTextView.setTag(Integer.valueOf(1));
                mFindSomeTextGuideTextView.setVisibility(VISIBLE);
            }
        }
    }

    //EVENT_SHOW_TRANSLATION_CP_LOGO
    public void showTranslationCPLogo(int currentCP) {
        StringLogHelpers.logDebug(currentCP, "showTranslationCPLogo() trlCp:", TAG);

        if (previewCaptureButtonEnabled()) {
            Log.d(TAG, "showTranslationCPLogo() previewCaptureButtonEnabled. so hideTranslationCPLogo() return...");
            hideTranslationCPLogo();
            return;
        }

        if (mTranslationCPLogo != null) {
            // The logo is rebuilt only when the configured text CP is not the first-checked one
            // and the CP has changed. A first call with CP 0 leaves the look that
            // setTranslationCPLogo set during init.
            if (CscText.CP.BAIDU != VisionFeatureConfig.INSTANCE.getTextCp()) {
                Context context = mTranslationCPLogo.getContext().getApplicationContext();
                if (mTranslationRealCp != currentCP) {
                    if (0 == currentCP) {
                        mTranslationCPLogo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vision_logo_google_w, 0);
                        mTranslationCPLogo.setText(R.string.live_text_translated_by);
                        mTranslationCPLogo.setContentDescription(context.getString(R.string.live_text_translated_by) + " " + context.getString(R.string.voice_assistant_google));
                    } else if (2 == currentCP) {
                        mTranslationCPLogo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        mTranslationCPLogo.setText(null);
                        mTranslationCPLogo.setContentDescription(null);
                    } else {
                        mTranslationCPLogo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        mTranslationCPLogo.setText(null);
                        mTranslationCPLogo.setContentDescription(null);
                        Log.e(TAG, "Unknown TRL CP: " + currentCP + ", old TRL CP was " + mTranslationRealCp);
                    }
                }

            }
            // The CP is recorded and the logo tagged and shown even for an unknown CP, which
            // leaves an empty logo visible.
            mTranslationRealCp = currentCP;
            mTranslationCPLogo.setTag(Integer.valueOf(1));
            mTranslationCPLogo.setVisibility(VISIBLE);
        }
        if (mEventListener != null) {
            // Showing the logo enables the listener's buttons, and hideTranslationCPLogo disables
            // them, so the buttons follow the logo.
            mEventListener.enableButtons();
        }

    }

    //EVENT_HIDE_TRANSLATION_CP_LOGO
    public void hideTranslationCPLogo() {
        if (mTranslationCPLogo != null) {
            mTranslationCPLogo.setTag(null);
            mTranslationCPLogo.setVisibility(View.GONE);
        }
        if (mEventListener != null) {
            mEventListener.disableButtons();
        }
    }

    //EVENT_SHOW_PROGRESS_LAYOUT
    public void onLTTProcessStarted() {
        // A delayed hide from an earlier run is removed first, so it can't hide the progress of
        // the run now starting.
        mHandler.removeMessages(EVENT_HIDE_PROGRESS_LAYOUT);
        mHandler.sendEmptyMessage(EVENT_SHOW_PROGRESS_LAYOUT);
    }

    //EVENT_HIDE_PROGRESS_LAYOUT
    public void onLTTProcessFinished(LiveTranslationTaskManager.STATUS status, int errorType) {
        // Any pending hide is removed, so at most one hide message is queued at a time.
        mHandler.removeMessages(EVENT_HIDE_PROGRESS_LAYOUT);
        // The progress hides at once for a completed translation with error type 3005, or in the
        // image activity. Otherwise the hide waits 1000 ms.
        if (((status == LiveTranslationTaskManager.STATUS.TRL_COMPLETED) && (errorType == 3005)) || mIsImageActivity) {
            mHandler.sendEmptyMessage(EVENT_HIDE_PROGRESS_LAYOUT);
        } else {
            mHandler.sendEmptyMessageDelayed(EVENT_HIDE_PROGRESS_LAYOUT, 1000);
        }

    }

    @Override
    public void onSTRFinishToast(int errorType) {

        StringLogHelpers.logDebug(errorType, "onSTRFinishToast() errortype:", TAG);

        // The image activity logs every result with (true, false). The live camera logs only 3005,
        // with (false, false).
        if(mIsImageActivity){
            AppHelpers.logResultShown(65,true,false);
        }
        else if(errorType==3005){
            AppHelpers.logResultShown(65,false,false);
        }

        if (errorType == 3005) {
            mIsNoErrorSTR = true;
        } else {
            mIsNoErrorSTR = false;
        }
        // Posting to a main-looper Handler with no delay makes the toast and card work run on the
        // main thread, after the current work.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showFinishToast(errorType),0);
    }

    private void showFinishToast(int errorType) {
        // 3003 shows the timed no-text message, 3004 shows nothing, and every other type, 3005
        // included, goes to TxtUtil's toast listener along with a live-camera flag.
        if (errorType == 3003) {
            showNoTextFound();
        } else if (3004 != errorType) {
            TxtUtil.callToastListener(getContext(), errorType, !mIsImageActivity);
        }

        // In the image activity the card is shown after any result other than 3005.
        if (mIsImageActivity &&(mIsNoErrorSTR == false)) {
            callOnCardVisible();
        }
    }

    private String getTRLString(List<String> translatedStr) {

        // A null or empty list gives null, which callers treat as no text.
        int length = (translatedStr != null) ? translatedStr.size() : 0;
        if (length == 0) {
            Log.e(TAG, "invalid string array.");
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Each entry is followed by a newline and the result is trimmed, so ["a", "b"] gives
        // "a\nb". Leading whitespace of the first entry and trailing whitespace of the last are
        // dropped too.
        for (String entry : translatedStr) {
            stringBuilder.append(entry).append('\n');
        }
        return stringBuilder.toString().trim();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        // In the image activity any touch collapses the card to state 4. Returning false leaves
        // the touch unconsumed so views below still get it.
        if (mActivity instanceof viImageActivity) {
            collapseCardViewByTap();
        }
        return false;
    }

    @Override
    public void onTrackLiveFrame(Matrix cameraViewTranslationInfo) {
    }

    @Override
    public void onUpdateText(int translationCP, List<String> translatedArray) {
        mTrlCP = translationCP;
        // The logo message is posted before the text is processed, so the logo and card update on
        // the main looper whether or not the text is empty.
        mHandler.showTranslationCpLogo(translationCP);
        mTranslatedStringArray = translatedArray;
        String translatedString = getTRLString(translatedArray);
        if (!TextUtils.isEmpty(translatedString)) {

            // The live camera speaks through UiHelper. The image activity announces the text
            // itself after 1000 ms.
            if (mIsImageActivity == false) {
                UiHelper.speakModeResult(getContext(), 65);
            } else {
                int delay = 1000;
                postDelayed(() -> announceResultText(translatedString), delay);
            }
        } else {
            // With no text, the view stops taking focus, so a stale description isn't focused.
            setFocusable(false);
        }
    }

    public void requestFocusOnCaptureButton() {
        if (mCaptureButton != null) {
            // Focus is requested 1000 ms later on the capture button's own queue.
            mCaptureButton.postDelayed(() -> requestCaptureButtonFocus(), 1000);
        }
    }

    public void resume() {
        // Clicks are unblocked, the bar goes to its light style and the card is hidden before the
        // languages reload. setSwitchButtonMode runs last because it needs the new languages and
        // the loaded lists.
        blockOnClick(false);

        setLangSettingBarState(false);
        hideMenuCard();
        updateCaptureButtonVisibility();
        updateSrcDstLangInfo();
        setSwitchButtonMode();

        boolean checkBrief = isCardViewShowing();
        if (checkBrief) {
            callOnCardVisible();
        }
    }

    public void setEventListener(LiveTransLangSelectViewListener listener) {
        mEventListener = listener;
    }

    public void setIsTapFreeze(boolean freeze) {
        // The flag is stored even while the terms still need agreement, so later guide updates use
        // it.
        isTapFreeze = freeze;
        if (PreConditionUtil.isTosAgreeNeeded(getContext(), 65)) {
            Log.i(TAG, "setIsTapFreeze() need TOS agree for LiveTranslation,");
            return;
        }
        updateFindSomeTextGuideTextView();
    }

    public void setIsTextPreviewMode(boolean isPreviewMode) {
        StringLogHelpers.logDebugFlag("isTextPreviewMode: ", TAG, isPreviewMode);

        if (mLangSettingBar != null) {
            Log.d(TAG, "isTextPreviewMode->ChangeSettingTopBarVisibility");
            // Preview mode keeps the bar's space with INVISIBLE rather than GONE, so the layout
            // doesn't shift.
            mLangSettingBar.setVisibility(isPreviewMode ? View.INVISIBLE : View.VISIBLE);
        } else
            Log.w(TAG, "R.i_.live_trans_lang_setting_view==null?");
    }

    public void setLangSettingBarState(boolean dark) {


        // Unlike the other bar helpers, this method needs mLangSettingBar to exist, since it is
        // used without a null check.
        if (PreConditionUtil.isTosAgreeNeeded(getContext(), 65)) {
            Log.i(TAG, "setLangSettingBarState() need TOS agree for LiveTranslation, setLangSettingBarState() cancel");
            mLangSettingBar.setVisibility(INVISIBLE);
            return;
        }
        if (dark) {
            mLangSettingBar.setVisibility(VISIBLE);
            mLangSettingBar.setBackgroundResource(R.drawable.txt_live_lang_select_bg_reversed);
            boolean isDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            if (isDarkMode) {
                // In the reversed style the button background follows night mode. Tablets that
                // aren't wide foldables use the _tablet drawables.
                mSrcLangViewBtn.setBackgroundResource((DisplayInfo.isTablet() && !DisplayInfo.isFoldableWide()) ? R.drawable.recoil_drawable_rounded_dark_tablet : R.drawable.recoil_drawable_rounded_dark);
                mDstLangViewBtn.setBackgroundResource((DisplayInfo.isTablet() && !DisplayInfo.isFoldableWide()) ? R.drawable.recoil_drawable_rounded_dark_tablet : R.drawable.recoil_drawable_rounded_dark);

            } else {
                mSrcLangViewBtn.setBackgroundResource((DisplayInfo.isTablet() && !DisplayInfo.isFoldableWide()) ? R.drawable.recoil_drawable_rounded_light_tablet : R.drawable.recoil_drawable_rounded_light);
                mDstLangViewBtn.setBackgroundResource((DisplayInfo.isTablet() && !DisplayInfo.isFoldableWide()) ? R.drawable.recoil_drawable_rounded_light_tablet : R.drawable.recoil_drawable_rounded_light);
            }
            mSrcLangViewBtn.setTextColor(getContext().getColor(R.color.live_trans_lang_setting_text_color_reversed));
            mDstLangViewBtn.setTextColor(getContext().getColor(R.color.live_trans_lang_setting_text_color_reversed));
            // The tooltip is non-null only while the swap is enabled, so it picks the exchange
            // icon or the "next" icon.
            if (mExchangeBtn.getTooltipText() != null) {
                mExchangeBtn.setImageResource(R.drawable.txt_live_exchange_ic_reversed);
            } else {
                mExchangeBtn.setImageResource(R.drawable.vision_translate_ic_next_reversed);
            }
        } else {
            mLangSettingBar.setVisibility(VISIBLE);
            mLangSettingBar.setBackgroundResource(R.drawable.txt_live_lang_select_bg);

            // The normal style always uses the dark rounded drawables, whatever the night mode.
            mSrcLangViewBtn.setBackgroundResource((DisplayInfo.isTablet() && !DisplayInfo.isFoldableWide()) ? R.drawable.recoil_drawable_rounded_dark_tablet : R.drawable.recoil_drawable_rounded_dark);
            mDstLangViewBtn.setBackgroundResource((DisplayInfo.isTablet() && !DisplayInfo.isFoldableWide()) ? R.drawable.recoil_drawable_rounded_dark_tablet : R.drawable.recoil_drawable_rounded_dark);

            mSrcLangViewBtn.setTextColor(getContext().getColor(R.color.live_trans_lang_setting_text_color));
            mDstLangViewBtn.setTextColor(getContext().getColor(R.color.live_trans_lang_setting_text_color));
            if (mExchangeBtn.getTooltipText() != null) {
                mExchangeBtn.setImageResource(R.drawable.txt_live_exchange_ic);
            } else {
                mExchangeBtn.setImageResource(R.drawable.vision_translate_ic_next);
            }
        }
    }

    public void setListener(SceneCallback sceneCallback) {
        mAccessibilityListener = sceneCallback;
    }

    public void setUiElementVisibility(boolean visible) {
        StringLogHelpers.logDebugFlag("setUiElementVisibility: ", TAG, visible);

        if (mLangSettingBar != null) {
            // The bar goes by the flag alone. The other views come back only if their tag marks
            // them as meant to be visible.
            mLangSettingBar.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
        if (mTranslationCPLogo != null) {
            setVisibilityWithTag(mTranslationCPLogo, visible, GONE);
        }
        // The guide also stays hidden while the card is marked as showing.
        setVisibilityWithTag(mFindSomeTextGuideTextView, !isCardViewShowing() && visible, INVISIBLE);
        setVisibilityWithTag(mProgressLayout, visible, INVISIBLE);
        // Hiding also cancels any pending tap-freeze hide and removes that guide at once.
        if (mTapCaptureGuideTxtView != null && !visible) {
            hideTapFreezeGuideText();
        }
        setVisibilityWithTag(mMenuCard, visible, GONE);
    }

    public void showTapFreezeGuideText() {
        if (mTapCaptureGuideTxtView != null) {
            mTapCaptureGuideTxtView.setVisibility(VISIBLE);
            // A second call adds another delayed hide and doesn't cancel the earlier one, so the
            // earliest scheduled hide still applies.
            mHandler.hideTapFreezeGuideTextWithDelay();
        }
    }

    private void hideTapFreezeGuideText() {
        // The pending delayed hide is removed before the view is hidden.
        if (mHandler != null && mHandler.hasMessages(EVENT_HIDE_TAP_FREEZE_GUIDE_TEXT)) {
            mHandler.removeMessages(EVENT_HIDE_TAP_FREEZE_GUIDE_TEXT);
        }
        mTapCaptureGuideTxtView.setVisibility(GONE);
    }

    private void showLangSettingScreen(int code) {
        // setActivity must have been called first, because the activity's fragment manager is used
        // without a check.
        FragmentManager manager = mActivity.getSupportFragmentManager();
        TxtLangInfo langInfo = (code == 200) ? mSrcLang : mDstLang;
        TextLangSelectHelper.showDialog(manager, TextLangSelectHelper.makeBundle(code, langInfo), mILangChanged);
    }

    private void hideGuideText() {
        if (mFindSomeTextGuideTextView != null) {
            mFindSomeTextGuideTextView.setTag(null);
            mFindSomeTextGuideTextView.setVisibility(View.INVISIBLE);
        } else {
            Log.w(TAG, "skip_hideGuideText_mFindSomeTextGuideTextView==null");
        }
    }

    private void setMenuCardButtonListener() {
        if (mMenuCard == null) {
            return;
        }
        // Copy All Button
        mCopyAllButton = mMenuCard.findViewById(R.id.lenscard_translate_button_copy_all);
        if (mCopyAllButton != null) {
            mCopyAllButton.setClipToOutline(true);
            // The description is the label, then the comma resource, then the button resource.
            mCopyAllButton.setContentDescription(getResources().getString(R.string.text_copy_all) + getResources().getString(R.string.comma) + getResources().getString(R.string.button));
            mCopyAllButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is read when the button is clicked, so the latest onUpdateText
                    // result is passed.
                    mEventListener.onCopyAllButtonClicked(mTranslatedStringArray);
                }
            });
        }

        // Select Text Button
        mSelectTextButton = mMenuCard.findViewById(R.id.lenscard_select_text_button_translate);
        if (mSelectTextButton != null) {
            mSelectTextButton.setClipToOutline(true);
            mSelectTextButton.setContentDescription(getResources().getString(R.string.text_select_text) + getResources().getString(R.string.comma) + getResources().getString(R.string.button));
            mSelectTextButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEventListener.onSelectTextButtonClicked(mTranslatedStringArray);
                }
            });
        }
    }

    public void updateLangChangedCallback() {
        if (mActivity != null) {
            // Hands this view's callback to the existing dialog again, so language changes reach
            // this instance.
            TextLangSelectHelper.reCreateDialog(mActivity.getSupportFragmentManager(), mILangChanged);
        }
    }

    private LangSelectDialog.ILangChanged mILangChanged = new LangSelectDialog.ILangChanged() {

        @Override
        public void langChnaged() {

            // Without an activity, the change is ignored, and neither the buttons nor the engine
            // are refreshed.
            if (mActivity == null) {
                Log.i(TAG, "langChnaged() mActivity is null. So return ");
                return;
            }
            // Both languages are reloaded from what the dialog saved, and then the swap state is
            // recomputed.
            updateSrcDstLangInfo();
            setSwitchButtonMode();

            // Only a fragment tagged "arFragment" of the AR base type gets refreshEngine, so the
            // engine uses the new languages.
            final Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag("arFragment");
            if (fragment instanceof LiveTranslationARBaseFragment) {
                Log.i(TAG, "langChnaged() callback");
                ((LiveTranslationARBaseFragment)fragment).refreshEngine();
            }
        }
    };

    public void onBackPressed() {
        if (mOnLayoutChangeListener != null) {
            // The card-invisible notice follows callOnCardInvisible's rules, and then the whole
            // overlay is hidden.
            callOnCardInvisible();
            setVisibility(View.INVISIBLE);
        }
    }

    public void updateCaptureButton() {
        mCaptureButton.setVisibility(VISIBLE);
        // The button is always set visible itself, while its container shows only in
        // capture-button mode.
        mButtonLayout.setVisibility(previewCaptureButtonEnabled() ? VISIBLE : INVISIBLE);
        // Clicks go through the 1000 ms debounce in handleCaptureClick.
        mCaptureButton.setOnClickListener(v -> handleCaptureClick(v));
        UiHelper.INSTANCE.attachTestLongClick(mCaptureButton);
        mCaptureButton.setBackground(getContext().getDrawable(R.drawable.capture_button_with_ripple));
    }

    public void updateCaptureButtonVisibility() {
        mButtonLayout.setVisibility(previewCaptureButtonEnabled() ? VISIBLE : INVISIBLE);
    }

    public void collapseCardViewByTap() {
        // State 4 is set only when the sheet isn't already in it, which avoids a redundant state
        // change.
        if (BottomSheetHelper.getInstance().expansionState != 4) {
            BottomSheetHelper.getInstance().setCardExpansionState(4);
        }
    }

    public void collapseCardViewByTapForLiveTranslation() {
        // Same check as collapseCardViewByTap: the state is changed only when it differs from 4.
        if (BottomSheetHelper.getInstance().expansionState != 4) {
            BottomSheetHelper.getInstance().setCardExpansionState(4);
        }
    }

    private void init(Context context) {
        // Child views are looked up on the returned view, which is this view with the chosen
        // layout attached.
        final View view = getLayout(context);
        setViewLayoutParams();
        mButtonLayout = view.findViewById(R.id.capture_button_layout);
        mCaptureButton = view.findViewById(R.id.capture_bt);
        updateCaptureButton();
        setGuideTextView(context, view);
        // The guide text is set and positioned before showGuideText decides whether to show it.
        setGuideTextPosition();
        showGuideText();
        mTapCaptureGuideTxtView = view.findViewById(R.id.live_trans_tap_capture_guide_text);
        mProgressLayout = mIsImageActivity ? view.findViewById(R.id.translate_progress_layout) : view.findViewById(R.id.live_trans_lang_setting_lenscard_progress);
        setLangSettingBar(view);
        // Runs after setLangSettingBar, which finds the two buttons.
        limitTextFontScale(mSrcLangViewBtn);
        limitTextFontScale(mDstLangViewBtn);
        mExchangeBtn = view.findViewById(R.id.live_trans_exchange_lang_view);
        mExchangeBtn.setOnClickListener(this);

        // At this point the tooltip comes from the inflated layout. After that, enableSwitchButton
        // and disableSwitchButton decide it.
        if (mExchangeBtn.getTooltipText() != null) {
            mExchangeBtn.setImageResource(R.drawable.txt_live_exchange_ic);
        } else {
            mExchangeBtn.setImageResource(R.drawable.vision_translate_ic_next);
        }
        mMenuCard = view.findViewById(R.id.live_trans_menu_card);
        if (mMenuCard != null) {
            setMenuCardButtonListener();
            mMenuCard.addOnLayoutChangeListener(mOnLayoutChangeListener);
            mMenuItemLayout = mMenuCard.findViewById(R.id.translate_menu_item_layout);
        }
        // The logo is set up and then hidden right away; it appears only when the handler gets a
        // logo event.
        setTranslationCPLogo(context, view);
        hideTranslationCPLogo();
        // Must come before resume, whose setSwitchButtonMode searches both lists.
        loadLanguageInfoList();
        resume();
        // While the terms still need agreement, every overlay element is hidden. Their tags stay
        // set, so a later setUiElementVisibility(true) brings the tagged ones back.
        if (PreConditionUtil.isTosAgreeNeeded(getContext(), 65)) {
            Log.i(TAG, "init() need TOS agree for LiveTranslation, will call setUiElementVisibility(false)");
            setUiElementVisibility(false);

        }
    }

    private void loadLanguageInfoList() {
        // Source entries come from the OCR language list and target entries from the translation
        // language list. applySourceLanguage, applyTargetLanguage and the swap lookup search these
        // lists.
        mSrcLangList = TxtLangUtil.loadOcrLanguageList(getContext());
        mDstLangList = TxtLangUtil.loadTransLanguageList(getContext());
    }
}
