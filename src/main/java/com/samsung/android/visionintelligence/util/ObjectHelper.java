/*
 * Wraps plain constructor calls for platform, I/O and UI objects in static factory methods, so
 * callers obtain these objects through one place instead of using new. Each method passes its
 * arguments straight to the matching constructor and returns the new object, with no caching or
 * extra checks. Constructor exceptions such as FileNotFoundException or IOException reach the
 * caller unchanged. ExifManager and HoverUtil in this package build their ExifInterface and
 * ImageView objects through these methods.
 */
package com.samsung.android.visionintelligence.util;

import android.app.AlertDialog;
import android.com.samsung.sensorcompensation.RotationCompensation;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.GeomagneticField;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Size;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class ObjectHelper {
    /**
     * The private constructor prevents instantiation, since the class holds only static factories.
     */
    private ObjectHelper() {
    }

    @NonNull
    public static RotationCompensation createRotationCompensation() {
        return new RotationCompensation();
    }

    @NonNull
    public static TextToSpeech createTextToSpeech(Context context, TextToSpeech.OnInitListener onInitListener) {
        return new TextToSpeech(context, onInitListener);
    }

    @NonNull
    public static TextToSpeech createTextToSpeech(Context context,
                                                  TextToSpeech.OnInitListener onInitListener,
                                                  String engine) {
        return new TextToSpeech(context, onInitListener, engine);
    }

    @NonNull
    public static BufferedReader createBufferedReader(@NonNull Reader in) {
        return new BufferedReader(in);
    }

    /**
     * The path is turned into a File through createFile first. Opening throws
     * FileNotFoundException when the path is a directory or the file cannot be created.
     */
    @NonNull
    public static FileOutputStream createFileOutputStream(@NonNull String fileName)
            throws FileNotFoundException {
        return new FileOutputStream(createFile(fileName));
    }

    @NonNull
    public static FileOutputStream createFileOutputStream(@NonNull File file)
            throws FileNotFoundException {
        return new FileOutputStream(file);
    }

    /**
     * Also goes through createFile, and throws FileNotFoundException when the file is missing or
     * cannot be read.
     */
    @NonNull
    public static FileInputStream createFileInputStream(@NonNull String fileName)
            throws FileNotFoundException {
        return new FileInputStream(createFile(fileName));
    }

    @NonNull
    public static FileInputStream createFileInputStream(@NonNull File file)
            throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @NonNull
    public static File createFile(String pathname) {
        return new File(pathname);
    }

    @NonNull
    public static File createFile(String parent, @NonNull String child) {
        return new File(parent, child);
    }

    @NonNull
    public static File createFile(File parent, @NonNull String child) {
        return new File(parent, child);
    }

    @NonNull
    public static ByteArrayOutputStream createByteArrayOutputStream() {
        return new ByteArrayOutputStream();
    }

    /**
     * No charset is given, so bytes are decoded with the platform default charset, which is UTF-8
     * on Android.
     */
    @NonNull
    public static InputStreamReader createInputStreamReader(@NonNull InputStream in) {
        return new InputStreamReader(in);
    }

    @NonNull
    public static YuvImage createYuvImage(byte[] data, int format, int width, int height, @Nullable int[] strides) {
        return new YuvImage(data, format, width, height, strides);
    }

    @NonNull
    public static Matrix createMatrix() {
        return new Matrix();
    }

    @NonNull
    public static Intent createIntent() {
        return new Intent();
    }

    @NonNull
    public static Intent createIntent(String action) {
        return new Intent(action);
    }

    @NonNull
    public static Intent createIntent(String action, Uri uri) {
        return new Intent(action, uri);
    }

    @NonNull
    public static Intent createIntent(Context packageContext, Class<?> cls) {
        return new Intent(packageContext, cls);
    }

    @NonNull
    public static AlertDialog.Builder createAlertDialogBuilder(@NonNull Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * The handler is bound to the given looper; with a null callback, messages go to
     * handleMessage.
     */
    @NonNull
    public static Handler createHandler(@NonNull Looper looper, @Nullable Handler.Callback callback) {
        return new Handler(looper, callback);
    }

    @NonNull
    public static ContentValues createContentValues() {
        return new ContentValues();
    }

    @NonNull
    public static GeomagneticField createGeomagneticField(float gdLatitudeDegrees, float gdLongitudeDegrees, float altitudeMeters, long timeMillis) {
        return new GeomagneticField(gdLatitudeDegrees, gdLongitudeDegrees, altitudeMeters, timeMillis);
    }

    @NonNull
    public static Size createSize(int width, int height) {
        return new Size(width, height);
    }

    @NonNull
    public static BitmapDrawable createBitmapDrawable(Resources res, Bitmap bitmap) {
        return new BitmapDrawable(res, bitmap);
    }

    @NonNull
    public static ImageView createImageView(@NonNull Context context) {
        return new ImageView(context);
    }

    @NonNull
    public static Rect createRect(int left, int top, int right, int bottom) {
        return new Rect(left, top, right, bottom);
    }

    @NonNull
    public static ComponentName createComponentName(@NonNull String pkg, @NonNull String cls) {
        return new ComponentName(pkg, cls);
    }

    @NonNull
    public static ExifInterface createExifInterface(@NonNull String imagePath) throws IOException {
        return new ExifInterface(imagePath);
    }
}
