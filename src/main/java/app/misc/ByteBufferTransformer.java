package app.misc;

import com.bumptech.glide.load.engine.z_2;
import com.google.android.material.datepicker.s_2;

import options.LoadOptions;

import app.io.MappedFiles;

import resource.BufferData;
import resource.DataResource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class ByteBufferTransformer implements ResourceTransformer {

    /**
     * Shared instance for mode 0; it holds no other state, so one object can serve all callers.
     */
    public static final ByteBufferTransformer INSTANCE = new ByteBufferTransformer(0);

    // 0 passes the resource through unchanged; any other value copies its bytes out
    public final int mode;

    public ByteBufferTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public z_2 transform(
            z_2 toTranscode, LoadOptions options) {
        switch (mode) {
            case 0:
                break;
            default: {
                // The casts require a DataResource backed by BufferData; any other resource throws
                // ClassCastException.
                DataResource cacheResource = (DataResource) toTranscode.get();
                BufferData bufferData = (BufferData) cacheResource.state.source;
                // A read-only view has its own position, so the reads below leave the shared
                // buffer's position untouched.
                ByteBuffer data = bufferData.reader.buffer.asReadOnlyBuffer();

                AtomicReference sparePool = MappedFiles.sparePool;
                byte[] dataArray;
                s_2 dataArrayWrapper;
                if (!data.isReadOnly() && data.hasArray()) {
                    dataArray = data.array();

                    int arrayOffset = data.arrayOffset();
                    int size = data.limit();
                    dataArrayWrapper = new s_2(dataArray, arrayOffset, size);
                } else {
                    dataArrayWrapper  = null;
                }

                if (dataArrayWrapper != null
                        && dataArrayWrapper.c == 0
                        && dataArrayWrapper.e == ((byte[]) dataArrayWrapper.j).length) {
                    dataArray = data.array();
                } else {
                    // Copies limit() bytes starting at index 0, ignoring the current position;
                    // e.g. limit 10 gives a 10-byte array.
                    ByteBuffer dataCopy = data.asReadOnlyBuffer();
                    dataArray = new byte[dataCopy.limit()];
                    ((Buffer) dataCopy).position(0);
                    dataCopy.get(dataArray);
                }
                // The result wraps the byte array and replaces the input resource.
                toTranscode = new com.bumptech.glide.load.resource.bitmap.z_2(dataArray);
                break;
            }
        }
        return toTranscode;
    }
}
