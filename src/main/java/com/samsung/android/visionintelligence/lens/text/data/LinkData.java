/*
 * Mutable record for one detected link. It holds the link text, an int type, a polygon outline
 * and, when tracked, a second tracked polygon, plus an icon polygon and a fitting flag. The
 * constructor chosen fixes the initial tracked state, and setters let callers change any of these
 * later.
 */
package com.samsung.android.visionintelligence.lens.text.data;

import android.graphics.Point;

public class LinkData {
  private int mLinkType;
  private String mLinkText;
  private Point[] mPoly;
  private Point[] mTrackedPoly;
  private boolean mIsTracked;
  private float[] mIconPoly;
  private boolean mIsWordFitting;

  /**
   * Untracked form: mIsTracked starts false and mTrackedPoly stays null until setTrackedPoly is
   * called.
   */
  public LinkData(String linkText, int linkType, Point[] poly, boolean isFitting) {
    mLinkText = linkText;
    mLinkType = linkType;
    mPoly = poly;
    mIsTracked = false;
    mIsWordFitting = isFitting;
  }

  /**
   * Tracked form: mIsTracked starts true alongside the given tracked polygon.
   */
  public LinkData(String linkText, int linkType, Point[] poly, Point[] trackedPoly,
      boolean isFitting) {
    mLinkText = linkText;
    mLinkType = linkType;
    mPoly = poly;
    mTrackedPoly = trackedPoly;
    mIsTracked = true;
    mIsWordFitting = isFitting;
  }

  /**
   * Null until setIconPoly is called, since neither constructor sets it.
   */
  public float[] getIconPoly() {
    return mIconPoly;
  }

  public String getLinkText() {
    return mLinkText;
  }

  public Point[] getPoly() {
    return mPoly;
  }

  public Point[] getTrackedPoly() {
    return mTrackedPoly;
  }

  public int getType() {
    return mLinkType;
  }

  public boolean isIsWordFitting() {
    return mIsWordFitting;
  }

  public boolean isTrackedState() {
    return mIsTracked;
  }

  public void setIconPoly(float[] iconPoly) {
    mIconPoly = iconPoly;
  }

  public void setLinkText(String linkText) {
    mLinkText = linkText;
  }

  public void setPoly(Point[] poly) {
    mPoly = poly;
  }

  public void setTrackedPoly(Point[] trackedPoly) {
    mTrackedPoly = trackedPoly;
  }

  public void setTrackedState(boolean trackedState) {
    mIsTracked = trackedState;
  }

  public void setType(int linkType) {
    mLinkType = linkType;
  }
}
