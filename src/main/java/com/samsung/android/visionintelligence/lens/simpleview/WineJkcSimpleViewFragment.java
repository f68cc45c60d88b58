/*
 * Runs a wine search on a captured image through JkcWineFinder and shows the answer in a
 * one-column list. startDataUpdate starts the search, and the finder reports back through
 * onResponse or onFailure. These callbacks store the converted Result and post a message to the
 * inherited handler instead of touching views directly. initWineViews wires up the list, adapter,
 * provider logo, notice and bottom layout. The check-price button and any row click both go to
 * onClickMoreResult, which opens the first displayed wine's page. The start, success and failure
 * stages each log an analytics event tagged with the configured wine provider's name.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

import android.app.UiModeManager;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.wine.Result;
import com.samsung.android.visionintelligence.lens.data.cp.wine.WineSearch;
import com.samsung.android.visionintelligence.lens.data.cp.wine.jkc.JkcWineFinder;
import com.samsung.android.visionintelligence.lens.data.cp.wine.jkc.JkcWineItem;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineData;
import com.samsung.android.visionintelligence.util.link.LinkAction;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

/**
 * JKC wine search
 */
public class WineJkcSimpleViewFragment extends WineSimpleViewFragment implements JkcWineFinder.JkcWineListener {
    private final static String TAG = WineJkcSimpleViewFragment.class.getSimpleName();
    /**
     * Replaced by a new finder on every startDataUpdate call; the fragment itself is the listener
     * the finder calls back.
     */
    private JkcWineFinder mFinder;

