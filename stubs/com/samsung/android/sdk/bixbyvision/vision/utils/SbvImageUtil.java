// Stand-in for the vision SDK's image helpers: YUV_420_888 to NV21, mirroring, rotating and encoding of
// camera frames.
package com.samsung.android.sdk.bixbyvision.vision.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * The JPEG and Bitmap paths both start from encodeNV21, which falls back to its own YUV-to-RGB
 * conversion when YuvImage writes nothing; transform then applies the mirror before the rotation.
 * Bitmap thumbnails are scaled down so that the longer side is at most 320 pixels, and smaller
 * pictures are left at their size.
 */
public final class SbvImageUtil {
    private static final int THUMBNAIL_MAX_SIDE = 320;

    private SbvImageUtil() {
    }

    /**
     * Packs the three planes of a YUV_420_888 image into NV21 (full Y plane, then interleaved V/U).
     */
    public static byte[] YUV420toNV21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        byte[] nv21 = new byte[width * height * 3 / 2];
        copyPlane(planes[0], width, height, nv21, 0, 1);
        // V then U, each at half resolution, interleaved.
        copyPlane(planes[2], width / 2, height / 2, nv21, width * height, 2);
        copyPlane(planes[1], width / 2, height / 2, nv21, width * height + 1, 2);
        return nv21;
    }

    private static void copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int step) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int pos = offset;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int index = row * rowStride + col * pixelStride;
                out[pos] = index < buffer.limit() ? buffer.get(index) : 0;
                pos += step;
            }
        }
    }

    /**
     * Mirrors an NV21 frame left to right, in place.
     */
    public static void flipNV21(byte[] nv21, int width, int height) {
        for (int row = 0; row < height; row++) {
            int start = row * width;
            for (int l = 0, r = width - 1; l < r; l++, r--) {
                byte t = nv21[start + l];
                nv21[start + l] = nv21[start + r];
                nv21[start + r] = t;
            }
        }
        int uvStart = width * height;
        for (int row = 0; row < height / 2; row++) {
            int start = uvStart + row * width;
            for (int l = 0, r = width - 2; l < r; l += 2, r -= 2) {
                for (int k = 0; k < 2; k++) {
                    byte t = nv21[start + l + k];
                    nv21[start + l + k] = nv21[start + r + k];
                    nv21[start + r + k] = t;
                }
            }
        }
    }

    public static byte[] convertNV21ToJpeg(byte[] nv21, int width, int height, boolean flip, int rotation) {
        byte[] jpeg = encodeNV21(nv21, width, height);
        return flip || rotation % 360 != 0 ? getRotatedFrame(jpeg, width, height, flip, rotation) : jpeg;
    }

    public static Bitmap convertNV21ToBitmap(Context context, byte[] nv21, int width, int height, boolean flip,
                                             int rotation, boolean thumbnail) {
        byte[] jpeg = encodeNV21(nv21, width, height);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        }
        bitmap = transform(bitmap, flip, rotation);
        if (thumbnail) {
            float scale = Math.min(1f, THUMBNAIL_MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
        }
        return bitmap;
    }

    /**
     * Rotates (and mirrors) a JPEG picture and returns it encoded again.
     */
    public static byte[] getRotatedFrame(byte[] jpeg, int width, int height, boolean flip, int rotation) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return jpeg;
        }
        Bitmap rotated = transform(bitmap, flip, rotation);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rotated.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    private static Bitmap transform(Bitmap bitmap, boolean flip, int rotation) {
        if (!flip && rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        if (flip) {
            matrix.postScale(-1f, 1f);
        }
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static byte[] encodeNV21(byte[] nv21, int width, int height) {
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, width, height), 95, out);
        if (out.size() == 0) {
            // A platform without a YUV encoder (the host's): the frame is converted to RGB and encoded from there.
            int[] argb = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int luma = (nv21[y * width + x] & 0xff) - 16;
                    int uv = width * height + (y / 2) * width + (x / 2) * 2;
                    int v = (nv21[uv] & 0xff) - 128;
                    int u = (nv21[uv + 1] & 0xff) - 128;
                    int r = Math.round(1.164f * luma + 1.596f * v);
                    int g = Math.round(1.164f * luma - 0.813f * v - 0.391f * u);
                    int b = Math.round(1.164f * luma + 2.018f * u);
                    argb[y * width + x] = 0xff000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
                }
            }
            Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return out.toByteArray();
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
