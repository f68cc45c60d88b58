/*
 * Shows the partner-terms page of the intro flow: a ModePPView list of items, an agree-all
 * checkbox and a shortcut checkbox, and on continue it records that the welcome step is done.
 * onViewCreated creates the ModePPView. If its initView reports ready, setUIview lays out the page
 * at once; otherwise a progress bar shows and the bottom button stays disabled until the view's
 * listener calls onFinish. The list and the agree-all box are kept in step through two listeners,
 * mModePPViewListener and mAgreeAllListener. init must supply the PreconditionListener before the
 * back or bottom button is used, since both call it directly.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.partners.ItemInfo;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.partners.ModePPView;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.partners.ModePPViewListener;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.util.CheckboxLayout;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.util.PreconditionListener;
import com.samsung.android.visionintelligence.util.VIUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.samsung.android.visionintelligence.util.shortcut.ShortcutUtil;

import java.util.List;

public class IntroPartnersFragment extends IntroBaseFragment {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Set only by init; onBackPressed and onBottomButtonClicked both dereference it.
     */
    private PreconditionListener mPreconditionListener = null;

    private ProgressBar mProgressBar;
    /**
     * Created in onViewCreated; getItemInfoList and setItemInfoList delegate to it, so they must
     * not be called before the view exists.
     */
    private ModePPView mPPlayout;
    private CheckboxLayout mAgreeAll;
    private CheckboxLayout mShortCut;

    @Override
    public void fillScrollContent() {
        runVoice(getString(R.string.app_name));
    }

    /**
     * Hands back whatever list ModePPView currently holds, including the check state the user
     * changed on this page.
     */
    public List<ItemInfo> getItemInfoList() {
        return mPPlayout.getItemList();
    }

    @Override
    public void init(Context context, PreconditionListener listener) {
        mPreconditionListener = listener;
    }

    @Override
    public void onBackPressed() {
        // Back on this page moves the flow to page 0 through the listener instead of closing the
        // screen.
        mPreconditionListener.changePage(0);
    }

    @Override
    public void onBottomButtonClicked() {
        Log.d(TAG, "onBottomButtonClicked");

        // mShortCut is created in setUIview, so this path relies on the page having been laid out
        // at least once.
        if (mShortCut.isChecked()) {
            Log.d(TAG, "ShortCut isChecked");

            ShortcutUtil.installAppIcon(getContext(), "com.samsung.android.visionintelligence.main.DummyActivity");
            ShortcutUtil.showShortCutAdded(getContext());
        }
        // The welcome flag and the discover mode are stored before onFinish(1) hands control back,
        // so the next step already sees both values.
        visionSettingPreference.getInstance().setWelcomeisDone(getContext(), true);
        setDiscoverMode();
        mPreconditionListener.onFinish(1);

        SAUtil.sendSAEventLog("0203");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        mPPlayout = new ModePPView(getContext(), mModePPViewListener);
        if (mPPlayout.initView()) {
            setUIview();
        } else {
            mProgressBar = new ProgressBar(getContext());
            addView(mProgressBar);
            setBottomButtonEnable(false);
        }

        setTitleText(getString(R.string.preTitle), true);
        setBottomButtonText(getString(R.string.preAgreeContinue));

        // When every item is already checked, the page finishes at once through the same path as
        // the continue button, after the title and button text are set.
        if (mPPlayout.isAllChecked()) {
            onBottomButtonClicked();
        }
    }
    /**
     * Stores the discover mode taken from the discover setting
     **/
    public void setDiscoverMode(){

        // Copies the state of setting 9013 into the discover-mode preference; the ids in this
        // method are used as given.
        boolean discoverMode = visionSettingPreference.getInstance().isEnableSetting(getContext(), 9013);
        visionSettingPreference.getInstance().setDiscoverMode(getContext(), discoverMode);

        //Logs the search, food and movie settings
        Log.d(TAG, "setDiscoverMode: " + "search:" +
                visionSettingPreference.getInstance().isEnableSetting(getContext(),256) +" "+ "food:" +
                visionSettingPreference.getInstance().isEnableSetting(getContext(),512) +" "+ "movie:" +
                visionSettingPreference.getInstance().isEnableSetting(getContext(),9010)
        );
    }

    /**
     * Callbacks from ModePPView; onFinish covers the delayed-load case by hiding the progress bar,
     * running initView again, enabling the button and rebuilding the page.
     */
    private ModePPViewListener mModePPViewListener = new ModePPViewListener() {

        @Override
        public void onFinish() {
            Log.d(TAG, "onFinish");
            mProgressBar.setVisibility(View.GONE);
            mPPlayout.initView();
            isInitial = true;
            setBottomButtonEnable(true);
            setUIview();
        }

        @Override
        public void onAllisCheck(boolean check) {
            Log.d(TAG, "onAllisCheck " + check);
            // Mirrors the list's all-checked state into the agree-all box; whether this is pushed
            // back into the list depends only on the fromUser check in mAgreeAllListener.
            mAgreeAll.setChecked(check);
        }
    };

    private CheckboxLayout.CheckBoxChangeListener mAgreeAllListener = new CheckboxLayout.CheckBoxChangeListener() {
        @Override
        public void onChanged(View view, boolean isCheck, boolean fromUser) {
            // Only user taps on agree-all propagate to the list; programmatic setChecked calls
            // from onAllisCheck are meant to stay one-way.
            if (fromUser) {
                mPPlayout.checkAll(isCheck);
            }
        }
    };


    /**
     * Replaces the items shown by ModePPView; requires onViewCreated to have run.
     */
    public void setItemInfoList(List<ItemInfo> listItem) {
        mPPlayout.setItemList(listItem);
    }

    public void setUIview(){
        Log.d(TAG, "setUIview");

        Context context = getContext();
        // The fragment may already be detached when the load callback arrives; in that case the
        // page is left untouched.
        if (context == null) {
            Log.d(TAG, "Context is null");
            return;
        }

        // The page is cleared first because setUIview can run twice, from onViewCreated and again
        // from onFinish, and rows would otherwise stack.
        clearView();
        addView(mPPlayout);

        // The order of addView calls fixes the layout order: list, then agree-all, then shortcut.
        mAgreeAll = new CheckboxLayout(context);
        if (mAgreeAll == null){
            return;
        }
        addView(mAgreeAll);

        mShortCut = new CheckboxLayout(context);
        if (mShortCut == null){
            return;
        }
        addView(mShortCut);

        // Only agree-all gets a change listener; the shortcut box is simply read in
        // onBottomButtonClicked.
        mAgreeAll.init("0201", mAgreeAllListener);
        mShortCut.init("0202", null);
        mAgreeAll.setText(getString(R.string.preAgreeAllTerms));
        // The shortcut label ends with a locale-dependent punctuation mark from VIUtil.
        mShortCut.setText(getString(R.string.preShortCut) + VIUtil.getInstance().getPunctuationMark());
    }

}
