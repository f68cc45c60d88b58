/*
 * Shows food recognition results in a lens simple view: a header, up to five keyword chips, a
 * result list and recipe, video and tracker buttons, or a no-result layout when there is no data.
 * Data arrives through setDataForInitializing, setCapturedBitmap and setLocation. onCreateView2
 * then inflates and binds the views and posts a handler message, so initFoodViews fills them after
 * the view exists. Picking a chip runs selectKeyword, which stores mKeywordIndex and rebuilds the
 * adapter; the buttons pass the food list and that index to FoodLinkData. Tracker button
 * visibility follows a serviceable flag cached in FoodPreference (0 recheck, 1 serviceable, 2
 * not), reset weekly and resolved by a HealthDataStore connection.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.compat.SemCompat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.define.PackageUtil;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.feature.csc.CscFood;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.food.FoodLinkData;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodData;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodModeData;
import com.samsung.android.visionintelligence.lens.food.simpleview.FoodCallbackInterface;
import com.samsung.android.visionintelligence.lens.food.simpleview.FoodPreference;
import com.samsung.android.visionintelligence.lens.food.util.FoodImgUtil;
import lens.viewmodel.LensModeViewModel;
import com.samsung.android.visionintelligence.util.logging.SAUtil;
import com.samsung.android.visionintelligence.util.terms.TermsManager;

import java.util.ArrayList;

public class FoodSimpleViewFragment extends BaseSimpleViewFragment {
    private static final String TAG = FoodSimpleViewFragment.class.getSimpleName();
    /**
     * The only message what value mHandler acts on; it makes the handler run initFoodViews and
     * refresh the adapter.
     */
    private static final int HANDLER_UPDATE_SIMPLEVIEW = 1;
    /**
     * Fixed number of keyword chips; it sizes mTVArrKeyword, and every chip loop runs to it. A
     * food list longer than this still shows only five chips.
     */
    private static final int COUNT_OF_KEYWORD = 5;
    /**
     * Package checked with PackageUtil both at view creation and on each health connection result
     * before the tracker button is shown.
     */
    private static final String S_HEALTH_PACKAGE_NAME = "com.sec.android.app.shealth";

    private Context mContext;
    private View mView;
    public FoodModeData foodModeData;
    public FoodLinkData mFoodLink;

    /**
     * Returns false from onInterceptTouchEvent, so the RecyclerView never takes touches away from
     * its rows; the other two callbacks ignore their events.
     */
    public RecyclerView.OnItemTouchListener mFoodRecyclerTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // do nothing
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            // do nothing
        }
    };
    /**
     * Set by setCapturedBitmap and read by makeImagePath during onCreateView2, so it has to be set
     * before the view is created to produce a path.
     */
    public Bitmap mCaptureImageBitmap = null;
    public boolean mSupportShealth = true;

//Layout
    private ArrayList<FoodData> mFoodArray = new ArrayList<>();
    private boolean isCameraLaunched = false;
    private boolean isNightMode = false;
    private boolean isLandscapeMode = false;
    /**
     * Set only when the no-result layout is shown, so configuration changes know whether the
     * no-result image needs its visibility updated.
     */
    private boolean isNoResult = false;
    /**
     * Stays PHONE until onCreateView2 reads the device type; TABLET hides the tracker button, and
     * only PHONE gets the bottom-aligned button rule on configuration change.
     */
    private FloatingSupportBV.DeviceType mDeviceType = FloatingSupportBV.DeviceType.PHONE;
    private String mCaptureImagePath = null;
    /**
     * Boxed so that null means no location was given; each place that attaches location checks
     * mLatitude against null before using both values.
     */
    private Double mLatitude = null;
    private Double mLongitude = null;

//upper
    private RelativeLayout mLayoutUpper = null;
    private TextView mTVFood = null;

//Middle
    //Main
    private RelativeLayout mLayoutMain = null;
    //Keyword
    private RelativeLayout mLayoutKeyword = null;
    /**
     * Index of the selected chip and food entry; it is passed to FoodLinkData when a button is
     * pressed and restored from the first food item in initFoodViews.
     */
    private int mKeywordIndex = 0;
    private TextView[] mTVArrKeyword = new TextView[COUNT_OF_KEYWORD];
    //List
    private RecyclerView mRecyclerView = null;
    private RecyclerView.LayoutManager mRecylerViewLayoutManager = null;
    private FoodDataAdapter mFoodDataAdater = null;

    //Keyword Touch Event
    public View.OnClickListener mKeywordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SAUtil.sendSAEventLog("3331");
            for (int i = 0; i < COUNT_OF_KEYWORD; i++) {
                if (v == mTVArrKeyword[i]) {
                    selectKeyword(i);
                }
            }
        }
    };

