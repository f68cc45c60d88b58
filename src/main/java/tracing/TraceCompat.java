/*
 * Reports whether platform system tracing is on, using android.os.Trace.isEnabled.
 */
package tracing;

import android.os.Trace;

import androidx.annotation.DoNotInline;

public abstract class TraceCompat {
    @DoNotInline
    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }
}
