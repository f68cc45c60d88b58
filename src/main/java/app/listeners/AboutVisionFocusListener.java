package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.samsung.android.visionintelligence.main.setting.view.AboutVisionActivity;

/**
 * Posts follow-up work to the password field whenever its focus changes.
 */
public final class AboutVisionFocusListener implements View.OnFocusChangeListener {

    // Fields to hold references to the activity and the EditText view
    public final AboutVisionActivity activity;
    public final EditText editText;

    // Constructor to initialize the fields
    public AboutVisionFocusListener(AboutVisionActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    // Posts the follow-up action to the EditText whenever focus changes
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Runs on both focus gain and loss, because hasFocus is ignored. Posting defers the work
        // until the current focus change has finished.
        ActionRunnable runnable = new ActionRunnable(this, 0);
        editText.post(runnable);
    }
}
