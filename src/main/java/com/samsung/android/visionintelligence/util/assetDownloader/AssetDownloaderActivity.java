/*
 * Shows the asset download screen: it starts the download, shows its progress, lets the user
 * cancel and retry, and opens the next screen when the download completes. On each resume,
 * mAssetDownloaderCallback is registered with the shared AssetDownloaderUtil and onCreateClient
 * initialises the downloader on an io thread. mHandler carries START and CANCEL messages back to
 * the main thread, where it switches between the update button and the progress bar. The
 * firstLaunch flag is cleared in onPause and kept in the saved instance state, so the download
 * starts automatically only until the first pause. Any configuration change recreates the
 * activity.
 */
package com.samsung.android.visionintelligence.util.assetDownloader;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;
import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.viImageActivity;
import com.samsung.android.visionintelligence.viPreviewActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class AssetDownloaderActivity extends FragmentActivity {

    private static final String TAG = AssetDownloaderActivity.class.getSimpleName();

    /**
     * Message codes for mHandler; START and CANCEL are the only values it acts on.
     */
    private final int HANDLER_ASSET_DOWNLOADER_START = 1;
    private final int HANDLER_ASSET_DOWNLOADER_CANCEL = 2;
    private static final String FIRST_LAUNCH = "firstLaunch";

    private AssetDownloaderUtil mAssetDownloaderUtil;
    private TextView mTVTitle;
    private TextView mTVProgressDesc;
    private Button mButtonUpdate;
    private ImageButton mButtonCancel;
    private ViewGroup mProgressContainer;
    private ProgressBar mProgressUpdate;
    /**
     * Read from the LAUNCH_MODE extra; onComplete passes it to visionCameraDefine.startedCamera to
     * choose the screen it opens.
     */
    private int mLaunchMode = 0;
    private boolean mCheckDownload = false;
    /**
     * Starts true because the download begins automatically, so pressing back before any handler
     * message cancels the download instead of closing the screen.
     */
    private boolean isDownloading = true;
    private LinearLayout mLayoutProgressBar;
    /**
     * While true, onCreateClient queues a START message after init. onPause sets it to false, and
     * onSaveInstanceState carries it across recreation.
     */
    private boolean firstLaunch = true;

    private AssetDownloaderInterface mAssetDownloaderCallback = new AssetDownloaderInterface() {
        @Override
        public void onStartAssetDownload() {
            Log.d(TAG, "AssetDownloaderInterface onStartAssetDownload");
            try {
                if (mAssetDownloaderUtil != null) {
                    mAssetDownloaderUtil.startAssetDownload();
                }
            } catch (Exception e) {
                // If starting the download throws, an error dialog is shown in place of the
                // progress.
                mAssetDownloaderCallback.onShowDialogNotAvailableError();
                Log.e(TAG, "Failed to AssetDownloaderInterface onStartAssetDownload", e);
            }
        }

        @Override
        public void onCancelAssetDownload() {
            Log.d(TAG, "onCancelAssetDownload");
            try {
                if (mAssetDownloaderUtil != null) {
                    mAssetDownloaderUtil.stopAssetDownload();
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to onCancelAssetDownload", e);
            }
        }

        @Override
        public void onComplete() {
            Log.d(TAG, "AssetDownloaderInterface onComplete");
            if (getApplicationContext() != null) {
                // The next screen opens only while this activity is resumed, so a completion that
                // arrives in the background just finishes the activity.
                if (getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                    if (visionCameraDefine.startedCamera(mLaunchMode)) {
                        Intent previewIntent = new Intent(getApplicationContext(), viPreviewActivity.class);
                        Intent intentInfo = getIntent();
                        // The original intent's extras and data URI are passed on so the next
                        // screen gets the same input.
                        previewIntent.putExtras(intentInfo);
                        previewIntent.setData(intentInfo.getData());
                        startActivity(previewIntent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), viImageActivity.class);
                        Intent intentInfo = getIntent();
                        intent.putExtras(intentInfo);
                        intent.setData(intentInfo.getData());
                        startActivity(intent);
                    }
                }
                // Reached whether or not a new screen was started: it releases the client and
                // finishes.
                onFinish();
            } else {
                Log.w(TAG, "Failed to AssetDownloaderInterface onComplete null_Context");
            }
        }

        @Override
        public void onFinish() {
            Log.d(TAG, "AssetDownloaderInterface onFinish");
            if (mAssetDownloaderUtil != null) {
                mAssetDownloaderUtil.destroyImgClient();
            }
            finish();
        }

        @Override
        public void onUpdateAssetDownloadDescProgress(String downloaded, String total, String percent) {
            // All three values get Arabic digits when isRTLArabic is true, before they are
            // inserted into the text.
            if (AssetDownloaderUtil.isRTLArabic()) {
                downloaded = AssetDownloaderUtil.toArabicDigits(downloaded);
                total = AssetDownloaderUtil.toArabicDigits(total);
                percent = AssetDownloaderUtil.toArabicDigits(percent);
            }
            // The placeholders are swapped by plain string replacement rather than formatting, so
            // the resource text must contain %1s, %2s and %3s literally. Any "MB" in the result is
            // then replaced with the localized size unit.
            String progressDesc = getString(R.string.asset_downloader_download_progress).replace("%1s", downloaded).replace("%2s", total).replace("%3s", percent);
            progressDesc = progressDesc.replace("MB", getString(R.string.asset_downloader_size_unit));

            mTVProgressDesc.setText(progressDesc);
        }

        @Override
        public void onUpdateAssetDownloadProgress(int value) {
            mProgressUpdate.setProgress(value);
        }

        @Override
        public void onShowDialogNotAvailableError() {
            Log.d(TAG, "AssetDownloaderInterface onShowDialogNotAvailableError");
            // No dialog is shown once the activity is finishing.
            if (!isFinishing()) {
                mAssetDownloaderUtil.showImageAssetDownloaderDialog(AssetDownloaderActivity.this, null, getString(R.string.asset_downloader_error), false);
            }
        }

        @Override
        public void onShowDialogEnoughNotSpaceError() {
            Log.d(TAG, "AssetDownloaderInterface onShowDialogEnoughNotSpaceError");
            if (!isFinishing() && mAssetDownloaderUtil != null) {
                mAssetDownloaderUtil.showImageAssetDownloaderDialog(AssetDownloaderActivity.this, getString(R.string.asset_downloader_error_title)
                        , getString(R.string.asset_downloader_error_desc_need_more_space)
                                .replace("%1$s", mAssetDownloaderUtil.getNeedSizeString())
                                .replace("%2$s", mAssetDownloaderUtil.getAvailableSizeString()), false);
            }
        }
    };

    /**
     * Created at field initialisation, so it is bound to the looper of the thread that builds the
     * activity. This lets the io-thread code in onCreateClient post view changes through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_ASSET_DOWNLOADER_START) {
                Log.d(TAG, "handleMessage: HANDLER_ASSET_DOWNLOADER_START");
                isDownloading = true;
                // START hides the update button, shows the progress bar, then starts the download
                // through the callback.
                mButtonUpdate.setVisibility(View.INVISIBLE);
                mLayoutProgressBar.setVisibility(View.VISIBLE);
                mAssetDownloaderCallback.onStartAssetDownload();
            } else if (msg.what == HANDLER_ASSET_DOWNLOADER_CANCEL) {
                Log.d(TAG, "handleMessage: HANDLER_ASSET_DOWNLOADER_CANCEL");
                // CANCEL restores the update button and resets the text and bar to zero, keeping
                // the total size in the text.
                isDownloading = false;
                mButtonUpdate.setVisibility(View.VISIBLE);
                mLayoutProgressBar.setVisibility(View.INVISIBLE);

                if(mAssetDownloaderUtil != null) {
                    mAssetDownloaderCallback.onUpdateAssetDownloadDescProgress("0", mAssetDownloaderUtil.getTotalFileSIzeString(), "0");
                }
                mAssetDownloaderCallback.onUpdateAssetDownloadProgress(0);
            }
        }
    };

    public View.OnClickListener mButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mButtonUpdate) {
                Log.d(TAG, "onClick: mButtonUpdate");
                // Without a network connection, an alert is shown and no START message is sent.
                if (!NetworkUtil.isConnectedNetworkEnabled(getApplicationContext())) {
                    NetworkUtil.popupAlertDialog(AssetDownloaderActivity.this, null);
                    return;
                }
                mHandler.sendEmptyMessageDelayed(HANDLER_ASSET_DOWNLOADER_START, 50);
            } else if (view == mButtonCancel) {
                Log.d(TAG, "onClick: mButtonCancel");
                // Cancelling stops the download, marks it as cancelled by the user, and then
                // resets the views through the CANCEL message.
                mAssetDownloaderCallback.onCancelAssetDownload();
                if(mAssetDownloaderUtil != null) {
                    mAssetDownloaderUtil.setIsCanceledByUser(true);
                }
                mHandler.sendEmptyMessage(HANDLER_ASSET_DOWNLOADER_CANCEL);
            }
        }
    };

    private void onCreateClient() {
        if (mAssetDownloaderUtil != null) {
            // The expected total size comes from the download_files_size extra. It is 0 when the
            // intent or its extras are missing.
            long totalFileSize = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras().getLong("download_files_size") : 0;
            // With a zero size, the client is released and the error dialog shown, but the size is
            // still stored and init below still runs.
            if (totalFileSize == 0) {
                mAssetDownloaderUtil.destroyImgClient();
                mAssetDownloaderCallback.onShowDialogNotAvailableError();
            }
            mAssetDownloaderUtil.setTotalFileSIze(totalFileSize);
        }


        // Runs on every resume. Init happens on an io thread, and the START message is queued only
        // while firstLaunch holds. An error ends the chain without sending START.
        Observable.just("initAssetdownloader")
                .doOnNext(s -> mAssetDownloaderUtil.initAssetdownloader(AssetDownloaderActivity.this))
                .doOnNext(s -> {
                     if (firstLaunch) {
                         mHandler.sendEmptyMessageDelayed(HANDLER_ASSET_DOWNLOADER_START, 50);
                     }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(s -> { }
                        , e -> e.getMessage());
    }

    /**
     * Shows the progress bar if the util reports its handler as started, otherwise the update
     * button. This restores the right view after the activity is recreated.
     */
    private void updateLayoutProgressBarButtonUpdateView() {
        if (mAssetDownloaderUtil != null && mAssetDownloaderUtil.isStartedAssetDownloaderHandler()) {
            mButtonUpdate.setVisibility(View.GONE);
            mLayoutProgressBar.setVisibility(View.VISIBLE);
        } else {
            mButtonUpdate.setVisibility(View.VISIBLE);
            mLayoutProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back while downloading behaves like the cancel button. Otherwise it releases the client
        // and closes the screen.
        if (isDownloading) {
            mAssetDownloaderCallback.onCancelAssetDownload();
            if(mAssetDownloaderUtil != null) {
                mAssetDownloaderUtil.setIsCanceledByUser(true);
            }
            mHandler.sendEmptyMessage(HANDLER_ASSET_DOWNLOADER_CANCEL);
        } else {
            super.onBackPressed();
            if (mAssetDownloaderUtil != null) {
                mAssetDownloaderUtil.destroyImgClient();
            }
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the activity for the new configuration. onPause runs first and clears
        // firstLaunch, so the download does not restart by itself.
        recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores whether the automatic start is still allowed. It defaults to true when the
            // key is absent.
            firstLaunch = savedInstanceState.getBoolean(FIRST_LAUNCH, true);
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            mLaunchMode = getIntent().getExtras().getInt("LAUNCH_MODE");
        }
        setContentView(R.layout.image_asset_downloader_activity);

        mTVTitle = findViewById(R.id.title);
        mTVTitle.setText(getString(R.string.asset_downloader_ready_for)
                + " " + getString(R.string.dialog_update_title));

        mButtonUpdate = findViewById(R.id.update);
        mButtonUpdate.setOnClickListener(mButtonListener);

        mButtonCancel = findViewById(R.id.cancel);
        mButtonCancel.setOnClickListener(mButtonListener);

        mLayoutProgressBar = findViewById(R.id.layout_progress_bar);
        mProgressContainer = findViewById(R.id.progress_container);
        mProgressUpdate = findViewById(R.id.progress_update);
        mProgressUpdate.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.progress_update)));
        mProgressUpdate.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.progress_update_background)));

        mTVProgressDesc = findViewById(R.id.progressDesc);
        if (!mCheckDownload) {
            mCheckDownload = true;
        }

        // Tablets get horizontal padding on both sides of the progress layout.
        if (FloatingSupportBV.DeviceType.TABLET == viCscUtil.getInstance().getFloatingFeatureDeviceType()) {
            mLayoutProgressBar.setPadding((int) getResources().getDimension(R.dimen.horizontal_padding7), 0, (int) getResources().getDimension(R.dimen.horizontal_padding7), 0);
        }
    }

    @Override
    public void onDestroy() {
        // Closes any network alert shown from the update button before the activity is destroyed.
        NetworkUtil.dismissAlertDialog(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
        if (mAssetDownloaderUtil != null) {
            // An open error dialog is dismissed and its reference cleared, so it does not outlive
            // the paused screen.
            if (mAssetDownloaderUtil.getErrorDialog() != null
                    && mAssetDownloaderUtil.getErrorDialog().isShowing()) {
                mAssetDownloaderUtil.getErrorDialog().dismiss();
                mAssetDownloaderUtil.setErrorDialog(null);
            }
            // Resets the user-cancel flag on every pause.
            mAssetDownloaderUtil.setIsCanceledByUser(false);

            try {
                // The download is stopped only when getImgClientState returns 2. If this throws,
                // the client is destroyed and firstLaunch is left unchanged.
                if (mAssetDownloaderUtil.getImgClientState() == 2) {
                    mAssetDownloaderUtil.stopAssetDownload();
                }
                firstLaunch = false;
            } catch (Exception e) {
                mAssetDownloaderUtil.destroyImgClient();
                Log.e(TAG, "Failed to onCancelAssetDownload", e);
            }
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        // The util and callback must be set before onCreateClient, which uses both. Re-registering
        // on each resume points the shared util at this instance.
        mAssetDownloaderUtil = AssetDownloaderUtil.getInstance();
        mAssetDownloaderUtil.setCallback(mAssetDownloaderCallback);
        super.onResume();
        updateLayoutProgressBarButtonUpdateView();
        onCreateClient();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves whether automatic start is still pending, so a recreated instance does not start
        // the download again.
        outState.putBoolean(FIRST_LAUNCH, firstLaunch);
        super.onSaveInstanceState(outState);
    }
}
