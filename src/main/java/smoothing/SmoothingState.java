package smoothing;

/**
 * The moving average of the compass heading kept by OrientationSensorListener: the last five headings (history,
 * unwrapped across 0/360 by offset), their sum, the slot written next (index) and the one before it (prevIndex),
 * the latest raw heading (current), the mean (average) and the result in [0, 360] (smoothed). mode is 1 while the
 * first five headings fill the history and 0 afterwards.
 */
public final class SmoothingState {
    public int mode;
    public int index;
    public int prevIndex;
    public float[] history;
    public float current;
    public float average;
    public float sum;
    public float offset;
    public float smoothed;
}
