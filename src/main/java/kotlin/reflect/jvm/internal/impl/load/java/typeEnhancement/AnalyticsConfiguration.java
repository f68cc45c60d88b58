package kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement;

/**
 * The app's usage-log (analytics) configuration, moved into this package by the shrinker. VIapplication builds it
 * at start and hands it to AnalyticsTracker; the log senders read it back from there.
 */
public class AnalyticsConfiguration {
    /** Set to true by VIapplication: the configuration is in use. */
    public boolean termsAgreed;
    /** A numeric setting, -1 while unset. */
    public int termsSetting = -1;
}
