// Stand-in for the platform's S Pen gesture service (the device maker's hidden framework class, not served): apps
// register hover listeners; the pen (hoverAt, hoverExit: a test, as the pen would) reports entering the screen,
// the point it stays over and leaving, as transactions on each listener's binder (codes 2 enter, 5 move with x
// and y, 4 exit).
package com.samsung.android.content.smartclip;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SpenGestureManager {
    private static final List<ISpenGestureHoverListener> LISTENERS = new ArrayList<>();

    public void registerHoverListener(ISpenGestureHoverListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.add(listener);
        }
    }

    public void unregisterHoverListener(ISpenGestureHoverListener listener) {
        synchronized (LISTENERS) {
            // By identity: a listener may be a proxy that answers no equals.
            LISTENERS.removeIf(registered -> registered == listener);
        }
    }

    /** The pen comes over the screen and stays at (x, y). */
    public static void hoverAt(int x, int y) {
        send(2, null);
        send(5, new int[]{x, y});
    }

    /** The pen leaves the screen. */
    public static void hoverExit() {
        send(4, null);
    }

    private static void send(int code, int[] point) {
        List<ISpenGestureHoverListener> listeners;
        synchronized (LISTENERS) {
            listeners = new ArrayList<>(LISTENERS);
        }
        for (ISpenGestureHoverListener listener : listeners) {
            IBinder binder = listener.asBinder();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(ISpenGestureHoverListener.DESCRIPTOR);
                if (point != null) {
                    data.writeInt(point[0]);
                    data.writeInt(point[1]);
                }
                binder.transact(code, data, reply, IBinder.FLAG_ONEWAY);
            } catch (RemoteException e) {
                Log.w("SpenGestureManager", "listener gone: " + e);
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }
}
