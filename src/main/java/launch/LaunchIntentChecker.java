package launch;

import android.content.Intent;

/** What the intent that started the S Pen service asks for. */
public final class LaunchIntentChecker {
    private LaunchIntentChecker() {
    }

    /**
     * Coming back from the app that a result's action opened (SPenUtil's launch_mode
     * "return_from_welnetix"), the region saved with that transaction is drawn again.
     */
    public static boolean hasStartRect(Intent intent) {
        return intent != null && "return_from_welnetix".equals(intent.getStringExtra("launch_mode"));
    }
}
