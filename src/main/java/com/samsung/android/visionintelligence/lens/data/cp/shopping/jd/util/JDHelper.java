/*
 * Opens a product landing page in whichever app handles a view intent for its URL, and turns an
 * image file into JPEG bytes. launchDetailPage only guards against a null activity before
 * seeDetail builds and starts the intent; the item id appears only in the log. getBytes first
 * reads the image bounds and lets calculateInSampleSize pick a power-of-two downscale toward 640
 * pixels. It then decodes the image and compresses it, with a quality chosen from the file's size
 * on disk.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.jd.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class JDHelper {
    private static final String TAG = "JDHelper";

    private JDHelper() {
    }

    public static void launchDetailPage(Activity activity, String landingURL, String itemId) {
        Log.d(TAG, "launchDetailPage() called with: activity = [" + activity + "], landingURL = [" + landingURL
                + "], itemId = [" + itemId + "]");
        if (null == activity) {
            Log.e(TAG, "launchDetailPage: " + "activity is null.");
            return;
        }

        seeDetail(activity, landingURL, itemId);
    }

    private static void seeDetail(Activity activity, String itemUrl, String itemId) {
        Log.d(TAG, "seeDetail() called with: activity = [" + activity + "], itemUrl = [" + itemUrl + "], itemId = ["
                + itemId + "]");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(itemUrl));
        activity.startActivity(intent);
    }

    public static class ImageUtil {
        private static final String TAG = "ImageUtil";

        public static final int MAX_LENGTH = 640;
        public static final long BIG_SIZE = 30 * 1024;

        public ImageUtil() {
        }

        /**
         * Doubles the sample size while halving again would still leave both sides above the
         * request, so the decoded image stays at least as large as requested. If only one side
         * exceeds the request, the loop never runs and 1 is returned. Example: 2000x1500 against
         * 640x640 gives halves of 1000x750. At 1 both exceed 640, so the size becomes 2; then 500
         * fails the test and 2 is returned, decoding to 1000x750.
         */
        public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            if (height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;

                while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                    inSampleSize *= 2;
                }
            }
            return inSampleSize;
        }

        public static byte[] getBytes(String target) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decoding only fills outWidth and outHeight and returns
            // no bitmap.
            Bitmap originalPic = BitmapFactory.decodeFile(target, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (width > MAX_LENGTH || height > MAX_LENGTH) {
                options.inSampleSize = calculateInSampleSize(options, MAX_LENGTH, MAX_LENGTH);
            }
            options.inJustDecodeBounds = false;
            originalPic = BitmapFactory.decodeFile(target, options);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            File file = new File(target);
            // The threshold of 30720 bytes is checked against the file's length on disk, not the
            // decoded size. Larger files get quality 50, smaller ones 80.
            if (file.length() > BIG_SIZE) {
                originalPic.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            } else {
                originalPic.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            }
            byte[] dataBytes = baos.toByteArray();
            // The bitmap is recycled only after compress has read its pixels and the bytes were
            // copied out.
            originalPic.recycle();
            try {
                baos.close();
            } catch (IOException e) {
                Log.e(TAG, "getBytes: " + e.getMessage());
            }
            return dataBytes;
        }
    }
}
