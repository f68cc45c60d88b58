/*
 * Crops a region of a bitmap, with some margin around it, and saves it as a JPEG through
 * ImageLoader. The two public entry points differ only in the file name they pass. Both go through
 * saveCropImageInternal, which rejects null or recycled bitmaps and falls back to the whole bitmap
 * when no region is given. It then widens the region with addMarginToObjectRect and hands it to
 * ImageLoader with fixed size arguments and quality 80. The returned string is ImageLoader's
 * result, or null when the bitmap is unusable.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.visioncloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.util.ImageLoader;

public final class VisionCloudImgUtil {
    private static final String TAG = VisionCloudImgUtil.class.getSimpleName();
    public static final String CROP_IMAGE_FILENAME = "shopping_visioncloud_crop.jpg";
    public static final String CROPPED_FILENAME = "shopping_crop.jpg";
    private static final int JPEG_QUALITY_FACTOR = 80;

    private VisionCloudImgUtil() { }

    // Enlarges the object rect by a margin and clamps it to the bitmap bounds
    private static Rect addMarginToObjectRect(Rect objectRect, int bitmapWidth, int bitmapHeight, boolean highQuality) {
        Rect resultRect = new Rect(0, 0, 0, 0);
        // Adds a margin of about width/20 and height/20 on each side, rounded to the nearest pixel
        // by adding half the divider first. For example, a 100 x 45 object gains (100+10)/20 = 5
        // px on the left and right and (45+10)/20 = 2 px on the top and bottom.
        if (highQuality) {
            int marginDivider = 20; // default
            resultRect.left = objectRect.left -
                    (((objectRect.width() + (marginDivider / 2)) / marginDivider));
            resultRect.right = objectRect.right +
                    (((objectRect.width() + (marginDivider / 2)) / marginDivider));
            resultRect.top = objectRect.top -
                    (((objectRect.height() + (marginDivider / 2)) / marginDivider));
            resultRect.bottom = objectRect.bottom +
                    (((objectRect.height() + (marginDivider / 2)) / marginDivider));
        } else {
            Log.d("by_MJ_margin", "object rect is [ " + objectRect.left + " : " + objectRect.top
                    + " : " + objectRect.right + " : " + objectRect.bottom + " ]");

            // The short axis of the bitmap gets about a 10% margin. The long axis gets 12.5% when
            // the bitmap is nearly square (ratio under 1.33), and ratio x 10% otherwise. In a 1080
            // x 1920 bitmap (ratio 1.78), a 200 px tall object gains (int)(200 * 1.78 / 10 + 0.5)
            // = 36 px above and below.
            Rect marginRect = new Rect(0, 0, 0, 0);
            float heightWidthRatio = (float) bitmapHeight / (float) bitmapWidth;
            if (heightWidthRatio >= 1f) {
                marginRect.left = objectRect.left - (objectRect.width() + 5) / 10;
                marginRect.right = objectRect.right + (objectRect.width() + 5) / 10;
                if (heightWidthRatio >= 1.33f) {
                    marginRect.top = objectRect.top - (int) (objectRect.height() * heightWidthRatio / 10.0f + 0.5f);
                    marginRect.bottom = objectRect.bottom + (int) (objectRect.height() * heightWidthRatio / 10.0f + 0.5f);
                } else {
                    marginRect.top = objectRect.top - (objectRect.height() + 4) / 8;
                    marginRect.bottom = objectRect.bottom + (objectRect.height() + 4) / 8;
                }
            } else { // landscape
                float widthHeightRatio = (float) bitmapWidth / (float) bitmapHeight;
                if (widthHeightRatio >= 1.33f) {
                    marginRect.left = objectRect.left - (int) (objectRect.width() * widthHeightRatio / 10.0f + 0.5f);
                    marginRect.right = objectRect.right + (int) (objectRect.width() * widthHeightRatio / 10.0f + 0.5f);
                } else {
                    marginRect.left = objectRect.left - (objectRect.width() + 4) / 8;
                    marginRect.right = objectRect.right + (objectRect.width() + 4) / 8;
                }
                marginRect.top = objectRect.top - (objectRect.height() + 5) / 10;
                marginRect.bottom = objectRect.bottom + (objectRect.height() + 5) / 10;
            }
            // Clamps before measuring areas, so margin that falls outside the bitmap is not
            // counted in marginArea.
            marginRect.left = maxValue(marginRect.left, 0);
            marginRect.right = minValue(marginRect.right, bitmapWidth-1);
            marginRect.top= maxValue(marginRect.top, 0);
            marginRect.bottom = minValue(marginRect.bottom , bitmapHeight-1);
            Log.d("by_MJ_margin", "margin rect is [ " + marginRect.left + " : " + marginRect.top
                    + " : " + marginRect.right + " : " + marginRect.bottom + " ]");

            int objectArea = objectRect.width() * objectRect.height();
            double marginArea = marginRect.width() * marginRect.height();
            int bitmapArea = bitmapWidth * bitmapHeight;
            int halfBitmapArea = bitmapArea / 2;
            double onePercentArea = bitmapArea / 100.0;
            int newWidth;
            int newHeight;
            // This reduces to ratio = (halfBitmapArea + objectArea / 2) / marginArea. The target
            // keeps the margin box's aspect but covers about half the bitmap plus half the object.
            // For example, a 1000 x 1000 bitmap, a 400 x 400 margin box and a 300 x 300 object
            // give ratio = 545000 / 160000 = 3.41, so the target is 738 x 738.
            if ((int) marginArea < halfBitmapArea) {
                double objectRatio = objectArea / marginArea;
                double ratio = objectRatio
                        * (halfBitmapArea / onePercentArea + objectArea / (2.0 * onePercentArea))
                        / (objectArea / onePercentArea);
                newWidth = (int) (Math.sqrt(ratio) * marginRect.width() + 0.5);
                newHeight = (int) (Math.sqrt(ratio) * marginRect.height() + 0.5);
            } else {
                double defaultObjectSizeCorrection = 1.5;
                newWidth = (int) (Math.sqrt(defaultObjectSizeCorrection) * objectRect.width() + 0.5);
                newHeight = (int) (Math.sqrt(defaultObjectSizeCorrection) * objectRect.height() + 0.5);
            }

            // The box only grows, never shrinks. Each side is pushed out by half the size
            // difference, rounded up. For example, (738 - 400 + 1) / 2 = 169, so the 400 px box
            // becomes 738 px.
            if (newWidth * newHeight > marginArea) { // for object size protection
                int biggerBoxWidth = maxValue((newWidth - marginRect.width() + 1) / 2, 0);
                int biggerBoxHeight = maxValue((newHeight - marginRect.height() + 1) / 2, 0);
                Log.d("by_MJ_margin", "diffW & diffH : " + biggerBoxWidth + " : " + biggerBoxHeight);
                resultRect.left = marginRect.left - biggerBoxWidth;
                resultRect.top = marginRect.top - biggerBoxHeight;
                resultRect.right = marginRect.right + biggerBoxWidth;
                resultRect.bottom = marginRect.bottom + biggerBoxHeight;
            } else {
                resultRect = marginRect;
            }
        }

        // This final clamp applies to both branches. Growth near an edge is cut off here, so the
        // returned rect can be smaller than the target or off-centre. Right and bottom are capped
        // at width-1 and height-1.
        resultRect.left = maxValue(resultRect.left, 0);
        resultRect.right = minValue(resultRect.right, bitmapWidth-1);
        resultRect.top= maxValue(resultRect.top, 0);
        resultRect.bottom = minValue(resultRect.bottom , bitmapHeight-1);
        Log.d("by_MJ_margin", "enlarged rect is [ " + resultRect.left + " : " + resultRect.top
                + " : " + resultRect.right + " : " + resultRect.bottom + " ]");

        return resultRect;
    }

    private static int maxValue(int num1, int num2) {
        return num1 < num2 ? num2 : num1;
    }

    private static int minValue(int num1, int num2) {
        return num1 > num2 ? num2 : num1;
    }


    public static String saveCropImage(final Context context, Bitmap bitmap, Rect roi) {
        Log.d(TAG, "saveCropImage");
        return saveCropImageInternal(context, bitmap, roi, CROP_IMAGE_FILENAME);
    }

    public static String saveCropImage2(final Context context, Bitmap bitmap, Rect roi) {
        Log.d(TAG, "saveCropImage2");
        return saveCropImageInternal(context, bitmap, roi, CROPPED_FILENAME);
    }

    private static String saveCropImageInternal(
            final Context context, Bitmap bitmap, Rect roi, String filename) {
        String result = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            // With a null region the full bitmap is used. The margin step then just clamps it,
            // which drops the last row and column.
            if (roi == null) {
                roi = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Log.e(TAG, "roi==null->" + roi);
            }

            // Passes true, so the width/20 margin branch is the one used here.
            final Rect roiExpansion = VisionCloudImgUtil.addMarginToObjectRect(roi, bitmap.getWidth(), bitmap.getHeight(),true);
            Log.d(TAG, "roiExpansion:" + roi + "->" + roiExpansion);

            // 300 and 960 go to ImageLoader unchanged. Their effect is decided there.
            result = ImageLoader.getInstance().saveCroppedImage(
                    context, bitmap, roiExpansion,
                    300,
                    960,
                    filename, JPEG_QUALITY_FACTOR);
        } else {
            Log.e(TAG, "bitmap==null_or_recycled:" + bitmap);
        }

        return result;
    }
}
