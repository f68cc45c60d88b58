/*
 * Draws an edge as a V whose apex sits at edgeIndex, built from three path points derived from
 * depth; the cornerSize and interpolation arguments are not used.
 */
package app.shape;

public final class InnerCutEdgeShape extends TypedFallback {

    public InnerCutEdgeShape(float cornerSize) {
        super(0);
        this.depth = cornerSize - 0.001f;
    }

    public final float depth;

    @Override
    public final void drawEdge(float cornerSize, float edgeIndex, float interpolation, CertificateHelper shapePath) {
        double halfDiagonal = (this.depth * Math.sqrt(2.0d)) / 2.0d;
        float offset = (float) halfDiagonal;
        double depthValue = this.depth;
        // depth² − offset² equals offset², so this is depth/√2 again; for depth 10, offset ≈ 7.07
        // and top ≈ −4.14, giving points (e−7.07, 2.93), (e, −4.14), (e+7.07, 2.93).
        float radians = (float) Math.sqrt(Math.pow(depthValue, 2.0d) - Math.pow(offset, 2.0d));
        float startX = edgeIndex - offset;
        float top = -((float) ((Math.sqrt(2.0d) * depthValue) - depthValue));
        shapePath.reset(startX, radians + top, 270.0f, 0.0f);
        depthValue = this.depth;
        shapePath.lineTo(edgeIndex, -((float) ((Math.sqrt(2.0d) * depthValue) - depthValue)));
        shapePath.lineTo(edgeIndex + offset, top + radians);
    }
}
