/*
 * Static helpers for image files: copying and writing bytes to disk, naming captures, checking a
 * file name against an extension list from the app's manifest meta-data, turning a content Uri
 * into a path, and reading image bounds and rotation. Both naming methods store the current time
 * in lastCaptureTime, and savePictureTaken later writes that time into the saved file's
 * extended-format data, so a name should be made before the picture is saved. Failures are logged
 * and become false, null or an early return rather than being thrown.
 */
package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.media.SemExtendedFormat;
import com.samsung.android.util.SemLog;
import com.samsung.android.visionintelligence.lens.simpleview.LangCodeFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class FileManager {
    /**
     * Marked volatile so the double-checked locking in createInstance sees a fully built object.
     */
    public static volatile FileManager instance;
    /**
     * Epoch milliseconds set by either naming method and read by savePictureTaken; it stays 0
     * until a name has been made.
     */
    public static long lastCaptureTime;

    /**
     * Copies in 1024-byte chunks until read returns -1. Any failure, including a missing source,
     * is only logged, so a partly written destination can remain.
     */
    public static void copyFile(String source, String destination) {
        try (InputStream fileInputStream = new FileInputStream(new File(source));
             OutputStream newFileOutputStream = FileUtil.newFileOutputStream(destination)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                newFileOutputStream.write(buffer, 0, read);
            }
            newFileOutputStream.flush();
        } catch (Exception e) {
            Log.e("fileManager", "Error", e);
        }
    }

    public static void makeDirectory(String path) {
        Log.d("fileManager", "make directory : ");
        File file = new File(path);
        // Succeeds when the path is already a directory or when mkdirs creates it along with any
        // missing parents.
        if (file.isDirectory() || file.mkdirs()) {
            return;
        }
        Log.d("fileManager", "make directory!!, fail");
    }

    public static boolean isSupportedExtension(Context context, String fileStr) {
        if (fileStr == null) {
            Log.e("fileManager", "getSupportExtension() not support FileFormat. fileStr is null");
            return false;
        }
        String supportFileFormat;
        // The accepted list comes from this app's own manifest meta-data key support_file_format
        // as one comma-separated string such as "jpg,png"; if the package is not found the result
        // is false.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo("com.samsung.android.visionintelligence", PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            supportFileFormat = aBundle.getString("support_file_format");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        Log.d("fileManager", "supportFileFormat : " + supportFileFormat);
        boolean result = false;
        if (supportFileFormat != null && !supportFileFormat.isEmpty()) {
            String[] fileFormats = supportFileFormat.split(",");
            // The name is trimmed and lower-cased once, and each list entry is tested against it
            // by the LangCodeFilter predicate; an absent or empty list leaves the result false.
            String normalized = fileStr.trim().toLowerCase();
            result = Arrays.stream(fileFormats).anyMatch(new LangCodeFilter(normalized, 2));
        }
        if (!result) {
            // Only the last five characters are logged, or the whole name when it is shorter.
            Log.e("fileManager", "getSupportExtension() not support FileFormat. fileStr : ***" + fileStr.substring(Math.max(0, fileStr.length() - 5)));
        }
        return result;
    }

    public static String createTimestampFileName() {
        lastCaptureTime = System.currentTimeMillis();
        // The pattern uses the default locale and time zone and gives an eight-digit date, a dash
        // and a six-digit time, followed by .jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        Date date = new Date(lastCaptureTime);
        return dateFormat.format(date) + ".jpg";
    }

    public static String createCaptureFileName(String fileName) {
        lastCaptureTime = System.currentTimeMillis();
        if (fileName == null) {
            // A null name falls back to capturedimage, giving capturedimage.jpg.
            fileName = "capturedimage";
        }
        return fileName + ".jpg";
    }

    public static void savePictureTaken(String path, byte[] data) {
        Log.d("fileManager", "storePictureTaken : false size : " + data.length);
        // The time is read before any file work, so it is the value stored by the last naming
        // call.
        long captureTime = lastCaptureTime;
        int width = 0;
        int height = 0;
        try (FileOutputStream file = FileUtil.newFileOutputStream(path)) {
            file.write(data);
            file.flush();
        } catch (Exception ex) {
            Log.e("fileManager", "Error: Failed to save picture", ex);
            // If the bytes cannot be written, the size is reported as 0 by 0 and the EXIF and
            // extended-format steps are skipped.
            FileUtil.createSize(0, 0);
            return;
        }
        try {
            ExifInterface exif = FileUtil.createExifInterface(path);
            width = exif.getAttributeInt("ImageWidth", 0);
            height = exif.getAttributeInt("ImageLength", 0);
            // Orientation is reset to normal after width and height are read. An EXIF failure
            // leaves both at 0, but saving still continues.
            exif.setAttribute("Orientation", Integer.toString(ExifInterface.ORIENTATION_NORMAL));
            exif.saveAttributes();
        }
        catch (Exception e) {
            Log.e("fileManager", "Error: Failed to handle exif", e);
        }
        try {
            Log.d("fileManager", "update SEF");
            // The capture time is stored as its decimal digits in the default charset. An
            // IOException here is logged and does not stop the size report.
            SemExtendedFormat.addData(FileUtil.newFile(path), "Image_UTC_Data", String.valueOf(captureTime).getBytes(Charset.defaultCharset()),
                    2561, 1);
        } catch (IOException e) {
            SemLog.e("fileManager", "error while addSEFData in insertUTCToSEF");
        }
        FileUtil.createSize(width, height);
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        String cursorPathStr = null;
        String[] projection = new String[1];
        projection[0] = "_data";
        // Only the first row's _data column is read. A null or empty cursor, a missing column or
        // any query exception all give null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)){
            if (cursor != null && cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("_data");
                if (columnIndex > -1) {
                    cursorPathStr = cursor.getString(columnIndex);
                } else {
                    Log.e("fileManager", "Invalid column index in getFilePathFromU: " + columnIndex);
                }
            } else {
                Log.w("fileManager", "null or empty cursor in getFilePathFromU");
            }
        } catch (Exception ex) {
            Log.e("fileManager", "Failed to query in getFilePathFromU");
        }
        return cursorPathStr;
    }

    /** The shared instance, made on first use (the same one DownloadCloudImageTask makes). */
    public static FileManager createInstance() {
        // The unlocked check skips locking once the instance exists. The second check inside the
        // lock stops two racing threads from each making one.
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads a picture's width, height and EXIF rotation in degrees into size[0..2] without
     * decoding its pixels. False when the file is no readable picture.
     */
    public boolean getImageSize(Context context, String path, int[] size) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        // With inJustDecodeBounds only the header is parsed. An unreadable file leaves a
        // non-positive outWidth or outHeight, so the method returns false and does not touch size,
        // which must hold at least three ints.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        size[2] = 0;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    size[2] = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    size[2] = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    size[2] = 270;
                    break;
                // Flipped, transposed or missing orientations count as 0 degrees.
                default:
                    break;
            }
        } catch (IOException e) {
            // An unreadable EXIF block still returns true, with rotation 0.
            Log.e("fileManager", "Cannot read the orientation of " + path, e);
        }
        return true;
    }
}
