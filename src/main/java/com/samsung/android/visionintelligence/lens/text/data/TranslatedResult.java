/*
 * Holds translated text per line: each entry pairs the source and translated strings with the
 * original polygon and an updated polygon. It is a plain holder, not parcelable, and the list and
 * arrays are kept by reference.
 */
package com.samsung.android.visionintelligence.lens.text.data;

import android.graphics.Point;

import androidx.annotation.NonNull;

import java.util.List;

public class TranslatedResult {

  @NonNull
  private final List<LineInfo> lineInfoList;

  public TranslatedResult(@NonNull List<LineInfo> lineList) {
    this.lineInfoList = lineList;
  }

  @NonNull
  public List<LineInfo> getLineInfoList() {
    return lineInfoList;
  }

  public static class LineInfo {

    private Point[] poly;
    private Point[] updatedPoly;
    private String srcString;
    private String dstString;

    /**
     * up becomes updatedPoly, src the source text and dst the translated text.
     */
    public LineInfo(Point[] poly, Point[] up, String src, String dst) {
      this.poly = poly;
      this.updatedPoly = up;
      this.srcString = src;
      this.dstString = dst;
    }

    public String getDstString() {
      return dstString;
    }

    public Point[] getPoly() {
      return poly;
    }

    public String getSrcString() {
      return srcString;
    }

    public Point[] getUpdatedPoly() {
      return updatedPoly;
    }
  }
}
