/*
 * Builds a Binder callback for the hover listener interface named in the descriptor string, found
 * only by reflection. newInstance looks up that interface's Stub class by name and, if it exists,
 * returns a dynamic proxy over the Stub's interfaces whose calls go to invoke. The remote side
 * calls in through onTransact, which checks the interface token, packs any coordinates into a
 * Bundle and posts a message to a handler on the main looper. That handler is where HoverListener
 * is called, so listener callbacks always run on the main thread, never on the Binder thread.
 */
package com.samsung.android.visionintelligence.service.spen.util.reflection;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ISpenGestureHoverListenerReflection extends Binder implements IInterface, InvocationHandler {
    private static final String TAG = ISpenGestureHoverListenerReflection.class.getSimpleName();

    private HoverListener listener;

    /**
     * Message codes match the transaction codes in onTransact: 1 start, 2 enter, 4 exit, and 5
     * move with a Bundle of raw coordinates. Other codes are ignored, and a null listener drops
     * every event.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (listener != null) listener.onHoverStart();
                    break;
                case 2:
                    if (listener != null) listener.onHoverEnter();
                    break;
                case 4:
                    if (listener != null) listener.onHoverExit();
                    break;
                case 5:
                    if (listener != null) {
                        Bundle bundle = (Bundle)msg.obj;
                        int rawX = bundle.getInt("rawX");
                        int rawY = bundle.getInt("rawY");
                        listener.onMove(rawX, rawY);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private ISpenGestureHoverListenerReflection(HoverListener listener) {
        // Registers this object under the interface descriptor, so queryLocalInterface with that
        // descriptor returns it.
        attachInterface(this, "com.samsung.android.content.smartclip.ISpenGestureHoverListener");
        this.listener = listener;
    }

    public static Class<?> getSpenGestureHoverHandlerStubClass() {
        return ClassReflectorUtils.getClass("com.samsung.android.content.smartclip.ISpenGestureHoverListener$Stub");
    }

    /**
     * Returns null when the Stub class is not found; otherwise the proxy implements whatever
     * interfaces the Stub declares and is not itself a Binder, so callers reach the Binder through
     * asBinder.
     */
    public static Object newInstance(HoverListener listener) {
        Class<?> stubClass = ISpenGestureHoverListenerReflection.getSpenGestureHoverHandlerStubClass();
        if (stubClass != null) {
            Log.d(TAG, "stubClass != null");
            return Proxy.newProxyInstance(
                    stubClass.getClassLoader(),
                    stubClass.getInterfaces(),
                    new ISpenGestureHoverListenerReflection(listener)
            );
        }
        Log.d(TAG, "failed newInstance");
        return null;
    }

    @Override
    public IBinder asBinder() {
        Log.d(TAG, "asBinder");
        return this;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Every proxied method other than asBinder does nothing and returns null.
        Object result = null;
        String methodName = method.getName();
        Log.d(TAG, "invoke : method=" + methodName);

        if (methodName.equals("asBinder")) {
            result = this.asBinder();
        }
        return result;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Log.d(TAG, "ISpenGestureHoverListenerReflection onTransact code = " + code);

        // Each case first reads the interface token; enforceInterface throws SecurityException on
        // a mismatch, so a call meant for another interface fails before any message is posted.
        switch (code) {
            case 1:
                data.enforceInterface("com.samsung.android.content.smartclip.ISpenGestureHoverListener");
                // Codes 1, 2 and 4 carry no data; the empty Bundle is only a payload that
                // handleMessage does not read.
                Bundle oBundle1 = new Bundle();
                Message msg1 = Message.obtain(handler, 1, oBundle1);
                msg1.sendToTarget();
                return true;
            case 2:
                data.enforceInterface("com.samsung.android.content.smartclip.ISpenGestureHoverListener");
                Bundle oBundle = new Bundle();
                Message msg = Message.obtain(handler, 2, oBundle);
                msg.sendToTarget();
                return true;
            case 4:
                data.enforceInterface("com.samsung.android.content.smartclip.ISpenGestureHoverListener");
                Bundle oBundle3 = new Bundle();
                Message msg3 = Message.obtain(handler, 4, oBundle3);
                msg3.sendToTarget();
                return true;
            case 5:
                data.enforceInterface("com.samsung.android.content.smartclip.ISpenGestureHoverListener");
                // Reads x and then y, so the caller must write them in that order.
                int rawX = data.readInt();
                int rawY = data.readInt();
                Bundle oBundle2 = new Bundle();
                oBundle2.putInt("rawX", rawX);
                oBundle2.putInt("rawY", rawY);
                Message msg2 = Message.obtain(handler, 5, oBundle2);
                msg2.sendToTarget();
                return true;
            case 1598968902:
                // Binder INTERFACE_TRANSACTION: report the interface descriptor
                reply.writeString("com.samsung.android.content.smartclip.ISpenGestureHoverListener");
                return true;
        }
        // Any other code, such as 3, goes to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    public interface HoverListener {
        void onHoverStart();
        void onHoverEnter();
        void onMove(int x, int y);
        void onHoverExit();
    }
}
