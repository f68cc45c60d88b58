/*
 * Keeps one lazily built, process-wide holder for the device id service binding: the connected
 * flag, the bound service, the application context and a string value that starts empty.
 */
package app.oaid;

import android.content.Context;

import java.io.Serializable;

public final class DeviceIdHolder {
    public boolean connected;
    public Object context;
    public Object deviceIdService;
    public Object oaid;
    /** The DeviceIdServiceConnection bound to the service while connected. */
    public Object connection;

    public Serializable stringValue;
    public static DeviceIdHolder instance;
    /**
     * Synchronized so that racing first calls build only one instance; the context argument is
     * read only on the first call and ignored afterwards.
     */
    public static synchronized DeviceIdHolder getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();

            final DeviceIdHolder result = new DeviceIdHolder();
            result.connected = false;
            result.stringValue = "";
            result.context = applicationContext;

            instance = result;
        }

        return instance;
    }
}
