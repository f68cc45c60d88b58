// Stand-in for the device maker's AndroidX fork's SeslGoToTopConfig (not served): how far
// the list must be scrolled before the button shows, and how long it stays.
package androidx.core.widget;

public class SeslGoToTopConfig {
    public int showThresholdPx;
    public long hideDelayMs;

    public SeslGoToTopConfig(int showThresholdPx, long hideDelayMs) {
        this.showThresholdPx = showThresholdPx;
        this.hideDelayMs = hideDelayMs;
    }
}
