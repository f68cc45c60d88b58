/*
 * Builds a word's four-corner box in scaled image coordinates. The simple constructor just scales
 * the word polygon. The other projects the word onto its line's min-area rect so the box shares
 * the line's orientation: it takes unit vectors along two of the line's edges and measures, with
 * dot products, how far two word corners lie along one edge. It then offsets the line's corners by
 * those distances. swap and mirror choose which line corners and edges act as origins and
 * directions.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Point;
import android.graphics.PointF;

import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class WordLineBlockMinAreaRect {
  private static final String TAG = WordLineBlockMinAreaRect.class.getSimpleName();
  private static final boolean DEBUG_LOG = false;
  /**
   * Starts as four (0,0) points; both constructors overwrite all four entries, and the array
   * getter returns this same array, not a copy.
   */
  Point[] mWordLineBlockMinAreaRect = {new Point(0, 0), new Point(0, 0), new Point(0, 0), new Point(0, 0)};

  /**
   * The word polygon needs at least four points, or indexing throws; any points past the fourth
   * are ignored.
   */
  public WordLineBlockMinAreaRect(OcrResult.WordInfo wordInfo, float scale) {
    List<Point> listOfReCalcArea = fixDimensions(wordInfo.getPoly(), scale);

    Point[] wordLineBlockFixedPointArr = listOfReCalcArea.toArray(new Point[0]);

    mWordLineBlockMinAreaRect[0] = wordLineBlockFixedPointArr[0];
    mWordLineBlockMinAreaRect[1] = wordLineBlockFixedPointArr[1];
    mWordLineBlockMinAreaRect[2] = wordLineBlockFixedPointArr[2];
    mWordLineBlockMinAreaRect[3] = wordLineBlockFixedPointArr[3];
  }

  /**
   * A zero-length line edge gives a zero magnitude, so the unit vector becomes NaN or infinite;
   * Java casts NaN to 0 in calcLocation.
   */
  public WordLineBlockMinAreaRect(OcrResult.WordInfo wordInfo, Point[] lineMinAreaRect,
      float scale, int width,
      int height, boolean swap, boolean mirror) {
    PointF lineUnitUpVect;
    PointF lineUnitCrossVect;

    // Unswapped, the 3→2 edge gives the measuring direction and the 0→1 edge gives the offset
    // direction; mirroring reverses both edges.
    if (!swap) {
      if (!mirror) {
        lineUnitUpVect = calcUnitVector(
            calcVector(lineMinAreaRect[3], lineMinAreaRect[2]));
        lineUnitCrossVect = calcUnitVector(
            calcVector(lineMinAreaRect[0], lineMinAreaRect[1]));
      } else {
        lineUnitUpVect = calcUnitVector(
            calcVector(lineMinAreaRect[2], lineMinAreaRect[3]));
        lineUnitCrossVect = calcUnitVector(
            calcVector(lineMinAreaRect[1], lineMinAreaRect[0]));
      }
    } else {
      lineUnitUpVect = calcUnitVector(calcVector(lineMinAreaRect[0], lineMinAreaRect[3]));
      lineUnitCrossVect = calcUnitVector(calcVector(lineMinAreaRect[1], lineMinAreaRect[2]));
    }

    List<Point> listOfReCalcArea = fixDimensions(wordInfo.getPoly(), scale);

    Point[] wordLineBlockFixedPointArr = listOfReCalcArea.toArray(new Point[0]);

    // Signed distance from a line corner to a word corner, measured along the line's direction.
    // For a line corner at (10,50), a unit vector (1,0) and a word corner at (40,52), the result
    // is 30.
    float detectTopToTopLeft;
    if (!swap) {
      if (!mirror) {
        detectTopToTopLeft = dotOperation(lineUnitUpVect,
            calcVector(lineMinAreaRect[3], wordLineBlockFixedPointArr[3]));
      } else {
        detectTopToTopLeft = dotOperation(lineUnitUpVect,
            calcVector(lineMinAreaRect[2], wordLineBlockFixedPointArr[2]));
      }
    } else {
      detectTopToTopLeft = dotOperation(lineUnitUpVect,
          calcVector(lineMinAreaRect[0], wordLineBlockFixedPointArr[0]));
    }
    float detectTopToTopRight;
    if (!swap) {
      if (!mirror) {
        detectTopToTopRight = dotOperation(lineUnitUpVect,
            calcVector(lineMinAreaRect[3], wordLineBlockFixedPointArr[2]));
      } else {
        detectTopToTopRight = dotOperation(lineUnitUpVect,
            calcVector(lineMinAreaRect[2], wordLineBlockFixedPointArr[3]));
      }
    } else {
      detectTopToTopRight = dotOperation(lineUnitUpVect,
          calcVector(lineMinAreaRect[0], wordLineBlockFixedPointArr[3]));
    }
    // Each output corner starts at a line corner and is pushed along a unit vector by one of the
    // two measured distances, which clips the line's box to the word's extent.
    if (!swap) {
      if (!mirror) {
        mWordLineBlockMinAreaRect[0] = calcLocation(lineMinAreaRect[0],
            lineUnitCrossVect,
            detectTopToTopLeft);
      } else {
        mWordLineBlockMinAreaRect[0] = calcLocation(lineMinAreaRect[1], lineUnitCrossVect,
            detectTopToTopLeft);
      }
    } else {
      mWordLineBlockMinAreaRect[0] = calcLocation(lineMinAreaRect[0], lineUnitUpVect,
          detectTopToTopLeft);
    }
    if (!swap) {
      if (!mirror) {
        mWordLineBlockMinAreaRect[1] = calcLocation(lineMinAreaRect[0],
            lineUnitCrossVect,
            detectTopToTopRight);
      } else {
        mWordLineBlockMinAreaRect[1] = calcLocation(lineMinAreaRect[1],
            lineUnitCrossVect,
            detectTopToTopRight);
      }
    } else {
      mWordLineBlockMinAreaRect[1] = calcLocation(lineMinAreaRect[1],
          lineUnitCrossVect,
          detectTopToTopLeft);
    }
    if (!swap) {
      if (!mirror) {
        mWordLineBlockMinAreaRect[2] = calcLocation(lineMinAreaRect[3], lineUnitUpVect,
            detectTopToTopRight);
      } else {
        mWordLineBlockMinAreaRect[2] = calcLocation(lineMinAreaRect[2], lineUnitUpVect,
            detectTopToTopRight);
      }
    } else {
      mWordLineBlockMinAreaRect[2] = calcLocation(lineMinAreaRect[1], lineUnitCrossVect,
          detectTopToTopRight);
    }
    if (!swap) {
      if (!mirror) {
        mWordLineBlockMinAreaRect[3] = calcLocation(lineMinAreaRect[3], lineUnitUpVect,
            detectTopToTopLeft);
      } else {
        mWordLineBlockMinAreaRect[3] = calcLocation(lineMinAreaRect[2], lineUnitUpVect,
            detectTopToTopLeft);
      }
    } else {
      mWordLineBlockMinAreaRect[3] = calcLocation(lineMinAreaRect[0], lineUnitUpVect,
          detectTopToTopRight);
    }
  }

  /**
   * Adds 0.5 before truncating, which rounds half up for non-negative values. At scale 0.5, (3,5)
   * becomes (int)2.0 and (int)3.0, giving (2,3); negative values truncate toward zero.
   */
  public static Point scalePoint(float scale, Point point) {
    return new Point((int) (point.x * scale + 0.5f),
        (int) (point.y * scale + 0.5f));
  }

  /**
   * Offsets are rounded the same way: the unit vector (0.6,0.8) at distance 10 adds (6,8) to the
   * start point.
   */
  private Point calcLocation(Point result, PointF unitWordLineCrossVect, float detectTopToTopLeft) {
    return new Point(result.x + (int) (unitWordLineCrossVect.x * detectTopToTopLeft + 0.5f),
        result.y + (int) (unitWordLineCrossVect.y * detectTopToTopLeft + 0.5f));
  }

  private PointF calcUnitVector(Point vectorPoint) {
    float vectorMagnitude = calcVectorMag(vectorPoint);
    return new PointF(vectorPoint.x / vectorMagnitude, vectorPoint.y / vectorMagnitude);
  }

  private Point calcVector(Point p1, Point p2) {
    return new Point(p2.x - p1.x, p2.y - p1.y);
  }

  private float calcVectorMag(Point lineEndPoint) {
    return (float) Math.sqrt(
        (lineEndPoint.x * lineEndPoint.x) + (lineEndPoint.y * lineEndPoint.y));
  }

  /**
   * Gives the signed length of vectorPoint along the unit vector; a negative value means the point
   * lies behind the start corner.
   */
  private float dotOperation(PointF unit, Point vectorPoint) {
    return (unit.x * vectorPoint.x) + (unit.y * vectorPoint.y);
  }

  /**
   * Sends each polygon point through FloatPointFunction with the given scale and keeps the input
   * order, which the corner indexing depends on.
   */
  private List<Point> fixDimensions(Point[] minAreaRect, float scale) {
    return Stream.of(minAreaRect).map(new FloatPointFunction(scale, 0)).
        collect(Collectors.toList());
  }

  public Point getBottomLeft_3() {
    return mWordLineBlockMinAreaRect[3];
  }

  public Point getBottomRight_2() {
    return mWordLineBlockMinAreaRect[2];
  }

  public Point getTopLeft_0() {
    return mWordLineBlockMinAreaRect[0];
  }

  public Point getTopRight_1() {
    return mWordLineBlockMinAreaRect[1];
  }

  public Point[] getWordLineBlockMinAreaRect() {
    return mWordLineBlockMinAreaRect;
  }
}
