/*
 * Callback contract the download screen implements to start and cancel downloads, receive progress
 * and completion, and show error dialogs.
 */
package com.samsung.android.visionintelligence.util.assetDownloader;

public interface AssetDownloaderInterface {
    void onStartAssetDownload();

    void onCancelAssetDownload();

    void onComplete();

    void onFinish();

    void onUpdateAssetDownloadDescProgress(String progress, String total, String percent);

    void onUpdateAssetDownloadProgress(int value);

    void onShowDialogNotAvailableError();

    void onShowDialogEnoughNotSpaceError();
}
