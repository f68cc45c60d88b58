package app.imageactivity;

import android.util.Log;

import welnetix.WelnetixVisionActionHandler;

import com.samsung.android.sdk.bixby2.state.StateHandler;
import com.samsung.android.visionintelligence.viPreviewActivity;

public final class AppStateCallback extends StateHandler.Callback {
    public final viPreviewActivity activity;

    public AppStateCallback(viPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Answers Welnetix state queries with JSON built from the activity's modes and saved items; the
     * fourth argument is always empty.
     */
    @Override
    public final String onAppStateRequested() {
        Log.d("viPreviewActivity", "onAppStateRequested");
        return WelnetixVisionActionHandler.buildContextJson(activity.context, activity.intentMode, activity.selectedMode, "", activity.savedItems);
    }
}
