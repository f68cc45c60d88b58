/*
 * Filter stream that counts the bytes read and skipped. When the inner stream reaches end of data
 * before expectedLength bytes have been seen, it throws an IOException instead of returning -1.
 * available reports at least the number of expected bytes still outstanding.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckingInputStream extends FilterInputStream {
    public int bytesRead;
    public final long expectedLength;

    @Override
    public final synchronized int available() throws IOException {
        // Example: expected 100, read 40 and inner available 10 returns max(60, 10) = 60.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    /**
     * A negative count signals end of stream. Zero or positive counts are added to the running
     * total.
     */
    public final void countBytes(int count) throws IOException {
        if (count >= 0) {
            this.bytesRead += count;
            return;
        }
        long readSoFar = this.bytesRead;
        long expected = this.expectedLength;
        // Example: expected 100 with 90 read at end of stream throws. With 100 read, the -1 passes
        // through to the caller.
        if (expected - readSoFar > 0) {
            throw new IOException("Failed to read all expected data, expected: " + expected + ", but read: " + this.bytesRead);
        }
    }

    @Override
    public final synchronized int read() throws IOException {
        int read = super.read();
        // A byte read counts as 1, and end of stream is passed on as -1 so countBytes treats it as
        // it does for bulk reads.
        countBytes(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        // Routing through the three-argument overload keeps the counting in one place.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        countBytes(read);
        return read;
    }

    @Override
    public final synchronized long skip(long n) throws IOException {
        long skipped = super.skip(n);
        // Skip never raises the short-read error, and only a positive skip count is added.
        if (skipped > 0) {
            this.bytesRead += skipped;
        }
        return skipped;
    }

    public LengthCheckingInputStream(InputStream inputStream, long expectedLength) {
        super(inputStream);
        this.expectedLength = expectedLength;
    }
}
