// Stand-in for the camera device behind the vision SDK's camera source (SbvCameraSourceV2): instead of
// opening a camera it shows a picture. The picture is the image file that the system property vi.camera.image names
// (for example -Dvi.camera.image=/path/to/photo.jpg on the test's command line); without it, or when the file can't
// be read, a plain grey frame stands for an empty scene. SbvCameraSourceV2.Builder builds this source when
// shouldUse() says so: the property is set, or the device has no camera (as under Robolectric).
// It follows the V2 source's protocol: configure() opens (state 2), configures (state 4) and reports onCameraOpened;
// the picture is drawn on the preview surface; each 1/fps second the registered preview callback gets the picture as
// an NV21 frame of the preview size; takePicture gives the whole picture as a back camera's sensor does (turned
// against the angle that handleTakePicture turns it by, so that it shows upright); stopPreview, release, rendering and
// live translation toggles report like the camera does. What the camera sees goes to the vision framework stand-in
// (VisionFrameworkService.submitCameraFrame) at most five times a second.
package com.samsung.android.sdk.bixbyvision.vision.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.bixbyvision.framework.VisionFrameworkService;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;

public class SbvFileCameraSource extends SbvCameraSourceV2 {
    private static final String TAG = "SbvFileCameraSource";
    public static final String IMAGE_PROPERTY = "vi.camera.image";

    private Bitmap mPicture;
    private Bitmap mSource;
    private byte[] mFrame;
    private boolean mStreaming;
    private long mLastSubmit;

    /** The picture file that stands for the camera, or null when the property is not set. */
    public static String imagePath() {
        String path = System.getProperty(IMAGE_PROPERTY);
        return path == null || path.isEmpty() ? null : path;
    }

