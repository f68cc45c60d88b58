package returncheck;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the S Pen service whether an intent comes back from the vision screens that it opened,
 * and keeps when such a screen was last opened for it, until reset.
 */
public final class VisionReturnChecker {
    /** Set by a vision screen on the intent it sends back to the S Pen service. */
    public static final String EXTRA_RETURNED_FROM_VISION = "RETURNED_FROM_VISION";
    private static final String FILE = "vision_return";
    private static final String KEY_LAUNCH_TIME = "launch_time";

    private VisionReturnChecker() {
    }

    public static boolean isReturnedFromVision(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_RETURNED_FROM_VISION, false);
    }

    /** Notes that a vision screen has just been opened for the S Pen service. */
    public static void markLaunched(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putLong(KEY_LAUNCH_TIME, System.currentTimeMillis()).apply();
    }

    /** When a vision screen was last opened for the S Pen service, or 0 after a reset. */
    public static long getLaunchTime(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong(KEY_LAUNCH_TIME, 0L);
    }

    /** Forgets the last opening, as when a request ends without opening anything. */
    public static void reset(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove(KEY_LAUNCH_TIME).apply();
    }
}
