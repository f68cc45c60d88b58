package com.samsung.android.sdk.internal.healthdata;

import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.IDataResolver;
import com.samsung.android.sdk.internal.interfaces.ParcelFdSupplier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class StreamUtil {
    private static final String LOG_TAG = "HealthData.Stream";
    /**
     * Buffer size in bytes for copying streams in both directions. 65536 bytes is 64 KiB per read.
     */
    private static final int CHUNK_LENGTH = 65536;

    /**
     * Reads the whole stream behind a file descriptor into a byte array.
     *
     * @param resolver    HealthDataResolver that it helps get FileDescriptor for stream
     * @param deviceUuid  Device from Healthdata Api Service
     * @param streamId    Stream UUID from BLOB or STREAM types
     * @return byte[] from stream, or null if it could not be read
     */
    public static byte[] getByteArray(IDataResolver resolver, String deviceUuid, String streamId) {
        InputStream is = StreamUtil.getInputStream(resolver, deviceUuid, streamId);
        return toByteArray(is);
    }

    /**
     * Opens an InputStream on the file descriptor requested from the service.
     *
     * @param resolver    HealthDataResolver that it helps get FileDescriptor for stream
     * @param deviceUuid  Device from Healthdata Api Service
     * @param streamId    Stream UUID from BLOB or STREAM types
     * @return InputStream for the stream, or null if it could not be opened
     */
    public static InputStream getInputStream(IDataResolver resolver, String deviceUuid, String streamId) {
        InputStream is;
        try {
            is = new ParcelFileDescriptor.AutoCloseInputStream(resolver.requestFileDescriptor(HealthDataStore
                    .getClientPackageName(), deviceUuid, streamId));
        } catch (RemoteException e) {
            // A failed service call surfaces as IllegalStateException. Any other failure, such as
            // a null descriptor, yields a null stream instead.
            throw new IllegalStateException(ErrorUtil.getRemoteExceptionMessage(e));
        } catch (Exception e) {
            is = null;
        }

        return is;
    }

    private static String parseStreamId(HealthData dataObject, String field) {
        byte[] streamByte = (byte[]) dataObject.get(field);
        // The stream id is stored in the field as UTF-8 bytes. A missing field gives null, and
        // sendStreamCore then skips that field.
        return (streamByte != null) ? new String(streamByte, StandardCharsets.UTF_8) : null;
    }

    /**
     * Posting from the main thread defers the copy to the handler's thread, so the caller can
     * return before any data is written. From any other thread the copy runs synchronously.
     */
    private static void runOnHandlerIfMainThread(Runnable r, Handler handler) {
        // Stream Upload Synchronization
        // If a user is calling using the main thread, runs a handler to prevent a blocking issue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handler.post(r);
        }else {
            r.run();
        }
    }

    private static void sendStreamCore(
            final ParcelFdSupplier delegate,
            final String field,
            final String streamId,
            final InputStream stream,
            Handler handler
    ) {
        runOnHandlerIfMainThread(new Runnable() {
            @Override
            public void run() {
                ParcelFileDescriptor pfd = null;
                ParcelFileDescriptor.AutoCloseOutputStream dsOs = null;
                // The source stream is closed on every path, including the early return when
                // streamId is null.
                try (
                    InputStream dsIs = stream
                ){
                    if (streamId == null) {
                        return;
                    }
                    pfd = delegate.get(field, streamId);
                    dsOs = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
                    // Write the InputStream to Service through ParcelFileDescriptor
                    int bytesRead = 0;
                    byte[] bytes = new byte[CHUNK_LENGTH];
                    // read returns -1 at end of stream. A zero-length read also ends the copy.
                    while ((bytesRead = dsIs.read(bytes, 0, CHUNK_LENGTH)) > 0) {
                        dsOs.write(bytes, 0, bytesRead);
                    }
                } catch(Throwable e) {
                    String message = "Failed to send stream for (" + streamId + ")" + e.getMessage();
                    Log.e(LOG_TAG, message);
                    // pfd is set only after delegate.get succeeds. closeWithError hands the
                    // message to the reading side so it can tell a failure from a normal end of
                    // data.
                    if (pfd != null) {
                        try {
                            pfd.closeWithError(message);
                        } catch (IOException ee) {
                            // Mask the exception from SystemClose
                        }
                    }
                } finally {
                    // Closing the AutoCloseOutputStream also closes pfd, which ends the data for
                    // the reader.
                    if (dsOs != null) {
                        try {
                            dsOs.close();
                        } catch (IOException ee) {
                            // Ignore failures while closing the output stream
                        }
                    }
                }
            }
        }, handler);
    }

    /**
     * When a stream type is contained, a method that transports it to service side.
     *
     * @param delegate        supplier of the file descriptors the streams are written to
     * @param dataList        Entries to insert or update
     * @param handler         handler for running 'delegate' when this function invoked in UI thread
     */
    public static void sendStreamIfPresent(ParcelFdSupplier delegate, List<HealthData> dataList, Handler handler) {
        // For each entry, blobs are sent before input streams, and every field starts its own
        // copy.
        for (HealthData data : dataList) {
            for(String field : data.getBlobKeySet()) {
                byte[] blob = data.getBlob(field);

                // Null blobs are skipped.
                if (blob != null) {
                    sendStreamCore(
                        delegate,
                        field,
                        parseStreamId(data, field),
                        new ByteArrayInputStream(blob),
                        handler
                    );
                }
            }

            for(String field : data.getInputStreamKeySet()) {
                sendStreamCore(
                    delegate,
                    field,
                    parseStreamId(data, field),
                    data.getInputStream(field),
                    handler
                );
            }
        }
        return;
    }

    /**
     * Returns null for a null stream or for any read failure, and always closes the input stream.
     * A null resource is allowed in try-with-resources, so the null check can sit inside it.
     */
    private static byte[] toByteArray(InputStream is) {
        try (
            InputStream kungfuShaolin = is;
            ByteArrayOutputStream bos = new ByteArrayOutputStream()
        ) {
            if (kungfuShaolin == null) {
                return null;
            }
            int bytesRead;
            byte[] bytes = new byte[CHUNK_LENGTH];
            while ((bytesRead = kungfuShaolin.read(bytes)) > 0) {
                bos.write(bytes, 0, bytesRead);
            }
            return bos.toByteArray();
        }catch (Exception e) { }

        return null;
    }
}
