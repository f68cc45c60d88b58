/*
 * Passes a recognised dish to the health app. ConnectSHealth creates a HealthDataStore whose
 * listener does the work once the service connects. The listener opens the app's launch intent
 * with the dish name as EXTRA_TEXT, reports success, then disconnects. A missing app, a missing
 * launch intent or a failed connection goes through fail, which disconnects and reports failure.
 * mCallback may be null; both outcomes are then silent.
 */
package com.samsung.android.visionintelligence.lens.data.cp.food;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodData;
import com.samsung.android.visionintelligence.lens.food.simpleview.FoodCallbackInterface;

/**
 * Hands a recognised food to Samsung Health's food tracker: connects to the Health service and,
 * once connected, opens Samsung Health with the food's name. The callback hears whether that
 * worked.
 */
public class SHealthConnection {
    private static final String TAG = "SHealthConnection";
    private final FoodCallbackInterface mCallback;
    /**
     * Replaced on each ConnectSHealth call; the listener and fail always act on the latest store.
     */
    private HealthDataStore mStore;

    public SHealthConnection(FoodCallbackInterface callback) {
        mCallback = callback;
    }

    public void ConnectSHealth(final Activity activity, final Context context, final FoodData food, final String imagePath) {
        // imagePath is only logged; it is not part of the intent.
        Log.d(TAG, "ConnectSHealth: " + food.getName() + ", image: " + imagePath);
        // mStore is assigned before connectService is called, so the listener's callbacks find it
        // set when they disconnect.
        mStore = new HealthDataStore(context, new HealthDataStore.ConnectionListener() {
            @Override
            public void onConnected() {
                Log.d(TAG, "onConnected");
                // Null when the health package is not installed or has no launcher activity.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(HealthDataStore.HEALTH_PACKAGE_NAME);
                if (intent == null) {
                    fail();
                    return;
                }
                intent.putExtra(Intent.EXTRA_TEXT, food.getName());
                try {
                    // A plain context needs FLAG_ACTIVITY_NEW_TASK to start an activity; an
                    // activity starts it in its own task.
                    if (activity != null) {
                        activity.startActivity(intent);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    // Success is reported once the activity was started, before the service is
                    // disconnected.
                    if (mCallback != null) {
                        mCallback.onConnectSHealthSuccess();
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Samsung Health not found: " + e.getMessage());
                    // fail disconnects and reports failure, so the return skips the second
                    // disconnect below.
                    fail();
                    return;
                }
                mStore.disconnectService();
            }

            @Override
            public void onConnectionFailed(HealthConnectionErrorResult error) {
                Log.d(TAG, "onConnectionFailed: " + error.getErrorCode());
                // Connection errors are not retried or resolved here; the caller only hears
                // onConnectSHealthFail.
                fail();
            }

            @Override
            public void onDisconnected() {
                Log.d(TAG, "onDisconnected");
            }
        });
        mStore.connectService();
    }

    private void fail() {
        // Guards a fail that comes before any store was created.
        if (mStore != null) {
            mStore.disconnectService();
        }
        if (mCallback != null) {
            mCallback.onConnectSHealthFail();
        }
    }
}
