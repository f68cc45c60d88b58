package broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * One receiver registered with a BroadcastDispatcher for one filter. removed is set when the receiver is
 * unregistered, so a broadcast already queued for it is skipped.
 */
public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean removed;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