    /** Whether the camera is stood in for: a picture is named, or there is no camera to open. */
    public static boolean shouldUse(Context context) {
        if (imagePath() != null) {
            return true;
        }
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            return manager == null || manager.getCameraIdList().length == 0;
        } catch (Exception e) {
            return true;
        }
    }

    /** Draws one frame of the picture (or grey) and encodes it as NV21 at the preview size. */
    private void loadPicture() {
        int width = mPreviewSize != null ? mPreviewSize.getWidth() : 1920;
        int height = mPreviewSize != null ? mPreviewSize.getHeight() : 1080;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.GRAY);
        String path = imagePath();
        Bitmap source = path != null ? BitmapFactory.decodeFile(path) : null;
        if (path != null && source == null) {
            Log.w(TAG, "cannot read " + path + ", showing an empty scene");
        }
        if (source != null) {
            canvas.drawBitmap(source, null, centerCrop(source.getWidth(), source.getHeight(), width, height, true), null);
        }
        mSource = source;
        mPicture = frame;
        mFrame = toNv21(frame);
        Log.i(TAG, "camera picture " + (source != null ? path : "(none)") + " as " + width + "x" + height);
    }

    /** The part of the target that the source fills when scaled to cover it (or else to fit in it), centred. */
    private static Rect centerCrop(int srcWidth, int srcHeight, int width, int height, boolean cover) {
        float scale = cover ? Math.max((float) width / srcWidth, (float) height / srcHeight)
                : Math.min((float) width / srcWidth, (float) height / srcHeight);
        int scaledWidth = Math.round(srcWidth * scale);
        int scaledHeight = Math.round(srcHeight * scale);
        int left = (width - scaledWidth) / 2;
        int top = (height - scaledHeight) / 2;
        return new Rect(left, top, left + scaledWidth, top + scaledHeight);
    }

    /** ARGB to NV21 (BT.601): the full Y plane, then interleaved V and U at half resolution. */
    private static byte[] toNv21(Bitmap bitmap) {
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return toNv21(argb, bitmap.getWidth(), bitmap.getHeight());
    }

    /** ARGB pixels, rows of stride pixels, to NV21. */
    private static byte[] toNv21(int[] argb, int stride, int rows) {
        int width = stride & ~1;
        int height = rows & ~1;
        byte[] nv21 = new byte[width * height * 3 / 2];
        int uvIndex = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = argb[y * stride + x];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                int luma = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                nv21[y * width + x] = (byte) Math.max(0, Math.min(255, luma));
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    nv21[uvIndex++] = (byte) Math.max(0, Math.min(255, v));
                    nv21[uvIndex++] = (byte) Math.max(0, Math.min(255, u));
                }
            }
        }
        return nv21;
    }

    private void drawOn(Surface surface) {
        if (surface == null || !surface.isValid() || mPicture == null) {
            return;
        }
        try {
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawBitmap(mPicture, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            surface.unlockCanvasAndPost(canvas);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot draw on " + surface + ": " + e);
        }
    }

    private final Runnable mFrameTick = new Runnable() {
        @Override
        public void run() {
            if (!mStreaming || mHandler == null) {
                return;
            }
            PreviewCallback callback = mPreviewCallback;
            if (callback != null && mFrame != null) {
                callback.onFrameAvailable(mFrame.clone());
            }
            // The framework stand-in analyses what the camera sees; a still picture needs no more than 5 looks a second.
            long now = SystemClock.uptimeMillis();
            if (mPicture != null && now - mLastSubmit >= 200) {
                mLastSubmit = now;
                VisionFrameworkService.submitCameraFrame(mPicture);
            }
            mHandler.postDelayed(this, (long) (1000 / Math.max(1.0f, mFps)));
        }
    };

    private void startStreaming() {
        if (mRenderPreview) {
            drawOn(mPreviewSurface);
        }
        mStreaming = true;
        mPreviewStopped = false;
        mHandler.removeCallbacks(mFrameTick);
        mHandler.post(mFrameTick);
    }

    private void stopStreaming() {
        mStreaming = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mFrameTick);
        }
    }

    @Override
    public SbvCameraSource configure() {
        if (getState() != 6) {
            Log.e(TAG, "failed to configure camera - invalid state! " + getState());
            return this;
        }
        setState(1);
        mHandler.post(() -> {
            loadPicture();
            setState(2);
            setState(4);
            startStreaming();
            mCallback.onCameraOpened();
            mCallback.onCameraPreviewRenderingStatusChanged(mRenderPreview);
        });
        return this;
    }

    @Override
    public void setConfig(SbvCameraConfig cameraConfig) {
        if (getState() != 6) {
            Log.e(TAG, "failed to update camera config in state: " + getState());
            return;
        }
        mPreviewSize = new Size(cameraConfig.getPreviewWidth(), cameraConfig.getPreviewHeight());
        mFps = cameraConfig.getFps();
        mFlashMode = cameraConfig.getFlashMode();
    }

    @Override
    public void startPreview() {
        if (getState() == 4 && !mStreaming) {
            startStreaming();
        }
    }

    @Override
    public void stopPreview() {
        if (getState() != 4) {
            return;
        }
        stopStreaming();
        mPreviewStopped = true;
        mHandler.post(() -> mCallback.onCameraPreviewStopped());
    }

    @Override
    public void release() {
        stopStreaming();
        if (getState() == 6) {
            return;
        }
        setState(6);
        mPictureCallback = null;
        mHandler.post(() -> mCallback.onCameraClosed());
    }

    @Override
    public void registerPreviewCallback(PreviewCallback cb) {
        mPreviewCallback = cb;
    }

    @Override
    public void unregisterPreviewCallback() {
        mPreviewCallback = null;
    }

    @Override
    public void togglePreviewRendering(boolean status) {
        if (getState() != 4) {
            return;
        }
        mRenderPreview = status;
        if (status) {
            drawOn(mPreviewSurface);
        }
        mHandler.post(() -> mCallback.onCameraPreviewRenderingStatusChanged(status));
    }

    /** Live text translation: the frames go to the given callback and the preview is not rendered meanwhile. */
    @Override
    public void toggleLTT(boolean status, int fps, PreviewCallback callback) {
        if (getState() != 4) {
            return;
        }
        mFps = fps;
        mRenderPreview = !status;
        mPreviewCallback = status ? callback : null;
        if (mRenderPreview) {
            drawOn(mPreviewSurface);
        }
        mHandler.post(() -> {
            mCallback.onCameraPreviewRenderingStatusChanged(mRenderPreview);
            mCallback.onCameraPropertySet(9, true);
        });
    }

    /**
     * The still picture, encoded as the capture mode asks (handleTakePicture): the whole picture on grey, upright in the
     * frame that the rotation angle makes of the preview size, then turned against that angle (and mirrored back where
     * handleTakePicture mirrors), as the sensor gives the scene.
     */
    @Override
    public void takePicture(int captureMode, int rotationAngle, boolean shouldFlip, PictureCallback cb) {
        if (getState() != 4 || mFrame == null) {
            Log.w(TAG, "failed to capture - invalid state! " + getState());
            return;
        }
        mPictureCallback = cb;
        mCaptureMode = captureMode;
        mRotationAngle = rotationAngle;
        mShouldFlip = shouldFlip;
        boolean turned = rotationAngle % 180 != 0;
        int width = turned ? mPicture.getHeight() : mPicture.getWidth();
        int height = turned ? mPicture.getWidth() : mPicture.getHeight();
        Bitmap scene = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scene);
        canvas.drawColor(Color.GRAY);
        if (mSource != null) {
            canvas.drawBitmap(mSource, null, centerCrop(mSource.getWidth(), mSource.getHeight(), width, height, false), null);
        }
        int[] upright = new int[width * height];
        scene.getPixels(upright, 0, width, 0, 0, width, height);
        // Each pixel of the sensor's frame (the preview size) is the scene's pixel that handleTakePicture moves it to.
        int frameWidth = mPicture.getWidth();
        int frameHeight = mPicture.getHeight();
        int[] frame = new int[frameWidth * frameHeight];
        for (int y = 0; y < frameHeight; y++) {
            for (int x = 0; x < frameWidth; x++) {
                int fx = shouldFlip ? frameWidth - 1 - x : x;
                switch ((rotationAngle % 360 + 360) % 360) {
                    case 90: frame[y * frameWidth + x] = upright[fx * width + frameHeight - 1 - y]; break;
                    case 180: frame[y * frameWidth + x] = upright[(frameHeight - 1 - y) * width + frameWidth - 1 - fx]; break;
                    case 270: frame[y * frameWidth + x] = upright[(frameWidth - 1 - fx) * width + y]; break;
                    default: frame[y * frameWidth + x] = upright[y * width + fx];
                }
            }
        }
        handleTakePicture(null, toNv21(frame, frameWidth, frameHeight));
    }

    @Override
    public void setVisionSurface(Surface visionSurface) {
        mVisionSurface = visionSurface;
    }

    @Override
    public void setFps(int fps) {
        mFps = fps;
        if (mHandler != null) {
            mHandler.post(() -> mCallback.onCameraPropertySet(9, true));
        }
    }

    @Override
    public void setZoomLevel(Integer zoomLevel) {
        mLastZoomLevel = zoomLevel;
    }

    @Override
    public void setFlashMode(Boolean isFlashOn) {
        mFlashMode = Boolean.TRUE.equals(isFlashOn) ? FLASH_MODE_ON : FLASH_MODE_OFF;
    }

    @Override
    public void registerForAutoFocusChange(boolean enable) {
        mAutoFocusEnabled = enable;
        if (mHandler != null) {
            mHandler.post(() -> mCallback.onCameraPropertySet(11, true));
        }
    }

    @Override
    public void handleError() {
        stopStreaming();
        setState(6);
        if (mHandler != null) {
            mHandler.post(() -> mCallback.onCameraError());
        }
    }

    @Override
    public void handleStopZoom() {
    }

    @Override
    public void dumpCameraThread() {
    }
}