//Bottom
    //CP
    private RelativeLayout mLayoutCP = null;
    private TextView mTVPoweredBy = null;
    //button
    private RelativeLayout mLayoutButton = null;
    private TextView mTVBtnFoodRecipe = null;
    private TextView mTVBtnFoodVideo = null;
    private TextView mTVBtnFoodTracker = null;
    private View mDividerButtonRecipe = null;
    private View mDividerButtonVideo = null;

//No Result
    private RelativeLayout mLayoutNoResult = null;
    private ImageView mIVNoResult = null;
    private TextView mTVNoResult = null;
    private TextView mTVNoResultGuide = null;

//Progress
    private ProgressBar mSearchProgress = null;

    private HealthDataStore mSHealthDataStore = null;
    private boolean isInstalledSHealth = false;
    /**
     * 7 days × 24 h × 60 min × 60 s × 1000 ms = 604,800,000 ms; the L suffix makes the
     * multiplication run in long.
     */
    private long MILLIS_FOR_AWEEK = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Static, so every instance of this fragment shares it. It is fed into each FoodLinkData
     * launch call and replaced by that call's return value, set by the health callbacks and
     * cleared in onResume.
     */
    private static boolean isButtonProcessStart = false;
    private TermsManager mTermsManager = null;
    private AlertDialog alertDialog = null;

    /**
     * On full or middle expansion this rebuilds the adapter and restores the chip selection, then
     * calls onExpansionProgress with 100 or 0 so the header alpha matches the end state. History
     * mode skips this.
     */
    private OnExpansionListener mOnExpansionListener = new OnExpansionListener() {
        @Override
        public void OnExpansionFull() {
            if(!mHistoryMode) {
                mFoodDataAdater = new FoodDataAdapter(getContext(), mFoodArray);
                // selectKeyword assigns its own new adapter to mFoodDataAdater, so the setAdapter
                // on the next line installs that adapter, not the one created just above.
                selectKeyword(mKeywordIndex);
                mRecyclerView.setAdapter(mFoodDataAdater);
                onExpansionProgress(100.0f);
            }
        }

        @Override
        public void OnExpansionMiddle() {
            if(!mHistoryMode) {
                mFoodDataAdater = new FoodDataAdapter(getContext(), mFoodArray);
                selectKeyword(mKeywordIndex);
                mRecyclerView.setAdapter(mFoodDataAdater);
                onExpansionProgress(0.0f);
            }
        }

        @Override
        public void OnExpansionSmall() {

        }
    };

    /**
     * Passed to launchFoodTracker; the connect result sets isButtonProcessStart to true on success
     * and false on failure.
     */
    private FoodCallbackInterface mFoodCallback = new FoodCallbackInterface() {
        @Override
        public void onConnectSHealthSuccess() {
            Log.d(TAG, "onConnectSHealthSuccess");
            isButtonProcessStart = true;
        }

        @Override
        public void onConnectSHealthFail() {
            Log.d(TAG, "onConnectSHealthFail");
            isButtonProcessStart = false;
        }
    };

    //Button Touch Event
    public View.OnClickListener mButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mTVBtnFoodRecipe) {
                // A terms dialog is shown first only when needAgreeRecipeCP reports that agreement
                // is missing; otherwise the recipe launches straight away.
                if(needAgreeRecipeCP(mContext)) {
                    TermsManager.DialogChangeListener dialogChangedListener = new TermsManager.DialogChangeListener() {

                        @Override
                        public void onCancel() {
                            Log.d(TAG,"onCancel");
                        }

                        @Override
                        public void onPositiveButtonClicked(int which) {
                            Log.d(TAG,"onPositiveButtonClicked");
                            // All terms are marked agreed before launching, so the next recipe tap
                            // skips the dialog because needAgreeRecipeCP then returns false.
                            visionSettingPreference.getInstance().setAllTOSAgree(mContext, true);
                            isButtonProcessStart = mFoodLink.launchRecipe(mFoodArray, mKeywordIndex, isButtonProcessStart);
                        }

                        @Override
                        public void onNegativeButtonClicked() {
                            Log.d(TAG,"onNegativeButtonClicked");
                        }

                        @Override
                        public void onItem1Checked(boolean checked) {
                            Log.d(TAG,"onItem1Checked" + checked);
                        }

                        @Override
                        public void onItem2Checked(boolean checked) {
                            Log.d(TAG,"onItem2Checked" + checked);
                        }
                    };

                    mTermsManager = new TermsManager(getContext(), TermsManager.INTRO);
                    mTermsManager.showTOSDialog(512, alertDialog, dialogChangedListener);
                } else {
                    isButtonProcessStart = mFoodLink.launchRecipe(mFoodArray, mKeywordIndex, isButtonProcessStart);
                }
            }
            else if (v == mTVBtnFoodVideo) {
                isButtonProcessStart = mFoodLink.launchVideos(mFoodArray, mKeywordIndex, isButtonProcessStart);
            }
            else if (v == mTVBtnFoodTracker) {
                isButtonProcessStart = mFoodLink.launchFoodTracker(mFoodArray, mKeywordIndex, isButtonProcessStart, mFoodCallback, mCaptureImagePath, mHistoryMode);
            }
        }
    };

    /**
     * Connection results cached in FoodPreference: connecting, or failing with a resolution,
     * stores 1 and may show the tracker button; failing with no resolution stores 2 and hides it.
     * initFoodViews reads this cached value the next time it runs.
     */
    private final HealthDataStore.ConnectionListener mConnectionListener = new HealthDataStore.ConnectionListener() {
        @Override
        public void onConnected() {
            mSupportShealth = true;
            Log.i(TAG, "HealthDataStore onConnected");

            boolean isInstalled;

            isInstalled = PackageUtil.isPackageInstalled(mContext, S_HEALTH_PACKAGE_NAME);
            FoodPreference.createInstance(mContext).setSHealthServiceable(mContext, 1);

            // The button appears only if the views are bound, the package is installed and the
            // device is not a tablet; the divider next to it is shown with it.
            if( mTVBtnFoodTracker!= null && isInstalled == true && mDeviceType != FloatingSupportBV.DeviceType.TABLET) {
                mTVBtnFoodTracker.setVisibility(View.VISIBLE);
                mDividerButtonVideo.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult error) {
            Log.i(TAG, "HealthDataStore onConnectionFailed");
            // A failure that has a resolution is still recorded as serviceable (1), so the button
            // is offered just as on a successful connection.
            if (error.hasResolution()) {
                mSupportShealth = true;
                boolean isInstalled = true;

                isInstalled = PackageUtil.isPackageInstalled(mContext, S_HEALTH_PACKAGE_NAME);
                FoodPreference.createInstance(mContext).setSHealthServiceable(mContext, 1);

                if( mTVBtnFoodTracker!= null && isInstalled == true && mDeviceType != FloatingSupportBV.DeviceType.TABLET) {
                    mTVBtnFoodTracker.setVisibility(View.VISIBLE);
                    mDividerButtonVideo.setVisibility(View.VISIBLE);
                }
            } else {
                // Stores 2, so later initFoodViews calls hide the button without connecting again
                // until checkSHealthConnectionByPeriodic resets the value to 0.
                mSupportShealth = false;
                FoodPreference.createInstance(mContext).setSHealthServiceable(mContext, 2);

                if( mTVBtnFoodTracker!= null) {
                    mTVBtnFoodTracker.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onDisconnected() {
            /* Called when disconnected from the Health Data service */
            Log.i(TAG, "HealthDataStore onDisconnected");

            mSHealthDataStore.disconnectService();
        }
    };

    /**
     * Returns true only when the recipe CP from CSC is CscFood.CP.PINTEREST and the terms
     * preference stored under that key is not yet agreed; a null CP or any other CP returns false.
     */
    private static boolean needAgreeRecipeCP(Context context){
        boolean needAgree = false;

        Enum<CscFood.CP> RECIPE_CP = viCscUtil.getInstance().getFeatureFoodRECIPE();
        if(RECIPE_CP != null) {
            Log.d(TAG, "RECIPE_CP: " + RECIPE_CP.toString());

            if(RECIPE_CP == CscFood.CP.PINTEREST && !visionSettingPreference.getInstance().getTOSAgreePref(context, "Pinterest")) {
                needAgree = true;
            }
        }

        return needAgree;
    }

    /**
     * The Handler is built without an explicit Looper, so it uses the thread that creates the
     * fragment. The message posted in onCreateView2 is therefore handled later, after the inflated
     * view is in place.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            // The message can arrive after the fragment is detached, and then the view work in
            // initFoodViews must not run.
            if (!isAdded()) {
                return;
            }

            switch (msg.what) {
                case HANDLER_UPDATE_SIMPLEVIEW:
                    initFoodViews();
                    if(mFoodDataAdater != null)
                        mFoodDataAdater.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Resets the cached serviceable flag to 0 once more than a week has passed since the stored
     * check date, so initFoodViews reconnects. Example: a check date 8 days ago gives 691,200,000
     * ms, which is more than 604,800,000, so the date is updated and the flag becomes 0.
     */
    private void checkSHealthConnectionByPeriodic() {
        Log.d(TAG, "checkSHealthConnectionByPeriodic");
        long savedTime;
        long currentTime = System.currentTimeMillis();

        // get ServiceableCheck Date
        savedTime = FoodPreference.createInstance(mContext).getSHealthCheckDate(mContext);
        if (currentTime - savedTime > MILLIS_FOR_AWEEK) {
            Log.d(TAG, "Check S Health SERVICEABLE because of check schedule");
            FoodPreference.createInstance(mContext).setSHealthCheckDate(mContext, currentTime);
            FoodPreference.createInstance(mContext).setSHealthServiceable(mContext, 0);
        }
    }

    /**
     * Caps the effective font scale of a TextView at 1.3. getTextSize already includes the current
     * scale, so dividing by it and multiplying by 1.3 rescales the text. Example: at fontScale
     * 1.5, 30 px becomes 30 / 1.5 × 1.3 = 26 px. At a scale of 1.3 or less the size is left alone.
     */
    private static void applyUpToLargeLevel(Context context, TextView textView) {
        final float maxFontScale = 1.3f;
        final float currentFontScale;
        if (context == null) {
            Log.e(TAG, "applyUpToLargeLevel context is null");
            return;
        }
        if (textView == null) {
            Log.e(TAG, "applyUpToLargeLevel textView is null");
            return;
        }

        currentFontScale = context.getResources().getConfiguration().fontScale;

        if (currentFontScale > maxFontScale) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    textView.getTextSize() / currentFontScale * maxFontScale);
        }
    }

    /**
     * Binds every view from mView and attaches listeners, so it must run after inflation and
     * before any method that touches these fields, including the posted initFoodViews.
     */
    private void getViewID() {
        Log.d(TAG, "getViewID()");

        //upper
        mLayoutUpper = (RelativeLayout) mView.findViewById(R.id.header_layout);
        setActionBarLayoutHeight(mLayoutUpper);
        mTVFood = (TextView) mView.findViewById(R.id.text_food);

        //middle
        mLayoutMain = (RelativeLayout) mView.findViewById(R.id.food_main);
        mLayoutKeyword = (RelativeLayout) mView.findViewById(R.id.keywords);
        mTVArrKeyword[0] = (TextView) mView.findViewById(R.id.keyword1);
        mTVArrKeyword[0].setOnClickListener(mKeywordListener);
        mTVArrKeyword[1] = (TextView) mView.findViewById(R.id.keyword2);
        mTVArrKeyword[1].setOnClickListener(mKeywordListener);
        mTVArrKeyword[2] = (TextView) mView.findViewById(R.id.keyword3);
        mTVArrKeyword[2].setOnClickListener(mKeywordListener);
        mTVArrKeyword[3] = (TextView) mView.findViewById(R.id.keyword4);
        mTVArrKeyword[3].setOnClickListener(mKeywordListener);
        mTVArrKeyword[4] = (TextView) mView.findViewById(R.id.keyword5);
        mTVArrKeyword[4].setOnClickListener(mKeywordListener);
        //List
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        // Span count 1 gives a single-column list.
        mRecylerViewLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(mRecylerViewLayoutManager);
        mFoodDataAdater = new FoodDataAdapter(getContext(), mFoodArray);
        mRecyclerView.setAdapter(mFoodDataAdater);
        mRecyclerView.addOnItemTouchListener(mFoodRecyclerTouchListener);

        //bottom
        mLayoutCP = (RelativeLayout)mView.findViewById(R.id.cp_layout);
        mLayoutCP.setContentDescription(getString(R.string.delete_history) + " AZUMIO ");
        mLayoutCP.setOnClickListener(mButtonListener);
        mTVPoweredBy = (TextView)mView.findViewById(R.id.tv_powered_by);
        mLayoutButton = (RelativeLayout)mView.findViewById(R.id.food_button);
        mTVBtnFoodRecipe = (TextView) mView.findViewById(R.id.btn_food_recipe);
        mTVBtnFoodRecipe.setContentDescription(getString(R.string.food_vision)
                + getString(R.string.btn_desc) );
        mTVBtnFoodRecipe.setOnClickListener(mButtonListener);
        mTVBtnFoodVideo = (TextView) mView.findViewById(R.id.btn_food_video);
        mTVBtnFoodVideo.setContentDescription(getString(R.string.show_video)
                 + getString(R.string.btn_desc) );
        mTVBtnFoodVideo.setOnClickListener(mButtonListener);
        mTVBtnFoodTracker = (TextView) mView.findViewById(R.id.btn_food_tracker);
        mTVBtnFoodTracker.setContentDescription(getString(R.string.track_food)
                + getString(R.string.btn_desc) );
        mTVBtnFoodTracker.setOnClickListener(mButtonListener);
        // The button-shape call is only made on API level P or later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SemCompat.semSetButtonShapeEnabled(mTVBtnFoodRecipe, true);
            SemCompat.semSetButtonShapeEnabled(mTVBtnFoodVideo, true);
            SemCompat.semSetButtonShapeEnabled(mTVBtnFoodTracker, true);
        }

        mDividerButtonRecipe = mView.findViewById(R.id.divider_button_recipe);
        mDividerButtonVideo = mView.findViewById(R.id.divider_button_video);

        //no result
        mLayoutNoResult = (RelativeLayout) mView.findViewById(R.id.no_result_layout);
        mIVNoResult = (ImageView) mView.findViewById(R.id.no_result_img);
        mTVNoResult = (TextView) mView.findViewById(R.id.no_result);
        mTVNoResultGuide = (TextView) mView.findViewById(R.id.no_result_guide);
        applyUpToLargeLevel(getContext(), mTVNoResultGuide);

        //progress
        mSearchProgress = (ProgressBar) mView.findViewById(R.id.lens_progress);
    }

    /**
     * Fills the view from mFoodArray. With data it shows keyword chips, the list, the CP layout
     * and the buttons, and resolves tracker button visibility. With null or empty data it hides
     * the progress bar and shows the no-result layout instead.
     */
    private void initFoodViews() {
        Log.d(TAG, "initFoodViews() E");

        if (mFoodArray != null && mFoodArray.size() > 0) {
            mSearchProgress.setVisibility(View.INVISIBLE);
            Log.d(TAG, "mTVArrKeyword size is " + mFoodArray.size());

            for (int i = 0; i < COUNT_OF_KEYWORD; i++) {
                // Only chips with a matching food entry get text and become visible. Example: with
                // 3 foods, chips 0–2 are filled and chips 3 and 4 keep their layout state.
                if (mFoodArray.size() >= i + 1) {
                    mTVArrKeyword[i].setText(mFoodArray.get(i).getName());
                    mTVArrKeyword[i].setVisibility(View.VISIBLE);
                    mTVArrKeyword[i].setContentDescription(mFoodArray.get(i).getName() + getString(R.string.btn_desc) );
                }
            }

            // Recyclerview init
            mFoodDataAdater = new FoodDataAdapter(getContext(), mFoodArray);
            mRecyclerView.setAdapter(mFoodDataAdater);

            mLayoutCP.setVisibility(View.VISIBLE);

            mTVBtnFoodRecipe.setVisibility(View.VISIBLE);
            mTVBtnFoodVideo.setVisibility(View.VISIBLE);
            mDividerButtonRecipe.setVisibility(View.VISIBLE);

            // Runs before the flag is read below, so a flag that has gone stale is already reset
            // to 0 and takes the connect branch.
            checkSHealthConnectionByPeriodic();
            if(isInstalledSHealth && mDeviceType != FloatingSupportBV.DeviceType.TABLET) {
                if (FoodPreference.createInstance(mContext).getSHealthServiceable(mContext) == 1) {
                    if(mTVBtnFoodTracker != null) {
                        mTVBtnFoodTracker.setVisibility(View.VISIBLE);  //SERVICEABLE == 1
                        mDividerButtonVideo.setVisibility(View.VISIBLE);
                        Log.d(TAG, "S-Health serviceable");
                    }
                } else if (FoodPreference.createInstance(mContext).getSHealthServiceable(mContext) == 0) {
                    if(mTVBtnFoodTracker != null) {
                        mTVBtnFoodTracker.setVisibility(View.GONE); //CHECK_SHEALTH_SERVICEABLE == 0
                    }

                    // An exception from initialize is ignored, and the store still tries to
                    // connect; the listener then records 1 or 2.
                    HealthDataService healthDataService = new HealthDataService();
                    try {
                        healthDataService.initialize(mContext);
                    } catch (Exception e) {
                    }

                    mSHealthDataStore = new HealthDataStore(mContext, mConnectionListener);
                    mSHealthDataStore.connectService();

                } else if (FoodPreference.createInstance(mContext).getSHealthServiceable(mContext) == 2) {
                    if(mTVBtnFoodTracker != null) {
                        mTVBtnFoodTracker.setVisibility(View.GONE); //NOTSERVICEABLE == 2
                    }
                }
            } else {
                Log.e(TAG, "initFoodViews: S-Health app not installed");
            }
            mLayoutButton.setVisibility(View.VISIBLE);

            //Restore the selected keyword index
            if(mFoodArray.size() > 0) {
                // The saved selection is kept on the first food item as a string. Integer.parseInt
                // throws NumberFormatException for non-numeric text, and only negative values are
                // reset to 0 here.
                mKeywordIndex = Integer.parseInt(mFoodArray.get(0).getSelectIndex());
                if(mKeywordIndex < 0) {
                    Log.d(TAG, "Error Index : " + mKeywordIndex);
                    mKeywordIndex = 0;
                }
            }

            Log.d(TAG, "Select Index : " + mKeywordIndex);

            selectKeyword(mKeywordIndex);
            // The expansion listener is registered only when there is data, so expansion callbacks
            // never rebuild the adapter for an empty result.
            setOnExpansionListener(mOnExpansionListener);

            Log.d(TAG, "setAnimation food");

        } else {
            Log.e(TAG, "initFoodViews: Food data is null");
            mSearchProgress.setVisibility(View.INVISIBLE);

            if(mLayoutNoResult !=  null) {
                isNoResult = true;
                mLayoutNoResult.setVisibility(View.VISIBLE);
                mLayoutCP.setVisibility(View.INVISIBLE);

                setNoResultRefresh();
            }
        }
    }

    /**
     * Styles the chip at index as selected and the others as unselected, attaches location to the
     * first food item if it has none and coordinates are known, then installs a new adapter
     * positioned at index. In history mode the new adapter is switched to history mode too,
     * because each call replaces the adapter.
     */
    private void selectKeyword(int index) {

        Log.d(TAG, "Keyword : " + index);
        mKeywordIndex = index;

        for (int i = 0; i < COUNT_OF_KEYWORD; i++) {

            if(i == index) {
                if(mTVArrKeyword[i] != null) {
                    mTVArrKeyword[i].setTextAppearance(R.style.Lens_Copy_BM_Chip_Selected);
                    mTVArrKeyword[i].setBackgroundResource(R.drawable.selector_lens_capsule_button);
                }
            } else {
                if(mTVArrKeyword[i] != null) {
                    mTVArrKeyword[i].setTextAppearance(R.style.Lens_Copy_BM_Chip_UnSelected);
                    mTVArrKeyword[i].setBackgroundResource(R.drawable.common_capsule_custom);
                }
            }

        }

        //Set Location to foodData
        if(mFoodArray != null && mFoodArray.size() > 0
                && mFoodArray.get(0).getLocation() == null && mLatitude != null) {
            mFoodArray.get(0).setLocation(FoodData.getLocationData(mContext, mLatitude, mLongitude));
        }

        mFoodDataAdater = new FoodDataAdapter(getContext(), mFoodArray);
        if(mHistoryMode) {
            mFoodDataAdater.setHistoryMode(true);
        }
        mFoodDataAdater.setPosition(index);
        mRecyclerView.setAdapter(mFoodDataAdater);
    }

    /**
     * Adds ALIGN_PARENT_BOTTOM to the button layout; onConfigurationChanged calls it only on
     * phones.
     */
    private void setButtonLayoutRefresh() {
        Log.d(TAG, "setButtonLayoutRefresh");

        RelativeLayout.LayoutParams buttonLayoutParams;
        buttonLayoutParams = (RelativeLayout.LayoutParams) mLayoutButton.getLayoutParams();
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayoutButton.setLayoutParams(buttonLayoutParams);
    }

    /**
     * Reads the orientation from DisplayInfo into isLandscapeMode, which setNoResultRefresh uses
     * to hide the no-result image in landscape.
     */
    private void setLandscapeMode() {
        int Orientation = DisplayInfo.getDeviceOrientation(mContext);

        // 0 and 2 are the two portrait orientations
        if (Orientation == 0 ||
                Orientation == 2) {
            Log.d(TAG, "onConfigurationChanged: Portrait");
            isLandscapeMode = false;
        } else {
            Log.d(TAG, "onConfigurationChanged: Landscape");
            isLandscapeMode = true;
        }
    }

    /**
     * Reapplies colors, drawables and text styles from mContext after a night mode change, so
     * resources resolve for the new configuration. Each view is null-checked because this can run
     * before getViewID.
     */
    private void setLayoutRefresh() {
        Log.d(TAG, "setLayoutRefresh");

        if(mLayoutMain != null )
            mLayoutMain.setBackground(mContext.getDrawable(R.drawable.lens_common_background));

        if(mLayoutCP != null )
            mLayoutCP.setBackgroundColor(mContext.getColor(R.color.transparent_color));
        if(mLayoutButton != null )
            mLayoutButton.setBackgroundColor(mContext.getColor(R.color.transparent_color));
        if(mLayoutKeyword != null )
            mLayoutKeyword.setBackgroundColor(mContext.getColor(R.color.transparent_color));

        if(mTVBtnFoodRecipe != null )
            mTVBtnFoodRecipe.setTextAppearance(R.style.Lens_Btn_BM);
        if(mTVBtnFoodVideo != null )
            mTVBtnFoodVideo.setTextAppearance(R.style.Lens_Btn_BM);
        if(mTVBtnFoodTracker != null )
            mTVBtnFoodTracker.setTextAppearance(R.style.Lens_Btn_BM);

        if(mFoodDataAdater != null && mRecyclerView != null) {
            mFoodDataAdater = new FoodDataAdapter(getContext(), mFoodArray);
            mRecyclerView.setAdapter(mFoodDataAdater);
        }

        if(mDividerButtonRecipe != null )
            mDividerButtonRecipe.setBackgroundColor(mContext.getColor(R.color.lens_bottom_trans_background));
        if(mDividerButtonVideo != null )
            mDividerButtonVideo.setBackgroundColor(mContext.getColor(R.color.lens_bottom_trans_background));

        for (int i = 0; i < COUNT_OF_KEYWORD; i++) {
            if(mTVArrKeyword[i] != null) {
                mTVArrKeyword[i].setBackground(mContext.getDrawable(R.drawable.common_capsule_custom));
            }
        }

        if(mIVNoResult != null )
            mIVNoResult.getBackground().setTint(mContext.getColor(R.color.lens_no_result_img));
        if(mTVNoResult != null )
            mTVNoResult.setTextColor(mContext.getColor(R.color.lens_no_result_copy_text));
        if(mTVPoweredBy != null )
            mTVPoweredBy.setTextColor(mContext.getColor(R.color.lens_cp_txt));
        if(mTVNoResultGuide != null )
            mTVNoResultGuide.setTextColor(mContext.getColor(R.color.lens_no_result_copy_text));

        // The chip loop above resets every chip to the unselected background, so the selected
        // chip's style is restored here.
        selectKeyword(mKeywordIndex);

    }

    private void setNoResultRefresh() {
        Log.d(TAG, "setNoResultRefresh");
        if (isLandscapeMode) {
            mIVNoResult.setVisibility(View.GONE);
        } else {
            mIVNoResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the captured bitmap through FoodImgUtil and keeps the path for launchFoodTracker; on
     * an exception the path is left unchanged, which is null unless an earlier call set it.
     */
    public void makeImagePath() {
        try {
            mCaptureImagePath = FoodImgUtil.saveCropImage(getContext(), mCaptureImageBitmap, null);
        } catch(Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

//Override fragment

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        FragmentActivity activity = getActivity();
        // Records whether the lens was opened from the camera; onCreateView2 uses this to choose
        // how location is attached to the first food item.
        isCameraLaunched = ViewModelProviders.of(activity).get(LensModeViewModel.class).isFromCamera();
    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if(mContext == null) {
            mContext = getContext();
        }

        mFoodLink = new FoodLinkData(getContext(), getActivity());
        isNightMode = isNightMode(getContext().getResources().getConfiguration());
        mDeviceType = viCscUtil.getInstance().getFloatingFeatureDeviceType();
        mView = inflater.inflate(R.layout.food_view, container, false);

        /*Check Installed S-Health App*/
        isInstalledSHealth = PackageUtil.isPackageInstalled(mContext, S_HEALTH_PACKAGE_NAME);

        /*Check Current Mode */
        setLandscapeMode();
        getViewID();
        // The message is posted rather than handled here, so initFoodViews runs after this method
        // returns the view.
        mHandler.sendEmptyMessage(HANDLER_UPDATE_SIMPLEVIEW);
        makeImagePath();

        if(mHistoryMode) {
            mTVFood.setVisibility(View.INVISIBLE);
            // Marks the adapter built in getViewID; selectKeyword later builds new adapters and
            // sets history mode on each of those itself.
            mFoodDataAdater.setHistoryMode(true);
        } else {
            if ((isCameraLaunched == false) && (mFoodArray != null) && !mHistoryMode) {
                //Set Location to foodData
                if(mLatitude != null && mFoodArray.size() > 0) {
                    mFoodArray.get(0).setLocation(FoodData.getLocationData(mContext, mLatitude, mLongitude));
                }
            } else if (isCameraLaunched) {
                //Launched by camera: set current time and location to foodData
                if( (mFoodArray != null) && (mFoodArray.size() > 0) ){
                    // The no-argument getLocationData is used on the camera path, while the other
                    // path builds location from the stored coordinates.
                    mFoodArray.get(0).setLocation(FoodData.getLocationData());
                }
            }

            mTVFood.setVisibility(View.VISIBLE);
        }
        SAUtil.setSAScreenId("333", false);

        return mView;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // Clears the shared static flag every time the fragment resumes, whatever a launch left in
        // it before.
        isButtonProcessStart = false;
        super.onResume();
        boolean nightMode = isNightMode(getContext().getResources().getConfiguration());
        // Night mode may change while paused, so it is compared again here and views are restyled
        // only when it differs.
        if (isNightMode != nightMode) {
            isNightMode = nightMode;
            setLayoutRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mView != null) {
            // Clears the accessibility pane title so it is not announced while paused.
            mView.setAccessibilityPaneTitle(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The store exists only if initFoodViews took the recheck (0) branch, hence the null check
        // before disconnecting.
        if (mSHealthDataStore != null) {
            mSHealthDataStore.disconnectService();
        }
        super.onDestroyView();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged: ");
        super.onConfigurationChanged(newConfig);
        boolean nightMode = isNightMode(getContext().getResources().getConfiguration());

        if (isNightMode != nightMode) {
            isNightMode = nightMode;
            setLayoutRefresh();
        }

        // Orientation is read again on every configuration change before the no-result refresh
        // below depends on it.
        setLandscapeMode();

        if (mDeviceType == FloatingSupportBV.DeviceType.PHONE) {
            setButtonLayoutRefresh();
        }

        if (isNoResult == true) {
            setNoResultRefresh();
        }
    }

    @Override
    public void onExpansionFinish(boolean isFull) {
        Log.d(TAG, "onExpansionFinish: ");
        super.onExpansionFinish(isFull);
        // At full expansion the header text is fully transparent and the action bar height is set
        // again.
        if (isFull == true) {
            mTVFood.setAlpha((float) 0);
            //from SimpleViewFragment
            setActionBarLayoutHeight(mLayoutUpper);
        }
        // Announces the result only when this fragment is the selected page, its view exists and
        // it is still added.
        if (isFragmentSelected() && mView != null && isAdded()) {
            mView.announceForAccessibility(getString(R.string.view_lens_result));
        }
    }

    @Override
    public void onExpansionProgress(float percent) {
        super.onExpansionProgress(percent);
        if(mTVFood != null) {
            // Fades the header out over the first half of the expansion. Example: 25 gives 1 −
            // 25/50 = 0.5, 50 gives 0, and anything above 50 stays 0.
            float alpha = (percent > 50) ? 0 : (1 - (percent / 50));
            mRecyclerView.setAdapter(mFoodDataAdater);
            mTVFood.setAlpha(alpha);
            setActionBarLayoutHeight(mLayoutUpper);
        }
    }

    /**
     * Stores the mode data before the view is built. A STATUS_NORESULT status sets mFoodArray to
     * null so initFoodViews shows the no-result layout; otherwise the list is taken from getData
     * with an unchecked cast. Data that is not FoodModeData is only logged, and the previous list
     * is kept.
     */
    @Override
    public void setDataForInitializing(Object data) {
        Log.d(TAG, "setData");
        if (data instanceof FoodModeData) {
            foodModeData = (FoodModeData) data;
            if(foodModeData.getStatus() == BaseModeData.Status.STATUS_NORESULT) {
                Log.d(TAG, "setDataForInitializing: STATUS_NORESULT");
                mFoodArray = null;
                return;
            }
            mFoodArray = (ArrayList<FoodData>) foodModeData.getData();

            if (mFoodArray != null && mFoodArray.size() > 0) {
                Log.d(TAG, "Product Name: " + mFoodArray.get(0).getName());
            } else {
                Log.d(TAG, "Food data null");
            }

        } else {
            Log.d(TAG, "data is null");
        }
    }

    @Override
    public void setCapturedBitmap(Bitmap bitmap) {
        Log.d(TAG, "setCapturedBitmap");
        mCaptureImageBitmap = bitmap;
    }

    /**
     * The values are boxed into Double fields, which makes mLatitude non-null and enables location
     * attachment in onCreateView2 and selectKeyword.
     */
    public void setLocation(double latitude, double longitude) {
        Log.d(TAG, "setLocation");
        mLatitude = latitude;
        mLongitude = longitude;
    }

    @Override
    public void onPageSelected(boolean selected) {
        super.onPageSelected(selected);
        // The screen id is sent again each time this page becomes selected, not only at view
        // creation.
        if(selected) {
            SAUtil.setSAScreenId("333", false);
        }
    }

}
