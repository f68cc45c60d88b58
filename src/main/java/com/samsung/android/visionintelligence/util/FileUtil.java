/*
 * Static helpers for storage paths, EXIF GPS parsing, view positioning math and shared settings.
 * The path getters build folders under the app's internal or external files directory, or under
 * public DCIM, with dated subfolders named by getTodayDirName. The range and bounds methods center
 * a scaled view against DisplayInfo's long or short side and clamp positions into that range.
 * getGson keeps one lazily built Gson for all callers, and getWbcsKey decrypts an embedded JSON
 * value under LOCK.
 */
package com.samsung.android.visionintelligence.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import app.display.DisplayInfo;

/**
 * Helper class to use files and Exif
 */
public abstract class FileUtil {
    public static Gson gson;
    public static final Object LOCK = new Object();

    /**
     * Converts an EXIF rational string of three "num/den" parts (degrees, minutes, seconds) into
     * decimal degrees. For "37/1,30/1,3600/100" it gives 37 + 30/60 + 36/3600 = 37.51. Fewer than
     * three parts, or a part with no slash, throws an exception, and a zero denominator makes that
     * part infinite or NaN.
     */
    public static double parseGpsCoordinate(String rational) {
        String[] coordinate = rational.split(",", 3);

        // parse degrees
        String[] degreeSplit = coordinate[0].split("/", 2);
        double degree = Double.parseDouble(degreeSplit[0]) / Double.parseDouble(degreeSplit[1]);

        // parse minutes
        String[] minutesSplit = coordinate[1].split("/", 2);
        double minutes = Double.parseDouble(minutesSplit[0]) / Double.parseDouble(minutesSplit[1]);

        // parse seconds
        String[] secondsSplit = coordinate[2].split("/", 2);
        double seconds = Double.parseDouble(secondsSplit[0]) / Double.parseDouble(secondsSplit[1]);

        // convert degrees to the well formatted latitude/longitude
        return degree + (minutes / 60) + (seconds / 3600);
    }

    public static ExifInterface createExifInterface(String path) throws IOException {
        return new ExifInterface(path);
    }

    public static File newFile(String path) {
        return new File(path);
    }

    public static FileOutputStream newFileOutputStream(String path) throws FileNotFoundException {
        return new FileOutputStream(new File(path));
    }

    public static Size createSize(int width, int height) {
        return new Size(width, height);
    }

