package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads pictures for the result screens (scaled down to a longest side, turned upright by their EXIF orientation)
 * and saves crops of them as JPEG files in the app's dated internal folder.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    /** The longest side a loaded picture keeps. */
    public static final int MAX_LOAD_LENGTH = 4096;
    private static final ImageLoader instance = new ImageLoader();

    /** A loaded picture: the bitmap (null when the file cannot be read), its path and the sample size used. */
    public static class BitmapWrapper {
        public final Bitmap bitmap;
        public final String path;
        public final int sampleSize;

        public BitmapWrapper(Bitmap bitmap, String path, int sampleSize) {
            this.bitmap = bitmap;
            this.path = path;
            this.sampleSize = sampleSize;
        }
    }

    protected ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public BitmapWrapper load(Context context, String path) {
        return load(context, path, MAX_LOAD_LENGTH);
    }

    /** Decodes path so that its longest side is at most maxLength (by whole sample steps), upright. */
    public BitmapWrapper load(Context context, String path, int maxLength) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        if (maxLength > 0 && longest > maxLength) {
            sampleSize = (int) Math.ceil((double) longest / maxLength);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Log.e(TAG, "cannot decode " + path);
            return new BitmapWrapper(null, path, sampleSize);
        }
        if (maxLength > 0 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxLength) {
            float scale = (float) maxLength / Math.max(bitmap.getWidth(), bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return new BitmapWrapper(rotateUpright(bitmap, path), path, sampleSize);
    }

    public BitmapWrapper loadImage(Context context, String path) {
        return load(context, path);
    }

    public BitmapWrapper loadBitmap(Context context, String path) {
        return load(context, path);
    }

    private static Bitmap rotateUpright(Bitmap bitmap, String path) {
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** roi limited to the bitmap; the whole bitmap when roi is null or lies outside it. */
    protected static Rect clampRoi(Bitmap bitmap, Rect roi) {
        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (roi == null) {
            return bounds;
        }
        Rect clamped = new Rect(roi);
        if (!clamped.intersect(bounds) || clamped.isEmpty()) {
            return bounds;
        }
        return clamped;
    }

    /**
     * Crops roi out of src, scales it so that its longer side is at least minLength and at most maxLength, and
     * saves it; returns the saved path, or null when saving fails.
     */
    public String saveCroppedImage(Context context, Bitmap src, Rect roi, int minLength, int maxLength,
            String fileName, int jpegQuality) {
        Rect crop = clampRoi(src, roi);
        int longer = Math.max(crop.width(), crop.height());
        float scale = 1f;
        if (longer < minLength) {
            scale = (float) minLength / longer;
        } else if (maxLength > 0 && longer > maxLength) {
            scale = (float) maxLength / longer;
        }
        Bitmap cropped = Bitmap.createBitmap(src, crop.left, crop.top, crop.width(), crop.height());
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(crop.width() * scale)),
                Math.max(1, Math.round(crop.height() * scale)), true);
        if (cropped != scaled && cropped != src) {
            cropped.recycle();
        }
        String folder = FileUtil.getInternalDatedPath(context);
        return saveBitmap(scaled, folder, fileName, jpegQuality, scaled != src) ? new File(folder, fileName).getPath()
                : null;
    }

    public String cropAndSaveImage(Context context, Bitmap src, Rect roi, int minLength, int maxLength,
            String fileName, int jpegQuality) {
        return saveCroppedImage(context, src, roi, minLength, maxLength, fileName, jpegQuality);
    }

    /** Writes bitmap as a JPEG file folder/fileName (making the folder); recycles it afterwards when asked. */
    public boolean saveBitmap(Bitmap bitmap, String folder, String fileName, int jpegQuality, boolean recycle) {
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot make " + folder);
        }
        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + fileName + ": " + e);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return saved;
    }
}
