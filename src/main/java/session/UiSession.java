package session;

import android.util.Log;

import com.samsung.android.visionintelligence.service.spen.ui.hover.HoverMonitor;

/**
 * One S Pen UI session: the hover monitoring that runs while the UI is up. It ends with the UI;
 * "hover stay" tells that the pen keeps hovering into the air view app that closed this UI.
 */
public class UiSession extends HoverMonitor {
    private static final String TAG = "[WelnetixSPen]_UiSession";

    public void setHoverStay(boolean hoverStay) {
        Log.d(TAG, "setHoverStay : " + hoverStay);
        unregister();
    }
}
