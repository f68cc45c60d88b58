package diagnostics;

import android.content.Context;

import com.samsung.context.sdk.samsunganalytics.internal.sender.a_2;

/** The shared log sender; building one makes it the shared one (a_2.a_3). */
public class DiagnosticSender {
    public final Context context;
    public final int mode;
    public final Object config;
    /** Set once the registration broadcast went out to the diagnostics agent. */
    public boolean broadcastSent;

    public DiagnosticSender(Context context, int mode, Object config) {
        this.context = context;
        this.mode = mode;
        this.config = config;
        a_2.a_3 = this;
    }
}
