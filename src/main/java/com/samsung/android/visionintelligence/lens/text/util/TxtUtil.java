/*
 * Static helpers that act on extracted text: copying to the clipboard, sharing, exporting to a
 * timestamped file and launching a web search, plus checks for network state and landscape
 * rotation. Error toasts go through ToastHelper. Its static fields are shared by all callers, so
 * each new toast cancels the previous one. When isInflatedResultView is set, ToastHelper drops
 * repeats of a message within 30 seconds. callToastListener posts a ToastOrVisibilityRunnable to
 * the main looper, and that runnable calls back into showErrorToast.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.CountryInfo;
import com.samsung.android.visionintelligence.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.display.DisplayInfo;

public class TxtUtil {
    private static final String TAG = "TxtUtil";


    /**
     * The error code picks the message in showToastForErrorType, and unknown codes show nothing.
     */
    public static void showErrorToast(Context context, int errorType, boolean isInflatedResultView) {
        showToastForErrorType(context, errorType, isInflatedResultView);
    }


    /**
     * The toast is posted to the context's main looper, so callers on any thread can use this.
     * Nothing is posted when the Espresso class can be loaded.
     */
    public static void callToastListener(Context context, int errorType, boolean isInflatedResultView) {
        try {
            Class.forName("androidx.test.espresso.Espresso");
        } catch (ClassNotFoundException e) {
            new Handler(context.getMainLooper()).post(new ToastOrVisibilityRunnable(context, errorType, isInflatedResultView));
        }
    }

    /**
     * Failures of any Throwable kind are logged and ignored, so a stale toast never breaks the
     * caller.
     */
    private static void closeToast(Toast toast) {
        if (toast != null) {
            try {
                toast.cancel();
            } catch (Throwable t) {
                Log.w(TAG, "skip_close_Toast");
            }
        }
    }

    /**
     * For null or empty text, this cancels the passed toast and shows a new "no text" toast. It
     * returns that toast so it can be passed in as toast on a later call. Otherwise it copies the
     * text as plain ClipData and returns null, and it skips the copy when there is no
     * ClipboardManager.
     */
    public static Toast copyText(Context context, String text, Toast toast) {

        Toast newToast = null;
        if (text == null || text.length() == 0) {

            closeToast(toast);

            newToast = Toast.makeText(context, context.getString(R.string.extract_no_text_to_copy), Toast.LENGTH_SHORT);
            newToast.show();
            return newToast;
        }

        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("label", text);
            clipboard.setPrimaryClip(clip);
        }
        return null;
    }

    /**
     * json is not written to the file; it becomes part of the name, placed before ".json" and
     * after the timestamp. text is the content that gets written.
     */
    public static void exportJson(Context context, String text, String json) {
        String fileExtName = ".json";
        exportWithExtentionName(context, text, json + fileExtName);
    }

    public static void exportTxt(Context context, String text) {
        String fileExtName = ".txt";

        exportWithExtentionName(context, text, fileExtName);
    }

    /**
     * Empty or null text shows a toast and writes nothing. Otherwise the file is written, the
     * media scanner is asked to index it, and a saved toast is shown after the scan. An
     * IOException is only logged and shows no toast.
     */
    private static void exportWithExtentionName(Context context, String text, String json) {
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(context, context.getResources().getString(R.string.extract_no_text_to_export), Toast.LENGTH_SHORT).show();
            return;
        }
        File file;
        String saveDirPath = FileUtil.getExternalSavePath(context);
        File sdDir = new File(saveDirPath);
        // mkdir creates only the last directory, so the parent must already exist. Each failure
        // here is only logged, and the write is still attempted.
        if (!sdDir.exists()) {
            if (!sdDir.mkdir()) {
                Log.d(TAG, "mkdirs, fail");
            }
            if (!sdDir.setReadable(true)) {
                Log.d(TAG, "setReadable, fail");
            }
            if (!sdDir.setExecutable(true)) {
                Log.d(TAG, "setExecutable, fail");
            }
        }
        // The name follows the pattern "WelnetixVision_yyyyMMdd-HHmmss" plus the suffix.
        String name = "WelnetixVision_" + getFileNameUseTime() + json;
        // The path and the name are joined without a separator, so the save path must end with one
        // for the file to land inside the directory.
        String temp = saveDirPath + name;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file = new File(temp));
            // getBytes encodes with the platform default charset.
            fos.write(text.getBytes());
            fos.flush();

            String[] paths = new String[]{temp};
            // The scan-complete listener may run off the main thread, so the toast is posted to
            // the main looper.
            MediaScannerConnection.scanFile(context, paths, (String[]) null, (path, uri) -> {
                new Handler(context.getMainLooper()).post(() ->
                        Toast.makeText(context, String.format(context.getString(R.string.text_file_saved_in),
                                "/Storage/Welnetix Vision Export"), Toast.LENGTH_LONG).show());
            });
        } catch (IOException e) {
            Log.e(TAG, "IOException : " + e.getMessage());
        } finally {
            // fos stays null when opening fails, so close is skipped. A failure during close is
            // printed and not rethrown.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resolves a bare https VIEW intent with MATCH_DEFAULT_ONLY and returns the package of the
     * activity that the package manager picks. It returns null when nothing resolves.
     */
    private static String getDefaultBrowserPackagename(@NonNull Context context) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));

        final ResolveInfo resInfo = context.getPackageManager().resolveActivity(browserIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo != null && resInfo.activityInfo != null) {
            return resInfo.activityInfo.packageName;
        }
        return null;
    }

    /**
     * The time has second precision, so two exports within one second get the same name, and the
     * later FileOutputStream replaces the earlier file.
     */
    private static String getFileNameUseTime() {
        //"yyyyMMdd-HHmmss"
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault());
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        return sdfNow.format(date);
    }

    /**
     * Rotation of 90 or 270 degrees from the natural orientation counts as landscape, and 0 or 180
     * does not.
     */
    public static boolean isInLandScape(Context context) {
        int rotation = DisplayInfo.getDisplayRotation(context);
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    /**
     * Returns CHECK_FAILURE when there is no context or no ConnectivityManager. It returns ONLINE
     * when the active network reports connected, and OFFLINE otherwise, including when there is no
     * active network.
     */
    public static NetworkStatus isNetworkOnline(Context context) {
        NetworkStatus status = NetworkStatus.CHECK_FAILURE;

        if (context == null) {
            Log.w(TAG, "skip_isNetworkOnline_context==null");
        } else {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                Log.w(TAG, "skip_isNetworkOnline_connectivity_manager==null");
            } else {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    status = NetworkStatus.ONLINE;
                } else {
                    status = NetworkStatus.OFFLINE;
                }
            }
        }

        return status;
    }

    /**
     * Uses a placeholder query only so the intent is complete, and reports whether any activity in
     * packageName handles web search.
     */
    private static boolean isSupportActionWebSearchWithPackage(@NonNull Context context, @NonNull String packageName) {
        Intent search = new Intent(Intent.ACTION_WEB_SEARCH);
        search.putExtra(SearchManager.QUERY, "textQueryText");
        search.setPackage(packageName);
        return search.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Codes 3001 to 3004 each pick one string resource, and any other code shows nothing. The flag
     * is passed on to ToastHelper, which uses it for duplicate suppression.
     */
    private static void showToastForErrorType(Context context, int errorType, boolean isInflatedResultView) {
        if (context != null) {
            switch (errorType) {
                case 3001:
                    ToastHelper.show(context, R.string.check_server_error, Toast.LENGTH_SHORT, isInflatedResultView);
                    break;
                case 3002:
                    ToastHelper.show(context, R.string.no_response_from_server, Toast.LENGTH_SHORT, isInflatedResultView);
                    break;
                case 3003:
                    ToastHelper.show(context, R.string.extract_no_text_to_export, Toast.LENGTH_SHORT, isInflatedResultView);
                    break;
                case 3004:
                    ToastHelper.show(context, R.string.text_live_trans_same_source_target_toast, Toast.LENGTH_SHORT, isInflatedResultView);
                    break;
            }
        } else {
            Log.e(TAG, "callToastListener, context is null, errorType=" + errorType);
        }
    }

    /**
     * Tries several routes in order. First it sends a web-search intent to the default browser
     * when that browser handles the action. If not, it sends a VIEW intent for a search URL built
     * from the encoded query. If starting either of these throws, it sends an unaddressed
     * web-search intent. If that also fails, it shows a toast.
     */
    public static void searchFromWeb(Context context, String query) {
        try {
            String defaultBrowserPackage = getDefaultBrowserPackagename(context);
            // defaultBrowserPackage can be null here, and the null check below keeps a result from
            // the unrestricted intent from being used.
            boolean isSupportWebSearchAction = isSupportActionWebSearchWithPackage(context, defaultBrowserPackage);

            Intent searchIntent;
            if (defaultBrowserPackage != null && isSupportWebSearchAction) {
                searchIntent = new Intent(Intent.ACTION_WEB_SEARCH);
                searchIntent.putExtra(SearchManager.QUERY, query);
                searchIntent.setPackage(defaultBrowserPackage);
            } else {
                searchIntent = new Intent(Intent.ACTION_VIEW);
                // In China the encoded query is appended to the prefix from FileUtil.getWbcsKey().
                // Elsewhere a Google search URL is used.
                if (CountryInfo.INSTANCE.isChina()) {
                    searchIntent.setData(Uri.parse(FileUtil.getWbcsKey() + Uri.encode(query)));
                } else {
                    searchIntent.setData(Uri.parse("https://www.google.com/search?q=" + Uri.encode(query)));
                }
            }
            Log.d(TAG, "searchFromWeb: intent:" + searchIntent
                    + " defaultBrowser:" + defaultBrowserPackage
                    + " isSupportActionWebSearchWithPackage:" + isSupportWebSearchAction);

            // Starting an activity from a context that is not an Activity needs this flag.
            searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(searchIntent);
        } catch (Exception e) {
            Log.e(TAG, "launch() e msg: " + e.getMessage());
            try {
                Intent intent2 = new Intent(Intent.ACTION_WEB_SEARCH);
                intent2.putExtra(SearchManager.QUERY, query);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            } catch (Exception fallbackError) {
                Log.e(TAG, "e2 msg: " + fallbackError.getMessage());
                Toast.makeText(context, context.getResources().getString(R.string.vision_url_intent_no_action), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Null or empty text shows a toast and sends nothing. Otherwise a plain-text ACTION_SEND goes
     * through a chooser, and a missing handler is only logged.
     */
    public static void shareText(Context context, String text) {
        Intent share;

        if (TextUtils.isEmpty(text)) {

            Toast.makeText(context, context.getResources().getString(R.string.extract_no_text_to_share), Toast.LENGTH_SHORT).show();
            return;
        }

        share = new Intent(Intent.ACTION_SEND);
        share.putExtra(android.content.Intent.EXTRA_TEXT, text);
        share.setType("text/plain");
        try {
            context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.text_share)));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Activity not found : " + e);
        }
    }

    /**
     * CHECK_FAILURE means the state could not be read, and does not mean the device is offline.
     */
    public enum NetworkStatus {
        ONLINE,
        OFFLINE,
        CHECK_FAILURE
    }

    /**
     * Keeps one toast on screen at a time for all callers through static fields.
     */
    public static class ToastHelper {
        /**
         * The reference is weak, so a toast that has been collected is simply not cancelled.
         */
        private static WeakReference<Toast> mToastRef;
        private static int mPrevId = -1;
        private static int mPrevDuration = -1;
        private static long mLastTime;

        private ToastHelper() {
        }

        /**
         * With isInflatedResultView set, a repeat of the last id and duration within 30000 ms is
         * dropped. For example, a toast shown at 0 s and repeated at 10 s is dropped, and a repeat
         * at 31 s is shown. A dropped call leaves mLastTime unchanged, so the window counts from
         * the last shown toast. Calls without the flag always show and reset the record.
         */
        public static void show(@NonNull Context context, int id, int duration, boolean isInflatedResultView) {
            if (isInflatedResultView && mPrevId == id && mPrevDuration == duration &&
                    (System.currentTimeMillis() - mLastTime) < 30000) {
                // Block the same message for 30 seconds.
                return;
            }
            mPrevId = id;
            mPrevDuration = duration;
            mLastTime = System.currentTimeMillis();

            Toast prevToast = mToastRef != null ? mToastRef.get() : null;
            if (prevToast != null) {
                prevToast.cancel();
            }
            // Only the weak reference holds the new toast, so get() is checked for null before
            // show.
            mToastRef = new WeakReference<Toast>(Toast.makeText(context, id, duration));
            prevToast = mToastRef.get();
            if (prevToast != null) {
                prevToast.show();
            }
        }
    }
}
