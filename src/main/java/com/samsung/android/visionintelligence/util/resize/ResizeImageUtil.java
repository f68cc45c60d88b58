/*
 * Downscales an image file whose width or height exceeds 960 pixels and writes it as a JPEG into
 * the app cache. The new path is returned, and on any failure the original path is returned. A
 * private static helper picks a power-of-two sample size from the bounds that are read before the
 * full decode.
 */
package com.samsung.android.visionintelligence.util.resize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.samsung.android.visionintelligence.util.ObjectHelper;

import java.io.File;
import java.io.FileOutputStream;

public class ResizeImageUtil {
    private static final String TAG = ResizeImageUtil.class.getSimpleName();
    /**
     * Longest side, in pixels, that an image may have before resize downsamples it.
     */
    public static final int MAX_LENGTH = 960;
    /**
     * 30 * 1024 = 30720 bytes; source files larger than this are re-encoded at quality 50 instead
     * of 80.
     */
    private static final long BIG_SIZE = 30 * 1024L;
    private static final ResizeImageUtil instance = new ResizeImageUtil();

    private ResizeImageUtil() {
    }

    public static ResizeImageUtil getInstance() {
        return instance;
    }

    /**
     * Returns either filePath unchanged or the path of the cache copy; callers must not assume the
     * result differs from the input.
     */
    public String resize(Context context, String filePath) {
        if (context == null) {
            Log.e(TAG, "resize: context is null.");
            return filePath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: fills outWidth and outHeight without allocating pixels, so the size
        // check costs little.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        final int originWidth = options.outWidth;
        final int originHeight = options.outHeight;

        // An image of 960x700, for example, needs no work and its own path comes back.
        if (originWidth <= MAX_LENGTH && originHeight <= MAX_LENGTH) {
            return filePath;
        }

        options.inSampleSize = calculateInSampleSize(options);

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A fixed file name is used, so each resize overwrites the previous result in the cache
        // directory.
        File outFile = ObjectHelper.createFile(context.getCacheDir(), "searching.jpg");
        try (FileOutputStream fos = ObjectHelper.createFileOutputStream(outFile)) {
            File file = ObjectHelper.createFile(filePath);
            long originalFileSize = file.length();
            int quality = 80;
            // The threshold is tested against the original file's byte size, not the decoded
            // dimensions.
            if (originalFileSize > BIG_SIZE) {
                quality = 50;
            }

            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            // If compress reports failure, control falls through to return the original path.
            if (success) {
                return outFile.getAbsolutePath();
            }
        } catch (Exception e) {
            Log.e(TAG, "resize: " + e);
        }
        return filePath;
    }

    /**
     * Doubles the sample size while both half-dimensions divided by it stay above 960. For
     * 4000x3000, the halves are 2000x1500: at 1 both exceed 960, so it becomes 2; at 2 they are
     * 1000 and 750, and 750 fails, so it returns 2. The result is a decode of about 2000x1500, so
     * the output can still be larger than 960.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        final int requestResolution = MAX_LENGTH;
        final int originHeight = options.outHeight;
        final int originWidth = options.outWidth;
        int inSampleSize = 1;

        if (originHeight > requestResolution || originWidth > requestResolution) {
            final int halfHeight = originHeight / 2;
            final int halfWidth = originWidth / 2;

            while ((halfHeight / inSampleSize) > requestResolution && (halfWidth / inSampleSize) > requestResolution) {
                inSampleSize *= 2;
            }
        }
      return inSampleSize;
    }
}
