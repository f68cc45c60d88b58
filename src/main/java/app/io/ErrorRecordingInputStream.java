/*
 * Wraps a Glide RecyclableBufferedInputStream and forwards every call to it. Reads and skip store
 * any IOException in pendingException before rethrowing it, so the failure stays readable after
 * the stream has been handed to other code. The delegate is a mutable public field with no
 * constructor argument, so it must be assigned before any call. POOL is a static ArrayDeque that
 * starts empty.
 */
package app.io;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ErrorRecordingInputStream extends InputStream {
    public static final ArrayDeque POOL;
    public RecyclableBufferedInputStream delegate;
    /**
     * Holds the most recent read or skip failure. Nothing here clears it, so an instance that is
     * reused keeps its old value until the field is reset from outside.
     */
    public IOException pendingException;

    @Override
    public final int available() throws IOException {
        return this.delegate.available();
    }

    @Override
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final void mark(int readLimit) {
        this.delegate.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        // getClass only dereferences the delegate, so a null delegate throws here. Mark support is
        // reported as true regardless of the delegate.
        this.delegate.getClass();
        return true;
    }

    @Override
    public final int read() throws IOException {
        try {
            // The exception is recorded and then rethrown, so callers still see the failure and
            // can also query it later.
            return this.delegate.read();
        } catch (IOException e) {
            this.pendingException = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        try {
            return this.delegate.read(buffer);
        } catch (IOException e) {
            this.pendingException = e;
            throw e;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        this.delegate.reset();
    }

    @Override
    public final long skip(long count) throws IOException {
        try {
            return this.delegate.skip(count);
        } catch (IOException e) {
            this.pendingException = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return this.delegate.read(buffer, offset, length);
        } catch (IOException e) {
            this.pendingException = e;
            throw e;
        }
    }

    static {
        POOL = new ArrayDeque(0);
    }
}
