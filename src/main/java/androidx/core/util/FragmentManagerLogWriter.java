package androidx.core.util;

import android.util.Log;

import java.io.Writer;

/**
 * Collects characters into lines and logs each completed line at debug level under the fixed tag.
 * Empty lines are never logged because flushBuilder() skips an empty buffer.
 */
public final class FragmentManagerLogWriter extends Writer {
    public final StringBuilder builder = new StringBuilder(128);

    public final String tag = "FragmentManager";

    public void flushBuilder() {
        if (this.builder.length() > 0) {
            Log.d(this.tag, this.builder.toString());
            this.builder.delete(0, this.builder.length());
        }
    }

    public void close() {
        flushBuilder();
    }

    public void flush() {
        flushBuilder();
    }

    public void write(char[] chars, int offset, int count) {
        for (int index = 0; index < count; index++) {
            char c = chars[offset + index];
            // The newline itself is never stored. It only ends the line. Any text after the last
            // newline waits in the buffer until flush or close.
            if (c == '\n') {
                flushBuilder();
            } else {
                this.builder.append(c);
            }
        }
    }
}
