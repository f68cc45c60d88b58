package curves;

import app.precondition.VisionUtils;

/**
 * A curve that keeps one value (a point of several dimensions) at every time; its only knot is time.
 */
public class ConstantSpline extends VisionUtils {
    public double time;
    public double[] value;

    @Override
    public double[] getKnots() {
        return new double[] {time};
    }

    @Override
    public double evaluate(double t) {
        return value[0];
    }

    @Override
    public void evaluate(double t, double[] out) {
        System.arraycopy(value, 0, out, 0, Math.min(out.length, value.length));
    }

    @Override
    public void evaluate(double t, float[] out) {
        for (int d = 0; d < Math.min(out.length, value.length); d++) {
            out[d] = (float) value[d];
        }
    }

    @Override
    public double derivative(double t) {
        return 0.0;
    }

    @Override
    public void derivative(double t, double[] out) {
        java.util.Arrays.fill(out, 0.0);
    }
}
