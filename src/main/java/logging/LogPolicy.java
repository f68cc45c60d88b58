package logging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

/**
 * Whether usage logs may be sent: the user's consent to sending diagnostic data, kept by the system under the
 * Settings.System key DIAGNOSTIC_AGREE_KEY (1 agreed, 0 or absent not agreed). While the tracker waits for the
 * consent, receiver listens for its change (ACTION_POLICY_CHANGED) and receiverRegistered says so.
 */
public final class LogPolicy {
    private static final String TAG = "LogPolicy";
    public static final String DIAGNOSTIC_AGREE_KEY = "diagnostic_data_agree";
    public static final String ACTION_POLICY_CHANGED = "com.samsung.android.visionintelligence.action.LOG_POLICY_CHANGED";

    public static boolean receiverRegistered = false;

    /** Logs the consent as it changes; the tracker reads isAgreed before each send. */
    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "log policy changed, agreed : " + isAgreed(context));
        }
    };

    private LogPolicy() {
    }

    public static boolean isAgreed(Context context) {
        return Settings.System.getInt(context.getContentResolver(), DIAGNOSTIC_AGREE_KEY, 0) == 1;
    }
}