    /**
     * Base64-decodes the input and decrypts it with AES in ECB mode with PKCS5 padding. The key is
     * the UTF-8 bytes of the first 32 characters of Abc.gISAO(). Any failure, such as bad Base64,
     * a key of the wrong length or bad padding, is printed and null is returned.
     */
    public static String decryptAes(String cipher) {
        String decrypted = null;
        try {
            byte[] keyBytes = Base64.getDecoder().decode(cipher.getBytes());
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");

            SecretKeySpec sks = new SecretKeySpec(Abc.gISAO().substring(0, 32).getBytes("UTF-8"), "AES");
            aes.init(Cipher.DECRYPT_MODE, sks);
            decrypted = new String(aes.doFinal(keyBytes), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    /**
     * Convert from density independent pixel to actual physical pixel in px using the system density.
     */
    public static int dpToPx(int dp) {
        // The cast truncates toward zero, so 10 dp at density 2.625 gives 26.25, returned as 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static String getWbcsKey() {
        // Serialized on LOCK. Only the "WBCS" entry of the embedded JSON is passed to decryptAes.
        // A null result means decryption failed, while a missing entry surfaces as a
        // RuntimeException.
        synchronized (LOCK) {
            String wbcsKey;
            try {
                wbcsKey =
                        decryptAes(
                                new JSONObject(
                                        "{\"NVSC\" : \"7GJMz1pnpySm8ozTRp6jJ0YFaZwAx2sDnYGG1XLGHa1IcxGBoQeMJV0pTs4EtciX\",\"DACS\" : \"GMhZaSurr4va/skPbRQz2wT/L7s60MLYQp8y7LwLf4gXUGiKC/YpAkc0L1dXkRsG\",\"WBCS\" : \"gib0AOhZmczlZqg8DvkPKT3EanlABemQXekVOeeQjcE=\",\"WBCD\" : \"gib0AOhZmczlZqg8DvkPKRLndD4kLmHtqq1sBSozumeG1iFMLZoYzc4lsAtheHyo\",\"DFHC\" : \"DzOn0QWJ1RiR0NUBLcuTt7XQAajsCx8qAqI0EP97ANDm1a6TY0AtXFJeX4r1PdlH+pT0m/P7O7Lz4Nzj0rAPjQ==\"}")
                                        .get("WBCS")
                                        .toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return wbcsKey;
        }
    }


    /**
     * Clamps a point into the ranges from computeHorizontalRange and computeVerticalRange. Here x
     * is the horizontal position, scale is the vertical position and itemScale is the view's
     * scale. With a horizontal range of (-100, 100), x = 50 stays 50, x = 200 becomes 100 and x =
     * -150 becomes -100. The vertical value is clamped the same way.
     */
    @SuppressWarnings("SameParameterValue")
    public static Pair computeHorizontalBounds(View child, float x, float scale, float itemScale) {
        Pair pair = computeHorizontalRange(child, itemScale);
        float min = (float) pair.first;
        float max = (float) pair.second;
        if (!(max <= x)) {
            max = x;
        }
        if (!(min >= max)) {
            min = max;
        }
        pair = computeVerticalRange(child, itemScale);
        float minY = (float) pair.first;
        float maxY = (float) pair.second;
        if (!(maxY <= scale)) {
            maxY = scale;
        }
        if (!(minY >= maxY)) {
            minY = maxY;
        }
        return Pair.create(min, minY);
    }

    /**
     * Synchronized so only one instance is built and shared. The nullSafe wrapper writes null
     * ZonedDateTime values as JSON null instead of passing them to the adapter.
     */
    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeAdapter().nullSafe()).create();
        }
        return gson;
    }

    // 0:   normal screen
    // 1:   high-contrast level 1
    // 2:   high-contrast level 2
    public static int getThemeContrastLevel(Context context) {
        // Returns 0 when there is no context or resolver, when the setting is unset, and for any
        // theme package other than the three listed.
        if (context == null || context.getContentResolver() == null) {
            return 0;
        }
        String theme = Settings.System.getString(context.getContentResolver(), "current_sec_active_themepackage");
        if (theme != null) {
            switch (theme) {
                case "com.samsung.High_contrast_theme_II":
                    return 2;

                case "com.samsung.High_contrast_theme_I":
                case "com.samsung.Dream_A11y_lowvision":
                    return 1;
            }
        }
        return 0;
    }

    /**
     * Pairs the distance from the view's x to the upper end of its horizontal range with the
     * view's scaled width.
     */
    public static Pair computeHorizontalOffset(View child, float scale) {
        Pair pair = computeHorizontalRange(child, scale);
        float offset = Math.abs(child.getX() - (float) pair.second);
        float thumbLength = child.getWidth() * scale;
        return Pair.create(offset, thumbLength);
    }

    /**
     * minX centers the unscaled view on the long side. margin is half of how far the scaled width
     * overflows that side, and never goes below zero. With long side 2000, width 1000 and scale 3:
     * minX = 500 and margin = (3000 - 2000) / 2 = 500, giving (0, 1000). At scale 1 the margin
     * clamps to 0 and the range is (500, 500).
     */
    public static Pair computeHorizontalRange(View view, float scale) {
        float parentLength = view.getWidth() * scale;
        float minX = (DisplayInfo.getLongSide() - view.getWidth()) / 2.0f;
        float margin = (parentLength - DisplayInfo.getLongSide()) / 2.0f;
        if (0.0f >= margin) {
            margin = 0.0f;
        }
        float x = minX - margin;
        float maxX = minX + margin;
        return Pair.create(x, maxX);
    }

    public static String getExternalSavePath(Context context) {
        // Ends with a slash so file names can be appended directly.
        String savePathExternal = context.getExternalFilesDir(null) + "/IntelligentCam/";
        Log.d("VIFiePath", "savePathExternal: savePathExternal");
        return savePathExternal;
    }

    public static String getExternalDatedPath(Context context) {
        // The dated folder is passed to FileManager.makeDirectory before it is returned with a
        // trailing slash.
        String basePath = getExternalSavePath(context);
        String datedPath = basePath + getTodayDirName() + "/";
        FileManager.makeDirectory(datedPath);
        return datedPath;
    }

    public static String getPublicDcimPath() {
        // Uses the shared public DCIM folder rather than an app-specific one, with a fixed
        // subfolder name.
        String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        String savePath = dcimPath + "/Welnetix Vision/";
        FileManager.makeDirectory(savePath);
        return savePath;
    }

    /** The app's private files folder, with a trailing "/" (always there, so files can be written into it). */
    public static String getStoragePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/";
    }

    public static String getInternalSavePath(Context context) {
        String savePathInternal = context.getFilesDir().getAbsolutePath() + "/IntelligentCam/";
        Log.d("VIFiePath", "savePathInternal: savePathInternal");
        return savePathInternal;
    }

    /**
     * Same layout as getExternalDatedPath but under the internal files directory.
     * DownloadCloudImageTask writes its copies here.
     */
    public static String getInternalDatedPath(Context context) {
        String basePath = getInternalSavePath(context);
        String datedPath = basePath + getTodayDirName() + "/";
        FileManager.makeDirectory(datedPath);
        return datedPath;
    }


    public static String getTodayDirName() {
        // Eight digits, year then month then day, in the default time zone, so all files saved on
        // one local day share a folder.
        String todayDirName = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        androidx.activity.StringLogHelpers.logDebugText("Today: ", todayDirName, "VIFiePath");
        return todayDirName;
    }

    /**
     * Pairs the distance from the view's y to the upper end of its vertical range with the view's
     * scaled height.
     */
    public static Pair computeVerticalOffset(View child, float scale) {
        Pair pair = computeVerticalRange(child, scale);
        float offset = Math.abs(child.getY() - (float) pair.second);
        float thumbLength = child.getHeight() * scale;
        return Pair.create(offset, thumbLength);
    }

    /**
     * Same centering math as computeHorizontalRange, but measured against DisplayInfo's short side
     * and the view's height.
     */
    public static Pair computeVerticalRange(View child, float scale) {
        float parentLength = child.getHeight() * scale;
        float minY = (DisplayInfo.getShortSide() - child.getHeight()) / 2.0f;
        float margin = (parentLength - DisplayInfo.getShortSide()) / 2.0f;
        if (0.0f >= margin) {
            margin = 0.0f;
        }
        float y = minY - margin;
        float maxY = minY + margin;
        return Pair.create(y, maxY);
    }

    public static boolean isContentUri(Uri uri) {
        // Null-safe. It is true only for the "content" scheme, so file and other URIs give false.
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
    }
}
