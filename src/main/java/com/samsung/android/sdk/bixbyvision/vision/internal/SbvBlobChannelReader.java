/*
 * Reads little-endian, length-prefixed byte blobs and float arrays out of an Android SharedMemory
 * region mapped read-only. map() must succeed first; until then getByteBuffer(SbvBlobInfo) returns
 * null and readBlobs() an empty list, and unmap() releases both buffer and region. All reads move
 * the position of the one shared mByteBuffer, so readFloatArray() continues from wherever an
 * earlier call left it. The layout matches what SbvBlobChannelWriter.writeBlobs produces: a 4-byte
 * int length, then that many bytes, blob after blob.
 */
package com.samsung.android.sdk.bixbyvision.vision.internal;

import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.samsung.android.sdk.bixbyvision.vision.SbvBlobInfo;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SbvBlobChannelReader {

    private static final String TAG = SbvBlobChannelReader.class.getSimpleName();

    private static final int MODEL_COUNT = 16;
    protected static final int INT_ZERO = 0;

    /**
     * ByteBuffer used to read from the shared memory
     */
    protected ByteBuffer mByteBuffer;

    /**
     * Shared memory object being read
     */
    private SharedMemory mSharedMemory;

    private static final int STATE_UNMAPPED = 1;
    protected static final int STATE_MAPPED = 2;

    /**
     * Current state of the shared memory
     */
    protected int mState = STATE_UNMAPPED;

    /**
     * Hands back the shared buffer itself, positioned at the blob offset; an offset equal to limit
     * is accepted and leaves nothing to read.
     */
    public java.nio.ByteBuffer getByteBuffer(SbvBlobInfo blobInfo) {
        if (mState != STATE_MAPPED) {
            SbvLog.e(TAG, "Invalid State: " + mState);
            return null;
        }

        if (mByteBuffer == null) {
            SbvLog.e(TAG, "byteBuffer equal to null while reading blobs");
            return null;
        }

        int offset = blobInfo.getBlobOffset();
        if (offset < INT_ZERO) {
            SbvLog.e(TAG, "Offset < 0: " + offset);
            return null;
        }

        if (offset > mByteBuffer.limit()) {
            SbvLog.e(TAG, "Offset beyond buffer limit: " + offset);
            return null;
        }

        mByteBuffer.position(offset);

        return mByteBuffer;
    }

    public java.nio.ByteBuffer getByteBuffer() {

        return mByteBuffer;
    }


    /**
     * The region is kept so unmap() can close it, so the reader owns it from here. PROT_READ makes
     * the buffer read-only.
     */
    public boolean map(android.os.SharedMemory sharedMemory) {

        if (sharedMemory != null) {
            mSharedMemory = sharedMemory;
            try {
                mByteBuffer = sharedMemory.map(OsConstants.PROT_READ,0, sharedMemory.getSize());
                mByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                mState = STATE_MAPPED;
            } catch (ErrnoException e) {
                SbvLog.e(TAG, "failed to map shared memory : " + e);
                return false;
            }
            return true;
        } else {
            SbvLog.e(TAG, "null shared memory");
            return false;
        }
    }

    public java.util.ArrayList<byte[]> readBlobs(SbvBlobInfo blobInfo) {
        if (mState != STATE_MAPPED) {
            SbvLog.e(TAG, "Invalid State: " + mState);
            return new java.util.ArrayList<>();
        }

        if (mByteBuffer == null) {
            SbvLog.e(TAG, "byteBuffer equal to null while reading blobs");
            return new java.util.ArrayList<>();
        }

        int offset = blobInfo.getBlobOffset();
        int blobCount = blobInfo.getBlobCount();
        if (offset < INT_ZERO) {
            SbvLog.e(TAG, "Offset < 0: " + offset);
            return new java.util.ArrayList<>();
        }

        if (blobCount <= INT_ZERO) {
            SbvLog.e(TAG, "Blob Count <= 0: " + blobCount);
            return new java.util.ArrayList<>();
        }

        // Every blob needs at least a 4-byte length, so the capacity hint is capped: a count of
        // 1,000,000 against a 64-byte buffer reserves 16 slots.
        java.util.ArrayList<byte[]> blobs = new java.util.ArrayList<>(
                Math.min(blobCount, mByteBuffer.limit() / Integer.BYTES));
        StringBuilder lengthsLog = new StringBuilder("readBlobs() blobCount: " + blobCount + " lengths: [");

        // Example: bytes [3][a b c][2][d e] from offset 0; the first pass reads 3 at 0, copies
        // bytes 4..6 and moves offset to 7, the second reads 2 at 7 and copies bytes 11..12. Any
        // bad entry drops the blobs already read.
        for (int blobNo = 0; blobNo < blobCount; blobNo++) {

            // Subtracting from limit avoids overflowing offset + 4; fewer than 4 bytes left means
            // no length prefix fits.
            if (offset < INT_ZERO || mByteBuffer.limit() - offset < Integer.BYTES) {
                SbvLog.e(TAG, "Blob offset out of buffer bounds: " + offset);
                return new java.util.ArrayList<>();
            }

            mByteBuffer.position(offset);
            int length = mByteBuffer.getInt();

            // A negative length fails the whole read, not just that entry. A zero-length blob is
            // read as an empty array.
            if (length < INT_ZERO) {
                SbvLog.e(TAG, "Length of buffer found to be less than 0: " + length);
                return new java.util.ArrayList<>();
            }

            // getInt has already advanced the position by 4, so remaining counts only bytes after
            // the prefix.
            if (length > mByteBuffer.remaining()) {
                SbvLog.e(TAG, "Length of buffer exceeds remaining bytes: " + length);
                return new java.util.ArrayList<>();
            }
            lengthsLog.append("offset: ").append(offset).append(" ").append(length).append(" bytes, ");

            byte[] blob = new byte[length];
            // Mark the current offset as the offset to read from
            offset = mByteBuffer.position();
            mByteBuffer.get(blob, 0, length);
            blobs.add(blob);

            // Set the offset of the next blob
            offset+= length;
        }

        lengthsLog.append("]");
        SbvLog.v(TAG, lengthsLog.toString());
        return blobs;
    }

    /**
     * Reads a count and then that many floats from the current position, so the buffer must be
     * mapped and positioned at a count; a count beyond the remaining bytes throws before
     * allocating.
     */
    public float[] readFloatArray() {
        int floatCount = mByteBuffer.getInt();
        if (floatCount > mByteBuffer.remaining() / Float.BYTES) {
            SbvLog.e(TAG, "Float count exceeds remaining bytes: " + floatCount);
            throw new BufferUnderflowException();
        }
        float[] floatBuffer = new float[floatCount];

        for (int floatNo = 0; floatNo < floatCount; floatNo++) {
            floatBuffer[floatNo] = mByteBuffer.getFloat();
        }
        return floatBuffer;
    }

    /**
     * A repeated call only logs. Both references are cleared so later reads see null.
     */
    public void unmap() {
        if (mState == STATE_UNMAPPED) {
            SbvLog.w(TAG, "Trying to unmap an already unmapped shared memory.");
            return;
        }

        if (mByteBuffer != null) {
            android.os.SharedMemory.unmap(mByteBuffer);
            mByteBuffer = null;
        }
        if(mSharedMemory != null) {
            mSharedMemory.close();
            mSharedMemory = null;
        }
        mState = STATE_UNMAPPED;
    }
}
