package androidx.core.util;

import android.util.Log;

import java.io.Writer;

/**
 * Collects characters into lines and logs each completed line at debug level under the fixed tag.
 * Empty lines are never logged because c() skips an empty buffer.
 */
public final class b_2 extends Writer {
    public final StringBuilder e = new StringBuilder(128);

    public final String c = "FragmentManager";

    public void c() {
        if (this.e.length() > 0) {
            Log.d(this.c, this.e.toString());
            StringBuilder sb = this.e;
            sb.delete(0, sb.length());
        }
    }

    public void close() {
        c();
    }

    public void flush() {
        c();
    }

    public void write(char[] chars, int offset, int count) {
        for (int index = 0; index < count; index++) {
            char c = chars[offset + index];
            // The newline itself is never stored. It only ends the line. Any text after the last
            // newline waits in the buffer until flush or close.
            if (c == '\n') {
                c();
            } else {
                this.e.append(c);
            }
        }
    }
}
