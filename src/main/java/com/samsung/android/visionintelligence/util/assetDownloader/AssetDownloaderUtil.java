/*
 * Manages one shared Welnetix Vision image session and the asset downloader obtained from it, and
 * turns the downloader's callbacks into calls on a single AssetDownloaderInterface. Callers get
 * the singleton, set the callback, call initAssetdownloader, which creates the session if needed,
 * and then call startAssetDownload. Progress, error and stop events update the shared size fields
 * and are forwarded to the callback. A stop event destroys the session unless the user canceled or
 * the activity is gone, so a later download needs initAssetdownloader again. Static helpers format
 * byte counts as megabytes and convert digits, and a blocking dialog can record the check date
 * that the once-a-day check reads.
 */
package com.samsung.android.visionintelligence.util.assetDownloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.sdk.bixbyvision.exception.SbvDeviceNotSupportedException;
import com.samsung.android.sdk.bixbyvision.exception.SbvServiceCompatibilityException;
import com.samsung.android.sdk.bixbyvision.exception.SbvServiceNotAvailableException;
import com.samsung.android.sdk.bixbyvision.vision.ISbvAssetDownloaderCallback;
import com.samsung.android.sdk.bixbyvision.vision.SbvAssetDownloader;
import com.samsung.android.sdk.bixbyvision.vision.SbvStubVendor;
import com.samsung.android.sdk.bixbyvision.vision.SbvVendor;
import com.samsung.android.sdk.bixbyvision.vision.ext.SbvExtImageSession;
import com.samsung.android.sdk.bixbyvision.vision.ext.SbvExtSessionEventListener;
import com.samsung.android.visionintelligence.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wraps a single Welnetix Vision image session and its asset downloader. It tracks download sizes and
 * progress, forwards events to one AssetDownloaderInterface, and shows the blocking asset dialog.
 */
public class AssetDownloaderUtil {
    private static final String TAG = AssetDownloaderUtil.class.getSimpleName();

    /**
     * Single shared instance, so session, sizes and flags are common to every caller of
     * getInstance.
     */
    private static AssetDownloaderUtil sAssetDownloaderUtil;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, the threshold for the periodic check.
     */
    private final long MILLIS_FOR_DAY = 24 * 60 * 60 * 1000;

    /**
     * Set true by onAssetDownloadStarted and reset to false by onAssetDownloadStopped once its
     * activity check passes.
     */
    private boolean isStartedAssetDownloaderHandler;
    /**
     * Read only when a stop reports failure: if true, the session is kept instead of destroyed.
     */
    private boolean isCanceledByUser = false;

    /**
     * Total bytes to download, taken from each progress bundle or from setTotalFileSIze; used for
     * the percent and the needed-size text.
     */
    private long mTotalFileSIze = 0;

    public void setAvailableSize(long mAvailableSize) {
        Log.d(TAG, "setAvailableSize: " + mAvailableSize);
        this.mAvailableSize = mAvailableSize;
    }

    /**
     * Free bytes, set from the no-space error bundle or by setAvailableSize; subtracted from the
     * total in getNeedSizeString.
     */
    private long mAvailableSize = 0;

    private SbvAssetDownloader assetDownloaderHandler;
    private SbvExtImageSession mImgClient;
    AssetDownloaderInterface mCallback;

    private AlertDialog mErrorDialog;

    private AssetDownloaderUtil() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public synchronized static AssetDownloaderUtil getInstance() {
        if (sAssetDownloaderUtil == null) {
            sAssetDownloaderUtil = new AssetDownloaderUtil();
        }

        return sAssetDownloaderUtil;
    }

    /**
     * Divides by 100,000 and truncates, then splits off the last digit as one decimal place,
     * giving decimal megabytes rounded down. Example: 1,234,567 becomes 12, so integer 1 and
     * decimal 2, giving "1.2".
     */
    public static String getMegaByte(long size) {
        String commaStr;
        int integer = (int) (size / 100000);
        int decimal = integer % 10;
        integer = integer / 10;

        commaStr = String.valueOf(integer) + "." + String.valueOf(decimal);
        return commaStr;
    }

    public static boolean isRTLArabic() {
        Locale systemLocale = Locale.getDefault();

        Log.d(TAG, "isRTLArabic: " + systemLocale.toString());
        // Matches by the language part of the locale only, so the country part cannot trigger a
        // match.
        return "ar".equals(systemLocale.getLanguage());
    }

