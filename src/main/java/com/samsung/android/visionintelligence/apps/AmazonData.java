/*
 * Keeps the state needed to hand a picture to the app with package "com.amazon.aa". It caches, in
 * the "AmazonStub" preferences, whether a stub query found that app downloadable. isDownloadable
 * answers from that cache inside a time window; past the window it refreshes the cache on a
 * background thread through putAAStubDownloadable. isInstalled asks PackageManager whether the app
 * is present. launchView saves the image bytes to a file and sends it to that app through a
 * FileProvider URI.
 */
package com.samsung.android.visionintelligence.apps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.samsung.android.visionintelligence.main.update.util.stub.StubData;
import com.samsung.android.visionintelligence.main.update.util.stub.StubHelper;
import com.samsung.android.visionintelligence.util.VIFiePath;
import com.samsung.android.visionintelligence.util.FileManager;

import java.io.File;

public class AmazonData {
    public static final String mPackageName = "com.amazon.aa";
    private final String TAG = getClass().getSimpleName();
    /**
     * Eager singleton; the private constructor makes getInstance the only way to get an instance.
     */
    private static AmazonData instance = new AmazonData();

    public static AmazonData getInstance() {
        return instance;
    }

    private AmazonData() {
    }

    public String getPackageName() {
        return mPackageName;
    }

    /**
     * Reads the cached flag only and never queries the stub, so it stays false until a background
     * check in isDownloadable has stored true.
     */
    public boolean isAApported(Context context) {
        return context.getSharedPreferences("AmazonStub", Context.MODE_PRIVATE).getBoolean("isDownloadable", false);
    }

    public boolean isDownloadable(Context context, ThreadListener threadListener) {
        Log.d(TAG, "isDownloadable");

        SharedPreferences prefs = context.getSharedPreferences("AmazonStub", Context.MODE_PRIVATE);
        long lastTime = prefs.getLong("Time", 0);
        long nowTime = System.currentTimeMillis();
        // lastTime is 0 when no check has been stored, so the difference is huge and a refresh
        // starts. Inside 172800000 ms (48 hours) of the last stamp, the cached flag is returned.
        if (nowTime - lastTime <= 172800000) {
            Log.d(TAG, "is checked in a day");
            return prefs.getBoolean("isDownloadable", false);
        }

        // The time is stamped before the thread starts, so calls inside the window return the
        // cache and do not start a second query while this one runs.
        prefs.edit().putLong("Time", System.currentTimeMillis()).apply();

        new Thread(() -> {
            try {
                Log.d(TAG, "Run Thread");
                StubData stubData = StubHelper.getStubData(context, AmazonData.mPackageName, 0);
                long nowTime1 = System.currentTimeMillis();
                Log.d(TAG, "stubData : " + stubData.getProductName() + " " + stubData.getVersionName() + " " + stubData.getDownloadURI());
                // The app counts as downloadable only when the stub reports a non-empty product
                // name.
                boolean isDownloadable = !TextUtils.isEmpty(stubData.getProductName());
                Log.d(TAG, "Downloadable : " + isDownloadable);
                putAAStubDownloadable(context, nowTime1, isDownloadable);
                // The listener hears only a positive result; a negative result or a failure is
                // stored or dropped without a callback.
                if (isDownloadable && threadListener != null) {
                    threadListener.onFinish();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                // Clearing the stamp on any exception lets the next call retry at once instead of
                // waiting out the window.
                prefs.edit().remove("Time").apply();
            }
        }).start();

        // The refresh path returns false even when the previous cached value was true; the real
        // answer arrives later through the cache and the listener.
        return false;
    }

    public boolean putAAStubDownloadable(Context context, long time, boolean isDownloadable) {
        SharedPreferences prefs = context.getSharedPreferences("AmazonStub", Context.MODE_PRIVATE);
        prefs.edit()
                .putLong("Time", time)
                .putBoolean("isDownloadable", isDownloadable)
                .apply();
        // Returns the flag it was given. apply() updates the in-memory preferences at once and
        // writes to disk in the background.
        return isDownloadable;
    }

    public boolean isInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(mPackageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException from the lookup is the only case that reports "not
            // installed".
            return false;
        }
        return true;
    }

    public boolean launchView(Context context, byte[] data, String keyword) {
        String filename = FileManager.createTimestampFileName();
        String filepath = VIFiePath.getSavePathExternalWithToday(context) + filename;
        FileManager.savePictureTaken(filepath, data);
        // The URI comes from the app's own FileProvider authority, so the receiving app reads the
        // file through that provider and not by a raw path.
        Uri imgUri = FileProvider.getUriForFile(context, "com.samsung.android.visionintelligence.provider", new File(filepath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(AmazonData.mPackageName);
        intent.putExtra(Intent.EXTRA_STREAM, imgUri);
        intent.setType("image/*");
        // The read grant lets the targeted package open the content URI. NEW_TASK lets the
        // activity start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returns true once startActivity has returned without throwing.
        return true;
    }
}