    @Override
    public void getViewID() {
        Log.d(TAG, "getViewID()");
        getViewId();
        // getString needs the fragment to be attached, so the content descriptions are set only
        // when isAdded is true. The click listener below is set either way.
        if (WineJkcSimpleViewFragment.this.isAdded()) {
            mMoreResult.setContentDescription(getString(R.string.cd_more_result_btn) + " " + getString(R.string.cd_button));
            mCheckpriceBtn.setContentDescription(getString(R.string.wine_checkprice));
        }
        mCheckpriceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMoreResult();
            }
        });
    }

    @Override
    public void initWineViews() {
        WineView.IWineViewInterface resiInterface;

        Log.d(TAG, "initWineViews()");
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.scrollToPosition(0);
        // A span count of 1 lays the rows out as a single column.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        getViewID();
        resiInterface = new WineView.IWineViewInterface() {
            @Override
            public void onViewClick(int pos, WineData data) {
                Log.d(TAG, "onItemCLick");
                onClickMoreResult();
            }
        };
        // The adapter holds mWineArrayDisplay by reference, so the rows show whatever the fragment
        // later puts in that list once the adapter is notified.
        mAdapter = new WineDataAdapter(getContext(), mWineArrayDisplay, R.layout.recycler_view_item_wine_jkc, resiInterface);
        boolean isNightMode = false;
        // Without a context, or in any mode other than MODE_NIGHT_YES, the light logo is used.
        if (getContext() != null) {
            UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);

            if (uiModeManager != null && uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                isNightMode = true;
            }
        }
        if (isNightMode) {
            setResultFrom(R.string.result_from, R.drawable.wine_jkc_logo_dark);
        } else {
            setResultFrom(R.string.result_from, R.drawable.wine_jkc_logo);
        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(mWineRecyclerTouchListener);
        showLegalNoticeView(mNoticeView);
        setBottomLayout();
    }

    @Override
    public void onClickMoreResult() {
        Log.d(TAG, "onClicKMoreResult");
        String url;
        if (mWineArrayDisplay != null) {
            SAUtil.sendSAEventLog("5301");

            // Only the first entry of the displayed list is used. A null URL is logged and nothing
            // opens.
            url = mWineArrayDisplay.get(0).getPageUrl();
            Log.d(TAG, "URL_VINTAGE_ID : " + url);

            if (url == null) {
                Log.e(TAG, "onClick: url is null");
            } else {
                LinkAction.LinkURLwithSbrowser(getActivity(), url);
            }
        } else {
            Log.e(TAG, "onClick: Wine_array_display is null");
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        Log.d(TAG, "onFailure:" + errorMessage);
        // The same handler message is sent on every failure path: here, for a null item in
        // onResponse, and for a missing image path in startDataUpdate.
        mHandler.sendEmptyMessage(7);
        SAUtil.sendSAEventLog("9503", "wine, "
                + viCscUtil.getInstance().getFeatureWineCP().getWineCPName());
    }

    @Override
    public void onResponse(JkcWineItem wineItem) {
        // The finder can answer after the fragment has been detached. Such late answers are
        // dropped before any state or handler is touched.
        if (!isAdded()) {
            Log.d(TAG, "onResponse called after Fragment detached");
            return;
        }

        Log.d(TAG, "onResponse");
        if (wineItem != null) {
            Log.d(TAG, "--- Call HANDLER_UPDATE_SIMPLEVIEW, from OnWineSearchResultListener");
            // The result is stored in mWineInfo before the handler message is sent, so the update
            // it triggers finds the new data.
            mResult = convertWineItem2Result(wineItem);
            mWineInfo.setWineResult(mResult);

            mHandler.sendEmptyMessage(1); // UPDATE_SIMPLEVIEW
            SAUtil.sendSAEventLog("9502", "wine, "
                    + viCscUtil.getInstance().getFeatureWineCP().getWineCPName());
        } else {
            Log.d(TAG, "wineItem is null");
            mHandler.sendEmptyMessage(7);
            SAUtil.sendSAEventLog("9503", "wine, "
                    + viCscUtil.getInstance().getFeatureWineCP().getWineCPName());
        }
    }

    /**
     * start data update
     */
    @Override
    public void startDataUpdate() {
        Log.d(TAG, "startDataUpdate");
        mFinder = new JkcWineFinder(this);
        // mFinder was just created, so only mImagePath decides the branch. Without an image path,
        // the failure message is sent and no start event is logged.
        if (mFinder != null && mImagePath != null) {
            SAUtil.sendSAEventLog("9501", "wine, "
                    + viCscUtil.getInstance().getFeatureWineCP().getWineCPName());
            mFinder.searchWine(getContext(), mImagePath);
        } else {
            Log.d(TAG, "mImagePath and mFinder is null");
            mHandler.sendEmptyMessage(7);
        }
    }

    /**
     * convert from JkcWineItem to Result
     */
    private Result convertWineItem2Result(JkcWineItem wineItem) {
        Result result = new Result();
        result.WINERY_NAME = wineItem.getWinery();
        result.NAME = wineItem.getName();
        // NAME and WINE_NAME both receive the item's name.
        result.WINE_NAME = wineItem.getName();
        result.WINE_TYPE = wineItem.getType();
        result.THUMBNAIL_URL = wineItem.getImgUrl();
        result.PAGE_URL = wineItem.getUrl();
        result.VINTAGE_ID = wineItem.getWineId();
        String grape = wineItem.getGrape();
        // A single grape string becomes a one-element array, so "Merlot" gives GRAPES =
        // {"Merlot"}. A null string leaves the array null rather than empty; the food pairing
        // below follows the same rule.
        if (grape != null) {
            result.GRAPES = new String[1];
            result.GRAPES[0] = grape;
        } else {
            result.GRAPES = null;
        }
        String recipes = wineItem.getRecipePair();
        if (recipes != null) {
            result.FOODS = new String[1];
            result.FOODS[0] = recipes;
        } else {
            result.FOODS = null;
        }
        result.REGION_NAME = wineItem.getRegion();

        result.DESCRIPTION = wineItem.getWineDesc();

        // no data
        result.WINERANKS = new WineSearch.WineRank();
        result.WINERANKS.GLOBAL = new WineSearch.Rank();
        result.WINERANKS.GLOBAL.RANK = -1;
        result.WINERANKS.GLOBAL.TOTAL = -1;
        result.WINERANKS.WINERY = new WineSearch.Rank();
        result.WINERANKS.WINERY.RANK = -1;
        result.WINERANKS.WINERY.TOTAL = -1;
        result.VINTAGES = null;
        result.AVGRATING = -1.0;
        result.AVGRATING_COUNT = 0;

        return result;
    }
}
