package agreement;

import android.content.Context;

import com.samsung.context.sdk.samsunganalytics.internal.sender.LogSenderHelpers;

import register.RegisterLogSender;

/**
 * Keeps the stored agreements (SATerms) in step with delivery: a sent agreement is removed, a failed one is kept
 * with its timestamp so the next registration sends it again.
 */
public class AgreementCallback {
    private final RegisterLogSender sender;
    private final String tag;
    private final long timeStamp;

    public AgreementCallback(RegisterLogSender sender, String tag, long timeStamp) {
        this.sender = sender;
        this.tag = tag;
        this.timeStamp = timeStamp;
    }

    public void onSent() {
        sender.application.getSharedPreferences(LogSenderHelpers.preferenceName("SATerms"), Context.MODE_PRIVATE).edit().remove(tag).apply();
    }

    public void onFailed() {
        sender.application.getSharedPreferences(LogSenderHelpers.preferenceName("SATerms"), Context.MODE_PRIVATE).edit().putLong(tag, timeStamp).apply();
    }
}
