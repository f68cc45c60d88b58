/*
 * Shows one wine recognition result as a fragment page, or a no-result panel when nothing was
 * found. setDataForInitializing takes either a WineModeData from a live search or a
 * WineHistoryModeData from a saved result. From it, it sets mIsNoResult, mIsNeedToSearch,
 * mIsNonWine, mHistoryMode and mWineArrayDisplay. onCreateView2 reads those flags to pick a
 * progress bar, the no-result panel, or the result layout. Later UI updates go through mHandler by
 * the HANDLER_ codes, and makeData turns a server Result into the WineData list that is also
 * stored back into mWineModeData.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.lens.data.cp.wine.Result;
import com.samsung.android.visionintelligence.lens.data.cp.wine.WineInfo;
import com.samsung.android.visionintelligence.lens.data.cp.wine.WineSearch.Vintage;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineData;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineHistoryModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineModeData;
import com.samsung.android.visionintelligence.ui.legalnotice.LegalNoticeTextView;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;

/**
 * Uses mHistoryMode, isNightMode, setActionBarLayoutHeight and the expansion and page callbacks
 * from BaseSimpleViewFragment; its view fields hold null until getViewId or updateNoResult assigns
 * them.
 */
public class WineSimpleViewFragment extends BaseSimpleViewFragment {
    private static final String TAG = "WineSimpleViewFragment";
    /**
     * Message codes for mHandler: codes 1 to 3 rebuild or redraw the result list, and codes 4 to 7
     * all end in updateNoResult.
     */
    public static final int HANDLER_UPDATE_SIMPLEVIEW = 1;
    public static final int HANDLER_REFRESH_SIMPLEVIEW = 2;
    public static final int HANDLER_REFRESH_NIGHT_SIMPLEVIEW = 3;
    public static final int HANDLER_TOAST_NOT_FOUND_URL = 4;
    public static final int HANDLER_TOAST_INTERRUPTED = 5;
    public static final int HANDLER_TOAST_NO_RESPONSE_FROM_SERVER = 6;
    public static final int HANDLER_TOAST_NO_RESULT = 7;

    public String mExternalCapturedPath = null;

