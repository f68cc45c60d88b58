package command;

import android.content.Context;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.android.visionintelligence.service.spen.RecognitionHandler;

/** The connection to the pen's RecognitionHandler, which takes the recognition commands (7071) by Messenger. */
public class CommandConnector {
    private final RecognitionHandler handler;

    public CommandConnector(Context context) {
        handler = new RecognitionHandler(context);
    }

    /** The handler's binder, on the thread that created this connector. */
    public IBinder getBinder() throws RemoteException {
        return new Messenger(handler.getHandler()).getBinder();
    }
}
