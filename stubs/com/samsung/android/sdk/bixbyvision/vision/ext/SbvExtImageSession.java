// Stand-in for the vision SDK's SbvExtImageSession: an image session of the vision framework that also hands out
// asset downloaders. State 1 is created, 2 while an asset download runs, 0 once destroyed.
package com.samsung.android.sdk.bixbyvision.vision.ext;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.bixbyvision.exception.SbvDeviceNotSupportedException;
import com.samsung.android.sdk.bixbyvision.vision.ISbvAssetDownloaderCallback;
import com.samsung.android.sdk.bixbyvision.vision.SbvAssetDownloader;

import java.util.List;

/**
 * Only a null context makes create throw; getState reads 0, 1 or 2 from the destroyed flag and the
 * latest downloader; destroy acts once, stopping that downloader and posting onDestroyed.
 */
public class SbvExtImageSession {
    private final SbvExtSessionEventListener mListener;
    private final Handler mHandler;
    private SbvAssetDownloader mAssetDownloader;
    private boolean mDestroyed;

    private SbvExtImageSession(SbvExtSessionEventListener listener, Handler handler) {
        mListener = listener;
        mHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public static synchronized SbvExtImageSession create(Context context, SbvExtSessionEventListener listener, Handler handler)
            throws SbvDeviceNotSupportedException {
        if (context == null) {
            throw new SbvDeviceNotSupportedException();
        }
        return new SbvExtImageSession(listener, handler);
    }

    public int getState() {
        if (mDestroyed) {
            return 0;
        }
        return mAssetDownloader != null && mAssetDownloader.isDownloading() ? 2 : 1;
    }

    public SbvAssetDownloader getAssetDownloader(List<Integer> assetTypes, ISbvAssetDownloaderCallback callback) {
        mAssetDownloader = new SbvAssetDownloader(assetTypes, callback);
        return mAssetDownloader;
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        if (mAssetDownloader != null) {
            mAssetDownloader.stopAssetDownload();
        }
        if (mListener != null) {
            mHandler.post(mListener::onDestroyed);
        }
    }
}
