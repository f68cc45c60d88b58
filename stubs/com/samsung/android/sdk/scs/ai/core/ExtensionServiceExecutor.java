// Stand-in for the SCS extension service executor: the connection to the device's on-device AI extension service
// (another program). The stand-in service answers prepare/release, and answers generate with the error that the
// requested feature has no engine on this device.
package com.samsung.android.sdk.scs.ai.core;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.visual.VisualErrorCode;
import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.HashSet;
import java.util.Set;

public class ExtensionServiceExecutor {
    private static final String TAG = "ExtensionServiceExecutor";

    /** The calls the runnables make on the extension service. */
    public interface ExtensionService {
        void prepare(int mode) throws RemoteException;

        void release(int mode) throws RemoteException;

        Bundle generate(int mode, Bundle request) throws RemoteException;
    }

    public final Context context;
    private final ExtensionService mService = new LocalExtensionService();

    public ExtensionServiceExecutor(Context context) {
        this.context = context;
    }

    public ExtensionService getExtensionService() {
        return mService;
    }

    private static final class LocalExtensionService implements ExtensionService {
        private final Set<Integer> mPrepared = new HashSet<>();

        @Override
        public synchronized void prepare(int mode) {
            mPrepared.add(mode);
            Log.i(TAG, "prepared mode " + mode);
        }

        @Override
        public synchronized void release(int mode) {
            mPrepared.remove(mode);
            Log.i(TAG, "released mode " + mode);
        }

        @Override
        public synchronized Bundle generate(int mode, Bundle request) {
            Bundle reply = new Bundle();
            if (!mPrepared.contains(mode)) {
                reply.putInt("resultCode", 500);
                return reply;
            }
            reply.putInt("resultCode", 2);
            reply.putInt("errorCode", VisualErrorCode.FEATURE_NOT_SUPPORTED.getCode());
            reply.putString("errorMessage", "no engine for " + request.getString(ExtensionParamUtils.KEY_FEATURE)
                    + " / " + request.getString(ExtensionParamUtils.KEY_METHOD) + " on this device");
            reply.putString(ExtensionParamUtils.KEY_TASK_ID, request.getString(ExtensionParamUtils.KEY_TASK_ID));
            return reply;
        }
    }
}
