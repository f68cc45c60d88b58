package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The live translation engine's entry points: loading the native renderer, turning a camera
 * preview frame into the picture sent to text recognition, and the listener interfaces the engine
 * talks through (recognition and translation results, visual effects, network state, the engine's
 * own progress, and the task queue that runs recognition and translation).
 */
public class LiveTranslation {
    private static final String TAG = LiveTranslation.class.getSimpleName();
    private static final String ENGINE_LIBRARY = "livetranslation";
    private static volatile Boolean sNativeLoaded;

    /** Receives what the engine found in the live frames. */
    public interface OnLiveCpListener {
        void onSTRFinishToast(int errorType);

        void onTrackLiveFrame(Matrix cameraViewTranslationInfo);

        void onUpdateText(int translationCP, List<String> translatedArray);
    }

    public interface OnNetworkStateListener {
        void checkNetworkStatus(boolean connected);
    }

    /** The "searching for text" effect shown over the preview. */
    public interface OnTextVisualFeatureListener {
        void onGatherVisualFeature();

        void onInitVisualFeatureView();

        void popupErrorToast(int resId, int duration);
    }

    public interface OnEngineListener {
        void onTRLSuccess(KeyFrame keyFrame);

        void finishProcess();

        void checkEngineStability(boolean useAir);

        void setROI(Rect rect, boolean useAir);

        void startProcess();
    }

    /** The queue that runs the recognition and translation tasks of key frames. */
    public interface OnTaskControllerListener {
        void cancelAllRequests();

        int getManagerSize();

        void requestTask(int priority, String src, String dst, LiveTranslationTask.TASKTYPE type);

        void requestNewTask(Context context, KeyFrame keyFrame, Rect roi, LiveTranslationTask.TASKTYPE type,
                            LiveTranslationTaskManager.LiveTranslationTaskManagerListener listener);

        void requestSuccessiveTRL(String src, String dst);
    }

    /**
     * Loads the engine's native renderer once; where it is not installed the engine runs without
     * on-screen rendering.
     */
    public static synchronized void init() {
        if (sNativeLoaded != null) {
            return;
        }
        try {
            System.loadLibrary(ENGINE_LIBRARY);
            sNativeLoaded = Boolean.TRUE;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Log.w(TAG, "native engine not available: " + e.getMessage());
            sNativeLoaded = Boolean.FALSE;
        }
    }

    public static boolean isNativeLoaded() {
        return Boolean.TRUE.equals(sNativeLoaded);
    }

    /**
     * Makes the picture for text recognition from an NV21 preview frame: the frame minus the given
     * padding (left, top, right, bottom, in frame pixels), scaled so the whole frame would be
     * width x height, turned by rotation degrees, as JPEG of the given quality. The frame's own size
     * follows from the buffer length and the aspect ratio of width x height. Returns the input when
     * it is not an NV21 frame.
     */
    public static byte[] _getSTRImage(byte[] nv21, int width, int height, int padLeft, int padTop,
                                      int padRight, int padBottom, int rotation, int quality) {
        if (nv21 == null || width <= 0 || height <= 0) {
            return nv21;
        }
        int pixels = nv21.length * 2 / 3;
        int frameWidth = (int) Math.round(Math.sqrt((double) pixels * width / height)) & ~1;
        if (frameWidth <= 0 || pixels % frameWidth != 0) {
            Log.w(TAG, "_getSTRImage: buffer is not an NV21 frame of ratio " + width + "x" + height);
            return nv21;
        }
        int frameHeight = pixels / frameWidth;
        Rect crop = new Rect(Math.max(0, padLeft), Math.max(0, padTop),
                frameWidth - Math.max(0, padRight), frameHeight - Math.max(0, padBottom));
        if (crop.width() <= 0 || crop.height() <= 0) {
            crop.set(0, 0, frameWidth, frameHeight);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, android.graphics.ImageFormat.NV21, frameWidth, frameHeight, null)
                .compressToJpeg(crop, 100, out);
        byte[] jpeg = out.toByteArray();
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (cropped == null) {
            return jpeg;
        }
        float scale = (float) width / frameWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        Bitmap result = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
        out.reset();
        result.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
