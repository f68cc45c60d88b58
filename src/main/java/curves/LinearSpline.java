package curves;

import app.precondition.VisionUtils;

/**
 * A curve through the knots (times, values) joined by straight lines, each value a point of several dimensions;
 * before the first knot and after the last it goes on along the end segment.
 */
public class LinearSpline extends VisionUtils {
    public double[] times;
    public double[][] values;

    @Override
    public double[] getKnots() {
        return times;
    }

    /** The segment holding t: from knot i to i + 1, the end segment outside the knots. */
    private int segment(double t) {
        int last = times.length - 2;
        if (last < 0 || t <= times[0]) {
            return 0;
        }
        for (int i = 0; i < last; i++) {
            if (t < times[i + 1]) {
                return i;
            }
        }
        return last;
    }

    @Override
    public double evaluate(double t) {
        double[] out = new double[values[0].length];
        evaluate(t, out);
        return out[0];
    }

    @Override
    public void evaluate(double t, double[] out) {
        if (times.length == 1) {
            System.arraycopy(values[0], 0, out, 0, out.length);
            return;
        }
        int i = segment(t);
        double f = (t - times[i]) / (times[i + 1] - times[i]);
        for (int d = 0; d < out.length; d++) {
            out[d] = values[i][d] + (values[i + 1][d] - values[i][d]) * f;
        }
    }

    @Override
    public void evaluate(double t, float[] out) {
        double[] result = new double[out.length];
        evaluate(t, result);
        for (int d = 0; d < out.length; d++) {
            out[d] = (float) result[d];
        }
    }

    @Override
    public double derivative(double t) {
        double[] out = new double[values[0].length];
        derivative(t, out);
        return out[0];
    }

    @Override
    public void derivative(double t, double[] out) {
        if (times.length == 1) {
            java.util.Arrays.fill(out, 0.0);
            return;
        }
        int i = segment(t);
        double dt = times[i + 1] - times[i];
        for (int d = 0; d < out.length; d++) {
            out[d] = (values[i + 1][d] - values[i][d]) / dt;
        }
    }
}
