package app.misc;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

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
    public Resource transform(
            Resource toTranscode, Options options) {
        switch (mode) {
            case 0:
                break;
            default: {
                // The cast requires a GifDrawable; any other resource throws ClassCastException.
                GifDrawable cacheResource = (GifDrawable) toTranscode.get();
                // getBuffer gives a read-only view with its own position, so the reads below leave
                // the shared buffer's position untouched.
                ByteBuffer data = cacheResource.getBuffer();

                // Copies limit() bytes starting at index 0, ignoring the current position;
                // e.g. limit 10 gives a 10-byte array.
                byte[] dataArray = ByteBufferUtil.toBytes(data);
                // The result wraps the byte array and replaces the input resource.
                toTranscode = new BytesResource(dataArray);
                break;
            }
        }
        return toTranscode;
    }
}
