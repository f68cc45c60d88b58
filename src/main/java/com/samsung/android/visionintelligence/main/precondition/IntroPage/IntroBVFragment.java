/*
 * Builds the first intro page, which asks for camera permission. It sets the welcome flag before
 * the base class inflates its layout. It fills the scroll area with a title, icons for the
 * supported modes, warning texts and a terms text whose link opens the terms activity. The base
 * class's bottom button moves the listener to page 1. `init` must run before back is pressed,
 * because `mPreconditionListener` is only set there.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.feature.csc.ModeChecker;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.activity.WelnetixVisionTOSActivity;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.util.CheckboxLayout;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.util.IntroScrollContentTextView;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.util.IntroScrollGraphicContentView;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.util.PreconditionListener;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

/**
 * Subclass of the intro base fragment. The base class calls `fillScrollContent` from its own
 * `onViewCreated`, so everything this page shows is added there.
 */
public class IntroBVFragment extends IntroBaseFragment
        implements CheckboxLayout.CheckBoxChangeListener {

    /**
     * Set in `init` and again in `onViewCreated`. `fillScrollContent` reads it directly, so it
     * must be assigned before that call.
     */
    private Context mContext;

    private IntroScrollContentTextView mWelnetixTOS;

    private PreconditionListener mPreconditionListener;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Recreates the hosting activity on any configuration change. The layout, margins and icon
     * column are then rebuilt from scratch for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActivity().recreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Must run before `super.onCreateView`, because the base class reads the welcome flag
        // there to pick the root layout and the title margin.
        setWelcome();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before `super.onViewCreated`, which calls `fillScrollContent`, where `mContext`
        // builds the terms string.
        mContext = getContext();

        // The title views and the bottom button text view only exist once the base `onCreateView`
        // has run, so these setters belong here and not in `onCreateView`.
        setTitleText(getString(R.string.camera_permission_intro_title),true);
        setBottomButtonEnable(true);

        setBottomButtonText(getString(R.string.intro_agree_text));

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void fillScrollContent() {
        int deviceOrientation = DisplayInfo.getDeviceOrientation(getContext());
        int contentMargin = 0;

        /* Add title text; orientation values 1 and 3 are the landscape rotations */
        if(DisplayInfo.isTablet()&&(( deviceOrientation == 1)
                || ( deviceOrientation == 3))) {
            // `contentMargin` holds a dimension resource id, not a pixel value. `setMargins`
            // receives the id.
            contentMargin = R.dimen.intro_second_title_top_margin_tablet_landscape;
        } else {
            contentMargin = R.dimen.intro_content_margin;
        }
        IntroScrollContentTextView introTitle = new IntroScrollContentTextView(getContext());
        introTitle.setText(getString(R.string.camera_permission_desc_title));
        introTitle.setContentCenter(true);
        introTitle.setMargins(0, contentMargin);
        introTitle.setBold();
        introTitle.setTextSize(19);
        addView(introTitle);

        /*Add feature icons */
        IntroScrollGraphicContentView introIcons = new IntroScrollGraphicContentView(getContext());
        // Each icon is added only if `ModeChecker` reports its mode as supported. The icon is
        // keyed by that same mode number.
        if( (ModeChecker.getInstance().supportMode(getContext(),9013,99)) ) {
            introIcons.addIcon(9013,
                    R.drawable.vi_shopping_intro_img);
        }
        if( (ModeChecker.getInstance().supportMode(getContext(),4,99)) ) {
            introIcons.addIcon(4,
                    R.drawable.vi_app_intro_img);
        }
        if( (ModeChecker.getInstance().supportMode(getContext(),9014,99)) ) {
            introIcons.addIcon(9014,
                    R.drawable.vi_entertainment_intro_img);
        }
        // One shared icon stands for either of two modes and is always keyed 9016, even when only
        // 9017 is supported.
        if( (ModeChecker.getInstance().supportMode(getContext(),9016,99))
                || (ModeChecker.getInstance().supportMode(getContext(),9017,99)) ) {
            introIcons.addIcon(9016,
                    R.drawable.vi_travel_health_intro_img);
        }
        if( (ModeChecker.getInstance().supportMode(getContext(),128,99)) ) {
            introIcons.addIcon(128,
                    R.drawable.vi_intro_welnetix);
        }
        // In landscape the icons go to the right-hand column; in portrait they follow the title in
        // the main column.
        introIcons.arrangeIcons();
        if((deviceOrientation == 1)
        || (deviceOrientation == 3)) {
            addViewRight(introIcons);
        }
        else {
            addView(introIcons);
        }

        /*Add warning msg 1 */
        if(DisplayInfo.isTablet() ) {
            // Tablets use a dimension resource for the side margin of all following texts; other
            // devices use 0.
            contentMargin =  R.dimen.intro_based_margin_tablet_landscape;
        }else{
            contentMargin =  0;
        }
        IntroScrollContentTextView bvWarningMsg1 = new IntroScrollContentTextView(getContext());
        String bvWarningMsgString = "";
        bvWarningMsgString += (DisplayInfo.isTablet()) ?
                getString(R.string.camera_permission_desc_tablet) :
                getString(R.string.camera_permission_desc_not_tablet);

        bvWarningMsg1.setText(bvWarningMsgString);
        bvWarningMsg1.setMargins(contentMargin, R.dimen.intro_content_margin);
        bvWarningMsg1.setTextSize(15);
        if(isTabletForm()){
            bvWarningMsg1.setContentCenter(true);
        }

        addView(bvWarningMsg1);

        /*Add warning msg 2 */
        mWelnetixTOS = new IntroScrollContentTextView(getContext());

        String langCheckModel = mContext.getString(
                R.string.agree_to_tos_device_lang_china);
        // Fills the two placeholders of the template with the two link texts. For example, "Agree
        // to %1$s and %2$s" becomes "Agree to A and B".
        langCheckModel = langCheckModel.replace("%1$s",
                mContext.getString(R.string.agree_to_tos_device_lang_china_link1)).replace("%2$s",
                mContext.getString(R.string.agree_to_tos_device_lang_china_link2));

        final SpannableString tos = new SpannableString(langCheckModel);
        ClickableSpan tosLinkclick = new ClickableSpan(){
            @Override
            public void onClick(View textView){
                SAUtil.sendSAEventLog("0101");
                Intent itTOS = new Intent(getContext(), WelnetixVisionTOSActivity.class);
                getContext().startActivity(itTOS);
            }
        };
        // Only the first occurrence of the first link text becomes clickable. If that text is not
        // found (-1), no span is set and the string stays plain text.
        int linkIndex = langCheckModel.indexOf(mContext.getString(R.string.agree_to_tos_device_lang_china_link1));
        if (linkIndex >= 0) {
            tos.setSpan(tosLinkclick,
                    linkIndex,
                    linkIndex +
                            mContext.getString(R.string.agree_to_tos_device_lang_china_link1).length(), 0);
        }
        mWelnetixTOS.setText(tos);
        mWelnetixTOS.setMovementMethod();

        mWelnetixTOS.setMargins(contentMargin, R.dimen.intro_content_margin);
        mWelnetixTOS.setTextSize(15);
        if(isTabletForm()){
            mWelnetixTOS.setContentCenter(true);
        }

        addView(mWelnetixTOS);

        /*Add warning msg3 */
        if(viCountryUtil.getInstance().isChinaModel()){
            IntroScrollContentTextView chinaWarningMsg = new IntroScrollContentTextView(getContext());
            chinaWarningMsg.setText(getString(R.string.daynamic_offline_models_warning));
            chinaWarningMsg.setMargins(contentMargin, R.dimen.intro_content_margin);
            chinaWarningMsg.setTextSize(15);
            if(isTabletForm()){
                chinaWarningMsg.setContentCenter(true);
            }
            addView(chinaWarningMsg);
        }
    }

    /**
     * Has an empty body.
     */
    public void setListener(){

    }

    @Override
    public void onChanged(View v, boolean checked, boolean viaMode){
        // Only logs the checkbox state; nothing on this page reacts to it.
        Log.d(TAG, "onChanged : " + checked);
    }

    @Override
    public void init(Context context,PreconditionListener listener) {
        // A null context is only logged, not rejected.
        mContext = context;
        if(null == mContext){
            Log.d(TAG,"context is null");
        }
        mPreconditionListener = listener;
    }

    @Override
    public void onBackPressed() {
        // Throws if `init` was never called, since the listener would still be null.
        mPreconditionListener.callSuperBackPressed();
    }

    @Override
    public void onBottomButtonClicked() {
        // Moves on to page 1 before sending the analytics event and setting the screen id for the
        // next page.
        mPreconditionListener.changePage(1);
        SAUtil.sendSAEventLog("0102");
        SAUtil.setSAScreenId("020");
    }

    /**
     * Only logs the given state.
     */
    public void update(boolean isChecked){
        Log.d(TAG, "update");
        if(true == isChecked) {
            Log.d(TAG, "ischeck : true");
        }
        else{
            Log.d(TAG, "ischeck : false");
        }
    }
}
