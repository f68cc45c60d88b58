package diagnostics;

import android.content.Context;

import com.samsung.context.sdk.samsunganalytics.internal.sender.LogSenderHelpers;

/** The shared log sender; building one makes it the shared one (LogSenderHelpers.sharedSender). */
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
        LogSenderHelpers.sharedSender = this;
    }
}
