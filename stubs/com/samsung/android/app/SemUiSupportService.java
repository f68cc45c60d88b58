// Stand-in for com.samsung.android.app.SemUiSupportService (the device maker's platform class, not
// served): a service that owns one window, made here from a Dialog, which it shows with the
// subclass's layout params on each start and removes on stopUiSupportService.
package com.samsung.android.app;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public abstract class SemUiSupportService extends Service {
    private Dialog windowHolder;

    public WindowManager.LayoutParams createLayoutParams() {
        return new WindowManager.LayoutParams();
    }

    public Window getWindow() {
        if (windowHolder == null) {
            windowHolder = new Dialog(this);
        }
        return windowHolder.getWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getWindow().setAttributes(createLayoutParams());
        try {
            windowHolder.show();
        } catch (RuntimeException e) {
            // No permission to draw over other apps: the service runs without its window.
            Log.w("SemUiSupportService", "Cannot show the window: " + e);
        }
        return START_NOT_STICKY;
    }

    public void stopUiSupportService() {
        if (windowHolder != null) {
            windowHolder.dismiss();
            windowHolder = null;
        }
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
