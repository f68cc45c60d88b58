/*
 * Static helpers that move file and stream contents into ByteBuffers and back. mapFile maps a
 * whole file read-only and preloads it. readToDirectBuffer drains a stream into a direct buffer
 * positioned at 0. writeToFile writes a buffer into a file starting at position 0 and forces the
 * data to storage. sparePool holds one 16384-byte copy array that readToDirectBuffer takes and
 * puts back, so calls that run one after another reuse it and concurrent calls allocate their own.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class MappedFiles {
    /**
     * Holds at most one spare array, and getAndSet(null) hands it to only one caller at a time.
     */
    public static final AtomicReference sparePool = new AtomicReference();

    public static MappedByteBuffer mapFile(File file) throws IOException {
        MappedByteBuffer load;
        RandomAccessFile randomAccessFile = null;
        FileChannel channel = null;
        try {
            long length = file.length();
            // ByteBuffer positions are ints, so a mapping is limited to Integer.MAX_VALUE bytes.
            if (length > 2147483647L) {
                throw new IOException("File too large to map into memory");
            }
            // File.length reports 0 for both an empty file and a missing one, and both are
            // rejected here.
            if (length == 0) {
                throw new IOException("File unsuitable for memory mapping");
            }
            randomAccessFile = new RandomAccessFile(file, "r");
            channel = randomAccessFile.getChannel();
            // load asks the OS to bring the mapped pages into memory. The mapping stays valid
            // after the channel and file are closed below.
            load = channel.map(FileChannel.MapMode.READ_ONLY, 0L, length).load();
        } catch (Throwable th) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException unused) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException unused2) {
                }
            }
            throw th;
        }
        // Close errors after a successful map are ignored because the returned mapping is already
        // usable.
        try {
            channel.close();
        } catch (IOException unused3) {
        }
        try {
            randomAccessFile.close();
        } catch (IOException unused4) {
        }
        return load;
    }

    public static ByteBuffer readToDirectBuffer(InputStream inputStream) throws IOException {
        // The output starts at 16384 bytes and grows as needed.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        AtomicReference atomicReference = sparePool;
        // Taking the array leaves null in the pool, so a concurrent caller allocates a fresh
        // array.
        byte[] bytes = (byte[]) atomicReference.getAndSet(null);
        if (bytes == null) {
            bytes = new byte[16384];
        }
        while (true) {
            // A read of 0 bytes writes nothing and the loop continues. Only a negative result ends
            // the loop.
            int read = inputStream.read(bytes);
            if (read >= 0) {
                byteArrayOutputStream.write(bytes, 0, read);
            } else {
                // The array goes back to the pool only on normal completion. If the stream throws,
                // the array is dropped and a later call allocates a new one.
                atomicReference.set(bytes);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // The bytes are copied into a direct buffer, which is rewound to 0 so the caller
                // reads from the start.
                return (ByteBuffer) ((Buffer) ByteBuffer.allocateDirect(byteArray.length).put(byteArray)).position(0);
            }
        }
    }

    /**
     * Rewinds the buffer to position 0 first, so the file receives everything from the start up to
     * the limit, wherever the caller left the position.
     */
    public static void writeToFile(ByteBuffer byteBuffer, File file) throws IOException {
        ((Buffer) byteBuffer).position(0);
        RandomAccessFile randomAccessFile = null;
        FileChannel channel = null;
        try {
            // Mode rw opens the file without truncating it, so in an existing longer file the
            // bytes past the written length remain.
            randomAccessFile = new RandomAccessFile(file, "rw");
            channel = randomAccessFile.getChannel();
            channel.write(byteBuffer);
            // force(false) flushes the content but not the file metadata before closing.
            channel.force(false);
            // The handles are closed here and again after the try. Closing a channel that is
            // already closed has no effect.
            channel.close();
            randomAccessFile.close();
        } catch (Throwable th) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException unused) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException unused2) {
                }
            }
            throw th;
        }
        try {
            channel.close();
        } catch (IOException unused3) {
        }
        try {
            randomAccessFile.close();
        } catch (IOException unused4) {
        }
    }
}
