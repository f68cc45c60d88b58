// Stand-in for com.samsung.android.knox.SemPersonaManager (the device maker's platform class for
// Knox and Secure Folder users, not served): no kiosk and no focused container, and user ids are
// classed by the container ranges (from 100 Knox, 150 to 160 Secure Folder).
package com.samsung.android.knox;

public class SemPersonaManager {
    public int getKioskId() {
        return -1;
    }

    public int getFocusedKnoxId() {
        return 0;
    }

    public static boolean isKnoxId(int userId) {
        return userId >= 100;
    }

    public static boolean isSecureFolderId(int userId) {
        return userId >= 150 && userId <= 160;
    }
}
