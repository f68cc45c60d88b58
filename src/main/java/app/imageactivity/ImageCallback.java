/*
 * Passes background property changes on to the activity, then decides whether the welcome message
 * should be dismissed. The choice depends on the property and on whether the simple view fragment
 * is currently visible.
 */
package app.imageactivity;

import android.util.Log;

import com.samsung.android.visionintelligence.ui.Background$PROPERTY;
import com.samsung.android.visionintelligence.viImageActivity;

// Background window callbacks of viImageActivity
public final class ImageCallback {

    public final viImageActivity activity;

    public ImageCallback(viImageActivity act) {
        activity = act;
    }

    public void setBackgroundWindow(Background$PROPERTY property) {
        Log.d("viImageActivity", "mImageCallback : setBackgroundWindow : " + property);
        activity.setBackgroundProperty(property);

        // The dismiss is skipped only for NONE while a visible simple view exists; any other
        // property, or NONE with a missing or hidden simple view, dismisses.
        if (property == Background$PROPERTY.NONE &&
                activity.simpleViewFragment != null &&
                activity.simpleViewFragment.isVisible()) {
            Log.d("viImageActivity", "mImageCallback : setBackgroundWindow return, simple view visible");
        } else {
            activity.dismissWelcomeMsg(null);
        }
    }

    public void setWhiteWindowCallback() {
        Log.d("viImageActivity", "mImageCallback : setWhiteWindowCallback : false");
        // Takes no argument and always applies GRADATION.
        activity.setBackgroundProperty(Background$PROPERTY.GRADATION);
    }
}
