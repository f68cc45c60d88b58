/*
 * Builds a closed outline path around a rectangle from four corner pieces and four edge pieces,
 * and can record a snapshot of each piece. buildPath first computes, for each corner in clockwise
 * order from top-right, a transform that rotates corner-local geometry and places it at that
 * rectangle corner, plus an edge transform anchored at the corner's mapped end point. A second
 * pass links corner and edge geometry into the output path. Edges that need clipping go into a
 * separate path that is unioned in at the end. Scratch paths, point arrays and matrices are fields
 * reused on every call, so one instance must not build two paths at once.
 */
package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.media.AppCallbacks;

import com.bumptech.glide.SharedHelpers;

import app.shape.d_2;
import app.shape.p_2;

import java.util.ArrayList;

/**
 * Builds the outline path of a shape from its corners and edges, optionally recording each part.
 */
public final class RoundedRectBuilder {

    /*
     * =========================
     * Scratch state
     * =========================
     */
    public final PointF pointF = new PointF();
    /**
     * Receives edges that are clipped; each becomes its own subpath, and buildPath unions them
     * into the output once all four edges are done.
     */
    public final Path edgePath = new Path();
    /**
     * The input rectangle as a clockwise path, rebuilt on each call and subtracted from the edge
     * path in the clip step.
     */
    public final Path rectPath = new Path();
    /**
     * Shared by all four edges: buildPath resets it with setValues before each edge draws into it.
     */
    public final CertificateHelper edgeShape = new CertificateHelper();
    /**
     * mapPoints transforms in place, so each two-element array holds one point; tempPoints2 keeps
     * the next corner's start while tempPoints holds the current corner's end.
     */
    public final float[] tempPoints = new float[2];
    public final float[] tempPoints2 = new float[2];
    /**
     * Holds the current edge drawn through its edge transform, used to test overlap with the two
     * neighbouring corners.
     */
    public final Path cornerPath = new Path();
    /**
     * Scratch path into which intersects draws one corner's geometry.
     */
    public final Path boundsPath = new Path();

    /*
     * =========================
     * Corner state
     * =========================
     */
    public final CertificateHelper[] corners = new CertificateHelper[4];
    /**
     * Index i maps the corner-local points of corners[i] onto the rectangle; edgeTransforms[i]
     * places the edge that follows that corner.
     */
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final Matrix[] edgeTransforms = new Matrix[4];

    /**
     * Set only by the constructor, to true, so the overlap test in buildPath always runs.
     */
    public final boolean clipEnabled;

    /*
     * =========================
     * Init
     * =========================
     */
    public RoundedRectBuilder() {
        clipEnabled = true;
        // The arrays are filled once here so buildPath can reuse every element without allocating.
        for (int i = 0; i < 4; ++i) {
            corners[i] = new CertificateHelper();
            cornerTransforms[i] = new Matrix();
            edgeTransforms[i] = new Matrix();
        }
    }

