package com.samsung.android.visionintelligence.service.spen.util;

import android.content.Context;

/**
 * The air view (pen hovering) setting as this UI uses it: forced to a value while the UI runs,
 * restored to the original value when it ends, and shared with the other air view apps.
 */
public class AirViewSettingManager extends AirViewAppController {
    private Listener listener;
    private boolean running;

    public interface Listener extends AirViewAppController.Listener {
    }

    public AirViewSettingManager(Context context, String myAppName, String[] targetAppNames) {
        super(context, myAppName, targetAppNames);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void register() {
        init(listener);
    }

    public void unregister() {
        release();
    }

    /** A value another air view app handed over on closing becomes the one to restore. */
    public void applyValue(int value) {
        setOriginalValue(value);
    }

    public int getAirButtonValue() {
        return getAirButtonSettingValue();
    }

    public int getAirViewValue() {
        return getAirViewSettingValue();
    }

    public int getCurrentValue() {
        return getAirViewSettingValue();
    }

    public void setOriginalValue(int value) {
        backupAirViewSettingValue(value);
    }

    /** The value in force before the first change is kept for restore. */
    public void setAirViewValue(int value) {
        if (!running) {
            backupAirViewSettingValue();
        }
        putAirViewSettingValue(value);
    }

    /** Starting closes the other air view apps, which hand their own setting value back. */
    public void setRunning(boolean running) {
        if (running && !this.running) {
            sendKillAirViewAppBroadcast(true);
        }
        this.running = running;
    }

    public void restore() {
        restoreAirViewSettingValue();
        running = false;
    }
}
