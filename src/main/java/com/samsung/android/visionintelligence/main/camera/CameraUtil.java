/*
 * Static checks on whether the camera may be opened. isCameraDisabled combines a battery reading
 * from the sticky battery broadcast with the audio mode, and treats MODE_IN_COMMUNICATION as a
 * call in progress. isCameraRestricted queries a content provider for a policy column. No method
 * keeps state, so the methods can be called in any order and each call reads the system again.
 */
package com.samsung.android.visionintelligence.main.camera;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CameraUtil {
    private static final String TAG = "CameraUtil";
    private static final int LOW_BATTERY_THRESHOLD_VALUE_CAMERA = 5;
    public static final int LOW_BATTERY_THRESHOLD_VALUE_FLASH = 15;

    /**
     * Both checks always run and are logged before returning; the 5 percent threshold applies to
     * the camera, unlike the public 15 used elsewhere for flash.
     */
    public static boolean isCameraDisabled(Context context) {
        boolean isLowBattery = isLowBattery(context, LOW_BATTERY_THRESHOLD_VALUE_CAMERA);
        boolean isVTOnGoing = isVTCallOngoing(context) || isOtherVTCallOngoing(context);
        Log.d(TAG,"isLowBattery : "+isLowBattery);
        Log.d(TAG,"isVTCallOngoing : "+isVTOnGoing);
        boolean isCameraDisabled = isLowBattery || isVTOnGoing;
        Log.d(TAG,"isCameraDisabled : "+isCameraDisabled);
        return isCameraDisabled;
    }

    /**
     * True only when the provider's isCameraEnabled column reads "false"; no row, a failed query
     * or any other value gives false.
     */
    public static boolean isCameraRestricted(Context context) {
        return isRestrictedByPolicy(context,
                "content://com.sec.knox.provider/RestrictionPolicy1",
                "isCameraEnabled");
    }

    public static boolean isLowBattery(Context context, int level) {
        Intent batteryStatus;
        int batteryLevel = -1;
        int batteryLevelScale = -1;
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Sticky broadcast: a null receiver just returns the last battery status
        batteryStatus = context.getApplicationContext().registerReceiver(null, iFilter);
        if (batteryStatus != null) {
            batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            batteryLevelScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
        // Requires a real level and a positive scale, which also rules out dividing by zero; with
        // no battery intent both stay -1 and the result is false.
        if (batteryLevel >= 0 && batteryLevelScale > 0) {
            // Integer division truncates: level 11 of scale 200 gives 1100 / 200 = 5, which counts
            // as low against the camera threshold of 5.
            int batteryPercent = batteryLevel * 100 / batteryLevelScale;
            Log.d(TAG, "batterylevel : " + batteryPercent);
            if (batteryPercent <= level) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the audio mode, so any app holding MODE_IN_COMMUNICATION, such as a voice-over-IP
     * call, makes this true.
     */
    public static boolean isOtherVTCallOngoing(Context context){
        AudioManager audioManager;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int audiomode = audioManager.getMode();
        if(audiomode == AudioManager.MODE_IN_COMMUNICATION) {
            Log.v(TAG, "isOtherVTCallOngoing  = "+audiomode);
            return true;
        }
        return false;
    }

    /**
     * Passes restrictionItem as the selection with the argument "true", then reads the column of
     * the same name from the first row; try-with-resources closes the cursor.
     */
    private static boolean isRestrictedByPolicy(Context context, String providerUri,
                                                String restrictionItem) {
        if (context != null && providerUri != null) {
            try (Cursor cursor = context.getContentResolver().query(Uri.parse(providerUri), null,
                    restrictionItem, new String[]{"true"}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(
                            cursor.getColumnIndex(restrictionItem)).equals("false");
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed", e);
            }
        }

        return false;
    }

    /**
     * Same audio-mode test as isOtherVTCallOngoing, but it runs only when a telephony service is
     * present; otherwise the result is false.
     */
    public static boolean isVTCallOngoing(Context context){
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(manager != null) {
            boolean isOngoing = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode() == AudioManager.MODE_IN_COMMUNICATION;
            Log.v(TAG, "isVTCallOngoing = "+isOngoing);
            return isOngoing;
        }
        return false;
    }

}
