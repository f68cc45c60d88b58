// Stand-in for the vision SDK's SbvAssetDownloader: downloads the model files (assets) of the given asset types
// for the vision framework. The framework stand-in (VisionFrameworkService) runs its recognisers without assets, so
// this one reports at once that no download is required, and a started download ends at once with success.
package com.samsung.android.sdk.bixbyvision.vision;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class SbvAssetDownloader {
    private final ISbvAssetDownloaderCallback mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDownloading;

    public SbvAssetDownloader(List<Integer> assetTypes, ISbvAssetDownloaderCallback callback) {
        mCallback = callback;
        mHandler.post(() -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("DownloadRequired", false);
            mCallback.onAssetDownloadRequired(bundle);
        });
    }

    /** The bytes still to download for the asset types: none here. */
    public long getAssetSize() {
        return 0L;
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    public void startAssetDownload() {
        mDownloading = true;
        mHandler.post(() -> {
            mCallback.onAssetDownloadStarted();
            Bundle progress = new Bundle();
            progress.putLong("DownloadedAssetSize", 0L);
            progress.putLong("TotalAssetSize", 0L);
            mCallback.onAssetDownloadProgressUpdate(progress);
            mDownloading = false;
            mCallback.onAssetDownloadStopped(true);
        });
    }

    public void stopAssetDownload() {
        if (mDownloading) {
            mDownloading = false;
            mHandler.post(() -> mCallback.onAssetDownloadStopped(false));
        }
    }
}
