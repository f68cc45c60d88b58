package com.samsung.android.imagetranslation.inpainting;

import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.BiConsumer;

/**
 * Copies preferences into a backup JSON object, one entry per call of Map.forEach. Kind 1 takes
 * the switch preferences (booleans), which is what the restore reads back.
 */
public final class PreferenceJsonConsumer implements BiConsumer<Object, Object> {
    private final int kind;
    private final SharedPreferences preferences;
    private final JSONObject json;

    public PreferenceJsonConsumer(int kind, SharedPreferences preferences, JSONObject json) {
        this.kind = kind;
        this.preferences = preferences;
        this.json = json;
    }

    @Override
    public void accept(Object key, Object value) {
        if (kind != 1 || !(key instanceof String) || !(value instanceof Boolean)) {
            return;
        }
        try {
            json.put((String) key, preferences.getBoolean((String) key, (Boolean) value));
        } catch (JSONException e) {
            Log.e("SmartSwitchBackupRestoreReceiver", "Failed to back up " + key + ", " + e);
        }
    }
}
