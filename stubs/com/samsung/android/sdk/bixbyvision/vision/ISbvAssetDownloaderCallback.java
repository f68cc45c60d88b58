// Stand-in for the vision SDK's ISbvAssetDownloaderCallback: what an asset downloader reports about the model
// files the vision framework needs (whether a download is required, its start, progress, errors and end).
package com.samsung.android.sdk.bixbyvision.vision;

import android.os.Bundle;

public interface ISbvAssetDownloaderCallback {
    /** The bundle's "DownloadRequired" tells whether the assets must be fetched first. */
    void onAssetDownloadRequired(Bundle bundle);

    void onAssetDownloadStarted();

    /** The bundle holds "DownloadedAssetSize" and "TotalAssetSize" in bytes. */
    void onAssetDownloadProgressUpdate(Bundle bundle);

    /** A negative code; for -3 (no space) the bundle holds "AvailableSize". */
    void onAssetDownloadError(int errorCode, Bundle bundle);

    /** true when every asset arrived, false when the download stopped short. */
    void onAssetDownloadStopped(boolean success);
}