    /*
     * =========================
     * Path building
     * =========================
     */
    public void buildPath(p_2 model, float scale, RectF rect,
                          AppCallbacks recorder,
                          Path out) {

        // out belongs to the caller and is emptied first; the scratch paths are emptied too, so
        // nothing from an earlier call carries over.
        out.rewind();
        edgePath.rewind();
        rectPath.rewind();
        rectPath.addRect(rect, Path.Direction.CW);

        /* ---------- 1) Precompute corner + edge transforms ---------- */

        for (int i = 0; i < 4; ++i) {

            d_2 cornerSize;
            SharedHelpers corner;

            // The corner index fixes which pair of model fields is used, and it must match the
            // rectangle corner chosen below (0 top-right, 1 bottom-right, 2 bottom-left, 3
            // top-left).
            switch (i) {
                case 1:
                    cornerSize = model.g;
                    corner = model.c;
                    break;
                case 2:
                    cornerSize = model.h;
                    corner = model.d;
                    break;
                case 3:
                    cornerSize = model.e;
                    corner = model.a;
                    break;
                default:
                    cornerSize = model.f;
                    corner = model.b;
                    break;
            }

            CertificateHelper cornerOut = corners[i];

            // cornerSize turns the rectangle into the size value that getCornerPath, together with
            // scale, uses to fill cornerOut with this corner's geometry, including its start and
            // end points.
            float cornerRatio = cornerSize.a(rect);
            corner.getCornerPath(cornerOut, scale, cornerRatio);

            // Worked values: i = 0 gives 90, 1 gives 180, 2 gives 270 and 3 gives (4 % 4) * 90 =
            // 0, one quarter turn per corner.
            float rotation = (i + 1) % 4 * 90;

            /* ---------- Corner transform ---------- */

            Matrix m = cornerTransforms[i];
            m.reset();

            switch (i) {
                case 1:
                    pointF.set(rect.right, rect.bottom);
                    break;
                case 2:
                    pointF.set(rect.left, rect.bottom);
                    break;
                case 3:
                    pointF.set(rect.left, rect.top);
                    break;
                default:
                    pointF.set(rect.right, rect.top);
                    break;
            }

            // setTranslate followed by preRotate rotates a point about the origin first and then
            // moves it to the rectangle corner; with rotation 180 at (right, bottom), a local (10,
            // 0) lands at (right - 10, bottom).
            m.setTranslate(pointF.x, pointF.y);
            m.preRotate(rotation);

            // The corner's end point, mapped into rectangle space, becomes the origin of the edge
            // that follows it.
            tempPoints[0] = cornerOut.endX;
            tempPoints[1] = cornerOut.endY;

            cornerTransforms[i].mapPoints(tempPoints);

            /* ---------- Edge transform ---------- */

            Matrix em = edgeTransforms[i];
            em.reset();
            // The edge transform shares its corner's rotation, so the edge is drawn in the same
            // rotated frame, starting at the corner's end.
            em.setTranslate(tempPoints[0], tempPoints[1]);
            em.preRotate(rotation);
        }

        /* ---------- 2) Build path ---------- */

        for (int i = 0; i < 4; ++i) {

            // All transforms are computed in the first loop because each iteration here also reads
            // the next corner's transform, and for i = 3 that index wraps to 0.
            CertificateHelper corner = corners[i];
            Matrix m = cornerTransforms[i];

            // --- corner start
            tempPoints[0] = corner.startX;
            tempPoints[1] = corner.startY;
            m.mapPoints(tempPoints);

            // The first corner opens the contour; each later corner draws a straight line from the
            // current end of out to its mapped start.
            if (i == 0) {
                out.moveTo(tempPoints[0], tempPoints[1]);
            } else {
                out.lineTo(tempPoints[0], tempPoints[1]);
            }

            // --- corner
            corners[i].addToPath(m, out);

            // --- record corner
            if (recorder != null) {
                CertificateHelper c = corners[i];
                Matrix cm = cornerTransforms[i];

                // The recorder's payload must be a ShapeRecorder; corner i clears flag i and edge
                // i clears flag i + 4, so eight flags cover all pieces.
                ShapeRecorder r = (ShapeRecorder) recorder.payload;
                r.flags.set(i, false);

                c.updatePath(c.tempPath);

                // The matrix and the point list are copied because cornerTransforms and corners
                // are reused on the next build; the list copy is shallow.
                Matrix safeMatrix = new Matrix(cm);
                ArrayList dup = new ArrayList<>(c.pathPoints);

                r.cornerSnapshots[i] = new EdgeSnapshot(dup, safeMatrix);
            }

            // --- edge geometry
            int next = (i + 1) % 4;

            // next wraps from 3 to 0, so the last edge joins the top-left corner back to the
            // top-right one.
            tempPoints[0] = corners[i].endX;
            tempPoints[1] = corners[i].endY;
            cornerTransforms[i].mapPoints(tempPoints);

            tempPoints2[0] = corners[next].startX;
            tempPoints2[1] = corners[next].startY;
            cornerTransforms[next].mapPoints(tempPoints2);

            // Edge length is the straight distance from this corner's end to the next corner's
            // start, reduced by 0.001 and floored at 0; ends 80 apart give 79.999, and coincident
            // ends give 0.
            float edgeLength = (float) Math.hypot(
                    tempPoints[0] - tempPoints2[0],
                    tempPoints[1] - tempPoints2[1]);

            edgeLength = Math.max(edgeLength - 0.001F, 0.0F);

            tempPoints[0] = corners[i].endX;
            tempPoints[1] = corners[i].endY;
            cornerTransforms[i].mapPoints(tempPoints);

            // For corners 1 and 3 the horizontal distance from the rectangle centre to the mapped
            // end is used, otherwise the vertical one; centerX 100 and end x 180 give 80.
            float insetDelta = (i == 1 || i == 3)
                    ? Math.abs(rect.centerX() - tempPoints[0])
                    : Math.abs(rect.centerY() - tempPoints[1]);

            CertificateHelper shape = edgeShape;
            // Resets the shared edgeShape before this edge is drawn into it.
            shape.setValues(0, 0, 270, 0);

            EdgeStyle edge;
            switch (i) {
                case 1:
                    edge = model.k;
                    break;
                case 2:
                    edge = model.l;
                    break;
                case 3:
                    edge = model.i;
                    break;
                default:
                    edge = model.j;
                    break;
            }

            // The edge style for index 0 to 3 (model.j, k, l, i) draws into edgeShape using the
            // computed length, inset and scale.
            edge.drawEdge(edgeLength, insetDelta, scale, shape);

            // --- clip logic
            cornerPath.reset();

            Matrix em = edgeTransforms[i];
            shape.addToPath(em, cornerPath);

            boolean clip = false;

            // An edge is clipped when its style reports an inner cut or when its drawn path
            // overlaps either neighbouring corner.
            if (clipEnabled) {
                clip = edge.isInnerCut()
                        || intersects(cornerPath, i)
                        || intersects(cornerPath, next);
            }

            // A clipped edge becomes its own subpath in edgePath, opened with moveTo at the edge's
            // mapped start, instead of continuing the contour in out.
            if (clip) {
                cornerPath.op(cornerPath, rectPath, Path.Op.DIFFERENCE);

                tempPoints[0] = shape.startX;
                tempPoints[1] = shape.startY;
                em.mapPoints(tempPoints);

                edgePath.moveTo(tempPoints[0], tempPoints[1]);
                shape.addToPath(em, edgePath);
            } else {
                // An unclipped edge extends the contour in out directly.
                shape.addToPath(em, out);
            }

            // --- record edge
            if (recorder != null) {
                ShapeRecorder r = (ShapeRecorder) recorder.payload;
                // Edge snapshots use the same copy rule as the corners, stored under flag index i
                // + 4.
                r.flags.set(i + 4, false);

                shape.updatePath(shape.tempPath);

                Matrix safeMatrix = new Matrix(em);
                ArrayList dup = new ArrayList<>(shape.pathPoints);

                r.edgeSnapshots[i] = new EdgeSnapshot(dup, safeMatrix);
            }
        }

        // Closing out ends the main contour; edgePath is unioned in only when at least one edge
        // was clipped.
        out.close();
        edgePath.close();

        if (!edgePath.isEmpty()) {
            out.op(edgePath, Path.Op.UNION);
        }
    }

    /*
     * =========================
     * Intersection test
     * =========================
     */
    public final boolean intersects(Path edgePathIn, int cornerIndex) {
        // Draws the given corner through its transform into boundsPath, then intersects it with
        // edgePathIn, which is replaced in place by the intersection.
        Path cp = boundsPath;
        cp.reset();

        CertificateHelper c = corners[cornerIndex];
        Matrix m = cornerTransforms[cornerIndex];
        c.addToPath(m, cp);

        RectF bounds = new RectF();
        edgePathIn.computeBounds(bounds, true);
        cp.computeBounds(bounds, true);

        edgePathIn.op(cp, Path.Op.INTERSECT);
        edgePathIn.computeBounds(bounds, true);

        // The result comes from the bounds of the intersection left in edgePathIn.
        return !bounds.isEmpty() || bounds.width() > 1.0F && bounds.height() > 1.0F;
    }
}
