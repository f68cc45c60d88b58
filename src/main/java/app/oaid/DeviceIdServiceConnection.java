/*
 * Receives the binding callbacks for the device id service and mirrors them into a shared
 * DeviceIdHolder. On connect it wraps the binder as IDeviceIdService, stores it, sets connected
 * and, when the service is present, starts a new thread running CallbackRunnable with the holder
 * and 1. On disconnect it clears both the service and the flag.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import app.ui.CallbackRunnable;

import com.samsung.android.deviceidservice.IDeviceIdService;

public final class DeviceIdServiceConnection implements ServiceConnection {

    public final DeviceIdHolder state;

    public DeviceIdServiceConnection(DeviceIdHolder deviceIdHolder) {
        state = deviceIdHolder;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.i("b", "***** Device I_ Service is connected");
        IDeviceIdService service = IDeviceIdService.Stub.asInterface(iBinder);
        DeviceIdHolder deviceIdHolder = state;
        deviceIdHolder.deviceIdService = service;
        deviceIdHolder.connected = true;
        Log.i("b", "retrieveOAIDAsync");
        // asInterface yields null for a null binder, so in that case no thread is started even
        // though connected has already been set true.
        if (((IDeviceIdService) deviceIdHolder.deviceIdService) == null) {
            Log.i("b", "OAID mDeviceIdService is null");
        } else {
            new Thread(new CallbackRunnable(deviceIdHolder, 1)).start();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Log.i("b", "***** Device I_ Service is disconnected");
        DeviceIdHolder deviceIdHolder = state;
        deviceIdHolder.deviceIdService = null;
        deviceIdHolder.connected = false;
    }
}