    /**
     * Never intercepts: onInterceptTouchEvent returns false, so every touch stays with the
     * RecyclerView's own handling.
     */
    public OnItemTouchListener mWineRecyclerTouchListener = new OnItemTouchListener() {

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
    };
    public RecyclerView mRecyclerView = null;
    public View mView = null;
    public LayoutManager mLayoutManager = null;
    /**
     * Holds the server answer; updateNoResult shows the no-result panel only while getWineResult
     * is null, and updateComplete builds the list only when it is not.
     */
    public WineInfo mWineInfo = new WineInfo();
    public WineDataAdapter mAdapter = null;
    public TextView mWineText = null;
    public TextView mMoreResult = null;
    public LegalNoticeTextView mNoticeView = null;
    public RelativeLayout mUpperbar = null;
    public RelativeLayout mMainLayout = null;
    public RelativeLayout mCheckprice = null;
    public RelativeLayout mBottombar = null;
    public RelativeLayout mBottombar_border = null;
    public RelativeLayout mBottombar_border2 = null;
    public View mContent_divider = null;
    public RelativeLayout mNoResultBar = null;
    public ImageView mNoResultImage = null;
    public TextView mNoResult = null;
    public TextView mNoResultGuide = null;
    public ProgressBar mProgressBar = null;
    public Button mCheckpriceBtn = null;
    /**
     * mIsNoResult selects the no-result path in onCreateView2, onConfigurationChanged and
     * refreshNightMode; mIsNonWine picks the not_wine texts and image over the sws and snt texts;
     * mIsNeedToSearch selects the progress-bar path.
     */
    public boolean mIsNoResult = false;
    public boolean mIsNonWine = false;
    public boolean mIsNeedToSearch = false;
    /**
     * Adapter data; makeData appends one WineData per call and returns this same list, and
     * updateComplete only rebuilds it when it is null or empty.
     */
    public ArrayList<WineData> mWineArrayDisplay = new ArrayList<WineData>();
    public Result mResult = new Result();
    public BaseModeData mData = null;
    public String mImagePath = null;
    public int mHistoryId = -1;
    public int mLaunchMode = -1;
    public WineHistoryModeData mWineHistoryData = null;
    public WineModeData mWineModeData;
    /**
     * Set by every setDataForInitializing call and cleared in onPause, so onResume skips the
     * accessibility announcement only on the first resume after new data arrives.
     */
    private boolean mFirstEntryFromLensCard = false;
    /**
     * Recomputed by checkDeviceOrientation each time refreshNoResult runs.
     */
    private boolean mIsLandscapeMode = false;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; each
     * update case checks isAdded, directly or inside updateNoResult, so a message arriving after
     * detach changes no views.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Full update: rebuild the views, hide the progress bar and build the list from
                // mWineInfo, then redraw the adapter.
                case HANDLER_UPDATE_SIMPLEVIEW:
                    Log.d(TAG, "HANDLER_UPDATE_SIMPLEVIEW");
                    if (isAdded()) {
                        initWineViews();
                        updateComplete();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                case HANDLER_REFRESH_SIMPLEVIEW:
                    Log.d(TAG, "HANDLER_REFRESH_SIMPLEVIEW");
                    if (isAdded() && mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;

                // Sent by refreshNight and by the result path of onCreateView2; it rebuilds views
                // without updateComplete, so the list data is left as it is.
                case HANDLER_REFRESH_NIGHT_SIMPLEVIEW:
                    Log.d(TAG, "HANDLER_REFRESH_NIGHT_SIMPLEVIEW");
                    if (isAdded()) {
                        initWineViews();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                // The four error codes share one outcome, updateNoResult, which does nothing
                // unless the fragment is added and mWineInfo has no result.
                case HANDLER_TOAST_NOT_FOUND_URL:
                    Log.d(TAG, "HANDLER_TOAST_INTERRUPTED");
                    updateNoResult();
                    break;
                case HANDLER_TOAST_INTERRUPTED:
                    Log.d(TAG, "HANDLER_TOAST_INTERRUPTED");
                    updateNoResult();
                    break;

                case HANDLER_TOAST_NO_RESPONSE_FROM_SERVER:
                    Log.d(TAG, "HANDLER_TOAST_NO_RESPONSE_FROM_SERVER");
                    updateNoResult();
                    break;

                case HANDLER_TOAST_NO_RESULT:
                    Log.d(TAG, "HANDLER_TOAST_NO_RESULT");
                    updateNoResult();
                    break;


            }
        }

    };

    /**
     * Any value other than ROTATION_0 or ROTATION_180 counts as landscape, so the flag follows the
     * rotation DisplayInfo reports.
     */
    private void checkDeviceOrientation() {
        int deviceOrientation = DisplayInfo.getDeviceOrientation(getContext());
        if (deviceOrientation == Surface.ROTATION_0 || deviceOrientation == Surface.ROTATION_180) {
            Log.d(TAG, "checkDeviceOrientation: Portrait");
            mIsLandscapeMode = false;
        } else {
            Log.d(TAG, "checkDeviceOrientation: Landscape");
            mIsLandscapeMode = true;
        }
    }

