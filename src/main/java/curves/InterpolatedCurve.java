/*
 * updateSinCos eases a position through the samples table into an angle from 0 to 90 degrees and
 * caches its sine and cosine, which computeTilt then reads. The two interpolate methods map the
 * same position linearly onto the A and B ranges.
 */
package curves;

public final class InterpolatedCurve {
    public static final double[] SIN_TABLE = new double[91];
    public double[] samples;
    public double startX;
    public double startOffset;
    public double endOffset;
    public boolean ready;
    public boolean reversed;
    public double scale;
    public double radiusX;
    public double radiusY;
    public double centerX;
    public double centerY;
    public double numerator;
    public double cosValue;
    public double sinValue;
    public double fromA;
    public double toA;
    public double fromB;
    public double toB;

    /**
     * Rescales the point (radiusX·cos, -radiusY·sin) to length numerator and returns its x part,
     * negated when reversed.
     */
    public final double computeTilt() {
        double dx = this.radiusX * this.cosValue;
        double dy = (-this.radiusY) * this.sinValue;
        double factor = this.numerator / Math.hypot(dx, dy);
        if (this.reversed) {
            dx = -dx;
        }
        return dx * factor;
    }

    public final double interpolateFirst(double value) {
        // Unclamped: startOffset 10, scale 0.1 and value 15 give fraction 0.5, the midpoint of
        // fromA and toA.
        double fraction = (value - this.startOffset) * this.scale;
        return this.fromA + ((this.toA - this.fromA) * fraction);
    }

    public final double interpolateSecond(double value) {
        double fraction = (value - this.startOffset) * this.scale;
        return this.fromB + ((this.toB - this.fromB) * fraction);
    }

    public final void updateSinCos(double value) {
        double fraction = (this.reversed ? this.endOffset - value : value - this.startOffset) * this.scale;
        // Look up the eased position in the sample table, clamped to [0, 1]
        if (fraction <= 0.0d) {
            value = 0.0d;
        } else if (fraction >= 1.0d) {
            value = 1.0d;
        } else {
            double[] table = this.samples;
            // For a five-entry table, fraction 0.3 gives scaled 1.2 and a result of table[1] +
            // 0.2·(table[2] - table[1]). Because fraction is below 1, i + 1 stays in bounds.
            double scaled = fraction * (table.length - 1);
            int i = (int) scaled;
            value = table[i] + ((table[i + 1] - table[i]) * (scaled - i));
        }
        double angle = value * 1.5707963267948966d;
        this.sinValue = Math.sin(angle);
        this.cosValue = Math.cos(angle);
    }
}
