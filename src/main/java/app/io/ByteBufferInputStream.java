/*
 * Exposes a ByteBuffer as an InputStream by reading and skipping through the buffer's own
 * position, so the stream and any other holder of the buffer share one cursor. mark records the
 * current position and reset moves back to it. The readLimit argument is ignored, so a mark stays
 * usable however far reading goes. Reads return -1 once no bytes remain.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
    /**
     * -1 means no mark has been set, and reset throws until mark has been called.
     */
    public int markPosition = -1;
    /**
     * The caller's buffer is used directly, so every position change made here is visible through
     * it.
     */
    public final ByteBuffer buffer;

    @Override
    public final int available() {
        return this.buffer.remaining();
    }

    @Override
    public final synchronized void mark(int readLimit) {
        this.markPosition = this.buffer.position();
    }

    @Override
    public final boolean markSupported() {
        return true;
    }

    @Override
    public final int read() {
        ByteBuffer byteBuffer = this.buffer;
        if (!byteBuffer.hasRemaining()) {
            return -1;
        }
        // Masking with 255 maps a signed byte such as -1 to 255, so only end of data yields -1.
        return byteBuffer.get() & 255;
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) {
        ByteBuffer byteBuffer = this.buffer;
        if (!byteBuffer.hasRemaining()) {
            return -1;
        }
        // The length is clamped to what remains: a request for 100 bytes with 30 left copies and
        // returns 30.
        int min = Math.min(length, byteBuffer.remaining());
        byteBuffer.get(bytes, offset, min);
        return min;
    }

    public ByteBufferInputStream(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public final synchronized void reset() throws IOException {
        int position = this.markPosition;
        if (position == -1) {
            throw new IOException("Cannot reset to unset mark position");
        }
        ((Buffer) this.buffer).position(position);
    }

    @Override
    public final long skip(long count) {
        ByteBuffer byteBuffer = this.buffer;
        if (!byteBuffer.hasRemaining()) {
            // An exhausted buffer gives -1 here rather than 0.
            return -1L;
        }
        // Clamping to remaining keeps position plus min within the limit, so the int cast cannot
        // overflow.
        long min = Math.min(count, byteBuffer.remaining());
        ((Buffer) byteBuffer).position((int) (byteBuffer.position() + min));
        return min;
    }
}