    /**
     * Lays out the no-result texts for the current rotation; in landscape the image is hidden and
     * only the margins change, so texts set by an earlier portrait pass stay. Needs getViewId to
     * have bound mNoResult, mNoResultGuide and mNoResultImage, and their layout params to be
     * RelativeLayout params for the casts.
     */
    private void refreshNoResult() {
        checkDeviceOrientation();
        if (mIsLandscapeMode) {
            mNoResultImage.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNoResult.getLayoutParams();
            layoutParams.setMargins(
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.lens_simple_no_result_text_margin_top_landscape),
                    0,
                    0
            );
            mNoResult.setLayoutParams(layoutParams);
            layoutParams = (RelativeLayout.LayoutParams) mNoResultGuide.getLayoutParams();
            layoutParams.setMargins(
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.lens_simple_no_result_text_guide_margin_top_landscape),
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.lens_simple_no_result_text_guide_margin_buttom_landscape)
            );
            mNoResultGuide.setLayoutParams(layoutParams);
        } else {
            // Portrait picks a text pair: a non-wine image shows the image with not_wine and
            // no_result_guide_message, any other failure shows sws and snt without the image;
            // updateNoResult builds its content description from the same pairs.
            if (mIsNonWine) {
                mNoResultImage.setVisibility(View.VISIBLE);
                mNoResultGuide.setText(R.string.no_result_guide_message);
                mNoResult.setText(R.string.not_wine);
            } else {
                mNoResultImage.setVisibility(View.GONE);
                mNoResultGuide.setText(R.string.snt);
                mNoResult.setText(R.string.sws);
            }
            // Margins are set in both branches, so turning back from landscape restores the
            // portrait spacing.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNoResult.getLayoutParams();
            layoutParams.setMargins(
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.lens_simple_no_result_text_margin_top),
                    0,
                    0
            );
            mNoResult.setLayoutParams(layoutParams);
            layoutParams = (RelativeLayout.LayoutParams) mNoResultGuide.getLayoutParams();
            layoutParams.setMargins(
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.lens_simple_no_result_text_guide_margin_top),
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.lens_simple_no_result_text_guide_margin_buttom)
            );
            mNoResultGuide.setLayoutParams(layoutParams);
        }
    }

    /**
     * Runs only when night mode differs across a configuration change; the no-result panel and the
     * result layout are recoloured by separate methods.
     */
    private void refreshNightMode() {
        Log.d(TAG, "refreshNightMode");
        if (mIsNoResult) {
            refreshNightNoResult();
        } else {
            refreshNight();
        }
    }

    /**
     * Each result view gets its dark drawable or colour only if it is bound; the posted
     * HANDLER_REFRESH_NIGHT_SIMPLEVIEW then redraws the list items through initWineViews and the
     * adapter.
     */
    private void refreshNight() {
        if (mMainLayout != null) {
            mMainLayout.setBackground(getContext().getDrawable(R.drawable.lens_framelayout_background_dark));
        }

        if (mContent_divider != null) {
            mContent_divider.setBackgroundColor(getContext().getColor(R.color.lens_separator_color_dark));
        }

        if (mCheckprice != null && mCheckpriceBtn != null) {
            mCheckpriceBtn.setBackground(getContext().getDrawable(R.drawable.lens_button_background_dark));
            mCheckpriceBtn.setTextColor(getContext().getColor(R.color.light_blue_text_color_dark));
        }
        if (mMoreResult != null) {
            mMoreResult.setTextColor(getContext().getColor(R.color.bottom_btn_color_dark));
        }
        mHandler.sendEmptyMessage(HANDLER_REFRESH_NIGHT_SIMPLEVIEW);
    }

    /**
     * Unlike refreshNight, these views are used without null checks, so getViewId must have run;
     * the image's background drawable is tinted, not replaced.
     */
    private void refreshNightNoResult() {
        if (mMainLayout != null) {
            mMainLayout.setBackground(getContext().getDrawable(R.drawable.lens_framelayout_background_dark));
        }
        mNoResultImage.getBackground().setTint(getContext().getColor(R.color.night_mode_image_background_dark));
        mNoResult.setTextColor(getContext().getColor(R.color.alert_message_title_color_dark));
        mNoResultGuide.setTextColor(getContext().getColor(R.color.alert_message_color_dark));
    }

    public void onClickMoreResult() {

    }

    public void startDataUpdate() {

    }

    /**
     * Called from HANDLER_UPDATE_SIMPLEVIEW after initWineViews; on success it shows the bottom
     * bar with showBottom(1) and stores the list into mWineModeData, the object
     * setDataForInitializing read its list from.
     */
    private void updateComplete() {
        showProgressbar(false);

        // The progress bar is hidden before any check, so it is hidden even when no result
        // arrives. The list is built only when mWineArrayDisplay is null or empty.
        if (mWineInfo != null) {
            mResult = mWineInfo.getWineResult();
            if (mResult != null) {
                if (mWineArrayDisplay == null || mWineArrayDisplay.isEmpty()) {
                    // The list was empty here, so after makeData appends its entry it holds
                    // exactly one item, which the log line reads at index 0.
                    mWineArrayDisplay = makeData(mResult);
                    if (mWineArrayDisplay != null) {
                        Log.d(TAG, "Product Name: " + mWineArrayDisplay.get(0).getProductName());
                        showBottom(1);
                        mWineModeData.setData(mWineArrayDisplay);
                    } else {
                        Log.d(TAG, "Wine data null");
                    }
                }
            } else {
                Log.d(TAG, "result is null");
            }
        } else {
            Log.d(TAG, "rinfo is null");
        }
    }

    /**
     * Joins the parts as "region, country"; with one of them null it returns the other alone, and
     * with both null it returns null. Example: region "Bordeaux" and country "France" give
     * "Bordeaux, France".
     */
    private String getWinery(String country, String region) {
        String _wineryRegion = null;
        if (region != null) {
            _wineryRegion = region;
        }
        if (country != null) {
            _wineryRegion = (_wineryRegion != null) ? _wineryRegion + ", " + country : country;
        }
        return _wineryRegion;
    }

    /**
     * Maps one server Result onto a WineData, appends it to mWineArrayDisplay and returns that
     * same list, recording success in mWineModeData.setWineStatus, which setDataForInitializing
     * later checks. A null seed appends a placeholder WineData(-1, -1) and sets the status false;
     * updateNoResult uses this path. mWineModeData must be set.
     */
    private ArrayList<WineData> makeData(Result seedData) {
        Vintage[] vt;

        if (seedData == null) {
            Log.e(TAG, "Error : rinfo.getWineResult returns null");
            WineData data = new WineData(-1, -1);
            mWineArrayDisplay.add(data);
            mWineModeData.setWineStatus(false);
            return mWineArrayDisplay;
        }

        // A missing grapes or foods array reaches the WineData constructor as length -1, apart
        // from an empty array's 0; with three grapes and no foods the call is WineData(-1, 3).
        int gLength = (seedData.GRAPES != null) ? seedData.GRAPES.length : -1;
        int fLength = (seedData.FOODS != null) ? seedData.FOODS.length : -1;
        WineData data = new WineData(fLength, gLength);
        String productName = seedData.WINE_NAME;
        // The year is appended unless it contains "V": name "Reserva" with year "2015" becomes
        // "Reserva 2015", while a year containing "V" leaves the name unchanged.
        if (seedData.YEAR != null && !seedData.YEAR.contains("V")) {
            productName += " " + seedData.YEAR;
        }
        data.setProductName(productName);

        data.setWineType(seedData.WINE_TYPE);
        data.setRating(seedData.AVGRATING);
        data.setThumbnailUrl(seedData.THUMBNAIL_URL);
        data.setPageUrl(seedData.PAGE_URL);
        data.setWinery(seedData.WINERY_NAME);
        data.setREGION_NAME(seedData.REGION_NAME);
        data.setREGION_COUNTRY(seedData.REGION_COUNTRY);
        data.setWineryRegion(getWinery(seedData.REGION_COUNTRY, seedData.REGION_NAME));
        data.setVintageID(seedData.VINTAGE_ID);

        // Up to three vintages are copied, each guarded by the array length and a null check on
        // that slot, so a short array or a null entry skips only that slot; vintages past the
        // third are not copied.
        vt = seedData.VINTAGES;
        if (seedData.VINTAGES != null) {
            if (seedData.VINTAGES.length > 0 && seedData.VINTAGES[0] != null) {
                data.setVintage1(vt[0].RATING_AVR, vt[0].RATING_COUNT, vt[0].YEAR);
            }

            if (seedData.VINTAGES.length > 1 && seedData.VINTAGES[1] != null) {
                data.setVintage2(vt[1].RATING_AVR, vt[1].RATING_COUNT, vt[1].YEAR);
            }

            if (seedData.VINTAGES.length > 2 && seedData.VINTAGES[2] != null) {
                data.setVintage3(vt[2].RATING_AVR, vt[2].RATING_COUNT, vt[2].YEAR);
            }
        }
        data.setDesc(seedData.DESCRIPTION);
        data.setFoodParings(seedData.FOODS);
        data.setGrapes(seedData.GRAPES);
        data.setYear(seedData.YEAR);

        data.setAveratingCount(seedData.AVGRATING_COUNT);
        // Unlike the arrays above, WINERANKS and its GLOBAL and WINERY members must be non-null; a
        // null there throws before the entry is appended or the status set.
        data.setWorldRank(seedData.WINERANKS.GLOBAL.RANK, seedData.WINERANKS.GLOBAL.TOTAL);
        data.setWineryRank(seedData.WINERANKS.WINERY.RANK, seedData.WINERANKS.WINERY.TOTAL);

        data.setWineryRankString(
                seedData.WINERANKS.WINERY.RANK,
                seedData.WINERANKS.WINERY.TOTAL
        );

        Log.d(TAG, "makeData add");
        // The status turns true only after the entry is appended, so a throw in the mapping above
        // leaves both list and status unchanged.
        mWineArrayDisplay.add(data);
        mWineModeData.setWineStatus(true);
        return mWineArrayDisplay;
    }

    private void addHistoryWine(WineData data) {

    }

    /**
     * Any type other than the two mode-data classes, including null, only logs and leaves the
     * earlier flags.
     */
    @Override
    public void setDataForInitializing(Object data) {
        Log.d(TAG, "setDataForInitializing");
        mFirstEntryFromLensCard = true;
        if (data instanceof WineModeData) {
            mWineModeData = (WineModeData) data;
            mHistoryMode = false;
            mIsNoResult = false;
            mIsNeedToSearch = false;
            if (mWineModeData != null) {
                if (mWineModeData.getData() != null) {
                    // Status true reuses the stored list; status false marks no result, and also
                    // non-wine when getIsWineVerify is false; null data marks no result without
                    // the non-wine flag.
                    if (mWineModeData.getWineStatus() == true) {
                        mWineArrayDisplay = (ArrayList<WineData>) mWineModeData.getData();
                        Log.d(TAG, "Product Name: " + mWineArrayDisplay.get(0).getProductName());
                    } else {
                        Log.d(TAG, "No result");
                        if (mWineModeData.getIsWineVerify() == false) {
                            mIsNonWine = true;
                        }
                        mIsNoResult = true;
                    }
                } else {
                    Log.d(TAG, "Error no data");
                    mIsNoResult = true;
                }

                // A missing image path forces the no-result path even when a list was taken above,
                // because mIsNoResult is set after it.
                if (mWineModeData.getImagePath() != null) {
                    mImagePath = mWineModeData.getImagePath();
                    Log.d(TAG, "mImagePath : " + mImagePath);
                } else {
                    Log.d(TAG, "Error : mImagePath is null from WineModeRequester");
                    mIsNoResult = true;
                    mIsNeedToSearch = false;
                }
            } else {
                Log.d(TAG, "Wine data null");
            }
        } else if (data instanceof WineHistoryModeData) {
            mWineHistoryData = (WineHistoryModeData) data;
            mWineArrayDisplay = (ArrayList<WineData>) mWineHistoryData.getData();
            Log.d(TAG, "Thumb path: " + mWineArrayDisplay.get(0).getThumbnailUrl());
            mIsNoResult = false;
            mIsNeedToSearch = false;
            mHistoryMode = true;
        } else {
            Log.d(TAG, "data is null");
        }
    }

    /**
     * Alpha falls linearly from 1 at 0 percent to 0 at 50 and stays 0 above; percent 20 gives 1 -
     * 20/50 = 0.6. mWineText must be bound whenever mView is set.
     */
    @Override
    public void onExpansionProgress(float percent) {
        super.onExpansionProgress(percent);
        if (mView != null) {
            float alpha = percent > 50 ? 0 : 1 - (percent / 50);
            mWineText.setAlpha(alpha);
            setActionBarLayoutHeight(mUpperbar);
        }
    }

    /**
     * The header text is hidden whether or not the page ended maximized, and the page title is
     * announced for accessibility; mView must be set.
     */
    @Override
    public void onExpansionFinish(boolean isMaximized) {
        super.onExpansionFinish(isMaximized);
        mView.announceForAccessibility(getString(R.string.wine_view));
        mWineText.setAlpha(0);
        setActionBarLayoutHeight(mUpperbar);
    }

    /**
     * Picks one of three states from the flags set in setDataForInitializing, in priority order:
     * searching, no result, then showing data. The result path shows the header text only outside
     * history mode, shows the bottom bar and queues a night refresh so initWineViews and the
     * adapter run through mHandler.
     */
    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView2");
        mView = inflater.inflate(R.layout.activity_wine_simple_view,
                container, false);

        getViewID();

        if (mIsNeedToSearch) {
            startDataUpdate();
            showProgressbar(true);
        } else if (mIsNoResult) {
            updateNoResult();
        } else {
            setActionBarLayoutHeight(mUpperbar);
            if (mHistoryMode == true) {
                mWineText.setVisibility(View.INVISIBLE);
            } else {
                mWineText.setVisibility(View.VISIBLE);
            }
            showBottom(1);

            mHandler.sendEmptyMessage(HANDLER_REFRESH_NIGHT_SIMPLEVIEW);
        }

        return mView;
    }

    public void getViewID() {
    }

    /**
     * Binds every view field from mView, so mView must already be inflated, and each cast needs
     * that id to be that widget type in activity_wine_simple_view; clicks on the bottom bar border
     * go to onClickMoreResult.
     */
    public void getViewId() {
        mUpperbar = (RelativeLayout) mView.findViewById(R.id.wine_action_bar_layout);
        mWineText = (TextView) mView.findViewById(R.id.wine_text);
        mMoreResult = (TextView) mView.findViewById(R.id.more_results_text);
        mNoticeView = (LegalNoticeTextView) mView.findViewById(R.id.legal_notice_info);

        mCheckprice = (RelativeLayout) mView.findViewById(R.id.checkprice_bar);
        mBottombar = (RelativeLayout) mView.findViewById(R.id.bottom_bar);
        mBottombar_border = (RelativeLayout) mView.findViewById(R.id.bottom_bar_border_top);
        mBottombar_border2 = (RelativeLayout) mView.findViewById(R.id.bottom_bar_border);
        mContent_divider = mView.findViewById(R.id.content_divider);
        mNoResultBar = (RelativeLayout) mView.findViewById(R.id.no_result_layout);
        mNoResultImage = (ImageView) mView.findViewById(R.id.no_result_image);
        mNoResult = (TextView) mView.findViewById(R.id.no_result_text);
        mNoResultGuide = (TextView) mView.findViewById(R.id.no_result_text_guide);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);

        mMainLayout = (RelativeLayout) mView.findViewById(R.id.main_layout);

        mCheckpriceBtn = (Button) mView.findViewById(R.id.checkprice_btn);

        mBottombar_border2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMoreResult();
            }
        });
    }

    /**
     * isNightMode is read before and after super.onConfigurationChanged, and refreshNightMode runs
     * only when the two values differ; the no-result layout is redone on every change because its
     * margins and image depend on rotation.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        boolean preIsNightMode = isNightMode();
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        if (preIsNightMode != isNightMode()) {
            refreshNightMode();
        }
        if (mIsNoResult) {
            refreshNoResult();
        }
    }

    public void initWineViews() {
    }

    // Puts the drawable resourceId inline in place of "%s", or appends it when there is no placeholder
    public void setResultFrom(int resId, final int resourceId) {
        // Answers only the source "icon", at the drawable's intrinsic size; any other image tag
        // gets null.
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                if (source.equals("icon")) {
                    Drawable d = getResources().getDrawable(resourceId);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    return d;
                }
                return null;
            }
        };

        String html = getResources().getString(resId);
        // String.replace swaps every "%s", so a resource with two placeholders shows the icon
        // twice.
        if (html.indexOf("%s") >= 0) {
            html = html.replace("%s", "<img src=\"icon\">");
        } else {
            html = html + "<img src=\"icon\">";
        }

        // Html.fromHtml calls imageGetter for each img tag while building the Spanned, so the
        // drawable is loaded here.
        Spanned spanned = Html.fromHtml(html, imageGetter, null);

        mMoreResult.setText(spanned);
    }

    /**
     * Only the value 1 shows the bar; any other value hides it with INVISIBLE, which keeps its
     * space in the layout. The check-price bar is GONE in both cases.
     */
    public void showBottom(int isShow) {
        if (isShow == 1) {
            mCheckprice.setVisibility(View.GONE);
            mMoreResult.setVisibility(View.VISIBLE);
            mBottombar.setVisibility(View.VISIBLE);
            mBottombar_border.setVisibility(View.VISIBLE);
        } else {
            mCheckprice.setVisibility(View.GONE);
            mMoreResult.setVisibility(View.INVISIBLE);
            mBottombar.setVisibility(View.INVISIBLE);
            mBottombar_border.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Korea models get the _kor height and top margin and lose vertical centring; others get the
     * default dimensions and a vertically centred border. mBottombar_border2 must have
     * RelativeLayout params for the cast.
     */
    public void setBottomLayout() {
        ViewGroup.LayoutParams params = mBottombar.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mBottombar_border2.getLayoutParams();
        if (viCountryUtil.getInstance().isKoreaModel()) {
            params.height = getResources().getDimensionPixelOffset(R.dimen.lens_product_bottom_bar_height_kor);
            params2.topMargin = getResources().getDimensionPixelOffset(R.dimen.lens_product_bottom_bar_border_top_margin_kor);
        } else {
            params.height = getResources().getDimensionPixelOffset(R.dimen.lens_product_bottom_bar_height);
            params2.topMargin = getResources().getDimensionPixelOffset(R.dimen.lens_product_bottom_bar_border_top_margin);
        }
        if (viCountryUtil.getInstance().isKoreaModel()) {
            params2.removeRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }
        mBottombar.setLayoutParams(params);
        mBottombar_border2.setLayoutParams(params2);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        SAUtil.setSAScreenId("530", false);
        // mFirstEntryFromLensCard stays true from setDataForInitializing until onPause, so only
        // later resumes announce the page title.
        if (mFirstEntryFromLensCard == false) {
            mView.announceForAccessibility(getString(R.string.wine_view));
        }

    }

    /**
     * Reports the same screen id as onResume whenever the selection changes, whether isSelected is
     * true or false.
     */
    @Override
    public void onPageSelected(boolean isSelected) {
        super.onPageSelected(isSelected);
        SAUtil.setSAScreenId("530", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mFirstEntryFromLensCard = false;
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    public void setExternalCapturedPath(String mExternalCapturedPath) {
        this.mExternalCapturedPath = mExternalCapturedPath;
    }

    /**
     * Acts on the view passed in, not mNoticeView; visible only on Korea models and GONE
     * elsewhere.
     */
    public void showLegalNoticeView(LegalNoticeTextView legalNotice) {
        if (viCountryUtil.getInstance().isKoreaModel()) {
            legalNotice.setVisibility(View.VISIBLE);
        } else {
            legalNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding uses INVISIBLE, so the bar keeps its space in the layout.
     */
    public void showProgressbar(boolean isShow) {
        if (isShow) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Needs mView, the no-result views and mWineModeData to be set; on a result-free, added
     * fragment it shows the panel, sets the recycler's content description from the same text pair
     * refreshNoResult picks, and stores a placeholder list.
     */
    public void updateNoResult() {
        Log.d(TAG, "updateNoResult: " + mWineInfo.getWineResult());
        if (isAdded() && mWineInfo.getWineResult() == null) {
            mIsNoResult = true;
            showProgressbar(false);
            mNoResultBar.setVisibility(View.VISIBLE);
            refreshNoResult();

            mRecyclerView = (RecyclerView) mView.findViewById(R.id.wine_simple_view_main_page);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.scrollToPosition(0);
            String contentDescription;
            if (mIsNonWine) {
                contentDescription = getString(R.string.not_wine) + getString(R.string.no_result_guide_message);
            } else {
                contentDescription = getString(R.string.sws) + getString(R.string.snt);
            }
            mRecyclerView.setContentDescription(contentDescription);
            // makeData(null) appends WineData(-1, -1) and sets the wine status false, so a later
            // setDataForInitializing with this mWineModeData takes the no-result branch.
            mWineArrayDisplay = makeData(null);
            mWineModeData.setData(mWineArrayDisplay);
        } else {
            Log.d(TAG, "Wine data not null");
        }

    }


}
