package curves;

import app.precondition.VisionUtils;

/**
 * A monotone cubic curve through the knots (times, values): between two knots a cubic Hermite piece with the
 * knots' tangents, so it never overshoots where the values do not; before the first knot and after the last it
 * goes on straight along the end tangent.
 */
public class MonotoneSpline extends VisionUtils {
    public double[] times;
    public double[][] values;
    public double[][] tangents;

    @Override
    public double[] getKnots() {
        return times;
    }

    /** The piece holding t: from knot i to i + 1; -1 before the first knot, -2 after the last. */
    private int piece(double t) {
        if (t <= times[0]) {
            return -1;
        }
        if (t >= times[times.length - 1]) {
            return -2;
        }
        for (int i = 0; i < times.length - 1; i++) {
            if (t < times[i + 1]) {
                return i;
            }
        }
        return -2;
    }

    @Override
    public double evaluate(double t) {
        double[] out = new double[values[0].length];
        evaluate(t, out);
        return out[0];
    }

    @Override
    public void evaluate(double t, double[] out) {
        int i = piece(t);
        if (i < 0) {
            int k = i == -1 ? 0 : times.length - 1;
            for (int d = 0; d < out.length; d++) {
                out[d] = values[k][d] + tangents[k][d] * (t - times[k]);
            }
            return;
        }
        double h = times[i + 1] - times[i];
        double s = (t - times[i]) / h;
        double s2 = s * s;
        double s3 = s2 * s;
        double h00 = 2 * s3 - 3 * s2 + 1;
        double h10 = s3 - 2 * s2 + s;
        double h01 = -2 * s3 + 3 * s2;
        double h11 = s3 - s2;
        for (int d = 0; d < out.length; d++) {
            out[d] = h00 * values[i][d] + h10 * h * tangents[i][d] + h01 * values[i + 1][d]
                    + h11 * h * tangents[i + 1][d];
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
        int i = piece(t);
        if (i < 0) {
            int k = i == -1 ? 0 : times.length - 1;
            System.arraycopy(tangents[k], 0, out, 0, out.length);
            return;
        }
        double h = times[i + 1] - times[i];
        double s = (t - times[i]) / h;
        double s2 = s * s;
        double d00 = (6 * s2 - 6 * s) / h;
        double d10 = 3 * s2 - 4 * s + 1;
        double d01 = (-6 * s2 + 6 * s) / h;
        double d11 = 3 * s2 - 2 * s;
        for (int d = 0; d < out.length; d++) {
            out[d] = d00 * values[i][d] + d10 * tangents[i][d] + d01 * values[i + 1][d] + d11 * tangents[i + 1][d];
        }
    }
}
