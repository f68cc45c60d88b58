/*
 * Draws a corner as one straight segment from (0, radius·scale) to (radius·scale, 0); with radius
 * 10 and scale 2 that runs from (0, 20) to (20, 0).
 */
package app.shape;

import com.bumptech.glide.SharedHelpers;

public final class ArcEdgeShape extends SharedHelpers {
    @Override
    public final void getCornerPath(CertificateHelper shapePath, float scale, float radius) {
        float startAngle = 180.0f - (90 - 90.0f);
        shapePath.reset(0.0f, radius * scale, startAngle, 90);
        shapePath.lineTo((float) (Math.sin((double) Math.toRadians(90)) * ((double) radius) * ((double) scale)), (float) (Math.sin((double) Math.toRadians(0)) * ((double) radius) * ((double) scale)));
    }
}
