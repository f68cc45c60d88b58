package launchcheck;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Lets the S Pen service start only from intents addressed to this app's own component. */
public final class LaunchValidator {
    private LaunchValidator() {
    }

    public static boolean isValidLaunch(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        ComponentName component = intent.getComponent();
        return component != null && context.getPackageName().equals(component.getPackageName());
    }
}
