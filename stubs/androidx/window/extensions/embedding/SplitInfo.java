// Stand-in for androidx.window.extensions.embedding.SplitInfo (device-side window extensions): two
// activity stacks shown side by side and the share of the width the primary one takes.
package androidx.window.extensions.embedding;

public class SplitInfo {
    private final ActivityStack primaryActivityStack;
    private final ActivityStack secondaryActivityStack;
    private final float splitRatio;

    public SplitInfo(ActivityStack primaryActivityStack, ActivityStack secondaryActivityStack, float splitRatio) {
        this.primaryActivityStack = primaryActivityStack;
        this.secondaryActivityStack = secondaryActivityStack;
        this.splitRatio = splitRatio;
    }

    public ActivityStack getPrimaryActivityStack() {
        return primaryActivityStack;
    }

    public ActivityStack getSecondaryActivityStack() {
        return secondaryActivityStack;
    }

    public float getSplitRatio() {
        return splitRatio;
    }
}
