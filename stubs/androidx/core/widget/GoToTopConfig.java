// Stand-in for the device maker's AndroidX fork's "go to top" controller configuration (not served): how far
// the list must be scrolled before the button shows, and how long it stays.
package androidx.core.widget;

public class GoToTopConfig {
    public int showThresholdPx;
    public long hideDelayMs;

    public GoToTopConfig(int showThresholdPx, long hideDelayMs) {
        this.showThresholdPx = showThresholdPx;
        this.hideDelayMs = hideDelayMs;
    }
}
