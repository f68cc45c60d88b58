// Stand-in for com.samsung.android.view.SemWindowManager (the device maker's platform window
// manager, not served): one shared instance. Its screenshot (looked up by reflection) gives the
// screen as the device shows it under the caller's window: here nothing but a plain white screen
// of the size asked.
package com.samsung.android.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

public class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    public Bitmap screenshot(int displayId, int windowType, boolean launcherOnly, Rect crop, int width, int height,
                             boolean useIdentityTransform) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.WHITE);
        return screen;
    }
}
