package registration;

import android.content.Context;

/** The context a registration runs with; nothing is sent until it has one. */
public class RegistrationState {
    public final Object context;

    public RegistrationState(Context context) {
        this.context = context;
    }

    public static boolean isReady(RegistrationState state) {
        return state != null && state.context != null;
    }
}
