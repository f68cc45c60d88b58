/*
 * Base class for intro pages. `onCreateView` inflates one of two root layouts and looks up the
 * title, content, arrow and bottom-button views. It then applies tablet sizes and margins and
 * picks a single button or a two-button bar based on the country model. `onViewCreated` lets the
 * subclass fill the content, then decides once whether the content fits on screen. That decision
 * shows either the down arrow or the bottom button(s), and the scroll view's bottom callbacks swap
 * the two afterwards. `setWelcome` must come before `onCreateView`; the content and text setters
 * only work after it, since the view fields are assigned there.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.util.BottomReachedCallbackInterface;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.util.CustomScrollView;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.util.PreconditionListener;
import com.samsung.android.visionintelligence.util.FileUtil;

/**
 * Class for controling Intro main layout
 * Extend {@link Fragment}.
 * Intro page fragments inherit it.
 */
public abstract class IntroBaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Main content column. Subclasses add views to it through `addView`, and its height decides on
     * first layout whether the arrow is needed.
     */
    private LinearLayout mContent;
    /**
     * Right-hand column, filled through `addViewRight`, which subclasses use in landscape.
     */
    private LinearLayout mContentRight;

    private TextView mSmallTitle;
    private TextView mBigTitle;

    private TextView mBottomButtonText;
    private RelativeLayout mBottomButton;
    private RelativeLayout mBottomLeftButton;
    private RelativeLayout mBottomRightButton;

    private RelativeLayout mDownArrow;
    private RelativeLayout mBottomLayout;

    private LinearLayout mBottomTwoButtonLayout;
    private View mView;
    private CustomScrollView mCustomScrollView;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * True for China, Hong Kong and Taiwan models, which use the left/right button pair instead of
     * the single bottom button.
     */
    private boolean isTwoButton = false;
    /**
     * Public and reset in `onViewCreated`. It makes the global-layout check below run only on the
     * first layout pass.
     */
    public boolean isInitial = true;

    /**
     * Only set through `setWelcome`; never cleared in this class.
     */
    private boolean isWelcome = false;
    private boolean isLandscape = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Inflate Intro root layout and configure special flags with screen orientation
     *
     * <p> Intro base layout is defined here as one of {@code intro_main_layout.xml} or {@code intro_main_layout_welcome.xml}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        int deviceOrientation = DisplayInfo.getDeviceOrientation(getContext());
        // orientation values 1 and 3 are the landscape rotations
        isLandscape = false;
        if(deviceOrientation == 1 || deviceOrientation == 3){
            isLandscape = true;
        }
        // The welcome layout is used only when the welcome flag is set and the device is in
        // landscape. A welcome page in portrait gets `intro_main_layout`.
        int mainLayout = (isWelcome == false || isLandscape == false) ?
        R.layout.intro_main_layout : R.layout.intro_main_layout_welcome;

        mView = inflater.inflate(mainLayout,container,false);
        mCustomScrollView = mView.findViewById(R.id.intro_scrollview);
        // `mBottomReachListener` is a field initializer, so it already exists when it is
        // registered here.
        mCustomScrollView.setCallback(mBottomReachListener);

        mDownArrow = mView.findViewById(R.id.intro_scroll_down_layout);
        mSmallTitle = mView.findViewById(R.id.intro_title_small);
        mBigTitle = mView.findViewById(R.id.intro_title_big);
        mContent = mView.findViewById(R.id.intro_content);
        mContentRight = mView.findViewById(R.id.intro_content_right);
        mBottomLayout = mView.findViewById(R.id.intro_bottom_layout);
        mBottomButton = mView.findViewById(R.id.intro_bottom_button);
        mBottomTwoButtonLayout = mView.findViewById(R.id.intro_bottom_two_button_layout);
        mBottomLeftButton = mView.findViewById(R.id.intro_bottom_left_button);
        mBottomRightButton = mView.findViewById(R.id.intro_bottom_right_button);

        /*[%]  layout height and bottom margin for tablet */
        if(DisplayInfo.isTablet()) {
            LinearLayout.LayoutParams mBigTitleLp = (LinearLayout.LayoutParams) mBigTitle.getLayoutParams();
            // Tablet title top margin: 150 dp on welcome pages, 100 dp otherwise.
            mBigTitleLp.topMargin = isWelcome ? FileUtil.dpToPx(150) : FileUtil.dpToPx(100);
            mBigTitle.setLayoutParams(mBigTitleLp);

            if(isWelcome==false) {
                /* Content left/right margin */
                FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) mContent.getLayoutParams();
                // Side margins for the content column on non-welcome tablet pages: 100 dp each
                // side in landscape, 20 dp in portrait.
                int margin = (isLandscape)? FileUtil.dpToPx(100) : FileUtil.dpToPx(20);
                layout.leftMargin = margin;
                layout.rightMargin = margin;
                mContent.setLayoutParams(layout);
            }


            /* Bottom button height */
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBottomButton.getLayoutParams();
            // All three bottom buttons get a fixed 44 dp height on tablets.
            lp.height = FileUtil.dpToPx(44);
            Log.d(TAG, "isWelcome="+isWelcome + " isLandscape="+isLandscape);
            mBottomButton.setLayoutParams(lp);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mBottomLeftButton.getLayoutParams();
            lp2.height = FileUtil.dpToPx(44);
            mBottomLeftButton.setLayoutParams(lp2);

            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) mBottomRightButton.getLayoutParams();
            lp3.height = FileUtil.dpToPx(44);
            mBottomRightButton.setLayoutParams(lp3);

            if(DisplayInfo.isTablet() && isWelcome && isLandscape) {
                LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) mBottomLayout.getLayoutParams();
                // Welcome pages on landscape tablets lift the bottom area with an 80 dp bottom
                // margin.
                lp4.bottomMargin = FileUtil.dpToPx(80);
                mBottomLayout.setLayoutParams(lp4);
            }
        }

        // Clicks from all three buttons go to `onClick`. `setBottomButtonEnable` can later detach
        // the single and right buttons, but never the left one.
        mBottomButton.setOnClickListener(this);
        mBottomRightButton.setOnClickListener(this);
        mBottomLeftButton.setOnClickListener(this);


        isTwoButton=false;
        if((viCountryUtil.getInstance().isChinaModel())
                || (viCountryUtil.getInstance().isHongKongModel())
                || (viCountryUtil.getInstance().isTaiwanModel())
        ){
            isTwoButton = true;
        }

        if(isTwoButton){
            Log.d(TAG, " is China/HongKong/Taiwan Model ");
            // In two-button mode the right button carries the text set by `setBottomButtonText`,
            // so it is the forward action.
            mBottomButtonText = mView.findViewById(R.id.intro_bottom_right_button_text);
        }
        else{
            Log.d(TAG, " is Global Model ");
            mBottomButtonText = mView.findViewById(R.id.intro_bottom_button_text);
        }

        /* set Bottom button width tablet form */

        if(isTabletForm()) {
            int margin;
            if(DisplayInfo.isTablet()){
                // Portrait or welcome layout uses a tenth of the screen width. For example, a 1600
                // px wide screen gives 160 px, which is used as the margin in pixels.
                if((isLandscape == false)||(isWelcome == true)){ // portrait or welcome layout
                    int width =  DisplayInfo.getScreenWidth();
                    margin = width/10;
                }else {
                    margin = (int) getResources().getDimension(R.dimen.intro_next_wide_margin_tablet);
                }
            }
            else{
                margin = (isLandscape) ?
                        (int) getResources().getDimension(R.dimen.intro_next_narrow_margin_land_tablet) :
                        (int) getResources().getDimension(R.dimen.intro_next_narrow_margin_tablet);
            }
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) mBottomButton.getLayoutParams();
            // The single button and the arrow get the full screen width with the computed margin
            // on both sides. In the button pair, only the right button's right side and the left
            // button's left side get the margin.
            layout.width = DisplayInfo.getScreenWidth();
            layout.leftMargin = margin;
            layout.rightMargin = margin;
            mBottomButton.setLayoutParams(layout);

            LinearLayout.LayoutParams layout2 = (LinearLayout.LayoutParams) mBottomRightButton.getLayoutParams();
            layout2.rightMargin = margin;
            mBottomRightButton.setLayoutParams(layout2);

            LinearLayout.LayoutParams layout3 = (LinearLayout.LayoutParams) mBottomLeftButton.getLayoutParams();
            layout3.leftMargin = margin;
            mBottomLeftButton.setLayoutParams(layout3);

            RelativeLayout.LayoutParams layout4 = (RelativeLayout.LayoutParams) mDownArrow.getLayoutParams();
            layout4.width = DisplayInfo.getScreenWidth();
            layout4.leftMargin = margin;
            layout4.rightMargin = margin;
            mDownArrow.setLayoutParams(layout4);
        }


        mDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The down-scroll runs 200 ms after the tap instead of immediately.
                mCustomScrollView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Log.d(TAG, "bottom arrow clicked");
                        mCustomScrollView.pageScroll(View.FOCUS_DOWN);
                    }
                }, 200);
            }
        });

        return mView;
    }

    /**
     * Sets the context and the precondition listener of the intro page.
     *
     * @param context {@link Context}
     */
    public abstract void init(Context context, PreconditionListener listener);

    /**
     * Called by `onViewCreated` once the view fields exist. Implementations add their views
     * through `addView` or `addViewRight`.
     */
    public abstract void fillScrollContent();

    public abstract void onBottomButtonClicked();

    /**
     * This method is called when the Back button is pressed in intro pages
     */
    public abstract void onBackPressed();

    /**
     * Listener that shows the down arrow or the bottom buttons depending on the scrolling position.
     */

    public BottomReachedCallbackInterface mBottomReachListener = new BottomReachedCallbackInterface(){
        @Override
        public void onTopReached(){

        }

        @Override
        public void onBottomReached(){
            Log.d(TAG,"Bottom Reached");
            mDownArrow.setVisibility(View.INVISIBLE);

            if(isTwoButton){
                mBottomTwoButtonLayout.setVisibility(View.VISIBLE);
            }else{
                mBottomButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void isNotBottom(){
            Log.d(TAG,"is not Bottom ");
            mDownArrow.setVisibility(View.VISIBLE);


            if(isTwoButton){
                mBottomTwoButtonLayout.setVisibility(View.INVISIBLE);
            }else{
                mBottomButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void isNotTop(){

        }
    };

    /**
     * Adds a view to the intro content layout.
     *
     * @param array {@link View}
     */
    public void addView(View array) {
        mContent.addView(array);
    }
    /**
     * Adds a view to the right content layout used in landscape mode.
     *
     * @param array {@link View}
     */
    public void addViewRight(View array) {
        mContentRight.addView(array);
    }

    /**
     * Clear all content on intro layout.
     *
     */
    public void clearView() {
        mContent.removeAllViews();
    }

    /**
     * Set the layout title, either as the big or the small title.
     *
     * @param title, big, {@link IntroBaseFragment}
     */
    public void setTitleText(String title, boolean big) {
        if(big) {
            mSmallTitle.setVisibility(View.GONE);
            mBigTitle.setText(title);
        }else {
            mBigTitle.setVisibility(View.GONE);
            mSmallTitle.setText(title);
        }
    }

    /**
     * Set the bottom button text and its content description for accessibility.
     *
     * @param bottomButtonText {@link String}
     */
    public void setBottomButtonText(String bottomButtonText) {
        // Writes to the single-button text or the right-button text, as chosen in `onCreateView`.
        // The content description appends the button label, e.g. "Agree, " followed by
        // `talkback_button_label`.
        mBottomButtonText.setText(bottomButtonText);
        mBottomButtonText.setContentDescription(bottomButtonText
                + ", "
                + getString(R.string.talkback_button_label));
    }

    /**
     * Bottom button click handler.
     *
     * @param v {@link View}
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick E");
        // The single button and the right button both mean forward; the left button means back.
        if (v == mBottomButton) {
            onBottomButtonClicked();
        } else if (v == mBottomRightButton) {
            onBottomButtonClicked();
        } else if (v == mBottomLeftButton) {
            onBackPressed();
        }
    }

    /**
     * This method start tts for accessibility function
     *
     * @param sendText {@link String}
     */
    public void runVoice(String sendText) {
        AccessibilityManager mAccessibilityManager
                = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        Log.d("viVoiceAssistant", "mAccessibilityManager: " + mAccessibilityManager);
        if (mAccessibilityManager != null) {
            Log.d("viVoiceAssistant", "mAccessibilityManager Enable: "
                    + mAccessibilityManager.isEnabled());
        }
        if(mAccessibilityManager != null && mAccessibilityManager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);

            event.getText().add(sendText);
            event.setPackageName(getContext().getPackageName());
            mAccessibilityManager.sendAccessibilityEvent(event);
        }
    }

    /**
     * True on tablets and on foldables that are currently unfolded. Used for the wide
     * bottom-button margins and for centred text on subclass pages.
     */
    public boolean isTabletForm(){
        return DisplayInfo.isTablet() || DisplayInfo.isUnfoldedFoldable(getContext());
    }

    /**
     * Attaches or removes the click listener on the single and right buttons. The left (back)
     * button is not affected.
     */
    public void setBottomButtonEnable(boolean isEnable){
        Log.d(TAG, "Bottom is Enable : " + isEnable);
        if(isEnable) {
            mBottomButton.setOnClickListener(this);
            mBottomRightButton.setOnClickListener(this);
        }else {
            mBottomButton.setOnClickListener(null);
            mBottomRightButton.setOnClickListener(null);
        }
    }


    /**
     * If set is welcome layout.
     *
     */
    public void setWelcome(){
        isWelcome = true;
    }

    /**
     * Set up bottom button alpha.
     *
     * @param alpha {@link float}
     */
    public void setBottomButtonAlpha(float alpha){
        // Affects only the forward button of the current mode: the right button in two-button
        // mode, otherwise the single button.
        if(isTwoButton) {
            mBottomRightButton.setAlpha(alpha);
        }else{
            mBottomButton.setAlpha(alpha);
        }
    }


    /**
     * Fills the scroll content and decides once on first layout whether the arrow or the buttons are shown.
     *
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "fill content");
        // Subclass content is added before the layout listener is registered, so the first layout
        // pass measures the filled column.
        fillScrollContent();
        Log.d(TAG, "set Listener content");

        isInitial = true;

        // This listener is never removed; after the first pass it only logs. If the scroll view is
        // at least as tall as the content, everything fits, so the buttons show and the arrow
        // hides. For example, a 1200 px view with 900 px of content shows the buttons, while 2000
        // px of content shows the arrow.
        mCustomScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Log.d(TAG, "onGlobalLayout : "+isInitial);
                        if(isInitial) {
                            Log.d(TAG, "scroll layout : " + mContent.getHeight() + " height : " + mCustomScrollView.getHeight());
                            if (mCustomScrollView.getHeight() >= mContent.getHeight()) {
                                Log.d(TAG, "button : Visible");
                                mDownArrow.setVisibility(View.INVISIBLE);

                                if (isTwoButton) {
                                    mBottomTwoButtonLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mBottomButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Log.d(TAG, "arrow : Visible");
                                mDownArrow.setVisibility(View.VISIBLE);

                                if (isTwoButton) {
                                    mBottomTwoButtonLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    mBottomButton.setVisibility(View.INVISIBLE);
                                }
                            }
                            isInitial = false;
                        }
                    }
                }
        );
    }

}
