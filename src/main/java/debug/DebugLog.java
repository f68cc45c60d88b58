package debug;

import android.util.Log;

/**
 * Debug log lines tagged with the simple class name of the object that writes them.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(Object owner, String message) {
        Log.d(owner == null ? "DebugLog" : owner.getClass().getSimpleName(), message);
    }
}
