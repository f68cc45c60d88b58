/*
 * Bridges to the assistant app. A content-provider query tells whether it offers a "shareBike"
 * service, one intent launches that service with the scanned QR text, and another opens the store
 * app's main screen, targeting the assistant's package for an upgrade.
 */
package com.samsung.android.visionintelligence.lens.bst.ShareBike;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class BstShareBikeSAssistantUtil {
    private static final String SASSISTANT_PACKAGENAME = "com.samsung.android.app.sreminder";
    private static final String TAG = "BstShareBikeSAssistantUtil";

    /**
     * Returns true only if some row's service_id equals "shareBike", ignoring case. A null cursor
     * gives false, as does any exception, since all are caught: for example a missing column
     * (getColumnIndex gives -1, so getString throws), a null id, or an absent provider.
     * try-with-resources closes the cursor.
     */
    public static boolean checkSAssistant(Context context) {
        boolean result = false;
        Uri URI = Uri.withAppendedPath(Uri.parse(
                        "content://com.samsung.android.app.sreminder.lifeserviceprovider"),
                "allServices");
        ContentResolver mContentResolver = context.getContentResolver();
        String strColums[] = {"service_id"};
        // Looks for the share bike service among the services S Assistant provides
        try (Cursor mCursor = mContentResolver.query(URI, strColums, null, null, null)) {
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    String id = mCursor.getString(
                            mCursor.getColumnIndex("service_id"));
                    if (id.equalsIgnoreCase("shareBike")) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the raw scanned text as the "qrcode" extra, with the service id and a caller tag,
     * through an implicit action. If nothing handles the action, startActivity throws
     * ActivityNotFoundException, which is not caught here.
     */
    public static void startSAssistantUnlock(Context context, String searchString) {
        Intent startIntent = new Intent("com.samsung.android.lifeservice.action.LAUNCH");
        Log.v(TAG, "Launch SAssistant");
        startIntent.putExtra("id", "shareBike");
        startIntent.putExtra("from", "QRAgent");
        startIntent.putExtra("qrcode", searchString);
        startIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(startIntent);
    }

    public static void upgradeSAssistant(Context context) {
        Log.v(TAG, "Upgrade SAssistant");
        Intent intent = new Intent();
        // Names an explicit component in the store package, with the assistant package in "GUID"
        // and "directcall" set. Without the store installed, startActivity throws
        // ActivityNotFoundException.
        intent.setClassName("com.sec.android.app.samsungapps",
                "com.sec.android.app.samsungapps.Main");
        intent.putExtra("directcall", true);
        intent.putExtra("GUID", SASSISTANT_PACKAGENAME);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.startActivity(intent);
    }
}
