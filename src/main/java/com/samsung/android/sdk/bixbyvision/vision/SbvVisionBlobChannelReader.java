package com.samsung.android.sdk.bixbyvision.vision;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.sdk.bixbyvision.vision.ext.data.SbvFaceAlignmentInfo;
import com.samsung.android.sdk.bixbyvision.vision.internal.SbvBlobChannelReader;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.nio.ByteBuffer;

public class SbvVisionBlobChannelReader extends SbvBlobChannelReader {
    private static final String TAG = SbvVisionBlobChannelReader.class.getSimpleName();

    public SbvVisionBlobChannelReader() {
    }

    /**
     * Builds an ARGB_8888 bitmap from the raw frame-sync pixel buffer
     * and stores it in the alignment info.
     */
    private void setBitmapFromJpeg(SbvFaceAlignmentInfo alignmentInfo) {
        // copyPixelsFromBuffer throws if the buffer holds fewer than width*height*4 bytes.
        ByteBuffer bb = ByteBuffer.wrap(alignmentInfo.getImageBuffer());

        Bitmap bitmap_frameSync = Bitmap.createBitmap(
            alignmentInfo.getWidth(), alignmentInfo.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap_frameSync == null) {
            SbvLog.e(TAG, "failed to create bitmap!");
            return;
        }
        bitmap_frameSync.copyPixelsFromBuffer(bb);
        alignmentInfo.setBitmap(bitmap_frameSync);
    }

    public void readFaceAlignmentInfo(SbvFaceAlignmentInfo alignmentInfo) {
        // Reads only in state 2. Any other state logs an error and leaves alignmentInfo untouched.
        if (mState != 2) {
            SbvLog.e(TAG, "Invalid State: " + mState);
            return;
        }

        if (mByteBuffer == null) {
            SbvLog.e(TAG, "byteBuffer equal to null while reading blobs");
            return;
        }
        // Fields are read from the start in a fixed order that must match the writer's layout
        // exactly.
        mByteBuffer.position(0);

        /**
         *  Face Alignment Metadata info read length
         *  Composed of int - 32 bits each
         */
        // Does the FaceData include framesync data
        boolean frameSyncEnabled = (mByteBuffer.getInt() == 1);
        int frame_sync_bitmap_width = mByteBuffer.getInt();
        int frame_sync_bitmap_height = mByteBuffer.getInt();
        alignmentInfo.setWidth(frame_sync_bitmap_width);
        alignmentInfo.setHeight(frame_sync_bitmap_height);

        // Array based members
        // If the bitmap array member is not initialized it shall be initialized here
        // If it is already initialized and large enough the array buffer shall only be filled the data
        int size = 0;
        if (frameSyncEnabled) {
            // Four bytes per pixel. For example, 640x480 needs 1,228,800 bytes.
            size = frame_sync_bitmap_width * frame_sync_bitmap_height * 4;
            if (null == alignmentInfo.getImageBuffer()
                    || alignmentInfo.getImageBuffer().length < size) {
                alignmentInfo.setImageBuffer(new byte[size]);
            }
            // A reused image buffer holds at least size bytes, since a smaller one is replaced above.
            mByteBuffer.get(alignmentInfo.getImageBuffer(), 0, size);
        }

        // Success flag array
        int size_success_flag = mByteBuffer.getInt();
        // A fresh array is always allocated, sized by the count read just before it.
        alignmentInfo.setSuccessFlag(new int[size_success_flag]);
        for (int i = 0; i < size_success_flag; i++) {
            int successFlag = mByteBuffer.getInt();
            alignmentInfo.getSuccessFlag()[i] = successFlag;
        }

        // Face orientation array
        float[] faceOrientation = readFloatArray();
        alignmentInfo.setFaceOrientation(faceOrientation);

        // Landmark array
        float[] landmark = readFloatArray();
        alignmentInfo.setLandmark(landmark);

        // 3D model params
        float[] modelMat = readFloatArray();
        alignmentInfo.setModelMat(modelMat);
        float[] viewMat = readFloatArray();
        alignmentInfo.setViewMat(viewMat);
        float[] projMat = readFloatArray();
        alignmentInfo.setProjMat(projMat);

        alignmentInfo.setFrameSyncEnabled(frameSyncEnabled);

        // Face rect
        int numFaceRects = mByteBuffer.getInt();
        // Each rectangle is four ints in the order left, top, right, bottom, matching the Rect
        // constructor.
        for (int i = 0; i < numFaceRects; i++) {
            Rect faceRect;
            faceRect = new Rect(mByteBuffer.getInt(), mByteBuffer.getInt(),
                mByteBuffer.getInt(), mByteBuffer.getInt());
            alignmentInfo.addFaceRect(faceRect);
        }

        // The bitmap is built only after every field has been read, using the pixels copied into
        // the image buffer above.
        if (frameSyncEnabled) {
            setBitmapFromJpeg(alignmentInfo);
        }

    }

}
