// Stand-in for the voice assistant SDK's client entry point. The assistant is another program: this stand-in keeps the
// app's action handlers and state handler, and runs an action when the assistant (or a test) calls
// executeAction. No path-rule client is present.
package com.samsung.android.sdk.bixby2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.android.sdk.bixby2.state.StateHandler;

import java.util.HashMap;
import java.util.Map;

public final class Sbixby {
    private static final String TAG = "Sbixby";
    private static Sbixby sInstance;

    private final Context mContext;
    private final Map<String, ActionHandler> mHandlers = new HashMap<>();
    private final StateHandler mStateHandler = new StateHandler();

    private Sbixby(Context context) {
        mContext = context;
    }

    public static boolean isPathRuleBased(Context context) {
        return false;
    }

    /** One client per application (a process has one; tests start a new one each). */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new Sbixby(app);
        }
    }

    public static synchronized Sbixby getInstance() {
        return sInstance;
    }

    public synchronized void addActionHandler(String actionName, ActionHandler handler) {
        mHandlers.put(actionName, handler);
    }

    public synchronized void removeActionHandler(String actionName) {
        mHandlers.remove(actionName);
    }

    public StateHandler getStateHandler() {
        return mStateHandler;
    }

    /** Runs the handler registered for actionName; false when none is. */
    public boolean executeAction(String actionName, Bundle params, ResponseCallback callback) {
        ActionHandler handler;
        synchronized (this) {
            handler = mHandlers.get(actionName);
        }
        if (handler == null) {
            Log.w(TAG, "no handler for " + actionName);
            return false;
        }
        handler.executeAction(mContext, actionName, params, callback);
        return true;
    }
}
