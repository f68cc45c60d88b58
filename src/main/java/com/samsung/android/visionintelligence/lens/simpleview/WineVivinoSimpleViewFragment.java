/*
 * Shows wine search results in a one-column list. Taps on a row or on the check-price button go to
 * onClickMoreResult, which opens the first result's page. The page opens in the vivivoApp package
 * when its version is at least preVer; otherwise it opens in a browser, and once the click count
 * reaches MAX_CLICK_COUNT a dialog offers to install the app instead. The click count is saved in
 * shared preferences on pause and restored on resume. startDataUpdate runs the search on a
 * background wineSearchMain thread, and mOnWineListener turns its outcome into handler messages,
 * ignoring any callback whose thread id differs from mWineTID.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.define.PackageUtil;
import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.wine.wineSearchMain;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineData;
import com.samsung.android.visionintelligence.lens.text.util.SharedPreferencesUtil;
import com.samsung.android.visionintelligence.util.VIUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class WineVivinoSimpleViewFragment extends WineSimpleViewFragment {
    private static final String TAG = WineVivinoSimpleViewFragment.class.getSimpleName();
    /**
     * Shared-preferences key under which mClickCount is saved in onPause and loaded in onResume.
     */
    private String mClickCountKey = "ClickCount";
    /**
     * Counts calls to onClickMoreResult, including those ignored while a search runs; it goes back
     * to zero only after the install dialog is shown.
     */
    private int mClickCount = 0;
    private final int MAX_CLICK_COUNT = 15;
    /**
     * Id of the search thread whose result is still wanted; -1 means none, so a callback from a
     * dropped thread fails the id check. Volatile, so a write from one thread is seen by reads on
     * another.
     */
    private volatile long mWineTID = -1;
    /**
     * Minimum version code of the vivivoApp package for launchApp to be used; below it the page
     * opens in a browser.
     */
    public final int preVer = 8141299;
    public final String vivivoApp = "vivino.web.app";
    private volatile wineSearchMain mWineThread;

    /**
     * Opens url with ACTION_VIEW, limited by setPackage to vivivoApp so no other handler is
     * offered, and sets the new-task flag.
     */
    private void launchApp(String url) {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        launchIntent.setPackage(vivivoApp);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(launchIntent);
    }

    private void showDownloadPopup() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // The title string may hold a %s placeholder, which replace fills with the wine title; a
        // string without it is used as is.
        String helpString = getString(R.string.continue_in_app);
        if (helpString.indexOf("%s") >= 0)
            helpString = helpString.replace("%s", getString(R.string.mainTitleWine));
        alertDialogBuilder.setTitle(helpString);
        alertDialogBuilder.setMessage(getString(R.string.help_vivino_content));

        // Install logs event 5304 and opens the store listing for the vivivoApp package with a
        // referrer; Cancel only logs 5303.
        alertDialogBuilder.setPositiveButton("Install",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        SAUtil.sendSAEventLog("5304");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id=vivino.web.app&referrer=utm_source%3Dsamsung%26utm_medium%3Dbixby-agent")));
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SAUtil.sendSAEventLog("5303");
                    }
                });

        alertDialogBuilder.show();
    }

    // Vivino Branch
    @Override
    @SuppressLint("StringFormatInvalid")
    public void getViewID() {
        Log.d(TAG, "getViewID()");
        // Delegates view binding to getViewId before this branch adds its own descriptions and
        // click handling.
        getViewId();
        // getString throws IllegalStateException once the fragment is detached, so the descriptions
        // are set only while attached.
        if (isAdded()) {
            mMoreResult.setContentDescription(getString(R.string.brand_name_cp)
                    + " " + getString(R.string.wine_tts_check_price_button));
            mCheckpriceBtn.setContentDescription(getString(R.string.check_price_btn_desc));
        }
        // The check-price button does exactly what a tap on a result row does.
        mCheckpriceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMoreResult();
            }
        });
    }

    @Override
    public void initWineViews() {
        Log.d(TAG, "initWineViews()");
        // Nested scrolling is turned off, and the list returns to its first item each time the
        // views are built.
        mRecyclerView = mView.findViewById(R.id.detail_recyclerview);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.scrollToPosition(0);

        // A span count of 1 makes the grid a single-column list.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Row taps ignore position and data: every row opens the first result through
        // onClickMoreResult.
        WineView.IWineViewInterface wine_collapsed_view_interface = new WineView.IWineViewInterface() {
            @Override
            public void onViewClick(int position, WineData data) {
                onClickMoreResult();
            }
        };

        getViewID();

        // The adapter is built over mWineArrayDisplay, the same list that onClickMoreResult reads
        // index 0 from.
        mAdapter = new WineDataAdapter(getContext(), mWineArrayDisplay, R.layout.wine_collapsed_view, wine_collapsed_view_interface);

        setResultFrom(R.string.result_from, R.drawable.icon_wine);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(mWineRecyclerTouchListener);

        showLegalNoticeView(mNoticeView);
        setBottomLayout();
    }

    @Override
    public void onClickMoreResult() {
        Log.d(TAG, "onClicKMoreResult:" + mClickCount);
        // The increment comes before the busy check, so clicks made while a search thread is alive
        // still count toward MAX_CLICK_COUNT.
        mClickCount++;

        // While the search thread is still running, the click does nothing more.
        if (mWineThread != null && mWineThread.isAlive()) {
            Log.d(TAG, "mWineThread isAlive");
            return;
        }

        if (mWineArrayDisplay != null) {
            SAUtil.sendSAEventLog("5301");
            int verVivino = PackageUtil.getVersionCode(getContext(), vivivoApp);
            Log.d(TAG, "version: " + verVivino);
            String url = mWineArrayDisplay.get(0).getPageUrl();
            // A version at or above preVer opens the page in that app on every click, whatever the
            // count; isJumpLanding is set before each page launch but not when the dialog is
            // shown.
            if (verVivino >= preVer) {
                visionCameraDefine.isJumpLanding = true;

                // Use Implicit Intent method #1 (ACTION_VIEW)
                launchApp(url);
            } else {
                // Example: with a restored count of 0, clicks one to fourteen open the page, and
                // the fifteenth makes the count 15, shows the install dialog and resets the count.
                if (mClickCount < MAX_CLICK_COUNT) {
                    visionCameraDefine.isJumpLanding = true;

                    // Launch mode 2 sends the url through a browser-specific action with the
                    // browser's application id extra; a failure to start it is only printed.
                    if (mLaunchMode == 2) {
                        Log.d(TAG, "mLaunchMode == viConstant.LaunchMode.SBROWSER");
                        try {
                            Intent maintabsIntent = new Intent("android.intent.action.SBROWSER_VIEW_FOR_EXTERNAL_APP", Uri.parse(url));
                            maintabsIntent.putExtra("com.android.browser.application_id", "com.sec.android.app.sbrowser");
                            getContext().startActivity(maintabsIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Use Implicit Intent method #3
                        LinkIntent.LinkURL(getActivity(), url);
                    }
                } else {
                    // The reset means the next fourteen clicks open the page again before the
                    // dialog returns.
                    showDownloadPopup();
                    mClickCount = 0;
                }
            }
        } else {
            Log.d(TAG, "mWineArrayDisplay is null");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving here and loading in onResume keeps the count across fragment restarts; the
        // default 0 is used on first use.
        SharedPreferencesUtil.savePreferences(getContext(), mClickCountKey, mClickCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        mClickCount = SharedPreferencesUtil.loadPreferences(getContext(), mClickCountKey, 0);
    }

    @Override
    public void startDataUpdate() {
        // A running search is dropped: mWineTID is cleared first, so its callback, if it still
        // arrives, fails the id check in mOnWineListener.
        if (mWineThread != null && mWineThread.isAlive()) {
            Log.d(TAG, "wineThread is alive : call interrupt, make new one");
            mWineTID = -1;
            mWineThread.interrupt();
            mWineThread = null;
        }

        Log.d(TAG, "startDataUpdate");

        // Phone and app-version info are put on mWineInfo before the thread is built with it.
        if (mWineInfo != null) {
            mWineInfo.setAppPhone();
            mWineInfo.setBixbyvisionVersion(VIUtil.getInstance().getAppVersion(getContext()));
        }
        mWineThread = new wineSearchMain(getContext(), mWineInfo);
        if (mWineThread != null) {
            if (mImagePath != null) {
                SAUtil.sendSAEventLog("9501", "wine, " + viCscUtil.getInstance().getFeatureWineCP().getWineCPName());
                mWineThread.setImagePath(mImagePath);
                // Daemon, so the search thread does not keep the runtime from exiting.
                mWineThread.setDaemon(true);
                mWineThread.setOnWineSearchResultListener(mOnWineListener);
                // The id is recorded before start, so even a very fast callback from this thread
                // matches mWineTID.
                mWineTID = mWineThread.getId();
                mWineThread.start();
            } else {
                Log.d(TAG, "mImagePath is null ");
                // no image to search with
                mHandler.sendEmptyMessage(7);
            }
        }
    }

    // Thread Callback Listener
    private wineSearchMain.OnWineSearchResultListener mOnWineListener = new wineSearchMain.OnWineSearchResultListener() {
        @Override
        public void onComplete(boolean complete, long threadID) {
            Log.d(TAG, "wineSearchMain : onComplete " + complete);

            // Only the latest search's callback is handled; ids from dropped threads, and every id
            // while mWineTID is -1, are ignored.
            if (threadID != mWineTID) {
                Log.d(TAG, "wineSearchMain : ThreadID " + threadID + " is already useless thread on background, so this response is skipped");
                return;
            }

            // Results that arrive after the fragment has left its activity are discarded.
            if (!isAdded()) {
                Log.d(TAG, "wineSearchMain : called after Fragment detached");
                return;
            }

            if (complete == true) {
                Log.d(TAG, "--- Call HANDLER_UPDATE_SIMPLEVIEW, from OnWineSearchResultListener");
                if (mWineInfo != null) {
                    // mResult is read from mWineInfo after the search; a null result is reported
                    // as event 9503, but the update message is sent either way.
                    mResult = mWineInfo.getWineResult();

                    if (mResult != null) {
                        SAUtil.sendSAEventLog("9502", "wine, " + viCscUtil.getInstance().getFeatureWineCP().getWineCPName());
                    } else {
                        SAUtil.sendSAEventLog("9503", "wine, " + viCscUtil.getInstance().getFeatureWineCP().getWineCPName());
                    }
                }
                // update the simple view
                mHandler.sendEmptyMessage(1);

            } else {
                SAUtil.sendSAEventLog("9503", "wine, " + viCscUtil.getInstance().getFeatureWineCP().getWineCPName());
                // Without a current thread object the interruption flag can't be read, so nothing
                // further is sent.
                if (mWineThread == null) {
                    return;
                }

                // If the flag value is true, this is interruption
                if (mWineThread.getInterruptedStatus()) {
                    Log.i(TAG, "*** *** Interruption flag is ON");
                    mHandler.sendEmptyMessage(5);
                } else {
                    Log.i(TAG, "*** *** Interruption flag is OFF");
                    Log.d(TAG, "getStatus: " + mWineInfo.getWineStatus());

                    // status 200: server answered, search failed otherwise
                    if (mWineInfo.getWineStatus() == 200) {
                        mHandler.sendEmptyMessage(4);
                    } else   // any other status -> Server Error
                    {
                        Log.d(TAG, "not 200, Server Error");
                        mHandler.sendEmptyMessage(6);
                    }
                }
            }
        }
    };
}