    /**
     * Replaces each digit with the DIGITS entry at its offset from '0' and copies every other
     * character unchanged.
     */
    public static String toArabicDigits(String string) {
        final char[] DIGITS = {(char) 0x0660, (char) 0x0661, (char) 0x0662, (char) 0x0663,
                (char) 0x0664, (char) 0x0665, (char) 0x0666, (char) 0x0667, (char) 0x0668, (char) 0x0669};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            if (Character.isDigit(string.charAt(i))) {
                builder.append(DIGITS[string.charAt(i) - '0']);
            } else {
                builder.append(string.charAt(i));
            }
        }

        return builder.toString();
    }

    /**
     * True when more than a day has passed since the stored check date. Example: a date stored
     * 90,000,000 ms ago gives 90,000,000 > 86,400,000, so true.
     */
    public boolean checkAssetDownloaderByPeriodic(Context context) {
        Log.d(TAG, "checkAssetDownloaderByPeriodic");

        long checkTimeInterval;
        checkTimeInterval = System.currentTimeMillis() - AssetDownloaderPreference.createInstance(context).getAssetDownloaderCheckDate(context);

        Log.d(TAG, "checkTimeInterval: " + checkTimeInterval + ", MILLIS_FOR_DAY: " + MILLIS_FOR_DAY);

        return (checkTimeInterval > MILLIS_FOR_DAY);
    }

    /**
     * Returns false without creating anything when a session already exists, and also when
     * creation throws one of the three service exceptions, leaving mImgClient null.
     */
    public boolean createImageClient(Activity context) {
        Log.d(TAG, "createImageClient: " + context.toString());

        if (mImgClient != null) {
            Log.d(TAG, "createImageClient is null");
            return false;
        }

        try {
            // The listener only logs session events; errors and configuration events are ignored
            // here.
            mImgClient = SbvExtImageSession.create(context, new SbvExtSessionEventListener() {
                @Override
                public void onStarted() {
                }

                @Override
                public void onStarted(SbvVendor sbvVendor) {
                    Log.i(TAG, "onStarted");
                }

                @Override
                public void onStopped() {
                    Log.i(TAG, "onStopped()");
                }

                @Override
                public void onStopped(SbvVendor sbvVendor) {
                    Log.w(TAG, "onStopped");
                }

                @Override
                public void onResumed() {
                    Log.i(TAG, "onResumed()");
                }

                @Override
                public void onPaused() {
                    Log.w(TAG, "onPaused()");
                }

                @Override
                public void onDestroyed() {
                    Log.w(TAG, "onDestroyed");
                }

                @Override
                public void onPropertySet(int key, boolean success) {
                    Log.i(TAG, "onPropertySet()");

                }

                @Override
                public void onVendorListAvailable(int category, List<SbvVendor> vendors, List<SbvStubVendor> stubVendors) {
                    Log.d(TAG, "onVendorListAvailable");
                }

                @Override
                public void onError(int code, String errorMessage) {

                }

                @Override
                public void onConfigured() {

                }

                @Override
                public void onReleased() {
                    Log.w(TAG, "onReleased()");
                }
            }, null);

            Log.d(TAG, "createImageClient: mImgClient is success");
            return true;
        } catch (SbvDeviceNotSupportedException e) {
            Log.d(TAG, "createImageClient: This device does not support Welnetix Vision ");
        } catch (SbvServiceNotAvailableException e) {
            Log.d(TAG, "createImageClient: Please install WelnetixVision service ");
        } catch (SbvServiceCompatibilityException e) {
            Log.d(TAG, "createImageClient: Please update WelnetixVision service ");
        }

        return false;
    }

    /**
     * Clearing the field lets createImageClient and initAssetdownloader build a fresh session
     * later.
     */
    public void destroyImgClient() {
        Log.d(TAG, "destroyImgClient");
        if (mImgClient != null) {
            mImgClient.destroy();
            mImgClient = null;
        }
    }

    /**
     * Returns null, hence the boxed Long, until initAssetdownloader has obtained the downloader.
     */
    public Long getAssetSize() {
        if (assetDownloaderHandler == null) {
            Log.e(TAG, "getAssetSize() assetDownloaderHandler== null, need to initAssetdownloader");
            return null;
        }

        return assetDownloaderHandler.getAssetSize();
    }

    public long getAvailableSize() {
        Log.d(TAG, "getAvailableSize: ");
        return mAvailableSize;
    }

    public String getAvailableSizeString() {
        Log.d(TAG, "getAvailableSizeString");
        String megaByte = getMegaByte(getAvailableSize()) + "MB";

        return megaByte;
    }

    public AlertDialog getErrorDialog() {
        return mErrorDialog;
    }

    /**
     * Returns 0 when there is no session.
     */
    public int getImgClientState() {
        if (mImgClient != null) {
            Log.d(TAG, "getImgClientState:" + mImgClient.getState());
            return mImgClient.getState();
        }

        return 0;
    }

    /**
     * Needed space is total minus available bytes. Example: 50,000,000 total and 20,000,000
     * available give 30,000,000, shown as "30.0 MB".
     */
    public String getNeedSizeString() {
        Log.d(TAG, "getNeedSizeString");
        long needSize = getTotalFileSIze() - getAvailableSize();
        String megaByte = getMegaByte(needSize) + " MB";

        return megaByte;
    }

    /**
     * Integer percent of the total, capped at 100, and 0 while the total is unknown. Example:
     * 50,000,000 of 200,000,000 gives 5,000,000,000 / 200,000,000 = 25.
     */
    public int getProgressPercent(long downloadedSize) {
        int progress = 0;

        if (mTotalFileSIze == 0) {
            Log.e(TAG, "getProgressPercent: total size is zero.");
            return progress;
        }

        // downloadedSize is a long, so the product with 100 stays in long arithmetic before the
        // division.
        progress = (int) (downloadedSize * 100 / mTotalFileSIze);

        if (progress > 100) progress = 100;
        return progress;
    }

    public long getTotalFileSIze() {
        return mTotalFileSIze;
    }

    public String getTotalFileSIzeString() {
        return getMegaByte(getTotalFileSIze());
    }

    /**
     * Creates the session on first use, and returns without a downloader if that fails; the
     * callback below is registered once per call.
     */
    public void initAssetdownloader(Activity activity) {
        Log.d(TAG, "start getAssetdownloader : " + activity.toString());

        if (mImgClient == null) {
            createImageClient(activity);
        }

        if (mImgClient == null) {
            Log.e(TAG, "initAssetdownloader: mImgClient is null");
            return;
        }

        // asset types requested from the downloader
        List<Integer> modelsList = new ArrayList<>();
        modelsList.add(2);
        modelsList.add(9);
        modelsList.add(8);
        modelsList.add(3);
        modelsList.add(10);
        modelsList.add(11);
        modelsList.add(5);

        // The callback holds the activity only through a WeakReference, so it does not keep a
        // finished activity alive; each handler does nothing once the activity has been collected.
        assetDownloaderHandler = mImgClient.getAssetDownloader(modelsList, new ISbvAssetDownloaderCallback() {
            private WeakReference<Activity> wref = new WeakReference<>(activity);

            @Override
            public void onAssetDownloadRequired(Bundle bundle) {
                Log.d(TAG, "onAssetDownloadRequired ");

                Activity activity = wref.get();
                if (activity == null) {
                    Log.e(TAG, "onAssetDownloadRequired - activity is null!");
                    return;
                }

                // Only the no-download-needed case is handled here, by reporting completion at
                // once; when a download is needed, the caller must still call startAssetDownload.
                if (!bundle.getBoolean("DownloadRequired")) {
                    Log.d(TAG, "onAssetDownloadRequired: done");
                    mCallback.onComplete();
                }
            }

            @Override
            public void onAssetDownloadStarted() {
                Log.d(TAG, "onAssetDownloadStarted ");
                isStartedAssetDownloaderHandler = true;
            }

            @Override
            public void onAssetDownloadProgressUpdate(Bundle bundle) {
                Activity activity = wref.get();
                if (activity == null) {
                    Log.e(TAG, "onAssetDownloadProgressUpdate - activity is null!");
                    return;
                }
                long downloadedSize = bundle.getLong("DownloadedAssetSize");

                String downloadedSizeString = getMegaByte(downloadedSize);

                // Ends up assigning the bundle's TotalAssetSize, so the total always follows the
                // latest progress report before the percent is computed.
                mTotalFileSIze = bundle.getLong("TotalAssetSize") != mTotalFileSIze ? bundle.getLong("TotalAssetSize") : mTotalFileSIze;
                int progress = getProgressPercent(downloadedSize);

                // The sizes and percent are computed on the callback's thread; only the calls to
                // the interface are posted to the UI thread, capturing those values.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onUpdateAssetDownloadProgress(progress);
                        mCallback.onUpdateAssetDownloadDescProgress(downloadedSizeString, getTotalFileSIzeString(), String.valueOf(progress));

                    }
                });
            }

            @Override
            public void onAssetDownloadError(int errorCode, Bundle bundle) {

                Activity activity = wref.get();

                if (activity == null) {
                    Log.e(TAG, "onAssetDownloadStopped - activity is null!");
                    return;
                }

                Log.e(TAG, "onAssetDownloadError code  : " + errorCode);

                // Each case has its own log name; codes other than these three are only logged
                // above.
                switch (errorCode) {
                    case -3:
                        Log.e(TAG, "onAssetDownloadError : ERROR_CODE_ASSET_DOWNLOAD_FAILURE_NO_SPACE");
                        // Stores the free space reported with the no-space error so
                        // getNeedSizeString can show how much more is needed.
                        setAvailableSize(bundle.getLong("AvailableSize"));
                        if (mCallback != null) {
                            mCallback.onShowDialogEnoughNotSpaceError();
                        }

                        break;

                    case -2:
                        Log.e(TAG, "onAssetDownloadError : ERROR_ASSET_DOWNLOAD_FAILED_SERVICE_DEAD");
                        if (mCallback != null)
                            mCallback.onShowDialogNotAvailableError();
                        break;

                    case -1:
                        Log.e(TAG, "onAssetDownloadError : ERROR_ASSET_DOWNLOAD_FAILED_SERVER_ERROR");
                        if (mCallback != null)
                            mCallback.onShowDialogNotAvailableError();
                        break;
                }
            }

            @Override
            public void onAssetDownloadStopped(boolean resultCode) {
                Log.d(TAG, "onAssetDownloadStopped ");

                Activity activity = wref.get();
                if (activity == null) {
                    Log.e(TAG, "onAssetDownloadStopped - activity is null!");
                    return;
                }

                // Success reports completion and then destroys the session; a failure destroys it
                // only when the user did not cancel, so a user cancel keeps the session for reuse.
                if (resultCode == true) {
                    Log.i(TAG, "AssetDownload success ");
                    if (mCallback != null) {
                        mCallback.onComplete();
                    }

                    destroyImgClient();
                } else {
                    if (isCanceledByUser == false) destroyImgClient();
                    Log.i(TAG, "AssetDownload cancelled ");
                }

                isStartedAssetDownloaderHandler = false;

                // callback when download is stopped.. If success, resultCode is true. If failed, resultCode is false.
            }

        });
    }

    public boolean isStartedAssetDownloaderHandler() {
        Log.d(TAG, "isStartedAssetDownloaderHandler() : " + isStartedAssetDownloaderHandler);
        return isStartedAssetDownloaderHandler;
    }

    public void setCallback(AssetDownloaderInterface callback) {
        Log.d(TAG, "setCallback");
        mCallback = callback;
    }

    public void setErrorDialog(AlertDialog errorDialog) {
        mErrorDialog = errorDialog;
    }

    public void setIsCanceledByUser(boolean isCanceledByUser) {
        Log.d(TAG, "setIsCanceledByUser() : " + isCanceledByUser);
        this.isCanceledByUser = isCanceledByUser;
    }

    public void setTotalFileSIze(long size) {
        Log.d(TAG, "setTotalFileSIze: " + size);
        mTotalFileSIze = size;
    }

    /**
     * Returns early while a dialog from this class is still showing, so dialogs never stack.
     */
    public void showImageAssetDownloaderDialog(final Activity activity, String title, String body, final boolean updateCheckDate) {
        Log.d(TAG, "start showImageAssetDownloaderDialog");
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(body);

        builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Storing the current time as the check date makes checkAssetDownloaderByPeriodic
                // return false for the next day.
                if (updateCheckDate) {
                    long updateLoginTime = System.currentTimeMillis();
                    AssetDownloaderPreference.createInstance(activity.getApplicationContext()).setAssetDownloaderCheckDate(activity.getApplicationContext(), updateLoginTime);
                }
                // The OK button always finishes the activity, whether or not the date is stored.
                activity.finish();
            }
        });

        // Not cancelable, so back or an outside tap cannot dismiss it; only OK closes it.
        builder.setCancelable(false);
        mErrorDialog = builder.create();
        if (mErrorDialog != null) {
            // Any exception from show is logged instead of propagated, and mErrorDialog keeps the
            // created dialog.
            try {
                mErrorDialog.show();
            } catch (Exception e) {
                Log.w(TAG, e.toString());
            }
        }
    }

    /**
     * Needs initAssetdownloader first; without a downloader it only logs and returns.
     */
    public void startAssetDownload() {
        if (assetDownloaderHandler == null) {
            Log.e(TAG, "startAssetDownload() assetDownloaderHandler== null, need to initAssetdownloader");
            return;
        }

        assetDownloaderHandler.startAssetDownload();
    }

    /**
     * Also a logged no-op before initAssetdownloader has set up the downloader.
     */
    public void stopAssetDownload() {
        if (assetDownloaderHandler == null) {
            Log.e(TAG, "stopAssetDownload() assetDownloaderHandler== null, need to initAssetdownloader");
            return;
        }

        assetDownloaderHandler.stopAssetDownload();
    }
}
