package broadcast;

import android.content.Context;

import java.util.ArrayList;

/**
 * In-process broadcasts: pendingBroadcasts holds the queued broadcasts (Intent and its matching
 * ReceiverRecords, io.reactivex.internal.operators.completable.AppValuePair), guarded by lock. A DispatchHandler whose
 * target is this dispatcher delivers them on message 1.
 */
public final class BroadcastDispatcher {
    public final Object lock = new Object();
    public final ArrayList pendingBroadcasts = new ArrayList();
    public final Context context;

    public BroadcastDispatcher(Context context) {
        this.context = context.getApplicationContext();
    }
}
