/*
 * Builds a vertical list of consent rows, one for each mode whose feature provider is configured,
 * and keeps each mode's enable setting in step with its checkbox. initView must run first: it
 * creates the item list, writes the starting enable settings and adds a row through setView for
 * each available mode. Every checkbox reports to onCheckedChanged, which writes the setting, sends
 * an analytics event and tells the listener whether all rows are now checked. checkAll and
 * setItemList change checkboxes from code, so they go through the same callback.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.partners;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.define.viConstant;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.feature.csc.ModeChecker;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.samsung.android.visionintelligence.util.terms.TermsManager;

import java.util.ArrayList;
import java.util.List;

public class ModePPView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    /**
     * Built from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Rows in the order they were added; it stays null until initView runs, so every other method
     * that reads it needs initView to have been called.
     */
    private List<ItemInfo> mItemList;
    /**
     * Set only by the two-argument constructor; the attribute-set constructor leaves it null.
     */
    private ModePPViewListener mListener;
    private TermsManager mTermsManager;

    public ModePPView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ModePPView(Context context,ModePPViewListener li) {
        super(context);
        mContext = context;
        mListener = li;
    }

    /**
     * Wraps the row's item_cb checkbox together with its mode, makes this view its listener and
     * appends the row. A null view is skipped, so no item without a row is ever created.
     */
    private void setView(View view, int mode) {
        if (view != null) {
            ItemInfo tempInfo = new ItemInfo((CheckBox) view.findViewById(R.id.item_cb), mode);
            tempInfo.mCb.setOnCheckedChangeListener(this);
            mItemList.add(tempInfo);
            this.addView(view);
        }
    }

    /**
     * Each box whose state changes fires onCheckedChanged. After checkAll(true) the last change
     * finds every row checked and tells the listener true, while the modes' settings are turned on
     * one by one. If every box is already checked, nothing fires.
     */
    public void checkAll(boolean isChecked) {
        for (ItemInfo item : mItemList) {
            item.mCb.setChecked(isChecked);
        }
    }
    public List<ItemInfo> getItemList(){
        return mItemList;
    }

    /**
     * The mode's enable setting is reset to false before its row is offered, so a mode stays off
     * until its box is checked; 9003 is the only mode set to true here. Modes 256 and 512 are
     * reset only when their provider exists, and the row for 9013 appears when any of three
     * providers exists. Always returns true.
     */
    public boolean initView() {
        Log.d(TAG, "initView E ");
        this.setOrientation(LinearLayout.VERTICAL);
        mTermsManager = new TermsManager(mContext, TermsManager.INTRO);
        mItemList = new ArrayList<ItemInfo>();

        visionSettingPreference.getInstance()
                .setEnableSetting(mContext, 9013, false);

        if (viCscUtil.getInstance()
                .getFeatureImageSearchCP() != null) {
            visionSettingPreference.getInstance()
                    .setEnableSetting(mContext, 256, false);
        }

        if (viCscUtil.getInstance()
                .getFeatureFoodCP() != null) {
            visionSettingPreference.getInstance()
                    .setEnableSetting(mContext, 512, false);
        }

        visionSettingPreference.getInstance()
                .setEnableSetting(mContext, 9003, true);

        // Search
        if (viCscUtil.getInstance()
                .getFeatureImageSearchCP() != null ||
                viCscUtil.getInstance()
                        .getFeatureBingSearchCP() != null ||
                viCscUtil.getInstance()
                        .getFeatureFoodCP() != null) {
            setView(mTermsManager.getPPView(9013),
                    9013);
        }

        visionSettingPreference.getInstance()
                .setEnableSetting(mContext, 4, false);
        // Text
        if (viCscUtil.getInstance()
                .getFeatureTextCP() != null) {
            setView(mTermsManager.getPPView(4),
                    4);
        }
        // Shopping
        if (ModeChecker.getInstance()
                .supportMode(mContext, 9014, 0)) {
            CscShopping.CP shoppingCP = viCscUtil.getInstance()
                    .getFeatureShoppingCP();
            // A row for 9014 is added only when the mode is supported and the provider is neither
            // SPAY nor MULTICP; for those two providers the setting is left as it was.
            if (shoppingCP != CscShopping.CP.SPAY &&
                    shoppingCP != CscShopping.CP.MULTICP) {
                visionSettingPreference.getInstance()
                        .setEnableSetting(mContext, 9014, false);
                setView(
                        mTermsManager.getPPView(9014),
                        9014
                );
            }
        }
        // Wine
        visionSettingPreference.getInstance()
                .setEnableSetting(mContext, 128, false);
        if (viCscUtil.getInstance()
                .getFeatureWineCP() != null) {
            setView(mTermsManager.getPPView(128),
                    128);
        }
        // Scene describer
        visionSettingPreference.getInstance()
                .setEnableSetting(mContext, 9016, false);

        if (viCscUtil.getInstance()
                .getFeatureSceneDescriberCP() != null) {
            setView(mTermsManager.getPPView(9016),
                    9016);
        }

        //ReadText
        visionSettingPreference.getInstance()
                .setEnableSetting(mContext, 9020, false);

        if (viCscUtil.getInstance()
                .getFeatureTextReaderCP() != null) {
            setView(mTermsManager.getPPView(9020),
                    9020);
        }
        return true;
    }

    /**
     * Stops at the first unchecked box and logs its mode; an empty list counts as all checked.
     */
    public boolean isAllChecked() {
        Log.d(TAG, "isAllChecked");
        for (ItemInfo info : mItemList) {
            if (!info.mCb.isChecked()) {
                Log.d(TAG, "Not Checked Mode : " + (info.Mode));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Log.d(TAG, "onCheckedChanged ");
        for (ItemInfo info : mItemList) {
            if (info.mCb.equals(compoundButton)) {
                if (isChecked) {
                    if (isAllChecked()) {
                        mListener.onAllisCheck(true);
                    }
                    SAUtil.sendSAEventLog("0200",
                            viConstant.getStringOfMode(info.Mode), 1L);
                    visionSettingPreference.getInstance()
                            .setEnableSetting(mContext, info.Mode, true);
                } else {
                    mListener.onAllisCheck(false);
                    SAUtil.sendSAEventLog("0200",
                            viConstant.getStringOfMode(info.Mode), 0L);
                    visionSettingPreference.getInstance()
                            .setEnableSetting(mContext, info.Mode, false);
                }
            }
        }
    }

    /**
     * Copies checked states by position, not by mode, so the given list must be no longer than the
     * item list or get(i) throws. Example: a list of three saved rows sets boxes 0 to 2 and fires
     * onCheckedChanged for each one that changes.
     */
    public void setItemList(List<ItemInfo> list) {
        for (int i=0;i<list.size();i++) {
            ItemInfo tempInfo = list.get(i);
            mItemList.get(i).mCb.setChecked(tempInfo.mCb.isChecked());
        }
    }
}
