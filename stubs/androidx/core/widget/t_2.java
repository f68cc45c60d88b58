// Stand-in for the device maker's AndroidX fork's "go to top" controller configuration (shrunk, not served): how far
// the list must be scrolled before the button shows, and how long it stays.
package androidx.core.widget;

public class t_2 {
    public int showThresholdPx;
    public long hideDelayMs;

    public t_2(int showThresholdPx, long hideDelayMs) {
        this.showThresholdPx = showThresholdPx;
        this.hideDelayMs = hideDelayMs;
    }
}
