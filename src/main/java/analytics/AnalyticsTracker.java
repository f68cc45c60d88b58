package analytics;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import java.util.Map;

import logging.LogPolicy;

/**
 * The app's usage-log tracker, set up once by VIapplication.onCreate with the analytics configuration. Logs are
 * sent (written to logcat under "SATracker") only while LogPolicy.isAgreed; until then the tracker listens for the
 * consent (LogPolicy.receiver).
 */
public final class AnalyticsTracker {
    private static final String TAG = "SATracker";

    public static AnalyticsTracker instance;

    /** The tracker's state: the application context and the configuration it was set up with. */
    public static final class Tracker {
        public final Object context;
        public final Object configuration;

        public Tracker(Context context, Object configuration) {
            this.context = context;
            this.configuration = configuration;
        }
    }

    public final Tracker tracker;

    public AnalyticsTracker(Application application, Object configuration) {
        Context context = application.getApplicationContext();
        this.tracker = new Tracker(context, configuration);
        if (!LogPolicy.isAgreed(context) && !LogPolicy.receiverRegistered) {
            context.registerReceiver(LogPolicy.receiver, new IntentFilter(LogPolicy.ACTION_POLICY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            LogPolicy.receiverRegistered = true;
        }
    }

    public static synchronized AnalyticsTracker getInstance() {
        return instance;
    }

    /** Sends one log (its analytics fields, e.g. a settings status map) when the user agreed to logging. */
    public void sendEvent(Map log) {
        Context context = (Context) tracker.context;
        if (!LogPolicy.isAgreed(context)) {
            Log.d(TAG, "not agreed, log dropped");
            return;
        }
        Log.d(TAG, String.valueOf(log));
    }
}
