// Stand-in for the Samsung cover SDK's manager. The cover is a device accessory: this stand-in starts with no
// cover closed, keeps the registered listeners and tells them each cover event that the device (or a test)
// reports through onCoverSwitched, on the main thread.
package com.samsung.android.sdk.cover;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScoverManager {
    public abstract static class StateListener {
        public abstract void onCoverStateChanged(ScoverState state);
    }

    private static final Set<ScoverManager> sManagers = Collections.newSetFromMap(new WeakHashMap<ScoverManager, Boolean>());
    private static volatile boolean sOpen = true;

    private final List<StateListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ScoverManager(Context context) {
        synchronized (sManagers) {
            sManagers.add(this);
        }
    }

    public void registerListener(StateListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(StateListener listener) {
        mListeners.remove(listener);
    }

    public ScoverState getCoverState() {
        return new ScoverState(sOpen);
    }

    /** The device's cover switch event: every manager tells its listeners. */
    public static void onCoverSwitched(boolean open) {
        sOpen = open;
        final ScoverState state = new ScoverState(open);
        List<ScoverManager> managers;
        synchronized (sManagers) {
            managers = new java.util.ArrayList<>(sManagers);
        }
        for (final ScoverManager manager : managers) {
            for (final StateListener listener : manager.mListeners) {
                manager.mHandler.post(() -> listener.onCoverStateChanged(state));
            }
        }
    }
}
