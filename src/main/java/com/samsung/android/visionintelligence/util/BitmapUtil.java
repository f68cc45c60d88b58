/*
 * Decodes, orients, crops and writes images as JPEG files. convertNv21ToJpeg turns a raw NV21
 * camera frame into a rotated JPEG byte array. loadBitmap decodes a file at most 4096 pixels on
 * its longer side and applies the EXIF orientation; when it resized or reoriented the image, it
 * writes a copy through saveJpeg and reports that copy's path. saveCroppedImage cuts a region out
 * of a loaded bitmap, scales it into length limits and also writes through saveJpeg. Both rotation
 * paths try NativeImgUtil.rotateBitmap first and fall back to a Matrix rotation when it returns a
 * negative value.
 */
package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.ExifInterface;
import android.util.Log;
import android.util.Pair;

import androidx.activity.StringLogHelpers;
import androidx.core.util.InfoRecord;

import com.quramsoft.images.QrBitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BitmapUtil {

    /**
     * Encodes the frame once to get a decodable bitmap, rotates it, then encodes again, both times
     * at quality 95, so the output carries the rotation in its pixels. rotation is in degrees; for
     * 90 or 270 the target gets width and height swapped, e.g. a 640x480 frame at 90 becomes
     * 480x640. Returns null when either encoding fails.
     */
    public static byte[] convertNv21ToJpeg(int previewSize_Width, int previewSize_Height, byte[] src_nv21_data, int rotation) {
        // NV21 -> JPEG
        // Decode Jpeg desired
        Log.d("h", "convertNV21toJPEG");
        byte[] jpeg = null;

        try (ByteArrayOutputStream ImgJpg = new ByteArrayOutputStream()) {
            // src_nv21_data must hold a full NV21 frame of the given size; with null strides the
            // rows are taken as tightly packed.
            YuvImage yuv_image = new YuvImage(src_nv21_data, ImageFormat.NV21, previewSize_Width, previewSize_Height, null);
            yuv_image.compressToJpeg(new Rect(0, 0, previewSize_Width, previewSize_Height), 95, ImgJpg);
            jpeg = ImgJpg.toByteArray();
        } catch (Exception e) {
            Log.e("h", "ERROR-1: fail to compress", e);
        }
        if (jpeg == null) {
            Log.e("h", "ERROR-1: jpeg==null");
            return null;
        } else {

            Bitmap srcBitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            Bitmap rotatedBitmap;
            if(rotation == 90 || rotation == 270) {
                // The native rotation writes into this preallocated target, so its dimensions must
                // already match the rotated result.
                rotatedBitmap = Bitmap.createBitmap(srcBitmap.getHeight(), srcBitmap.getWidth(), srcBitmap.getConfig());
            }else {
                rotatedBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());
            }

                    int ret = NativeImgUtil.rotateBitmap(srcBitmap, rotation, rotatedBitmap);

                    // A negative return is treated as a native failure: the untouched target is
                    // recycled and replaced by a Matrix rotation of the source, which sizes its
                    // own output.
                    if(ret < 0){
                        Log.e("h", "Failed to rotate Bitmap in native, try to do in Java");
                        Matrix matrix = new Matrix();
                        matrix.setRotate(rotation);
                        rotatedBitmap.recycle();
                        rotatedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, false);
                    }

                    // Reset so that a failed second encoding yields null instead of the unrotated
                    // first JPEG.
                    jpeg = null;
                    try (ByteArrayOutputStream ImgJpg = new ByteArrayOutputStream()) {
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 95,ImgJpg);
                        jpeg = ImgJpg.toByteArray();
                    } catch (Exception e) {
                        Log.e("h", "ERROR-2: fail to compress", e);
                    }
        }
        if(jpeg == null){
            Log.e("h", "ERROR-2: jpeg==null");
        }
        return jpeg;
    }


    /**
     * Serves as the default orientation in degrees and as the sample size recorded when decoding
     * fails.
     */
    public static final int ZERO = 0;


    /**
     * Returns an InfoRecord of bitmap, path and sample size; on decode failure it is (null, null,
     * 0). The path is imgPath unless the image was downsampled or had a non-normal EXIF
     * orientation. In that case the bitmap is saved at quality 100 under the folder from
     * FileUtil.getInternalDatedPath, using the same file name, and that path is returned.
     */
    public static InfoRecord loadBitmap(Context context, String imgPath) {
        Log.d("h", "load");

        Bitmap bmp = null;
        int requestSampleSize = 1;
        String savedFolderPath = null;
        String savedFileName = null;

        BitmapFactory.Options option = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        option.inJustDecodeBounds = true;
        option.inPremultiplied = true;

        BitmapFactory.decodeFile(imgPath, option);

        StringLogHelpers.appendAndLogDebug(new StringBuilder("Image Size: ").append(option.outWidth).append(", "), option.outHeight, "h");

        // max size of input image
        int maxLoadWidth = 4096;

        // larger side of the image
        int maxSize = Math.max(option.outWidth, option.outHeight);

        if (maxSize > maxLoadWidth) {

            // Smallest integer factor that brings the longer side to 4096 or less, e.g. a
            // 10000-pixel side gives ceil(10000/4096) = 3. A downsampled image always gets a saved
            // copy, which is why the save location is set here.
            requestSampleSize = (int) Math.ceil((float) maxSize/maxLoadWidth);
            Log.d("h", String.format("Image Loading Resize: %d, %d, %d", requestSampleSize, maxSize, maxLoadWidth));
            savedFolderPath = FileUtil.getInternalDatedPath(context);
            savedFileName = imgPath.substring(imgPath.lastIndexOf("/")+1);
            Log.d("h", "Moderate-sized picture will be saved");
        }

        try (InputStream inputStream = new FileInputStream(new File(imgPath))) {
            QrBitmapFactory.Options qrOption = new QrBitmapFactory.Options();
            qrOption.inSampleSize = requestSampleSize;
            // QrBitmapFactory is tried first; an exception or a null result falls through to the
            // platform decoder with the same sample size. Each attempt opens its own stream, so
            // the second decoder never reads a partly consumed one.
            bmp = QrBitmapFactory.decodeStream(inputStream, null, qrOption);
            Log.d("h", "Image Loading with Resize(Qr): " + requestSampleSize);
        }catch (Exception e) {
            Log.e("h", "QrBitmapFactory failed ", e);
            bmp = null;
        }

        if (bmp == null) {
            try (InputStream inputStream = new FileInputStream(new File(imgPath))) {
                BitmapFactory.Options skOption = new BitmapFactory.Options();
                skOption.inSampleSize = requestSampleSize;
                bmp = BitmapFactory.decodeStream(inputStream, null, skOption);
                Log.d("h", "Image Loading with Resize(And): " + requestSampleSize);
            }catch (Exception e) {
                Log.e("h", "skia failed ", e);
                bmp = null;
            }
        }


        InfoRecord imgInfo;
        if(bmp == null){
            Log.e("h", "Failed to load bitmap");
            imgInfo = new InfoRecord(null, null, ZERO);
        }else {
            Log.d("h", "bitmap width:" + bmp.getWidth() + ",height:" + bmp.getHeight() + ",config:" + bmp.getConfig());

            // Stays NORMAL if the EXIF read throws before the tag is read, so an unreadable header
            // leads to no reorientation and no saved copy on that account.
            int exifOrientation = ExifInterface.ORIENTATION_NORMAL;

            int orientationDgr = ZERO;
            try {
                ExifInterface exif = new ExifInterface(imgPath);
                exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // TRANSPOSE and TRANSVERSE map to 90 and 270 degrees here and get their mirror
                // below; the two plain flips fall to 0 and are handled by the mirror alone.
                switch (exifOrientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientationDgr = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientationDgr = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientationDgr = 270;
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        orientationDgr = 90;
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        orientationDgr = 270;
                        break;
                    default:
                        orientationDgr = 0;
                        break;
                }

                Log.i("h", "from exif Orientation: " + exifOrientation + ", orientationDgr: " + orientationDgr);

                // read gps
                Pair<Double, Double> gpsLatLon = readGpsCoordinates(exif);
                if (gpsLatLon != null) {
                    Double latitude = gpsLatLon.first;
                    Double longitude = gpsLatLon.second;
                }
            } catch (Exception ex) {
                Log.e("h", ex.toString(), ex);
            }

            // store image to jpeg if it has orientation
            if (exifOrientation != ExifInterface.ORIENTATION_NORMAL) {
                savedFolderPath = FileUtil.getInternalDatedPath(context);
                savedFileName = imgPath.substring(imgPath.lastIndexOf("/")+1);
                Log.d("h", "New picture considered exif orientation will be saved");
            }

            // rotate bitmap
            if (exifOrientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL || exifOrientation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                    || exifOrientation == ExifInterface.ORIENTATION_TRANSPOSE || exifOrientation == ExifInterface.ORIENTATION_TRANSVERSE) {

                // rotate and flip for flips, transpose and transverse
                Matrix matrix = new Matrix();
                // The rotation is applied first and the mirror after it through postScale. For
                // example, TRANSPOSE becomes a 90-degree turn and then a left-right mirror, while
                // FLIP_VERTICAL becomes a 0-degree turn and then an up-down mirror.
                matrix.postRotate(orientationDgr);
                if (exifOrientation == ExifInterface.ORIENTATION_FLIP_VERTICAL) {
                    matrix.postScale(1, -1);
                } else {
                    matrix.postScale(-1, 1);
                }

                // create new bitmap, apply matrix, & set bitmap
                Bitmap decodedBitmap = bmp;
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                // Bitmap.createBitmap can hand back its source unchanged, so the decoded bitmap is
                // recycled only when a new one was made.
                if (bmp != decodedBitmap) {
                    decodedBitmap.recycle();
                }
                Log.d("h", "Bitmap loaded complete! Image orientation %d" + orientationDgr + ", exifOrientation: " + exifOrientation);

            } else if (orientationDgr != ZERO) {


                Bitmap rotatedBitmap;
                // Same preallocation rule as in convertNv21ToJpeg: 90 and 270 swap the target's
                // sides.
                if(orientationDgr == 90 || orientationDgr == 270)  {
                    rotatedBitmap = Bitmap.createBitmap(bmp.getHeight(), bmp.getWidth(), bmp.getConfig());
                }else {
                    rotatedBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
                }

                int ret = NativeImgUtil.rotateBitmap(bmp, orientationDgr, rotatedBitmap);

                    if(ret < 0){
                        Matrix matrix = new Matrix();
                        matrix.setRotate(orientationDgr);
                        rotatedBitmap.recycle();
                        rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                    }

                    // The unrotated bitmap is released once the rotated one replaces it; the
                    // identity check keeps a bitmap that createBitmap returned as is.
                    if (rotatedBitmap != bmp) {
                        bmp.recycle();
                        bmp = rotatedBitmap;
                    }
                    StringLogHelpers.logDebug(orientationDgr, "Bitmap loaded complete ! Image orientation %d", "h");
            }

            // save the decoded bitmap if it was resized or its orientation was changed
            if (savedFolderPath!= null) {
                Log.d("h", "Save decoded bitmap as source picture ");
                // Written at quality 100 with recycling off, because bmp is still returned in the
                // record.
                saveJpeg(100, savedFolderPath, savedFileName, bmp, false);
            }

            // Points to the saved copy when one was written, otherwise to the original file.
            imgInfo = new InfoRecord(bmp, savedFolderPath!= null?(StringLogHelpers.concat(savedFolderPath, savedFileName)):imgPath, requestSampleSize);
        }
        return imgInfo;
    }

    /**
     * Returns (latitude, longitude) in signed degrees, or null when any of the four tags is
     * missing or both values are exactly 0. Each value is parsed by FileUtil.parseGpsCoordinate
     * and negated unless its reference is N or E; e.g. 37.5 with reference S becomes -37.5.
     */
    public static Pair<Double, Double> readGpsCoordinates(ExifInterface exif) {
        Double latitude = null;
        Double longitude = null;
        // get gps data
        String attrLati = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
        String attrLatiRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
        String attrLong = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
        String attrLongRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

        if ((attrLati != null) && (attrLatiRef != null) && (attrLong != null) && (attrLongRef != null)) {
            if (attrLatiRef.equals("N")) {
                latitude = FileUtil.parseGpsCoordinate(attrLati);
            } else {
                latitude = 0 - FileUtil.parseGpsCoordinate(attrLati);
            }
        }

        if ((attrLati != null) && (attrLatiRef != null) && (attrLong != null) && (attrLongRef != null)) {
            if (attrLongRef.equals("E")) {
                longitude = FileUtil.parseGpsCoordinate(attrLong);
            } else {
                longitude = 0 - FileUtil.parseGpsCoordinate(attrLong);
            }
        }

        if(latitude == null || longitude == null || (Double.compare(latitude, 0.) == 0 && Double.compare(longitude, 0.) == 0)) {
            Log.d("h", "exif, invalid gps");
            return null;
        }
        return Pair.create(latitude, longitude);
    }

    // Crops roi out of the bitmap, scales it into the length limits and saves it as jpeg.
    public static String saveCroppedImage(Context context, Bitmap loadedBmp, Rect roi, int imgLengthLimit, String savedFileName) {

        Bitmap dstBmp;
        String savedFullPath;

        int jpegQuality = 80;
        int MIN_LENGTH_LIMIT = 300;
        int jpegQuality_not_resized = 80;

        String savedFolderPath = null;

        Log.i("h", "Start Save Ratio Crop Image With Min and Max Length Limit");


        // Negative left or top are clamped in the caller's Rect itself, which also shrinks it:
        // left -10 and right 190 become 0 to 190, width 190. Right and bottom are not clamped, so
        // they decide the bounds check below.
        if(roi.left < 0){
            roi.left = 0;
        }
        if(roi.top < 0){
            roi.top = 0;
        }

        int src_img_width = loadedBmp.getWidth();
        int src_img_height = loadedBmp.getHeight();

        // The region must be non-empty and lie fully inside the bitmap; otherwise the else branch
        // saves the whole bitmap at its own size.
        if (roi.width() > 0 && roi.left + roi.width() <= src_img_width && roi.height() > 0 && roi.top + roi.height() <= src_img_height) {


            float scale = 1;
            // The longer side is scaled up to 300 or down to imgLengthLimit, keeping the aspect
            // ratio. For example, 200x100 gets scale 1.5 and becomes 300x150; 2000x1000 with a
            // limit of 1000 gets 0.5 and becomes 1000x500. Sides already between the limits keep
            // scale 1.
            if(roi.width() >= roi.height()) {
                if(roi.width() < MIN_LENGTH_LIMIT){
                    scale = (float) MIN_LENGTH_LIMIT / (roi.width());
                }else if(roi.width() > imgLengthLimit){
                    scale = (float) imgLengthLimit / (roi.width());
                }
            }else{
                if(roi.height() < MIN_LENGTH_LIMIT){
                    scale = (float) MIN_LENGTH_LIMIT / (roi.height());
                }else if(roi.height() > imgLengthLimit){
                    scale = (float) imgLengthLimit / (roi.height());
                }
            }
            // The int cast truncates, so a scaled side can end one pixel below the exact product.
            int dst_roi_width = (int)(roi.width() * scale);
            int dst_roi_height = (int) (roi.height() * scale);



            savedFolderPath = FileUtil.getInternalDatedPath(context);

            Log.d("h", String.format("(1) Crop, from %dx%d to %dx%d at L %d, T %d", loadedBmp.getWidth(), loadedBmp.getHeight(), roi.width(), roi.height(), roi.left, roi.top));
            Bitmap dstBmpForFitGuide = Bitmap.createBitmap(loadedBmp, roi.left, roi.top, roi.width(), roi.height());

            Log.d("h", String.format("(2) Resize, from %dx%d to %dx%d", roi.width(), roi.height(), dst_roi_width, dst_roi_height));
            Bitmap dstBmpForShare = Bitmap.createScaledBitmap(dstBmpForFitGuide, dst_roi_width, dst_roi_height, true);

            // Either call can return its input unchanged, so the intermediate crop is freed only
            // when scaling made a separate bitmap and the crop is not the caller's bitmap.
            if(dstBmpForFitGuide != dstBmpForShare && dstBmpForFitGuide != loadedBmp) dstBmpForFitGuide.recycle();
            dstBmp = dstBmpForShare;


            Log.d("h", String.format("(3) Saved with jpeg quality %d", jpegQuality));
            // saveJpeg recycles the saved bitmap unless it is loadedBmp, which keeps the caller's
            // bitmap usable.
            saveJpeg(jpegQuality, savedFolderPath, savedFileName, dstBmp, dstBmpForShare != loadedBmp);
            savedFullPath = StringLogHelpers.appendAndGetText(new StringBuilder(), savedFolderPath, savedFileName);

        } else { // roi lies outside the bitmap: save the whole bitmap instead

            Log.e("h", "exceed the roi limit: "+ roi + ", roi.width: "+roi.width()+", roi.height: "+roi.height()+
                    ", loadedBmp.getWidth: " + loadedBmp.getWidth() +", loadedBmp.getHeight: "+ loadedBmp.getHeight() );


            // Scaling to the same size may return loadedBmp itself; the recycle flag is then
            // false, so the caller's bitmap is kept.
            Bitmap dstBmpTemp = Bitmap.createScaledBitmap(loadedBmp, loadedBmp.getWidth(), loadedBmp.getHeight(), true);

            savedFolderPath = FileUtil.getInternalDatedPath(context);
            saveJpeg(jpegQuality_not_resized, savedFolderPath, savedFileName, dstBmpTemp, dstBmpTemp != loadedBmp);
            savedFullPath = StringLogHelpers.appendAndGetText(new StringBuilder(), savedFolderPath, savedFileName);
        }

        return savedFullPath;
    }


    /**
     * Writes bitmap as JPEG to savingFileName inside savingFolderPath and returns what compress
     * reported; an exception while opening or writing is logged and gives false. When
     * needToRecycle is true the bitmap is recycled after the attempt, whether or not it succeeded,
     * so the caller must not touch it afterwards.
     */
    public static boolean saveJpeg(int jpegQuality, String savingFolderPath, String savingFileName, Bitmap bitmap, boolean needToRecycle) {
        boolean isSaved = false;

        java.io.File newFile = new java.io.File(savingFolderPath, savingFileName);
        File file = new File(savingFolderPath);
        if (file.isDirectory())
        {
        } else // not exist
        {
            // mkdir creates only the last folder level. A failure is only logged; the write still
            // runs and ends in the exception path if the folder is absent.
            if (file.mkdir()) {
            } //directory is created;
            else {
                Log.d("h", "make directory!!, fail");
            }
        }

        try(OutputStream fos = new FileOutputStream(newFile)) {
            isSaved = bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fos);
        } catch (Exception e) {
            Log.e("h", "Error : " + e.toString(), e);
        }
        if (needToRecycle) bitmap.recycle();
        Log.e("h", "storeImage - X");

        return isSaved;

    }
}
