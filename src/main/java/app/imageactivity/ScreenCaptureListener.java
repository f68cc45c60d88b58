/*
 * Saves byte-array preview captures to a file, then passes the same bytes to an optional
 * ImageDataCallback; bitmap captures are only logged. filePath is public and mutable so a caller
 * can point it at a new file before each capture, as LiveTranslationHandler does.
 */
package app.imageactivity;

import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.sdk.bixbyvision.arstyler.utils.CaptureOptions;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.ICaptureUpdateListener;
import com.samsung.android.visionintelligence.main.camera.ImageDataCallback;
import com.samsung.android.visionintelligence.util.FileManager;

public final class ScreenCaptureListener implements ICaptureUpdateListener {
    public final ImageDataCallback cameraListener;

    public String filePath;

    public ScreenCaptureListener(String filePath, ImageDataCallback cameraListener) {
        this.filePath = filePath;
        this.cameraListener = cameraListener;
    }

    @Override
    public final void onCompleted(CaptureOptions.Size size, CaptureOptions.Type type, Bitmap bitmap) {
        Log.d("s", "bitmap  mScreenCaptureListener : onCompleted : size : " + size + " type : " + type);
    }

    @Override
    public final void onCompleted(CaptureOptions.Size size, CaptureOptions.Type type, byte[] data) {
        Log.i("s", "byte[] mScreenCaptureListener : onCompleted : size : " + size + " type : " + type);
        // Null or empty data is logged as abnormal and is neither saved nor forwarded.
        if (data != null && data.length > 0) {
            Log.d("s", "mScreenCaptureListener : SAVE file name : mFilePath");
            FileManager.savePictureTaken(this.filePath, data);

            // The callback is optional and is called after savePictureTaken returns.
            if(cameraListener != null) {
                cameraListener.onImageData(data);
            }
        } else {
            Log.e("s", "mScreenCaptureListener : onCompleted : abnormal data");
        }
    }
}
