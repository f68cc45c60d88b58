package command;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.visionintelligence.service.RecognitionService;

/** The connection to RecognitionService, which takes the recognition commands (7071) by Messenger. */
public class CommandConnector {
    private static final String TAG = "[WelnetixSPen]_CommandConnector";
    private IBinder binder;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected : " + name);
            binder = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected : " + name);
            binder = null;
        }
    };

    public CommandConnector(Context context) {
        context.bindService(new Intent(context, RecognitionService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /** The service's binder; a command sent before the service is bound fails like a dead one. */
    public IBinder getBinder() throws RemoteException {
        if (binder == null) {
            throw new RemoteException("RecognitionService is not connected");
        }
        return binder;
    }
}
