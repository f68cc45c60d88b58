/*
 * Copies an image from a content URI into a dated folder in the app's internal storage, then hands
 * the resulting path to an activity. downloadImage does the copy under a lock that every instance
 * shares, and sets cloudImagePath. onPostExecute must run after it. It asks the media scanner to
 * index the file, then either starts the mode selector or closes the activity, depending on
 * whether the activity reports an image is available. Copy failures are only logged, so
 * onPostExecute then sees whatever cloudImagePath already held, which is null if it was never set.
 */
package com.samsung.android.visionintelligence.util;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.samsung.android.visionintelligence.viImageActivity;

import io.reactivex.internal.observers.LambdaObserver;

import app.imageactivity.ReselectListener;

import java.io.FileOutputStream;
import java.io.InputStream;

public final class DownloadCloudImageTask {

    /**
     * Static and shared by all instances, so downloads from different tasks never copy at the same
     * time.
     */
    public static final Object LOCK;

    static {
        LOCK = new Object();
    }

    public LambdaObserver observer;
    public String cloudImagePath;
    public ReselectListener holder;
    public viImageActivity activity;
    public Uri imageUri;

    public final void downloadImage() {
        Object object = DownloadCloudImageTask.LOCK;
        synchronized (object) {
            Log.i("DownloadCloudImageTask", "DownloadCloudImageTask : doInBackground");
            // Double-checked creation: the second check inside the class lock keeps two threads
            // from both building a FileManager.
            if (FileManager.instance == null) {
                Class<FileManager> clazz = FileManager.class;
                synchronized (clazz) {
                    if (FileManager.instance == null) {
                        FileManager.instance = new FileManager();
                    }
                }
            }
            String savePath = FileUtil.getInternalDatedPath(this.activity);
            String tempCaptureImageFileName = FileManager.createCaptureFileName("downloadcloudimage");
            String tmpCaptureImagePath;
            FileManager.makeDirectory(savePath);
            tmpCaptureImagePath = savePath + tempCaptureImageFileName;
            try (InputStream is = activity.getApplicationContext().getContentResolver().openInputStream(this.imageUri)) {
                try (FileOutputStream os = new FileOutputStream(tmpCaptureImagePath)) {
                    // copy until end of stream; available() does not give the full size
                    byte[] image = new byte[8192];
                    int read;
                    while ((read = is.read(image)) != -1) {
                        os.write(image, 0, read);
                    }
                    // The path comes from the extra field of the loaded bitmap result, not from
                    // tmpCaptureImagePath directly, and is set only when both the copy and the
                    // load succeed.
                    cloudImagePath = (String) BitmapUtil.loadBitmap(activity, tmpCaptureImagePath).extra;
                }
            } catch (Exception e) {
                // Any failure, such as an unreadable URI or a failed write, is printed and
                // swallowed, and cloudImagePath is left unchanged.
                e.printStackTrace();
            }
        }
    }

    public final void onPostExecute() {
        long startTime = System.currentTimeMillis();

        // The scan is skipped when no path was produced, and the MIME type passed is always
        // image/jpeg.
        if (cloudImagePath != null) {
            MediaScannerConnection.scanFile(
                    activity.getApplicationContext(), new String[]{cloudImagePath}, new String[]{"image/jpeg"}, null);
        }

        Log.i("DownloadCloudImageTask", "DownloadCloudImageTask : onPostExecute, tmpCloudCaptureImagePath is "
                + ((cloudImagePath != null) ? "not null" : null)
                + ", elapsed time: " + (System.currentTimeMillis() - startTime) + "ms");

        // The target activity comes from holder, not from the activity field, so holder must be
        // set before this call.
        viImageActivity target = holder.activity;
        target.imageInput.imagePath = cloudImagePath;
        if (target.isImageAvailable()) {
            target.modeSelectorView.initMode(target.selectedMode, target.intentMode);
        } else {
            target.finish();
        }
    }
}
