/*
 * Shows a bottom-anchored dialog for picking a language, either for OCR or for translation,
 * depending on the type passed in its arguments. onCreateDialog reads the arguments and builds a
 * RecyclerView whose adapter lists an optional auto entry first, then the saved history, then the
 * remaining supported languages with no duplicates. Tapping a row checks it, saves the choice and
 * history through TxtLangUtil, and fires the callback if the language code changed. It then logs
 * an event and dismisses the dialog after 200 ms. onStart limits the window height on wide
 * foldables with a top punch hole. getRecyclerViewState lets a caller keep the scroll position and
 * pass it back through the arguments.
 */
package com.samsung.android.visionintelligence.lens.text.langselect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.UsageLogHelpers;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.DisplayHelper;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil.TxtLangInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.popup.CustomAlertDialog;

import app.display.PunchHoleUtils;
import app.display.DisplayInfo;

import app.vision.feature.VisionFeatureConfig;

public class LangSelectDialog extends DialogFragment {

    /**
     * Implemented by the caller; updateLangInfoPreference calls it only when the saved language
     * code differs from the one stored before, or when none was stored.
     */
    public interface ILangChanged{
        public void langChnaged();
    }
    private static final String TAG = LangSelectDialog.class.getSimpleName();
    /**
     * Argument keys read by onCreateDialog; KEY_RECYCLER_VIEW_STATE expects the Parcelable
     * returned by getRecyclerViewState.
     */
    public static final String KEY_LANG_TYPE = "key_lang_type";
    public static final String KEY_LANG_INFO = "key_lang_info";
    public static final String KEY_RECYCLER_VIEW_STATE = "key_recyclerview_state";
    /**
     * 200 selects the OCR history and lists and the source-language title; any other value,
     * including the default 201, selects the translation ones.
     */
    int langType;
    TxtLangUtil.TxtLangInfo langInfo;
    private RecyclerView mRecyclerView;
    /**
     * A row is drawn checked when its code equals this value; it is set only in onCreateDialog and
     * is not updated on click, because the dialog closes afterwards.
     */
    private String mLatestLangCode = "";
    private ILangChanged mLangChangedCallback = null;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        SeslCheckedTextView checkedTextView;
        View bottom_divider;
        public ItemViewHolder(ConstraintLayout layout) {
            super(layout);
            rootLayout = layout;
            checkedTextView = rootLayout.findViewById(R.id.txt_lang_setting_dlg_item);
            bottom_divider = rootLayout.findViewById(R.id.lang_select_divider);
        }
    }

    public class AllLanguagesAdapter extends RecyclerView.Adapter {
        /**
         * Holds every holder the adapter has ever created, so clearAllCheckedItems can reach each
         * one, including rows that are not currently bound.
         */
        ArrayList<ItemViewHolder> mViewHolderList = new ArrayList<>();
        ArrayList<TxtLangInfo> langList = new ArrayList<>();

        /**
         * Together with recentItemCnt this marks the section boundaries: indices below autoItemCnt
         * are the auto entry, the next recentItemCnt are history, and the rest are supported
         * languages.
         */
        final int autoItemCnt;
        final int recentItemCnt;

        /**
         * Unchecks every created holder; any rebind later sets the checked state again from
         * mLatestLangCode.
         */
        public void clearAllCheckedItems() {
            for (int i = 0; i < mViewHolderList.size(); i++) {
                ItemViewHolder holder = mViewHolderList.get(i);
                holder.checkedTextView.setChecked(false);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder((ItemViewHolder)holder, position);
        }

        /**
         * Example: with autoItemCnt 1 and recentItemCnt 3, a divider is shown under index 0 and
         * under index 3 (1 + 3 - 1), and hidden on all other rows. With no history, index 0
         * matches both branches.
         */
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            int bindPos = holder.getAbsoluteAdapterPosition();
            TxtLangInfo info = langList.get(bindPos);
            if (bindPos == 0 && autoItemCnt == 1) {
                holder.bottom_divider.setVisibility(View.VISIBLE);
            } else if (bindPos == (recentItemCnt + autoItemCnt - 1)) {
                holder.bottom_divider.setVisibility(View.VISIBLE);
            } else {
                holder.bottom_divider.setVisibility(View.INVISIBLE);
            }
            holder.checkedTextView.setText(info.getDisplayName());
            holder.checkedTextView.setChecked(mLatestLangCode.equals(info.getLangCode()));
            // The click handler captures bindPos and info at bind time, so it reports the position
            // the row had when it was bound.
            holder.rootLayout.setOnClickListener(v -> onItemClick(info, bindPos, v));
            // Runs after setChecked so the accessibility text reflects the checked state just
            // applied.
            setContentDescription(holder);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ConstraintLayout layout = (ConstraintLayout)
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.txt_lang_select_dlg_list_item, parent, false);
            ItemViewHolder vh = new ItemViewHolder(layout);
            mViewHolderList.add(vh);
            return vh;
        }

        @Override
        public int getItemCount() {
            return langList.size();
        }

        private void onItemClick(TxtLangUtil.TxtLangInfo info, int itemPosition, View view) {
            Activity activity = getActivity();
            // Returns early when the hosting activity is gone or closing; nothing is saved or
            // logged in that case.
            if (activity == null || activity.isFinishing()){
                Log.w(TAG, "skip_AllLanguagesAdapter_onClick_activity==null_or_finishing");
                return;
            }
            // Unchecks all rows first, so only the tapped row stays checked until the dialog
            // closes.
            clearAllCheckedItems();
            SeslCheckedTextView checkedTextView = (SeslCheckedTextView)
                    view.findViewById(R.id.txt_lang_setting_dlg_item);
            checkedTextView.setChecked(true);
            updateLangInfoPreference(info);
            Log.d(TAG,"onClick() itemPosition:" + itemPosition + " autoItemCnt:" + autoItemCnt
                    + " recentItemCnt:" + recentItemCnt);
            // Chooses the event by section. With auto 1 and history 2, position 0 logs "auto"
            // under 4410, positions 1–2 log the name under 4410, and position 3 and later log the
            // name under 4411. With no auto entry and no history, the middle test becomes position
            // <= -1, so every tap logs 4411.
            if (itemPosition == 0 && autoItemCnt == 1){
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId(langType == 200 ? "402" : "403", "4410", "auto");
            }else if (itemPosition <= autoItemCnt + recentItemCnt -1) {
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId(langType == 200 ? "402" : "403", "4410", info.getDisplayName());
            }else {
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId(langType == 200 ? "402" : "403", "4411", info.getDisplayName());
            }
            // Dismisses through selfFinish after 200 ms; selfFinish checks the activity and
            // fragment state again, because either may change during the delay.
            new Handler().postDelayed(LangSelectDialog.this::selfFinish, 200);
        }

        /**
         * The order in which langList is built must match the autoItemCnt and recentItemCnt
         * counts, because onBindViewHolder and onItemClick derive sections from them. The
         * constructor reads langType, so langType must be set before it runs.
         */
        public AllLanguagesAdapter(@NonNull Context context) {
            int autoItem = 0;
            // The auto entry is added only for type 200, and only when the configured text
            // provider or OCR type matches one of the two values tested.
            if (langType == 200) {
                if (CscText.CP.GOOGLE == VisionFeatureConfig.INSTANCE.getTextCp() ||
                        FloatingSupportBV.OCRType.ON_DEVICE == VisionFeatureConfig.getOcrType()) {
                    TxtLangInfo auto = TxtLangInfo.createAuto(context.getResources());
                    langList.add(auto);
                    autoItem = 1;
                }
            }
            autoItemCnt = autoItem;
            ArrayList<TxtLangInfo> recentList = (langType == 200) ?
                    TxtLangUtil.loadOcrLanguageHistory(context)
                    : TxtLangUtil.loadTransLanguageHistory(context);
            recentItemCnt = recentList.size();

            // Language codes from the history are collected so the supported list skips them. For
            // example, history [B, A] and supported [A, B, C] give [B, A, C] after any auto entry.
            HashSet<String> langSet = new HashSet<String>();
            for (TxtLangInfo info : recentList) {
                langList.add(info);
                langSet.add(info.getLangCode());
            }
            ArrayList<TxtLangInfo> supportedList = (langType == 200) ?
                    TxtLangUtil.loadOcrLanguageList(context)
                    : TxtLangUtil.loadTransLanguageList(context);

            for (TxtLangInfo info : supportedList) {
                if (!langSet.contains(info.getLangCode())) {
                    langList.add(info);
                }
            }
        }
    }

    /**
     * Static handler attached to the dialog's single button in onCreateDialog; it only dismisses
     * the dialog and saves nothing.
     */
    public static void onCancelButtonClick(DialogInterface dialog, int which) {
        Log.d(TAG, "Selected Cancel button");
        dialog.dismiss();
    }

    /**
     * Reads the cutout from the current window insets, falling back to the UsageLogHelpers lookup
     * when the insets report none. The first bounding rect is classified using the rotation and
     * screen size. The result is true only for Top_Hole; no cutout or no rects gives false.
     */
    private boolean hasTopCutout() {
        WindowMetrics windowMetrics = requireActivity().getWindowManager().getCurrentWindowMetrics();
        WindowInsets wi = windowMetrics.getWindowInsets();
        DisplayCutout c = wi.getDisplayCutout();
        if (c == null) {
            Log.d(TAG, "onApplyWindowInsets lastDisplayCutout is null. try to use getDisplayCutoutForUdc");
            c = UsageLogHelpers.getDisplayCutout(wi);
        }
        if (c != null) {
            List<Rect> rects = c.getBoundingRects();
            if (!rects.isEmpty()) {
                Rect rect = rects.get(0);
                DisplayMetrics displayMetrics = requireActivity().getResources().getDisplayMetrics();
                DisplayHelper.PunchHole punchHole = PunchHoleUtils.getPunchHolePosition(
                        DisplayInfo.getDisplayRotation(requireContext()), rect, displayMetrics.widthPixels, displayMetrics.heightPixels);
                Log.i(TAG,"hasTopCutout position : " + punchHole);
                return DisplayHelper.PunchHole.Top_Hole.equals(punchHole);
            }
        }
        return false;
    }

    private void selfFinish(){
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "selfFinish. return, activity is Finishing. ");
            return;
        }
        if (!this.isAdded()) {
            Log.w(TAG, "return, Fragment is not attached.");
            return;
        }

        if (null != getChildFragmentManager()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Builds the accessibility label from resource strings joined by the comma string. On API 34
     * and later a checked row starts with the checked word; on earlier versions a checked row has
     * no state prefix. An unchecked row always starts with the not-checked word.
     */
    private void setContentDescription(ItemViewHolder holder) {
        boolean isChecked = holder.checkedTextView.isChecked();
        String checked = getResources().getString(R.string.button_checked);
        String notChecked = getResources().getString(R.string.not_checked);
        String itemText = holder.checkedTextView.getText().toString();
        String txtRadioBtn = getResources().getString(R.string.radio_button);
        String txtComma = getResources().getString(R.string.comma);
        if (isChecked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                holder.itemView.setContentDescription(checked + txtComma + itemText + txtComma + txtRadioBtn);
            } else {
                holder.itemView.setContentDescription(itemText + txtComma + txtRadioBtn);
            }
        } else {
            holder.itemView.setContentDescription(notChecked + txtComma + itemText + txtComma + txtRadioBtn);
        }
    }

    /**
     * The previous value is read before anything is saved, so the comparison below sees the old
     * language. For type 200 the auto-detection flag is also stored: true exactly when the code is
     * "auto", false otherwise.
     */
    private void updateLangInfoPreference(TxtLangInfo info) {
        TxtLangInfo langInfoBefore;
        if (langType == 200) {
            langInfoBefore = TxtLangUtil.getSrcLangInfo(getContext());
            TxtLangUtil.saveOcrLanguage(getContext(), info);
            TxtLangUtil.saveOcrLanguageHistory(getContext(), info);
            if ("auto".equals(info.getLangCode())) {
                TxtLangUtil.saveLangAutoDetection(getContext(), true);
            } else {
                TxtLangUtil.saveLangAutoDetection(getContext(), false);
            }
        }else {
            langInfoBefore = TxtLangUtil.loadTransLanguage(getContext());
            TxtLangUtil.saveTransLanguage(getContext(), info);
            TxtLangUtil.saveTransLanguageHistory(getContext(), info);
        }
        // The callback fires only when a callback is set and the new code differs from the stored
        // one; picking the already-saved language does not fire it.
        if (mLangChangedCallback != null && info != null) {
            if(langInfoBefore == null || !info.getLangCode().equals(langInfoBefore.getLangCode())){
                mLangChangedCallback.langChnaged();
            }
        }
    }

    /**
     * Returns null until onCreateDialog has created the list; otherwise it returns the layout
     * manager's saved scroll state for the caller to put under KEY_RECYCLER_VIEW_STATE.
     */
    public Parcelable getRecyclerViewState(){
        if (mRecyclerView != null) {
            return mRecyclerView.getLayoutManager().onSaveInstanceState();
        }
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        int titleId = 0;
        Parcelable recyclerViewState = null;
        Bundle args = getArguments();
        if(args != null) {
            // Without arguments the dialog falls back to the 201 translation type with no
            // preselected language and no saved scroll state.
            langType = args.getInt(KEY_LANG_TYPE, 201);
            langInfo = args.getParcelable(KEY_LANG_INFO);
            mLatestLangCode = (langInfo != null) ? langInfo.getLangCode() : "";
            recyclerViewState = args.getParcelable(KEY_RECYCLER_VIEW_STATE);
        } else {
            langType = 201;
            langInfo = null;
            mLatestLangCode = "";
        }
        titleId = langType == 200 ? R.string.source_language : R.string.target_language;
        Context context = getContext();
        Context contextThemeWrapper  = new ContextThemeWrapper(context, R.style.DialogTheme);
        View view = LayoutInflater.from(contextThemeWrapper).inflate(R.layout.lang_select_dialog, null);
        mRecyclerView = view.findViewById(R.id.language_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is created here, after langType and mLatestLangCode are set, because its
        // constructor and its binding read them.
        mRecyclerView.setAdapter(new AllLanguagesAdapter(contextThemeWrapper));
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setVerticalScrollbarThumbDrawable(new android.graphics.drawable.ColorDrawable(getContext().getColor(R.color.langselect_blur_scroll)));
        // Restoring after the layout manager and adapter are attached lets the list return to the
        // caller's saved scroll position.
        if (recyclerViewState != null) {
            mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }

        Context dialogContext = requireContext();
        android.util.TypedValue dialogTheme = new android.util.TypedValue();
        dialogContext.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, dialogTheme, true);
        int themeResId = dialogTheme.resourceId;
        LayoutInflater dialogInflater = (LayoutInflater) new ContextThemeWrapper(dialogContext, themeResId).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dialogContext == null) {
            Log.e("c", "CustomAlertDialogBuilder, context is null");
        }
        // The inflated list is the dialog's content; its only button is the cancel action, placed
        // in the positive slot.
        CustomAlertDialog builder = new CustomAlertDialog(dialogContext, 0);
        builder.setTitle(titleId);
        builder.setView(view);
        builder.setButton(DialogInterface.BUTTON_POSITIVE, dialogContext.getText(R.string.text_cancel), LangSelectDialog::onCancelButtonClick);
        return builder;
    }

    /**
     * Anchors the window to the bottom centre. On a wide foldable with a top punch hole the height
     * is fixed at 90% of the screen height (for example 2000 px gives 1800 px); otherwise the
     * window wraps its content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            DisplayMetrics metrics = requireActivity().getResources().getDisplayMetrics();
            if (hasTopCutout() && DisplayInfo.isFoldableWide()) {
                params.height = (int)(metrics.heightPixels * 0.9);
                Log.d(TAG, "Cutout detected: Dialog height limited : " + params.height);
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                Log.d(TAG, "No cutout: Dialog height set to WRAP_CONTENT");
            }
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Must be called before a row is tapped for the change to be reported; passing null stops
     * notifications.
     */
    public void setLangChangedCallback(ILangChanged callback) {
        mLangChangedCallback = callback;
    }
}
