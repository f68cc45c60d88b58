package com.samsung.android.sdk.bixbyvision.vision.internal;

import android.system.ErrnoException;
import android.system.OsConstants;

import com.samsung.android.sdk.bixbyvision.vision.SbvBlobInfo;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.nio.BufferOverflowException;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.util.UUID;

/**
 * Owns a shared memory region and writes blobs into it from offset 0, each as a little-endian int
 * length plus its bytes. mBlobInfo records the offset and count a reader needs.
 */
public class SbvBlobChannelWriter {

    private static final String TAG = SbvBlobChannelWriter.class.getSimpleName();

    private static final int INT_ZERO = 0;

    private static final int STATE_ERROR = -1;
    private static final int STATE_DEINITIALIZED = 1;
    private static final int STATE_INITIALIZED= 2;

    /**
     * SharedMemory object created by this writer
     */
    private android.os.SharedMemory mSharedMemory;

    /**
     * The actual bytebuffer object which allows read and write access to the memory mSharedMemory object
     */
    private java.nio.ByteBuffer mSharedMemoryMap;

    /**
     * Object for storing the location of the given blobs
     */
    private final SbvBlobInfo mBlobInfo;

    /**
     * The offset from which the blobs should be read
     */
    private int mCurrentOffset;

    /**
     * The name of this shared memory
     */
    private final String mName;

    /**
     * The size of the shared memory in bytes
     */
    private final int mChannelSize;


    /**
     * Current state of the shared memory
     */
    private int mState;

    /**
     * Initialize the blobChannelWriter with channelSize in bytes
     *
     * @param channelSize size of the channel in bytes
     */
    public SbvBlobChannelWriter(int channelSize) {
        // A random name keeps regions from separate writers distinct.
        mName = UUID.randomUUID().toString();
        mChannelSize = channelSize;
        mBlobInfo = new SbvBlobInfo();

        try {
            //Create a shared memory object of size "channelSize" with the given name
            mSharedMemory = android.os.SharedMemory.create(mName, channelSize);
            mState = STATE_DEINITIALIZED;
        } catch (ErrnoException e) {
            SbvLog.e(TAG, "failed to create shared memory : : " + e);
            // STATE_ERROR is never left, so every other method refuses to act after a failed
            // create.
            mState = STATE_ERROR;
        }
    }

    /**
     * Deinitialize the shared memory. After deinitialization, one has to call
     * {@link #initialize()} again before writing blobs again.
     */
    synchronized public void deinitialize() {
        if (mState == STATE_ERROR) {
            SbvLog.w(TAG, "deinitialize called in wrong state : " + mState);
            return;
        }
        if (mState == STATE_DEINITIALIZED) {
            SbvLog.w(TAG, "Trying to deinitialize an already deinitialzed shared memory.");
            return;
        }

        if (mSharedMemoryMap != null) {
            android.os.SharedMemory.unmap(mSharedMemoryMap);
            mSharedMemoryMap = null;
        }
        if (mSharedMemory != null) {
            mSharedMemory.close();
            mSharedMemory = null;
        }
        mState = STATE_DEINITIALIZED;
    }

    /**
     * Get memory blob info
     *
     * @return {@link SbvBlobInfo} object
     */

    synchronized public SbvBlobInfo getBlobInfo() {
        return mBlobInfo;
    }

    synchronized public android.os.SharedMemory getSharedMemory() {
        return mSharedMemory;
    }

    /**
     * Internal API. Get {@link #mSharedMemoryMap}
     *
     * @return {@link #mSharedMemoryMap}
     */
    synchronized public java.nio.ByteBuffer getSharedMemoryMap() {
        return mSharedMemoryMap;
    }

    /**
     * Maps the shared memory for reading and writing and resets the blob info.
     *
     * @return true if initialization succeeded, false otherwise
     */
    synchronized public boolean initialize() {
        if (mState == STATE_ERROR) {
            SbvLog.e(TAG, "initialize called in wrong state : " + mState);
            return false;
        }
        // Returns false rather than remapping, so the existing mapping and blob info stay as they
        // are.
        if (mState == STATE_INITIALIZED) {
            SbvLog.w(TAG, "Trying to initialize an already initialzed shared memory.");
            return false;
        }

        try {
            // Recreate the shared memory if a previous deinitialize() released it
            if (mSharedMemory == null) {
                mSharedMemory = android.os.SharedMemory.create(mName, mChannelSize);
            }
            // Map the mSharedMemory object to SharedMemoryMap
            mSharedMemoryMap = mSharedMemory.map(OsConstants.PROT_READ | OsConstants.PROT_WRITE,
                    0, mSharedMemory.getSize());
            // Must match the reader's little-endian order.
            mSharedMemoryMap.order(ByteOrder.LITTLE_ENDIAN);
            mCurrentOffset = INT_ZERO;

            // Set the first offset of the blobInfo to 0
            mBlobInfo.setBlobOffset(mCurrentOffset);

            // Set the current number of blobs set to 0
            mBlobInfo.setBlobCount(INT_ZERO);
            mState = STATE_INITIALIZED;
        } catch (ErrnoException e) {
            SbvLog.e(TAG, "initialize(), Exception! " + e);
            return false;
        }

        return true;
    }


