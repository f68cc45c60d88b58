package agreement;

/** One agreement waiting in the log queue: its key, when it was given, and who hears how sending went. */
public class AgreementLog {
    public final String tag;
    public final long timeStamp;
    public final AgreementCallback callback;

    public AgreementLog(String tag, long timeStamp, AgreementCallback callback) {
        this.tag = tag;
        this.timeStamp = timeStamp;
        this.callback = callback;
    }
}
