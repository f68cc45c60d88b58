package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The crops the provider requests send: a default crop, a widened one and square ones, saved as JPEG files by
 * ImageLoader.
 */
public class ImgUtil extends ImageLoader {
    /** Longer side limits of a default crop. */
    private static final int MIN_CROP_LENGTH = 300;
    private static final int MAX_CROP_LENGTH = 960;
    private static final int DEFAULT_JPEG_QUALITY = 80;
    private static final ImgUtil instance = new ImgUtil();

    private ImgUtil() {
    }

    public static ImgUtil getInstance() {
        return instance;
    }

    public String defaultSaveCropImage(Context context, Bitmap bitmap, Rect roi, String fileName) {
        return saveCroppedImage(context, bitmap, roi, MIN_CROP_LENGTH, MAX_CROP_LENGTH, fileName, DEFAULT_JPEG_QUALITY);
    }

    /**
     * Crops roi at its own size (no length limits unless minLength or maxLength are positive) into today's external
     * save path, where its caller (the movie search) reads fileName.
     */
    public String getCroppedBitmap(Context context, Bitmap bitmap, Rect roi, int minLength, int maxLength,
            String fileName, int jpegQuality) {
        String saved = saveCroppedImage(context, bitmap, roi, minLength, maxLength, fileName, jpegQuality);
        String external = VIFiePath.getSavePathExternalWithToday(context) + fileName;
        if (saved != null) {
            FileManager.copyFile(saved, external);
        }
        return saved != null ? external : null;
    }

    /**
     * roi widened on each side by the given percentages of its width and height, kept within the bounds
     * left, top, right, bottom.
     */
    public Rect expandRoiWithinBounds(Rect roi, int marginWidthPercent, int marginHeightPercent, int left, int top,
            int right, int bottom) {
        int dx = roi.width() * marginWidthPercent / 100;
        int dy = roi.height() * marginHeightPercent / 100;
        return new Rect(Math.max(left, roi.left - dx), Math.max(top, roi.top - dy), Math.min(right, roi.right + dx),
                Math.min(bottom, roi.bottom + dy));
    }

    /**
     * A square crop around the centre of roi, side the longer side of roi (fitted into the bitmap), scaled to
     * dimension; with fill, a roi too large for a square inside the bitmap is cropped as it is.
     */
    public String saveSquareCropImage(Context context, Bitmap bitmap, Rect roi, int dimension, boolean fill,
            String fileName, int jpegQuality) {
        Rect crop = clampRoi(bitmap, roi);
        int side = Math.min(Math.max(crop.width(), crop.height()), Math.min(bitmap.getWidth(), bitmap.getHeight()));
        Rect square = new Rect(crop.centerX() - side / 2, crop.centerY() - side / 2, 0, 0);
        square.offset(Math.max(0, -square.left), Math.max(0, -square.top));
        square.right = square.left + side;
        square.bottom = square.top + side;
        square.offset(Math.min(0, bitmap.getWidth() - square.right), Math.min(0, bitmap.getHeight() - square.bottom));
        Rect target = fill && Math.max(crop.width(), crop.height()) > side ? crop : square;
        Bitmap cropped = Bitmap.createBitmap(bitmap, target.left, target.top, target.width(), target.height());
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, dimension, dimension, true);
        if (cropped != scaled && cropped != bitmap) {
            cropped.recycle();
        }
        String folder = FileUtil.getInternalDatedPath(context);
        return saveBitmap(scaled, folder, fileName, jpegQuality, scaled != bitmap)
                ? new java.io.File(folder, fileName).getPath() : null;
    }

    /** A square crop that never leaves roi's centre square: the shorter side of roi, scaled to dimension. */
    public String saveSquareCropImageStrictly(Context context, Bitmap bitmap, Rect roi, int dimension,
            String fileName, int jpegQuality) {
        Rect crop = clampRoi(bitmap, roi);
        int side = Math.min(crop.width(), crop.height());
        Rect square = new Rect(crop.centerX() - side / 2, crop.centerY() - side / 2, 0, 0);
        square.right = square.left + side;
        square.bottom = square.top + side;
        Bitmap cropped = Bitmap.createBitmap(bitmap, square.left, square.top, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, dimension, dimension, true);
        if (cropped != scaled && cropped != bitmap) {
            cropped.recycle();
        }
        String folder = FileUtil.getInternalDatedPath(context);
        return saveBitmap(scaled, folder, fileName, jpegQuality, scaled != bitmap)
                ? new java.io.File(folder, fileName).getPath() : null;
    }

    /** A camera frame (NV21, width x height) as JPEG bytes, turned by rotation degrees. */
    public byte[] convertNV21toJPEG(byte[] nv21, int width, int height, int rotation) {
        return BitmapUtil.convertNv21ToJpeg(width, height, nv21, rotation);
    }
}