    /**
     * Write blobs to shared memory
     *
     * @param blobsList : list of blobs that will be written to the shared memory
     */
    public boolean writeBlobs(java.util.ArrayList<byte[]> blobsList) {
        synchronized (this) {
            if (mState == STATE_ERROR) {
                SbvLog.e(TAG, "writeBlobs called in wrong state : " + mState);
                return false;
            }
            if (mState != STATE_INITIALIZED) {
                SbvLog.e(TAG, "Invalid State: " + mState);
                return false;
            }

            if (blobsList == null) {
                SbvLog.e(TAG, "blobs is null!");
                return false;
            }
            int blobCount = blobsList.size();
            // Each call rewrites from offset 0, replacing whatever an earlier call wrote.
            mCurrentOffset = INT_ZERO;
            mBlobInfo.setBlobOffset(mCurrentOffset);
            mSharedMemoryMap.position(mCurrentOffset);

            StringBuilder lengthsLog = new StringBuilder("writeBlobs() blobCount: " + blobCount + " lengths: [");
            try {
                for (byte[] blob : blobsList) {
                    // Each blob takes 4 + length bytes. Blobs of 3 and 5 bytes fill 4+3+4+5 = 16
                    // bytes.
                    mSharedMemoryMap.putInt(blob.length);
                    mSharedMemoryMap.put(blob); // directly write to shared memory - without using another buffer
                    lengthsLog.append(blob.length).append(" bytes, ");
                }
            } catch (BufferOverflowException | ReadOnlyBufferException e) {
                SbvLog.e(TAG, "writeBlobs(), Exception! " + e);
                return false;
            }
            lengthsLog.append("]");
            SbvLog.v(TAG, lengthsLog.toString());
            // Set only after every blob is written, so the count never includes a blob that
            // failed.
            mBlobInfo.setBlobCount(blobCount);
        }
        return true;
    }

    /**
     * Write blobs to shared memory
     *
     * @param blobsList : list of blobs that will be written to the shared memory
     * @param labelScoresList list of label scores that will be written to the shared memory
     */
    public boolean writeBlobs(java.util.ArrayList<byte[]> blobsList,
            java.util.ArrayList<float[]> labelScoresList) {
        synchronized (this) {
            if (mState == STATE_ERROR) {
                SbvLog.e(TAG, "writeBlobs called in wrong state : " + mState);
                return false;
            }
            if (mState != STATE_INITIALIZED) {
                SbvLog.e(TAG, "Invalid State: " + mState);
                return false;
            }

            // A copy, so appending the label blobs does not change the caller's list.
            java.util.ArrayList<byte[]> blobs = new java.util.ArrayList<>(blobsList);

            for (float[] labelScores: labelScoresList) {

                byte[] labels;
                if(labelScores == null) {
                    labels = new byte[0];
                } else {
                    // Four bytes per float, so 3 scores give 12 bytes.
                    labels = new byte[labelScores.length * 4];
                    java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(labels);
                    // A view takes the buffer's byte order when it is created, so the order must
                    // be set before asFloatBuffer().
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    java.nio.FloatBuffer floatBuffer = buffer.asFloatBuffer();
                    floatBuffer.put(labelScores);
                }

                blobs.add(labels);
            }

            int blobCount = blobs.size();
            mCurrentOffset = INT_ZERO;
            mBlobInfo.setBlobOffset(mCurrentOffset);
            mSharedMemoryMap.position(mCurrentOffset);

            StringBuilder lengthsLog = new StringBuilder("writeBlobs() blobCount: " + blobCount + " lengths: [");
            try {
                for (byte[] blob : blobs) {
                    mSharedMemoryMap.putInt(blob.length);
                    // An empty blob writes only its length prefix.
                    if (blob.length > 0) {
                        mSharedMemoryMap.put(blob); // directly write to shared memory - without using another buffer
                    }
                    lengthsLog.append(blob.length).append(" bytes, ");
                }
            } catch (BufferOverflowException | ReadOnlyBufferException e) {
                SbvLog.e(TAG, "writeBlobs(), Exception! " + e);
                return false;
            }
            lengthsLog.append("]");
            SbvLog.v(TAG, lengthsLog.toString());
            mBlobInfo.setBlobCount(blobCount);
        }
        return true;
    }

}
