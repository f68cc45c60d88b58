package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * The path of one corner or edge of a shape, in the corner's or edge's own coordinates: where it starts, the points
 * it runs through (straight lines) and where it ends, with the angles its shadow starts at and sweeps.
 * addToPath appends it, mapped by a matrix, to an outline; updatePath draws it alone into a path.
 */
public class CertificateHelper {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float startShadowAngle;
    public float shadowSweep;
    /** The points after the start, in order. */
    public final ArrayList<PointF> pathPoints = new ArrayList<>();
    /** Scratch path that updatePath is given by the shape builder. */
    public final Path tempPath = new Path();

    public CertificateHelper() {
        setValues(0, 0, 270, 0);
    }

    /** Starts afresh at (x, y); the shadow starts at startShadowAngle and sweeps shadowSweep degrees. */
    public void reset(float x, float y, float startShadowAngle, float shadowSweep) {
        startX = x;
        startY = y;
        endX = x;
        endY = y;
        this.startShadowAngle = startShadowAngle;
        this.shadowSweep = shadowSweep;
        pathPoints.clear();
    }

    public void reset(float x, float y, float startShadowAngle, int shadowSweep) {
        reset(x, y, startShadowAngle, (float) shadowSweep);
    }

    public void setValues(int x, int y, int startShadowAngle, int shadowSweep) {
        reset(x, y, startShadowAngle, (float) shadowSweep);
    }

    /** A straight line from the current end to (x, y). */
    public void lineTo(float x, float y) {
        pathPoints.add(new PointF(x, y));
        endX = x;
        endY = y;
    }

    /** Appends the lines to path, each point mapped by matrix (the path is already at the start). */
    public void addToPath(Matrix matrix, Path path) {
        float[] point = new float[2];
        for (PointF p : pathPoints) {
            point[0] = p.x;
            point[1] = p.y;
            matrix.mapPoints(point);
            path.lineTo(point[0], point[1]);
        }
    }

    /** Replaces path with this corner or edge alone, from its start. */
    public void updatePath(Path path) {
        path.reset();
        path.moveTo(startX, startY);
        for (PointF p : pathPoints) {
            path.lineTo(p.x, p.y);
        }
    }
}
