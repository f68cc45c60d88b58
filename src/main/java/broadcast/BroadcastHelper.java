package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts inside the app only (the voice follow-up actions to the camera screen): receivers registered here get
 * the intents sent here whose action their filter matches, on the main thread, in the order they were sent. Nothing
 * leaves the process.
 */
public final class BroadcastHelper {
    private static BroadcastHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();

    private BroadcastHelper(Context context) {
        this.context = context;
    }

    public static synchronized BroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastHelper(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i) == receiver) {
                receivers.remove(i);
                filters.remove(i);
            }
        }
    }

    /** Queues the intent for the receivers whose filter matches it now; returns whether any did. */
    public synchronized boolean sendBroadcast(Intent intent) {
        List<BroadcastReceiver> targets = new ArrayList<>();
        for (int i = 0; i < receivers.size(); i++) {
            if (filters.get(i).match(intent.getAction(), intent.resolveTypeIfNeeded(context.getContentResolver()),
                    intent.getScheme(), intent.getData(), intent.getCategories(), "BroadcastHelper") >= 0) {
                targets.add(receivers.get(i));
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        handler.post(() -> {
            for (BroadcastReceiver receiver : targets) {
                receiver.onReceive(context, intent);
            }
        });
        return true;
    }
}
